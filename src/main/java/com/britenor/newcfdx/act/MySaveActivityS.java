/*
 * Lists the user's saved items page by page, with pull-to-refresh and pull-up load-more. refresh,
 * loadMore and the request callback share pageIndex and isHaveMoreData. refresh resets them to
 * page 1, and loadMore advances the page only while more data is expected. requestMySave replaces
 * the adapter items when the page is 1 and appends them otherwise. An empty page stops paging
 * until the next refresh, and a failed load-more steps the page back so the same page is requested
 * again.
 */
package com.britenor.newcfdx.act;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.MySaveAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.MySaveModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.utilview.SwipeListLayout;

import java.util.List;

public class MySaveActivityS extends KBaseActivity {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;//外层布局控制器
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.textNoDataInfo)
    TextView textNoDataInfo;
    /**
     * 1-based page number sent to the server; page 1 replaces the list and higher pages append to
     * it.
     */
    private int pageIndex = 1;
    /**
     * Set false by an empty page; while it is false, loadMore finishes without sending a request.
     */
    private boolean isHaveMoreData = true;
    private MySaveAdapterS mySaveAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mysave);
        ButterKnife.bind(this);
        // Runs after binding because it changes the margin and colour of the bound title bar.
        initTitleHead();
        initData();
    }

    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        //修改layoutTitle的margin大小来实现状态栏沉浸
        StatusBarUtil.setMargin(this, layoutTitle);
        //设置状态栏字体颜色
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    private void initData() {
        pageIndex = 1;//启动界面设置为第一页
        isHaveMoreData = true;//是否还有更多数据，默认启动为true

        mySaveAdapter = new MySaveAdapterS(this);
        listView.setAdapter(mySaveAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scroolstate) {
                // When the user starts dragging the list, the rows held in the adapter's sets are
                // closed with animation and taken out of the set, so they do not stay swiped open
                // while the list scrolls.
                if (scroolstate == SCROLL_STATE_TOUCH_SCROLL) {//滚动
                    if (mySaveAdapter.getCount() > 0) { //如果有数据
                        for (SwipeListLayout sws : mySaveAdapter.sets) {
                            sws.setStatus(SwipeListLayout.Status.Close, true);
                            mySaveAdapter.sets.remove(sws);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        //刷新加载更多回调
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isSwipe) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isSwipe) {
                loadMore();
            }
        });
        listViewController.autoRefresh();//自动刷新
    }

    public void onClickBack(View view) {
        doFinish();
    }

    private void refresh() {
        pageIndex = 1;//重新启动设置页码为第一页
        isHaveMoreData = true;//重新获取数据，默认有更多
        requestMySave();
    }

    /**
     * Example: after a refresh pageIndex is 1; a pull-up makes it 2 and requests page 2, and if
     * that fails the callback sets it back to 1, so the next pull-up asks for page 2 again.
     */
    private void loadMore() {
        if (isHaveMoreData) {
            pageIndex++;//根据页码加载更多数据
            requestMySave();
        } else {
            // Paging has already ended, so the pull-up is finished at once with -1.
            listViewController.finish(-1);//没有更多数据
        }
    }

    @Override
    public void doFinish() {
        finish();
    }

    private void requestMySave() {

        if (isLogined()) {
            appAction.myCollect(this, String.valueOf(APPGlobal.getUserId()), pageIndex, new ActionCallbackListener<List<MySaveModel>>() {
                @Override
                public void onSuccess(List<MySaveModel> ltMySaves, String message) {
                    // Page 1 replaces everything, so a refresh drops the rows of earlier pages.
                    if (pageIndex == 1) {
                        mySaveAdapter.setItems(ltMySaves);
                    } else {
                        mySaveAdapter.addItems(ltMySaves);
                    }

                    if (ltMySaves.size() > 0) {
                        listViewController.finish(0);
                        textNoDataInfo.setVisibility(View.GONE);
                    } else {
                        listViewController.finish(-1);//已全部加载，不显示
                        // The empty-data text and its icon appear only when the first page is
                        // empty; an empty later page hides the text, because earlier rows are
                        // still listed.
                        if (pageIndex == 1) {
                            textNoDataInfo.setVisibility(View.VISIBLE);
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_no_noshoucang);
                            textNoDataInfo.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                            textNoDataInfo.setText("暂无数据");
                        } else {
                            textNoDataInfo.setVisibility(View.GONE);
                        }
                        // pageIndex stays on the empty page; only refresh resets it and turns this
                        // flag back on.
                        isHaveMoreData = false;
                    }
                }

                @Override
                public void onFailure(boolean isException, String message) {
                    // Page 1 is never decremented, so pageIndex stays at 1 or above.
                    if (pageIndex > 1) {
                        pageIndex--;//加载更多失败，下次重新加载这一页
                    }
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        } else {
            // Not logged in: the login screen opens and no request is made.
            openLoginActivity();
        }
    }
}
