/*
 * Shows the signed-in user's followed content in two tabs, followed articles and followed VIP
 * lectures, in one pull-to-refresh list whose adapter is swapped when the tab changes.
 * currTabIndex, pageIndex and isHaveMoreData are shared by the tab handlers, refresh, loadMore and
 * the network callbacks. refresh restarts at page 1, and loadMore advances a page only while the
 * last answer had items. Each callback then appends the items, ends paging, or rolls the page back
 * on failure. Both requests check sign-in first; without it they replace the list with a tappable
 * prompt that opens the login screen.
 */
package com.britenor.newcfdx.fragmentview;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.britenor.newcfdx.MainActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.act.MessDetailActivityS;
import com.britenor.newcfdx.act.TeacherCenterActivityS;
import com.britenor.newcfdx.adapter.FollowArcAdapterS;
import com.britenor.newcfdx.adapter.FollowLecVipAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.FollowArcModel;
import com.britenor.newcfdx.model.FollowLecVipModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StringUtils;

import java.util.List;

public class CareFragment extends BaseFragment implements
                                            View.OnClickListener{

    private TextView textTabAll;
    private TextView textTabMyVip;
    private TextView textNoDataInfo;

    /**
     * Selects which list is shown. Item clicks, refresh and loadMore all branch on it, so it has
     * to match the adapter set on listView.
     */
    private int currTabIndex = CareFragment.TabIndex_All;
    private static final int TabIndex_All = 0;
    private static final int TabIndex_VIP = 1;

    private FollowArcAdapterS followArcAdapterS;
    private FollowLecVipAdapterS followLecVipAdapterS;
    //刷新加载
    private PullToRefreshLayout listViewController;
    private PullableListView listView;
    //加载更多
    private int pageIndex ;
    /**
     * Cleared when a page comes back empty. While it is false, loadMore only ends the pull-up with
     * finish(-1) and sends no request.
     */
    private boolean isHaveMoreData = true;

    /**
     * Stores the activity in the static parentAct of BaseFragment, which all BaseFragment
     * instances share, before creating the fragment. The adapters, intents and requests below all
     * read that field.
     */
    public static BaseFragment newInstance(MainActivity parentAct){
        CareFragment.parentAct = parentAct;
        CareFragment careFragment = new CareFragment();
        return careFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currTabIndex = CareFragment.TabIndex_All;   //初始状态是关注选项
        isHaveMoreData = true;      //是否有更多数据
    }

    /**
     * Public reload of whichever tab is current. It re-runs that tab's handler, which clears both
     * adapters and starts again from page 1.
     */
    public void autoRefresh(){
        if(this.currTabIndex == CareFragment.TabIndex_All){
            onClickTabAll();
        }else if(this.currTabIndex == CareFragment.TabIndex_VIP){
            onClickTabMyVip();
        }
    }

    @Override
    protected int initViewId() {
        return R.layout.layout_care;
    }

    @Override
    protected void initView() {
        //默认关注类别
        this.currTabIndex = CareFragment.TabIndex_All;
        textTabAll = (TextView)root.findViewById(R.id.textTabAll);
        textTabAll.setOnClickListener(CareFragment.this);
        textTabMyVip = (TextView)root.findViewById(R.id.textTabMyVip);
        textTabMyVip.setOnClickListener(CareFragment.this);
        this.followArcAdapterS = new FollowArcAdapterS(parentAct);
        this.followLecVipAdapterS = new FollowLecVipAdapterS(parentAct);
        listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
        listView = (PullableListView)root.findViewById(R.id.listView);
        //初始化关注动态
        listView.setAdapter(this.followArcAdapterS);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout,boolean isPullDown) {
                //如果是下拉刷新
                refresh();
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout,boolean isPullDown) {
                loadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The clicked row is read from the adapter of the current tab. An article opens
                // the message detail with its id as a string extra; a lecture opens the teacher
                // page with the id exactly as getId returns it.
                switch (currTabIndex){
                    case TabIndex_All:
                        FollowArcModel followArcModel = (FollowArcModel)followArcAdapterS.getItem(position);
                        Intent intentDetail = new Intent(parentAct, MessDetailActivityS.class);
                        intentDetail.putExtra("articleId",String.valueOf(followArcModel.getId()));
                        startActivity(intentDetail);
                        break;
                    case TabIndex_VIP:
                        FollowLecVipModel followLecVipModel = (FollowLecVipModel)followLecVipAdapterS.getItem(position);
                        Intent intent = new Intent(parentAct, TeacherCenterActivityS.class);
                        intent.putExtra("masterId",followLecVipModel.getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        //默认关注
        textNoDataInfo = (TextView)root.findViewById(R.id.textNoDataInfo);
        textNoDataInfo.setOnClickListener(this);
        // The first load calls refresh directly instead of going through a tab handler, so the tab
        // text colours are not set here.
        refresh();
    }

    @Override
    public void onClick(View v) {
        // The tab cases set currTabIndex before calling the handler, because refresh and the item
        // click listener read it to choose the request and the adapter.
        switch (v.getId()){
            case R.id.textTabAll:
                this.currTabIndex = CareFragment.TabIndex_All;;
                onClickTabAll();
                break;
            case R.id.textTabMyVip:
                this.currTabIndex = CareFragment.TabIndex_VIP;
                onClickTabMyVip();
                break;
            case R.id.textNoDataInfo:
                String text = textNoDataInfo.getText().toString();
                // Opens login only when the placeholder shows the sign-in prompt set by the
                // request methods, whose text contains this substring. The empty-data message does
                // not contain it, so tapping that message does nothing.
                if (!StringUtils.isBlank(text) && text.indexOf("登录") != -1){
                    parentAct.openLoginActivity();
                }
                break;
        }
    }
    /*****************************************
     *
     * 顶部工具条事件处理
     *
     *******************************************/
    private void onClickTabAll(){
        // Clears both adapters, not only the one being left, so no rows from either tab survive a
        // switch. It then resets paging, shows the list again in case an earlier empty or sign-in
        // result hid it, and asks the pull layout to auto-refresh.
        followArcAdapterS.clearItems();
        followLecVipAdapterS.clearItems();
        Resources resources = parentAct.getResources();

        textTabAll.setTextColor(resources.getColor(R.color.color_tabon));
        textTabMyVip.setTextColor(resources.getColor(R.color.color_taboff));
        listViewController.setVisibility(View.VISIBLE);
        textNoDataInfo.setVisibility(View.GONE);
        listView.setAdapter(followArcAdapterS);
        pageIndex = 1;
        isHaveMoreData = true;
        listViewController.autoRefresh();
    }

    /**
     * Mirror of onClickTabAll, with the highlight colours swapped and the lecture adapter
     * attached.
     */
    private void onClickTabMyVip(){
        followArcAdapterS.clearItems();
        followLecVipAdapterS.clearItems();
        Resources resources = parentAct.getResources();
        textTabAll.setTextColor(resources.getColor(R.color.color_taboff));
        textTabMyVip.setTextColor(resources.getColor(R.color.color_tabon));
        listViewController.setVisibility(View.VISIBLE);
        textNoDataInfo.setVisibility(View.GONE);
        listView.setAdapter(followLecVipAdapterS);
        pageIndex = 1;
        isHaveMoreData = true;
        listViewController.autoRefresh();
    }
    /**********************************************************
     *
     * 刷新加载更多
     *
     **********************************************************/
    @Override
    public void refresh() {
        // Resets paging and empties both adapters before requesting page 1 for the current tab,
        // because the success callbacks append to whatever the adapter already holds.
        this.pageIndex = 1;
        this.isHaveMoreData = true;
        this.followArcAdapterS.clearItems();
        this.followLecVipAdapterS.clearItems();
        switch (this.currTabIndex){
            case TabIndex_All:
                requestFollowArc();
                break;
            case TabIndex_VIP:
                requestVipLecture();
                break;
        }
    }
    @Override
    public void loadMore() {
        // Example: page 1 returns items, so isHaveMoreData is true and a pull-up sets pageIndex to
        // 2 and requests it. If page 2 is empty, the flag turns false and the next pull-up only
        // calls finish(-1).
        if(this.isHaveMoreData){
            this.pageIndex++;
            switch (this.currTabIndex){
                case TabIndex_All:
                    requestFollowArc();
                    break;
                case TabIndex_VIP:
                    requestVipLecture();
                    break;
            }
        }else {
            this.listViewController.finish(-1);
        }
    }
    /**************************************************
     *
     * 关注
     *
     *
     ***************************************************/
    private void requestFollowArc(){
        // Returns without finishing the pull layout when no activity has been set.
        if(parentAct == null){
            return;
        }
        if (parentAct.isLogined()){
            // Requests the current pageIndex with the user id taken from APPGlobal, converted to a
            // string.
            parentAct.appAction.followArcList(parentAct, pageIndex,String.valueOf(APPGlobal.getUserId()), new ActionCallbackListener<List<FollowArcModel>>() {
                @Override
                public void onSuccess(List<FollowArcModel> listFollowArc, String responseText) {
                    if (listFollowArc.size() > 0){
                        listViewController.finish(0);
                        isHaveMoreData = true;
                        followArcAdapterS.addItems(listFollowArc);
                    }else {
                        listViewController.finish(-1);
                        // Only an empty first page hides the list and shows the no-data text. An
                        // empty later page keeps the rows already loaded and just stops paging.
                        if(pageIndex == 1){
                            textNoDataInfo.setVisibility(View.VISIBLE);
                            listViewController.setVisibility(View.GONE);
                            textNoDataInfo.setText("暂无数据");
                        }
                        isHaveMoreData = false;
                    }
                }
                @Override
                public void onFailure(boolean noNetwork,String errMsg) {
                    // A failed later page is asked for again by the next loadMore.
                    if(pageIndex > 1){
                        pageIndex--;
                    }
                    listViewController.finish(1);
                    parentAct.showToast(errMsg);
                }
            });
        }else {
            // Without sign-in no request is made. The pull is ended, and the list gives way to the
            // sign-in prompt whose text onClick checks before opening the login screen.
            listViewController.finish(0);
            listViewController.setVisibility(View.GONE);
            textNoDataInfo.setVisibility(View.VISIBLE);
            textNoDataInfo.setText("请您先登录");
        }
    }

    /********************************************
     *
     * VIP公开课
     *
     *********************************************/
    private void requestVipLecture(){
        // Same flow as requestFollowArc, but the lecture endpoint is sent only the page number and
        // no user id.
        if(parentAct == null){
            return;
        }
        if (parentAct.isLogined()){
            parentAct.appAction.vipDy(parentAct, pageIndex, new ActionCallbackListener<List<FollowLecVipModel>>() {
                @Override
                public void onSuccess(List<FollowLecVipModel> listFollowLecVipModel, String responseText) {
                    if (listFollowLecVipModel.size() > 0){
                        listViewController.finish(0);
                        isHaveMoreData = true;
                        followLecVipAdapterS.addItems(listFollowLecVipModel);
                    }else {
                        listViewController.finish(-1);
                        if(pageIndex == 1){
                            textNoDataInfo.setVisibility(View.VISIBLE);
                            listViewController.setVisibility(View.GONE);
                            textNoDataInfo.setText("暂无数据");
                        }
                        isHaveMoreData = false;
                    }
                }
                @Override
                public void onFailure(boolean noNetwork,String errMsg) {
                    // A failed later page is asked for again by the next loadMore.
                    if(pageIndex > 1){
                        pageIndex--;
                    }
                    listViewController.finish(1);
                    parentAct.showToast(errMsg);
                }
            });
        }else {
            listViewController.finish(0);
            listViewController.setVisibility(View.GONE);
            textNoDataInfo.setVisibility(View.VISIBLE);
            textNoDataInfo.setText("请您先登录");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true whichever tab is shown. HomeFragment, by contrast, first falls back from
        // its article tab.
        return true;
    }
}
