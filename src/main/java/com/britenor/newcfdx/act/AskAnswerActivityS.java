/*
 * Question-and-answer list screen built on ShareShangBaseActivity, which provides layoutDaShang,
 * layoutShare, daShangType, rewordId and resetRechargeYuE. Pages of AskAnswerModel are fetched
 * through message with the current user id. refresh restarts at page 1, and loadMore continues
 * only while isHaveMoreData is true. The screen registers with EventBus in onCreate and
 * unregisters in onDestroy. requestFollowOrCancel sends a follow or unfollow and then updates the
 * model's flag in place. onClickShang opens the tipping panel, and doFinish closes open panels
 * before it closes the screen.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.ShareShangBaseActivity;
import com.britenor.newcfdx.adapter.AskAnswerAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.AskAnswerModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AskAnswerActivityS extends ShareShangBaseActivity {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.textNoDataInfo)
    TextView textNoDataInfo;

    private AskAnswerAdapterS askAnswerAdapter;

    /**
     * Page number of the last request. refresh resets it to 1, loadMore raises it, and onFailure
     * lowers it.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page comes back empty, so the next loadMore ends with -1 and sends no
     * request.
     */
    private boolean isHaveMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_askanswer);
        // ADJUST_PAN pans the window when the soft keyboard opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ButterKnife.bind(this);
        // EventBus needs a @Subscribe method in this class or a superclass, otherwise register
        // throws; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initTitleHead();
        initData();
    }

    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    private void initData() {
        // Sets the inherited daShangType before any tipping panel can be opened.
        daShangType = 1;
        pageIndex = 1;
        isHaveMoreData = true;

        askAnswerAdapter = new AskAnswerAdapterS(this);
        listView.setAdapter(askAnswerAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isPullRefresh) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isPullRefresh) {
                loadMore();
            }
        });

        listViewController.autoRefresh();
    }

    public void onClickBack(View view) {
        doFinish();
    }

    public void onClickGoToAsk(View view) {
        Intent intent = new Intent(this, PublishAskActivityS.class);
        startActivity(intent);
    }

    /**
     * Each back press closes a single layer: first the tipping panel, then the share panel, and
     * the screen closes only when neither is shown.
     */
    @Override
    public void doFinish() {

        if (layoutDaShang.isShown()) {
            layoutDaShang.setVisibility(View.GONE);
            return;
        }

        if (layoutShare.isShown()) {
            layoutShare.setVisibility(View.GONE);
            return;
        }

        finish();
    }


    @Override
    public void onClickShang(String rewordId) {
        // The id is stored even when the panel is already shown, but in that case the panel is
        // neither reset nor shown again.
        this.rewordId = rewordId;

        if (!layoutDaShang.isShown()) {
            resetRechargeYuE(1);
            layoutDaShang.setVisibility(View.VISIBLE);
        }
    }

    public void onClickMyAskAnswer(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void requestFollowOrCancel(final AskAnswerModel model, final String type) {
        // When the user is not logged in, the login screen opens and no request is sent.
        if (isLogined()) {

            // A type of "1" means follow; any other value means cancel, and only the progress text
            // depends on it.
            if (type.equals("1")) {
                showProgressDialog("关注请求中……");
            } else {
                showProgressDialog("取消关注请求中……");
            }

            appAction.follow(this, String.valueOf(APPGlobal.getUserId()), String.valueOf(model.getTid()), type, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    dismissProgressDialog();

                    if (type.equals("1")) {
                        // The flag is changed on the same model object the adapter holds, so
                        // notifyDataSetChanged redraws the row without reloading the list.
                        model.setIs_follow(1);
                    } else {
                        model.setIs_follow(0);
                    }

                    askAnswerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(boolean isError, String msg) {
                    dismissProgressDialog();

                    showToast(msg);
                }
            });
        } else {
            openLoginActivity();
        }

    }

    private void refresh() {
        pageIndex = 1;
        isHaveMoreData = true;

        askAnswerAdapter.clearItems();

        requestAskAnswer();
    }

    private void loadMore() {
        if (isHaveMoreData) {
            pageIndex++;

            requestAskAnswer();
        } else {
            listViewController.finish(-1);
        }

    }

    private void requestAskAnswer() {
        appAction.message(this, pageIndex, String.valueOf(APPGlobal.getUserId()), new ActionCallbackListener<List<AskAnswerModel>>() {
            @Override
            public void onSuccess(List<AskAnswerModel> data, String msg) {
                // An empty page ends the load with -1 and stops paging. The placeholder with its
                // image and text is shown only when that empty page is page 1.
                if (data.size() <= 0) {
                    listViewController.finish(-1);
                    if (pageIndex == 1) {
                        textNoDataInfo.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_no_tiwen);
                        textNoDataInfo.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        textNoDataInfo.setText("暂无数据");
                    }

                    isHaveMoreData = false;
                } else {
                    listViewController.finish(0);
                    // Any page with items hides the placeholder again, for example after a refresh
                    // that follows an empty first load.
                    textNoDataInfo.setVisibility(View.GONE);
                    isHaveMoreData = true;

                    askAnswerAdapter.addItems(data);
                }
            }

            @Override
            public void onFailure(boolean isError, String msg) {
                // Failure ends the load with 1 but shows no message. A failed load-more steps
                // back, so the next one asks for the same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listViewController.finish(1);
            }
        });
    }
}
