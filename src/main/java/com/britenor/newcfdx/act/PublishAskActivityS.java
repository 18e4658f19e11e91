/*
 * Lets a logged-in user leave a message for a chosen lecturer, using two panels of which only one
 * is visible at a time: a paged pull-to-refresh list of lecturers and an edit panel showing the
 * chosen lecturer's avatar, name and short info. If the launching intent has extras, the lecturer
 * comes from them and the edit panel shows at once; otherwise the list is shown and loaded.
 * Tapping a row stores its id in selTid and switches to the edit panel, and onClickSelOtherLec
 * switches back and reloads. The refresh and load-more listeners and the response callbacks share
 * pageIndex and isHave to track paging. Publishing needs a chosen lecturer, non-blank text and a
 * login.
 */
package com.britenor.newcfdx.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.SelLectureAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.SelLectureModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PublishAskActivityS extends KBaseActivity {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textVPublish)
    TextView textVPublish;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.layoutEditLiuYan)
    RelativeLayout layoutEditLiuYan;
    @BindView(R.id.imgVHead)
    ImageView imgVHead;
    @BindView(R.id.textNickName)
    TextView textNickName;
    @BindView(R.id.textShortInfo)
    TextView textShortInfo;
    @BindView(R.id.editAskContent)
    EditText editAskContent;
    @BindView(R.id.textVInputNum)
    TextView textVInputNum;

    /**
     * Page last requested: set to 1 by a refresh, raised by one on each load-more, and lowered
     * again when a load-more fails.
     */
    private int pageIndex;
    /**
     * Becomes false once a page comes back empty, so later load-mores stop without a request; a
     * refresh or any non-empty page sets it back to true.
     */
    private boolean isHave = true;
    private SelLectureAdapterS selLectureAdapterS;
    /**
     * Id of the chosen lecturer, with -1 meaning none; onClickPublishAsk refuses to send while it
     * is -1. Bundle.getInt returns 0 for a missing key, so extras without "tid" give 0, not -1.
     */
    private int selTid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_liuyan);
        // Fills the @BindView fields, so it has to run before initTitleHead and initData, which
        // use them.
        ButterKnife.bind(this);
        initTitleHead();
        // initData shows the list and hides the edit panel; the extras branch below overrides
        // that, so the order matters.
        initData();
        Bundle extras = getIntent().getExtras();
        // Any extras at all select this branch, even when the name, info, avatar or tid keys are
        // absent.
        if (extras != null) {
            String name = extras.getString("name");
            String info = extras.getString("info");
            String avatar = extras.getString("avatar");
            selTid = extras.getInt("tid");
            listViewController.setVisibility(View.GONE);
            layoutEditLiuYan.setVisibility(View.VISIBLE);
            textVPublish.setVisibility(View.VISIBLE);
            // The avatar is a relative path, joined to HttpEngine.HttpHeadUrl and cropped to a
            // circle before it is shown.
            if (!StringUtils.isBlank(avatar)) {
                Glide.with(PublishAskActivityS.this).load(HttpEngine.HttpHeadUrl + avatar).bitmapTransform(new CropCircleTransformation(PublishAskActivityS.this)).into(imgVHead);
            }
            textNickName.setText(name);
            textShortInfo.setText(info);
        } else {
            listViewController.autoRefresh();
        }
    }

    private void initData() {
        // Strips emoji as they are typed, so they never reach the published text.
        editAskContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This checks the char just before the caret. Deleting here fires this watcher
                // again, which then looks at the new char before the caret.
                int index = editAskContent.getSelectionStart() - 1;
                // The index >= 0 check skips the case where the caret sits at position 0 and no
                // char lies before it.
                if (index >= 0 && StringUtils.isEmojiCharacter(s.charAt(index))) {
                    editAskContent.getText().delete(index, index + 1);
                }
            }
        });
        layoutEditLiuYan.setVisibility(View.GONE);
        listViewController.setVisibility(View.VISIBLE);
        selLectureAdapterS = new SelLectureAdapterS(this);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean b) {
                // A refresh clears the list and starts over at page 1. pageIndex starts at 0, so a
                // load-more before any refresh asks for page 1.
                selLectureAdapterS.clearItems();
                pageIndex = 1;
                isHave = true;
                requestAllLec();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean b) {
                // With no more pages, the load-more ends with -1 at once, and pageIndex stays
                // unchanged.
                if (isHave) {
                    pageIndex++;
                    requestAllLec();
                } else {
                    listViewController.finish(-1);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listViewController.setVisibility(View.GONE);
                layoutEditLiuYan.setVisibility(View.VISIBLE);
                textVPublish.setVisibility(View.VISIBLE);
                SelLectureModel selLectureModel = (SelLectureModel) selLectureAdapterS.getItem(position);
                // The tapped row's id replaces any earlier choice, including one taken from the
                // extras.
                selTid = selLectureModel.getId();
                // When the new lecturer has no avatar, imgVHead keeps the previous lecturer's
                // picture.
                if (!StringUtils.isBlank(selLectureModel.getAvatar())) {
                    Glide.with(PublishAskActivityS.this).load(HttpEngine.HttpHeadUrl + selLectureModel.getAvatar()).bitmapTransform(new CropCircleTransformation(PublishAskActivityS.this)).into(imgVHead);
                }
                textNickName.setText(selLectureModel.getUsername());
                textShortInfo.setText(selLectureModel.getInfo());
            }
        });
        listView.setAdapter(selLectureAdapterS);
    }

    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    public void onClickBack(View view) {
        doFinish();
    }

    public void onClickPublishAsk(View view) {
        // Checks run in order: lecturer chosen first, then non-blank text; the first failure shows
        // a toast and stops.
        if (selTid == -1) {
            showToast("请选择讲师后再留言");
            return;
        }
        String askContentStr = editAskContent.getText().toString();
        if (StringUtils.isBlank(askContentStr)) {
            showToast("留言内容不可以为空");
            return;
        }
        requestPublishAsk(askContentStr);
    }

    public void onClickSelOtherLec(View view) {
        // The old list goes at once, before the refresh's request is answered.
        selLectureAdapterS.clearItems();
        layoutEditLiuYan.setVisibility(View.GONE);
        listViewController.setVisibility(View.VISIBLE);
        // Clears the draft so it is not carried over to the next lecturer; selTid keeps the old id
        // until another row is tapped.
        editAskContent.setText("");
        listViewController.autoRefresh();
    }

    @Override
    public void doFinish() {
        finish();
    }

    private void requestAllLec() {
        // Fetches one page of lecturers for the current pageIndex; the callbacks then update
        // paging state and the pull-to-refresh view.
        appAction.chooseTea(this, pageIndex, new ActionCallbackListener<List<SelLectureModel>>() {
            @Override
            public void onSuccess(List<SelLectureModel> data, String message) {
                // Example: pages 1 and 2 return rows, page 3 comes back empty; the view finishes
                // with -1, isHave turns false, pageIndex stays at 3 and further load-mores make no
                // request.
                if (data.size() > 0) {
                    listViewController.finish(0);
                    isHave = true;
                    selLectureAdapterS.addItems(data);
                } else {
                    listViewController.finish(-1);
                    isHave = false;
                }
                System.out.println("----teacher size="+data.size()+"-----"+listViewController.isShown()+","+listView.isShown());
            }

            @Override
            public void onFailure(boolean isOnlyShow, String message) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The pull-to-refresh view is finished with 0 after rows arrive, -1 when a page is
                // empty and 1 after a failure.
                listViewController.finish(1);
                showToast(message);
            }
        });
    }

    private void requestPublishAsk(String askContentStr) {
        // Without a login the login screen opens, nothing is sent and the typed text is kept.
        if (isLogined()) {
            showProgressDialog("留言数据发布中……");
            // The publish button stays unclickable until one of the callbacks runs, so a second
            // tap cannot send the same message while the first is pending.
            textVPublish.setClickable(false);
            appAction.liuYan(PublishAskActivityS.this, String.valueOf(selTid), String.valueOf(APPGlobal.getUserId()), askContentStr, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data, String message) {
                    textVPublish.setClickable(true);
                    dismissProgressDialog();
                    showToast(message);
                    // The text is cleared only on success; on failure it stays so the user can
                    // send it again.
                    editAskContent.setText("");
                }

                @Override
                public void onFailure(boolean isOnlyShow, String message) {
                    dismissProgressDialog();
                    textVPublish.setClickable(true);
                    showToast(message);
                }
            });
        } else {
            openLoginActivity();
        }
    }
}
