/*
 * Shows one lecturer's profile with an articles tab and a messages tab, both filled from a single
 * detail request. onCreate reads the lecturer id, registers for events and, if the user is logged
 * in, calls initData to wire the pull-to-refresh list and start a refresh; otherwise a dialog
 * sends the user to login and closes the screen. Each refresh or load-more calls
 * requestTeacherDetail. Its callback rewrites the header, fills the active tab's adapter and then
 * sets that adapter on the list. The follow state isCared comes from each response and is changed
 * by requestFollowOrCancel, which both the follow button and the subscription event call.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.ShareBaseActivity;
import com.britenor.newcfdx.adapter.LectureAskAnswerAdapterS;
import com.britenor.newcfdx.adapter.LectureCenterArticleAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.OrderLectureVipEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.LectrureDetailModel;
import com.britenor.newcfdx.model.LectureDetailInfoArclistModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.DialogConfirm;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讲师中心界面
 * 带分享、登录
 */
public class TeacherCenterActivityS extends ShareBaseActivity {
    /**
     * Tab indices that currTabIndex is compared against in the refresh, load-more and response
     * switches; any other value falls to the default branches, which do nothing.
     */
    private static final int TabIndex_Article = 0;
    private static final int TabIndex_LiuYan = 1;

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.imgVHead)
    ImageView imgVHead;
    @BindView(R.id.textNickName)
    TextView textNickName;
    @BindView(R.id.textAddCare)
    TextView textAddCare;
    @BindView(R.id.imgVVip)
    ImageView imgVVip;
    @BindView(R.id.textCareNum)
    TextView textCareNum;
    @BindView(R.id.textShortInfo)
    TextView textShortInfo;
    @BindView(R.id.viewSelArticle)
    View viewSelArticle;
    @BindView(R.id.viewSelLiuYan)
    View viewSelLiuYan;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.layoutLiuYanOrder)
    LinearLayout layoutLiuYanOrder;          //底部下订阅和提问的父控件
    @BindView(R.id.textOpenVip)
    TextView textOpenVip;
    @BindView(R.id.textGotoAsk)
    TextView textGotoAsk;

    /**
     * Avatar path from the last successful detail response, null before one arrives; it is
     * prefixed with HttpEngine.HttpHeadUrl only for image loading and is passed unchanged to
     * sharing and the ask screen.
     */
    private String headUrl;
    /**
     * Share link from the last successful detail response, null until then.
     */
    private String share_url;
    private LectureCenterArticleAdapterS lectureCenterArticleAdapterS;      //讲师发布的文章适配器
    private LectureAskAnswerAdapterS lectureAskAnswerAdapterS;              //讲师留言的适配器
    /**
     * Lecturer id from the int extra "masterId", -1 when the extra is absent; every request sends
     * it as a string.
     */
    private int masterId;
    /**
     * Page number sent to the detail request. Refresh resets it to 1, only a load-more on the
     * article tab increments it, and a failed load-more takes it back.
     */
    private int pageIndex = 1;
    /**
     * Cleared when an article page comes back empty; refresh sets it true again, and while it is
     * false a load-more only closes the loading footer.
     */
    private boolean isHaveMoreData = true;
    /**
     * Read when a response arrives, not when it was sent, so the tab selected at that moment is
     * the one that gets filled.
     */
    private int currTabIndex = TabIndex_Article;
    private boolean isCared = false;         //是否关注了当前讲师  false:未关注  true：已关注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_teachercenter);
        ButterKnife.bind(this);
        masterId = getIntent().getIntExtra("masterId",-1);
        // Registered even when the login dialog is about to close the screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        initTitleHead();

        //如果已经登录了，获取列表数据，如果没有登录，弹框提示去登录
        if (isLogined()){
            initData();
        }else {
            new DialogConfirm().show(this, "温馨提示", "请您先登录", new DialogConfirm.DialogButtonListener() {
                @Override
                public void sure() {
                    openLoginActivity();
                    doFinish();
                }
            });
        }
    }

    public void initTitleHead(){
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    /**
     * Both adapters are built once here and reused by every later refresh, so tab switches keep
     * each tab's adapter object.
     */
    private void initData() {
        currTabIndex = TabIndex_Article;
        lectureCenterArticleAdapterS = new LectureCenterArticleAdapterS(this);
        lectureAskAnswerAdapterS = new LectureAskAnswerAdapterS(this);

        listView.setAdapter(lectureCenterArticleAdapterS);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isForce) {
                // Refresh restarts at page 1 and empties only the current tab's adapter, so the
                // other tab keeps its last items until it is refreshed itself.
                pageIndex = 1;
                isHaveMoreData = true;

                switch (currTabIndex) {
                    case TabIndex_Article:
                        lectureCenterArticleAdapterS.clearItems();
                        break;
                    case TabIndex_LiuYan:
                        lectureAskAnswerAdapterS.clearItems();
                        break;
                    default:
                        break;
                }
                requestTeacherDetail();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isForce) {
                // Only the article tab pages; on the message tab load-more just closes the footer
                // with finish(0).
                switch (currTabIndex) {
                    case TabIndex_Article:
                        if (isHaveMoreData) {
                            pageIndex++;
                            requestTeacherDetail();
                        } else {
                            listViewController.finish(0);
                        }
                        break;
                    case TabIndex_LiuYan:
                        listViewController.finish(0);
                        break;
                    default:
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getAdapter() == lectureCenterArticleAdapterS) {
                    // The tapped row is an article only while the article adapter is the one shown;
                    // a tab click swaps the adapter only once its data arrives.
                    LectureDetailInfoArclistModel model = (LectureDetailInfoArclistModel) lectureCenterArticleAdapterS.getItem(position);
                    Intent it = new Intent(TeacherCenterActivityS.this,MessDetailActivityS.class);
                    it.putExtra("articleId",String.valueOf(model.getId()));
                    startActivity(it);
                }
            }
        });

        // autoRefresh triggers onRefresh, which sends the first request for page 1.
        listViewController.autoRefresh();
    }

    public void onClickBack(View v){
        doFinish();
    }

    public void onClickShare(View v){
        // Title and description are the header's current text, so before a response arrives the
        // shared avatar and link are null.
        openShareBoard(textNickName.getText().toString(), textShortInfo.getText().toString(), headUrl, share_url);
    }

    public void onClickOpenVip(View v){
        openBuyVipActivity(String.valueOf(masterId));
    }

    public void onClickGotoAsk(View v){
        Intent it = new Intent(this,PublishAskActivityS.class);
        Bundle bundle = new Bundle();
        bundle.putString("name",textNickName.getText().toString());
        bundle.putString("info",textShortInfo.getText().toString());
        bundle.putString("avatar",headUrl);
        // The lecturer id goes to the ask screen as an int under "tid", while the other values go
        // as strings.
        bundle.putInt("tid",masterId);
        it.putExtras(bundle);
        startActivity(it);
    }

    public void onClickTabArticle(View v){
        // currTabIndex is set before autoRefresh so the refresh clears this tab's adapter and the
        // response fills it; the ask button's text is set to match the tab.
        viewSelArticle.setVisibility(View.VISIBLE);
        viewSelLiuYan.setVisibility(View.GONE);
        currTabIndex = TabIndex_Article;

        textGotoAsk.setText("留言");
        listViewController.autoRefresh();
    }

    public void onClickTabLiuYan(View v){
        viewSelArticle.setVisibility(View.GONE);
        viewSelLiuYan.setVisibility(View.VISIBLE);
        currTabIndex = TabIndex_LiuYan;

        textGotoAsk.setText("提问");
        listViewController.autoRefresh();
    }

    /**
     * Type "2" unfollows and "1" follows; the choice follows isCared, which is what the button
     * currently shows.
     */
    public void onClickCareOrCancel(View v){
        //请求之前需要判断是否已经登录
        if (isCared) {
            requestFollowOrCancel(String.valueOf(masterId),"2");
        } else {
            requestFollowOrCancel(String.valueOf(masterId), "1");
        }

    }

    public void onClickOpenShortInfo(View v) {
        String content = textShortInfo.getText().toString();
        // This is the placeholder set when the response has no intro, so only a real intro opens
        // the dialog, whose sure() does nothing.
        if (!content.equals("简介：暂无")){
            new DialogConfirm().show(TeacherCenterActivityS.this,"讲师简介",content,new DialogConfirm.DialogButtonListener(){

                @Override
                public void sure() {
                }
            });
        }
    }

    /**
     * 订阅讲师之后，如果还未关注，则自动关注一次
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(OrderLectureVipEvent event){
        // Runs on the posting thread; it only ever follows, and it sends nothing when the lecturer
        // is already followed.
        if (!isCared) {
            requestFollowOrCancel(String.valueOf(masterId), "1");
        }
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check makes unregister a no-op when registration never took place.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sends the lecturer id, the current user id and pageIndex. On success finish(0) ends the
     * refresh or load state; on failure finish(1) does so. Every success rewrites all header
     * fields, so a load-more also refreshes them.
     */
    private void requestTeacherDetail(){
        appAction.teacherDetail(this, String.valueOf(masterId), String.valueOf(APPGlobal.getUserId()), pageIndex, new ActionCallbackListener<LectrureDetailModel>() {
            @Override
            public void onSuccess(LectrureDetailModel lectrureDetailModel, String msg) {
                listViewController.finish(0);

                headUrl = lectrureDetailModel.getInfo().getAvatar();
                if (!StringUtils.isBlank(headUrl)){
                    Glide.with(TeacherCenterActivityS.this).load(HttpEngine.HttpHeadUrl+headUrl).bitmapTransform(new CropCircleTransformation(TeacherCenterActivityS.this)).into(imgVHead);
                }
                textNickName.setText(lectrureDetailModel.getInfo().getUsername());

                // Only 1 counts as followed; any other value is treated as not followed.
                isCared = lectrureDetailModel.getInfo().getFollow() == 1;             //返回值：1=>已关注

                if (isCared) {
                    textAddCare.setText("已关注");
                    textAddCare.setBackgroundResource(R.drawable.addedcare_round);
                } else {
                    textAddCare.setText("+ 关注");
                    textAddCare.setBackgroundResource(R.drawable.addcare_round);
                }


                // A vip value of 0 hides the badge; any other value shows it.
                if (lectrureDetailModel.getInfo().getVip() == 0) {
                    imgVVip.setVisibility(View.GONE);
                } else {
                    imgVVip.setVisibility(View.VISIBLE);
                }

                textCareNum.setText(String.valueOf(lectrureDetailModel.getInfo().getFans()));

                String info = lectrureDetailModel.getInfo().getInfo();
                // For example, an intro of "abc" shows as "简介：abc". A blank intro shows the
                // placeholder that onClickOpenShortInfo checks for.
                if (StringUtils.isBlank(info)){
                    textShortInfo.setText("简介：暂无");
                }else {
                    textShortInfo.setText("简介："+info);
                }

                share_url = lectrureDetailModel.getShareUrl();

                switch (currTabIndex){
                    case TabIndex_Article:
                        // An empty list means no further article pages. A non-empty list is added
                        // after the pages already shown (refresh cleared them before page 1).
                        if (lectrureDetailModel.getInfo().getArclist().size() > 0){
                            lectureCenterArticleAdapterS.addItems(lectrureDetailModel.getInfo().getArclist());
                        }else {
                            isHaveMoreData = false;
                        }
                        break;
                    case TabIndex_LiuYan:
                        // The message list is replaced as a whole, not appended, because this tab
                        // never asks for a page past 1.
                        lectureAskAnswerAdapterS.setItems(lectrureDetailModel.getInfo().getMessage());
                        break;
                    default:
                        break;
                }

                // The adapter is set after its data is in place; the item-click listener checks
                // which adapter is shown to decide whether a row is an article.
                switch (currTabIndex){
                    case TabIndex_Article:
                        listView.setAdapter(lectureCenterArticleAdapterS);
                        break;
                    case TabIndex_LiuYan:
                        listView.setAdapter(lectureAskAnswerAdapterS);
                        break;
                    default:
                        break;
                }

                //根据是否订阅，显示开通VIP按钮
                if (lectrureDetailModel.getDingyue() == 1) {
                    textOpenVip.setVisibility(View.VISIBLE);
                } else {
                    textOpenVip.setVisibility(View.GONE);
                }

                //根据是否留言，显示提问按钮
                if (lectrureDetailModel.getLiuyan() == 1) {
                    textGotoAsk.setVisibility(View.VISIBLE);
                } else {
                    textGotoAsk.setVisibility(View.GONE);
                }

                //如果订阅与留言记录一个都没有，则隐藏底部控件
                if (lectrureDetailModel.getDingyue() == 0 && lectrureDetailModel.getLiuyan() == 0) {
                    layoutLiuYanOrder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(boolean isNetError, String msg) {
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listViewController.finish(1);
                showToast(msg);
            }
        });
    }

    /**
     * A blank id shows a toast and sends nothing; without a login only the login screen opens. On
     * success isCared is taken from type alone and the button is redrawn, while the fan count
     * stays as it was until the next detail response.
     */
    public void requestFollowOrCancel(String fouceId,final String type){
        if (StringUtils.isBlank(fouceId)) {
            showToast("讲师ID为空");
            return;
        }

        if (!isLogined()) {
            openLoginActivity();
        } else {
            // Any type other than "1" is treated as an unfollow for the progress text and, on
            // success, for isCared.
            if (type.equals("1")) {
                showProgressDialog("关注请求中……");
            } else {
                showProgressDialog("取消关注请求中……");
            }

            appAction.follow(this, String.valueOf(APPGlobal.getUserId()), fouceId, type, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String returnObj, String msg) {
                    dismissProgressDialog();

                    if (type.equals("1")){
                        isCared = true;
                    }else {
                        isCared = false;
                    }

                    if (isCared) {
                        textAddCare.setText("已关注");
                        textAddCare.setBackgroundResource(R.drawable.addedcare_round);
                    } else {
                        textAddCare.setText("+ 关注");
                        textAddCare.setBackgroundResource(R.drawable.addcare_round);
                    }
                }

                @Override
                public void onFailure(boolean isNetError, String msg) {
                    dismissProgressDialog();
                    showToast(msg);
                }
            });
        }
    }
}
