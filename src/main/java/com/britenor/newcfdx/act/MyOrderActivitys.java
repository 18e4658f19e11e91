/*
 * Shows the logged-in user's orders in a pull-to-refresh list with no paging. onCreate binds the
 * views, then initView registers the refresh listener and starts an automatic refresh, which calls
 * requestMyOder. Its callback fills the adapter, toggles the empty-data text and finishes the
 * refresh with a status code. Load-more gestures end at once with -1. A user who is not logged in
 * is sent to the login screen instead of the request.
 */
package com.britenor.newcfdx.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.MyOrderAdapters;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.MyOrderModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

import java.util.List;

public class MyOrderActivitys extends KBaseActivity {

    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;//外层布局控制器
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.textNoDataInfo)
    TextView textNoDataInfo;
    /**
     * Created in initView but attached to the list only when the first non-empty result arrives.
     */
    private MyOrderAdapters myOrderAdapters;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myorder);
        // Must follow setContentView, because the binding looks the ids up in the content that was
        // just set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        myOrderAdapters = new MyOrderAdapters(this);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isSwipe) {//刷新执行的事件
                requestMyOder();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isSwipe) {//外层布局上拉回弹时执行的事件
                // Ends the pull-up at once with -1, the code these screens use for all data
                // loaded, because this list has no further pages.
                listViewController.finish(-1);
            }
        });
        listViewController.autoRefresh();//自动刷新
    }

    public void onClickBack(View view) {
        doFinish();
    }

    @Override
    public void doFinish() {
        finish();
    }

    private void requestMyOder() {

        if (isLogined()) {
            appAction.myDy(this, String.valueOf(APPGlobal.getUserId()), new ActionCallbackListener<List<MyOrderModel>>() {

                @Override
                public void onSuccess(List<MyOrderModel> data, String message) {
                    if (data.size() > 0) {
                        textNoDataInfo.setVisibility(View.GONE);
                        listViewController.finish(0);
                        // Attaches the adapter once; later refreshes only replace its items.
                        if (listView.getAdapter() == null) {
                            listView.setAdapter(myOrderAdapters);
                        }
                        myOrderAdapters.setItems(data);
                    } else {
                        textNoDataInfo.setVisibility(View.VISIBLE);
                        // Still replaces the items, so rows from an earlier refresh are cleared
                        // when the new result is empty.
                        myOrderAdapters.setItems(data);
                        listViewController.finish(-1);//已全部加载，不显示
                    }
                }

                @Override
                public void onFailure(boolean isException, String message) {
                    // On failure the rows already shown are left as they are.
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        } else {
            // Not logged in: the login screen opens and no request is sent.
            openLoginActivity();
        }
    }
}
