/*
 * Shows two lists of lecturers behind tabs, one with those the user follows and one with all
 * lecturers, in a pull-to-refresh list where tapping a row opens that lecturer's page. Both tabs
 * share one list view, one refresh control and the paging state held in pageIndex and isHaveMore.
 * currTabIndex decides which adapter is shown, which request runs on refresh, and how a tapped row
 * is read. The followed list arrives in a single request and is filtered of blank names, while the
 * all-lecturers list is fetched page by page. Both requests open the login screen instead when the
 * user is not logged in.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.MyCareLectureAdapterS;
import com.britenor.newcfdx.adapter.MyCareVipLectureAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.FollowLecVipModel;
import com.britenor.newcfdx.model.MyCareLectureModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCareActivityS extends KBaseActivity {
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.textTabCared)
    TextView textTabCared;
    @BindView(R.id.textTabAllLec)
    TextView textTabAllLec;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.textNoDataInfo)
    TextView textNoDataInfo;

    /**
     * Tab ids read by the refresh, load-more and item-click handlers; the starting value matches
     * the followed-lecturer adapter that initData attaches first.
     */
    private static final int TabIndex_Cared = 1, TabIndex_AllLec = 2;
    private int currTabIndex = TabIndex_Cared;

    private MyCareLectureAdapterS myCareLectureAdapterS;
    private MyCareVipLectureAdapterS myCareVipLectureAdapterS;
    /**
     * Page numbers start at 1. Only requestAllLec sends pageIndex, and its page 1 replaces that
     * adapter's rows while later pages append.
     */
    private int pageIndex = 1;
    private boolean isHaveMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mycare);

        // Must follow setContentView, since binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
        initTitleHead();

        initData();
    }

    public void initTitleHead() {
        StatusBarUtil.immersive(this);//透明状态栏
        StatusBarUtil.setMargin(this, layoutTitle);//设置view的margin
        StatusBarUtil.darkMode(this);//状态栏字体深色
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    private void initData() {
        myCareLectureAdapterS = new MyCareLectureAdapterS(this);
        myCareVipLectureAdapterS = new MyCareVipLectureAdapterS(this);
        listView.setAdapter(myCareLectureAdapterS);
        // The refresh control is told how a load ended through finish: in this class 0 follows
        // loaded rows, -1 follows an empty result or no further pages, and 1 follows a failure or
        // a missing login.
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isShowToast) {
                // A refresh restarts paging and shows the list again in place of the no-data text.
                // Only the followed adapter is cleared here; the all-lecturers adapter is replaced
                // when page 1 arrives.
                textNoDataInfo.setVisibility(View.GONE);
                listViewController.setVisibility(View.VISIBLE);
                pageIndex = 1;
                isHaveMore = true;
                myCareLectureAdapterS.clearItems();
                switch (currTabIndex) {
                    case TabIndex_Cared:
                        requestCaredLec();
                        break;
                    case TabIndex_AllLec:
                        requestAllLec();
                        break;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isShowToast) {
                if (isHaveMore) {
                    pageIndex += 1;
                    switch (currTabIndex) {
                        case TabIndex_Cared:
                            // The followed list is not paged, so load-more ends at once with 0;
                            // pageIndex still rises here, but the next refresh resets it.
                            listViewController.finish(0);
                            break;
                        case TabIndex_AllLec:
                            requestAllLec();
                            break;
                    }
                } else {
                    // Once a request has returned an empty list, isHaveMore is false and load-more
                    // ends without a request until a refresh sets it true again.
                    listViewController.finish(-1);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCareActivityS.this, TeacherCenterActivityS.class);
                // The row at position is read from the adapter that matches currTabIndex; this
                // stays correct because the tab handlers swap the adapter and the index together.
                switch (currTabIndex) {
                    case TabIndex_Cared:
                        MyCareLectureModel myCareLectureModel = (MyCareLectureModel) myCareLectureAdapterS.getItem(position);
                        intent.putExtra("masterId", myCareLectureModel.getTid());
                        break;
                    case TabIndex_AllLec:
                        FollowLecVipModel followLecVipModel = (FollowLecVipModel) myCareVipLectureAdapterS.getItem(position);
                        intent.putExtra("masterId", followLecVipModel.getId());
                        break;
                }
                startActivity(intent);
            }
        });
        // The first load goes through the refresh control after its listener is attached, on the
        // followed-lecturer tab.
        listViewController.autoRefresh();
    }

    public void onClickBack(View view) {
        doFinish();
    }

    /**
     * Switching tab recolours both tab labels, attaches that tab's adapter, records the tab and
     * asks the refresh control to reload. For example, tapping all lecturers attaches the VIP
     * adapter and sets currTabIndex to 2.
     */
    public void onClickCared(View view) {
        Resources res = getResources();
        textTabCared.setTextColor(res.getColor(R.color.color_niuquan_tabon));
        textTabAllLec.setTextColor(res.getColor(R.color.color_niuquan_taboff));
        listView.setAdapter(myCareLectureAdapterS);
        currTabIndex = TabIndex_Cared;
        listViewController.autoRefresh();
    }

    public void onClickAllLec(View view) {
        Resources res = getResources();
        textTabCared.setTextColor(res.getColor(R.color.color_niuquan_taboff));
        textTabAllLec.setTextColor(res.getColor(R.color.color_niuquan_tabon));
        listView.setAdapter(myCareVipLectureAdapterS);
        currTabIndex = TabIndex_AllLec;
        listViewController.autoRefresh();
    }

    @Override
    public void doFinish() {
        this.finish();
    }

    //获取已关注的老师
    private void requestCaredLec() {
        if (isLogined()) {
            appAction.myfollow(this, String.valueOf(APPGlobal.getUserId()), new ActionCallbackListener<List<MyCareLectureModel>>() {
                @Override
                public void onSuccess(List<MyCareLectureModel> myCareLectureModels, String message) {
                    // For the followed tab, an empty response ends the refresh with -1 but, unlike
                    // the all-lecturers tab, leaves the list visible and the no-data text hidden.
                    if (myCareLectureModels.size() > 0) {
                        //remove名字为空的元素
                        isHaveMore = true;
                        // Rows with a blank name are skipped; for example, a response of five
                        // lecturers in which two have blank names adds three rows.
                        List<MyCareLectureModel> removeNullModels = new ArrayList<MyCareLectureModel>();
                        for (int i = 0, j = myCareLectureModels.size(); i < j; i++) {
                            MyCareLectureModel myCareLectureModel = myCareLectureModels.get(i);
                            if (StringUtils.isBlank(myCareLectureModel.getName()))
                                continue;
                            removeNullModels.add(myCareLectureModel);
                        }

                        myCareLectureAdapterS.addItems(removeNullModels);
                        listViewController.finish(0);
                    } else {
                        listViewController.finish(-1);
                        isHaveMore = false;
                    }
                }

                @Override
                public void onFailure(boolean isHaveNoLogin, String message) {
                    // The isHaveNoLogin flag is not checked; any failure ends the refresh with 1
                    // and shows the returned message.
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        } else {
            // When not logged in, no request is made; the refresh ends and the login screen opens
            // instead.
            listViewController.finish(1);
            openLoginActivity();
        }
    }

    //获取所有老师
    private void requestAllLec() {
        if (isLogined()) {
            appAction.vipDy(this, pageIndex, new ActionCallbackListener<List<FollowLecVipModel>>() {
                @Override
                public void onSuccess(List<FollowLecVipModel> followLecVipModels, String message) {
                    if (followLecVipModels.size() > 0) {
                        listViewController.finish(0);
                        isHaveMore = true;
                        // Page 1 replaces the rows, which is why onRefresh does not need to clear
                        // this adapter. For example, a refresh loads page 1 with setItems, and the
                        // load-more after it loads page 2 with addItems.
                        if (pageIndex == 1)
                            myCareVipLectureAdapterS.setItems(followLecVipModels);
                        else
                            myCareVipLectureAdapterS.addItems(followLecVipModels);
                    } else {
                        listViewController.finish(-1);

                        // An empty first page swaps the list for the no-data text, which onRefresh
                        // undoes; an empty later page only stops paging.
                        if (pageIndex == 1) {
                            textNoDataInfo.setVisibility(View.VISIBLE);
                            listViewController.setVisibility(View.GONE);
                        }
                        isHaveMore = false;
                    }
                }

                @Override
                public void onFailure(boolean isHaveNoLogin, String message) {
                    // A failed load-more steps back, so the next one asks for the same page again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        } else {
            // As on the followed tab, a missing login ends the refresh with 1 and makes no
            // request. A load-more that lands here keeps its raised pageIndex until the next
            // refresh resets it.
            listViewController.finish(1);
            openLoginActivity();
        }
    }
}
