/*
 * Lists the signed-in user's messages in two tabs, both fed from the same paged mymessage request
 * and split by item status: status 2 goes to the answered tab, every other status to the
 * unanswered tab. Opening the screen clears the user's notice flag, then autoRefresh drives
 * onRefresh, which resets paging and calls the current tab's request. onLoadMore raises pageIndex
 * and calls that request again while isHaveMore holds. pageIndex, isHaveMore and currTabIndex are
 * shared by both tabs, so a tab switch goes through a refresh to reset them, and
 * requestFollowOrCancel and onClickShang handle follow and reward actions for a given message.
 */
package com.britenor.newcfdx.act;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.ShareShangBaseActivity;
import com.britenor.newcfdx.adapter.MyLiuYanAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.RefreshUserEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.MyLiuYanModel;
import com.britenor.newcfdx.model.MyPriceModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.PreferenceUtil;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的留言
 */

public class MyLiuYanActivityS extends ShareShangBaseActivity {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.textTabAnswered)
    TextView textTabAnswered;
    @BindView(R.id.textTabNoAnswer)
    TextView textTabNoAnswer;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.textNoDataInfo)
    TextView textNoDataInfo;

    /**
     * Holds only the current tab's rows; it is cleared on each refresh and appended to after each
     * successful page.
     */
    private MyLiuYanAdapterS myLiuYanAdapterS;

    /**
     * Tab ids stored in currTabIndex; the switch statements in onRefresh and onLoadMore have no
     * default, so any other value issues no request.
     */
    private static final int TabIndex_Answered = 1 , TabIndex_NoAnswer = 2 ;
    /**
     * Next page to request, starting at 1; a refresh resets it to 1, a load-more raises it before
     * asking, and a failed load-more lowers it again.
     */
    private int pageIndex = 1 ;
    /**
     * Set to false once a page comes back empty; onLoadMore then closes at once with finish(-1)
     * instead of requesting.
     */
    private boolean isHaveMore = true;

    /**
     * Starts on the answered tab, so the first autoRefresh in initData loads answered messages.
     */
    private int currTabIndex = TabIndex_Answered ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myliuyan);
        ButterKnife.bind(this);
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

    /**
     * Clears the notice flag in both copies of the user: the JSON stored under LocalUserBean and
     * the in-memory global bean. It then posts RefreshUserEvent so subscribers redraw from the
     * cleared state. A blank stored string skips the JSON step, and a parse failure is swallowed,
     * leaving the stored copy as it was.
     */
    private void initData() {
        PreferenceUtil preferenceUtil = new PreferenceUtil(this);
        String userStrJson = preferenceUtil.getString("LocalUserBean","");
        try {
            if (!StringUtils.isBlank(userStrJson))
            {
                JSONObject userJson = new JSONObject(userStrJson);
                userJson.put("is_notice",0);
                preferenceUtil.putString("LocalUserBean", userJson.toString());
            }
        }catch (JSONException e){
        }
        // Runs even when the stored JSON was blank or could not be parsed, so the in-memory flag
        // is cleared in every case.
        APPGlobal.UserDataBean.setIs_notice(0);
        EventBus.getDefault().post(new RefreshUserEvent());


        // Assigned before the list is created, so it is already set when any onClickShang call
        // arrives. The rows are answers, so a reward goes to the message reward (type 1).
        daShangType = 1 ;
        myLiuYanAdapterS = new MyLiuYanAdapterS(MyLiuYanActivityS.this);
        listView.setAdapter(myLiuYanAdapterS);
        // This listener is where list requests start; the first load and both tab clicks reach it
        // through autoRefresh.
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isFinsh) {
                // A refresh starts over at page 1 with an empty adapter, isHaveMore reset and the
                // empty-state text hidden, so results from the previous tab or pages are dropped.
                if (myLiuYanAdapterS!= null)
                    myLiuYanAdapterS.clearItems();
                textNoDataInfo.setVisibility(View.GONE);
                pageIndex = 1 ;
                isHaveMore = true ;
                switch (currTabIndex){
                    case TabIndex_Answered:{
                        requestAnswered();
                        break;
                    }
                    case TabIndex_NoAnswer:{
                        requestNoAnswer();
                        break;
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isFinsh) {
                if (isHaveMore){
                    // Raised before the request, so the callback's pageIndex == 1 check and a
                    // failure's step back both see the page that was asked for.
                    pageIndex ++ ;
                    switch (currTabIndex){
                        case TabIndex_Answered:{
                            requestAnswered();
                            break;
                        }
                        case TabIndex_NoAnswer:{
                            requestNoAnswer();
                            break;
                        }
                    }
                }else {
                    // With no more pages, the load-more spinner is closed with the empty-page code
                    // and no request is sent.
                    listViewController.finish(-1);
                }
            }
        }) ;
        listViewController.autoRefresh();
    }

    /**
     * Goes through doFinish, so back first closes an open reward panel.
     */
    public void onClickBack(View view) {
        doFinish();
    }

    /**
     * Recolours both tab labels, switches currTabIndex and refreshes; tapping the tab already
     * shown also reloads it from page 1.
     */
    public void onClickAnswered(View view) {
        Resources res = getResources();
        textTabAnswered.setTextColor(res.getColor(R.color.color_niuquan_tabon));
        textTabNoAnswer.setTextColor(res.getColor(R.color.color_niuquan_taboff));
        currTabIndex = TabIndex_Answered ;
        listViewController.autoRefresh();
    }

    /**
     * Mirror of onClickAnswered for the unanswered tab.
     */
    public void onClickNoAnswer(View view) {
        Resources res = getResources();
        textTabAnswered.setTextColor(res.getColor(R.color.color_niuquan_taboff));
        textTabNoAnswer.setTextColor(res.getColor(R.color.color_niuquan_tabon));
        currTabIndex = TabIndex_NoAnswer ;
        listViewController.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void doFinish() {
        // isShown is true only when the panel and all its ancestors are visible; a visible panel
        // is hidden and the activity stays open.
        if (layoutDaShang.isShown())
        {
            layoutDaShang.setVisibility(View.GONE);
        }else {
            MyLiuYanActivityS.this.finish();
        }
    }

    @Override
    public void onClickShang(String wId) {
        // rewordId keeps the given id for the inherited reward flow, then the balances are fetched
        // before the panel is shown.
        rewordId = wId ;
        getMyPrice();
    }

    private void getMyPrice(){
        // Without a login the user is sent to the login screen and no balance request is made.
        if(isLogined()){
            appAction.myPrice(MyLiuYanActivityS.this, String.valueOf(APPGlobal.getUserId()), new ActionCallbackListener<MyPriceModel>() {
                @Override
                public void onSuccess(MyPriceModel data ,String msg) {
                    // Global balances are updated before the panel opens, so it shows fresh
                    // values. On failure nothing opens and the message is shown.
                    APPGlobal.UserDataBean.setMoney(data.getMoney());
                    APPGlobal.UserDataBean.setNiubi(data.getNiubi());
                    APPGlobal.UserDataBean.setNiudou(data.getNiudou());
                    APPGlobal.UserDataBean.setInvalidTime(data.getInvalidTime());

                    // Opens the panel only when it is not already visible, so a repeated reward
                    // tap does not run onClickShang1 again.
                    if (!layoutDaShang.isShown())
                    {
                        layoutDaShang.setVisibility(View.VISIBLE);
                        onClickShang1(null);
                    }
                }
                @Override
                public void onFailure(boolean isToken ,String msg) {
                    showToast(msg);
                }
            });
        }else{
            openLoginActivity();
        }
    }

    /**
     * isFollow is "1" to follow and any other value to cancel; the same string goes to the server
     * and picks the progress text. On success the given model is changed in place (is_follow 1 or
     * 0) and the adapter redrawn, so the row only changes if model is the object the adapter
     * holds. A null isFollow throws NullPointerException at the first equals.
     */
    public void requestFollowOrCancel(MyLiuYanModel model , String isFollow){
        if(isLogined()){
            if (isFollow.equals("1")){
                showProgressDialog("关注请求中……");
            }else {
                showProgressDialog("取消关注请求中……");
            }
            appAction.follow(MyLiuYanActivityS.this,
                    String.valueOf(APPGlobal.getUserId()),
                    String.valueOf(model.getTid()),
                    isFollow,
                    new ActionCallbackListener<String>() {
                        @Override
                        public void onSuccess(String data ,String msg) {
                            // The progress dialog is dismissed on both the success and the failure
                            // path.
                            dismissProgressDialog();
                            if (isFollow.equals("1")){
                                model.setIs_follow(1);
                            }else {
                                model.setIs_follow(0);
                            }
                            myLiuYanAdapterS.notifyDataSetChanged();
                        }
                        @Override
                        public void onFailure(boolean isToken ,String msg) {
                            dismissProgressDialog();
                            showToast(msg);
                        }
                    });
        }else{
            openLoginActivity();
        }
    }

    /**
     * Requests pageIndex for the user and keeps only items with status 2. Because the filter runs
     * after paging, a non-empty page whose items all have another status adds nothing yet keeps
     * isHaveMore true, and if that was page 1 no no-data text is shown.
     */
    private void requestAnswered(){
        if(isLogined()){
            appAction.mymessage(
                    MyLiuYanActivityS.this ,
                    pageIndex ,
                    String.valueOf(APPGlobal.getUserId()) ,
                    new ActionCallbackListener<List<MyLiuYanModel>>() {
                        @Override
                        public void onSuccess(List<MyLiuYanModel> data , String msg) {
                            // A late reply for a tab the user has left is dropped; the new tab's
                            // own request ends the refresh.
                            if (currTabIndex != TabIndex_Answered) return;
                            // An empty page ends loading with -1 and stops further load-more; the
                            // no-data text appears only when page 1 is empty, so running out after
                            // page 3 leaves the list as it is.
                            if (data.size() <= 0){
                                listViewController.finish(-1);
                                if (pageIndex == 1){
                                    textNoDataInfo.setVisibility(View.VISIBLE);
                                    Drawable drawable = getResources().getDrawable(R.drawable.ic_no_tiwen);
                                    textNoDataInfo.setCompoundDrawablesWithIntrinsicBounds(null, drawable ,null ,null);
                                    textNoDataInfo.setText("暂无数据");
                                }
                                isHaveMore = false ;
                            }else {
                                listViewController.finish(0);
                                isHaveMore = true ;
                                List<MyLiuYanModel> newData = new ArrayList<>();
                                for (int i=0; i<data.size(); i++){
                                    MyLiuYanModel item = data.get(i);
                                    if (item.getStatus() == 2){
                                        newData.add(item);
                                    }
                                }
                                // addItems gets only this page's filtered items. A page of 10 with
                                // 3 at status 2 passes 3 items.
                                myLiuYanAdapterS.addItems(newData);
                            }
                        }

                        @Override
                        public void onFailure(boolean isToken , String msg) {
                            // Failures use code 1, success 0, and an empty page -1. A failed
                            // load-more steps back, so the next one asks for the same page again.
                            if (pageIndex > 1) {
                                pageIndex-- ;
                            }
                            listViewController.finish(1);
                            showToast(msg);
                        }
                    }
            );
        }else{
            openLoginActivity();
        }
    }

    /**
     * Same paging and callback flow as requestAnswered against the same endpoint, but it keeps
     * every item whose status is not 2, so each received item lands in exactly one of the two
     * tabs.
     */
    private void requestNoAnswer(){
        if(isLogined()){
            appAction.mymessage(
                    MyLiuYanActivityS.this ,
                    pageIndex ,
                    String.valueOf(APPGlobal.getUserId()) ,
                    new ActionCallbackListener<List<MyLiuYanModel>>() {
                        @Override
                        public void onSuccess(List<MyLiuYanModel> data , String msg) {
                            // Drops replies that arrive after a switch to the answered tab.
                            if (currTabIndex != TabIndex_NoAnswer) return;
                            if (data.size() <= 0){
                                listViewController.finish(-1);
                                if (pageIndex == 1){
                                    textNoDataInfo.setVisibility(View.VISIBLE);
                                    Drawable drawable = getResources().getDrawable(R.drawable.ic_no_tiwen);
                                    textNoDataInfo.setCompoundDrawablesWithIntrinsicBounds(null, drawable ,null ,null);
                                    textNoDataInfo.setText("暂无数据");
                                }
                                isHaveMore = false ;
                            }else {
                                listViewController.finish(0);
                                isHaveMore = true ;
                                List<MyLiuYanModel> newData = new ArrayList<>();
                                for (int i=0; i<data.size(); i++){
                                    MyLiuYanModel item = data.get(i);
                                    if (item.getStatus() != 2){
                                        newData.add(item);
                                    }
                                }
                                myLiuYanAdapterS.addItems(newData);
                            }
                        }

                        @Override
                        public void onFailure(boolean isToken ,String msg) {
                            // A failed load of page 3 returns pageIndex to 2, so the next
                            // load-more asks for 3 again; page 1 is never lowered.
                            if (pageIndex > 1) {
                                pageIndex-- ;
                            }
                            listViewController.finish(1);
                            showToast(msg);
                        }
                    }
            );
        }else{
            openLoginActivity();
        }
    }

}
