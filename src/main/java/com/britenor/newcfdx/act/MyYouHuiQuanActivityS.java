/*
 * Lists the items that appAction.myTicket returns for the logged-in user, in a pull-to-refresh
 * list without paging. initData attaches the adapter, registers the refresh and item-click
 * listeners and starts an automatic refresh. Each refresh empties the adapter before
 * requestMyYouHuiQuan fills it again. An empty result hides the whole list controller and shows
 * the empty-data text. A failure leaves the list cleared and shows the server message, and a tap
 * on a row only shows a toast.
 */
package com.britenor.newcfdx.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.MyYouHuiQuanAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.MyYouHuiQuanModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StatusBarUtil;

import java.util.List;

public class MyYouHuiQuanActivityS extends KBaseActivity {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.textNoDataInfo)
    TextView textNoDataInfo;

    /**
     * Assigned in initData before any listener is registered.
     */
    private MyYouHuiQuanAdapterS myYouHuiQuanAdapterS;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myyouhuiquan);
        ButterKnife.bind(this);
        // Needs the bound layoutTitle, so it comes after ButterKnife.bind.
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
        myYouHuiQuanAdapterS = new MyYouHuiQuanAdapterS(this);
        listView.setAdapter(myYouHuiQuanAdapterS);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isSwipe) {//刷新执行的事件
                if (myYouHuiQuanAdapterS != null) {
                    // Cleared before the request, so the list is empty while it loads and stays
                    // empty if the request fails.
                    myYouHuiQuanAdapterS.clearItems();
                }
                requestMyYouHuiQuan();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isSwipe) {//外层布局上拉回弹时执行的事件
                // No paging: the pull-up ends at once with -1.
                listViewController.finish(-1);
            }
        });
        //点击去使用优惠券
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every tap shows the same toast; the row position and id are not used.
                showToast("使用优惠券");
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

    private void requestMyYouHuiQuan() {
        if (isLogined()) {
            appAction.myTicket(this, String.valueOf(APPGlobal.getUserId()), new ActionCallbackListener<List<MyYouHuiQuanModel>>() {
                @Override
                public void onSuccess(List<MyYouHuiQuanModel> data, String message) {
                    if (data.size() > 0) {
                        listViewController.finish(0);
                        // setItems replaces the adapter's contents with this result.
                        myYouHuiQuanAdapterS.setItems(data);
                    } else {
                        listViewController.finish(-1);//已全部加载，不显示
                        // Hiding the controller also hides its pull gesture, and nothing in this
                        // class makes it visible again.
                        listViewController.setVisibility(View.GONE);
                        textNoDataInfo.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(boolean isException, String message) {
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        } else {
            // Not logged in: the login screen opens instead of the request.
            openLoginActivity();
        }
    }

}
