/*
 * Lists the logged-in user's transaction history page by page in a pull-to-refresh list. initData
 * attaches a HistoryBillAdapterS and the refresh and load-more listeners, then starts an automatic
 * refresh. refresh resets pageIndex to 1, and loadMore advances it only while isHaveMoreData is
 * true. requestHistoryBill sends the current page for APPGlobal's user id, replacing the list on
 * page 1 and appending on later pages, or opens the login screen if the user is not logged in.
 */
package com.britenor.newcfdx.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.HistoryBillAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.LiuShuiModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StatusBarUtil;

import java.util.List;

/**
 * 历史流水
 */
public class HistoryBillActivityS extends KBaseActivity {

    /**
     * ButterKnife
     */
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.textNoDataInfo)
    TextView textNoDataInfo;

    /** 当前页 */
    private int pageIndex = 1;
    private HistoryBillAdapterS historyBillAdapter;
    /** 是否还有更多数据 */
    private boolean isHaveMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_historybill);
        ButterKnife.bind(this);

        initTitleHead();

        initData();
    }

    /**
     * 初始化标题栏
     */
    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    private void initData() {
        // Reset here as well as in refresh, so the first automatic refresh always starts from page
        // 1.
        pageIndex = 1;
        isHaveMoreData = true;

        historyBillAdapter = new HistoryBillAdapterS(this);
        listView.setAdapter(historyBillAdapter);

        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isKeepFoot) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isKeepFoot) {
                loadMore();
            }
        });
        // Starts the first load through the same onRefresh path that a pull takes, so no separate
        // initial request is needed.
        listViewController.autoRefresh();
    }

    /**
     * 返回
     *
     * @param view
     */
    public void onClickBack(View view) {
        doFinish();
    }

    @Override
    public void doFinish() {
        finish();
    }

    /**
     * 刷新
     */
    private void refresh() {
        pageIndex = 1;
        isHaveMoreData = true;
        requestHistoryBill();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Once an empty page has cleared isHaveMoreData, further pulls only end the loading footer
        // without asking the server, until a refresh sets the flag again.
        if (isHaveMoreData) {
            pageIndex++;
            requestHistoryBill();
        } else {
            // 没有更多数据
            listViewController.finish(-1);
        }
    }

    /**
     * 请求历史账单
     */
    private void requestHistoryBill() {
        if (isLogined()) {
            // pageIndex is read again when the reply arrives, so its value then decides whether
            // the items replace or extend the list.
            appAction.liuShui(this, String.valueOf(APPGlobal.getUserId()), pageIndex, new ActionCallbackListener<List<LiuShuiModel>>() {
                @Override
                public void onSuccess(List<LiuShuiModel> data, String message) {
                    // Any non-empty page keeps paging allowed. An empty reply stops paging, and
                    // only an empty first page swaps the list for the no-data text.
                    if (data.size() > 0) {
                        isHaveMoreData = true;
                        listViewController.finish(0);
                        if (pageIndex == 1) {
                            historyBillAdapter.setItems(data);
                        } else {
                            historyBillAdapter.addItems(data);
                        }
                    } else {
                        isHaveMoreData = false;
                        listViewController.finish(-1);
                        if (pageIndex == 1) {
                            //首页则显示无数据
                            listViewController.setVisibility(View.GONE);
                            textNoDataInfo.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isOver, String errorEvent) {
                    // For example, a failed page 3 leaves pageIndex at 2, so the next load-more
                    // asks for page 3 again. Page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--; // 加载失败的页下次重新加载
                    }
                    listViewController.finish(1);
                    showToast(errorEvent);
                }
            });
        } else {
            openLoginActivity();
        }
    }

}
