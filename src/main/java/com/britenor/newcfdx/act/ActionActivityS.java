/*
 * Shows a paged list of ActionModel items in a pull-to-refresh layout and opens
 * MessDetailActivityS for a tapped item. initData attaches the adapter and the listeners, then
 * ends with autoRefresh. Each onRefresh callback runs refresh, which resets the paging state and
 * clears the adapter before asking for page 1. loadMore asks for the next page only while isHave
 * is true. The requestRecommend callback appends the items, sets isHave from whether the page was
 * empty, and ends the pending refresh or load with a status code passed to finish.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.ActionAdapterS;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.ActionModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

import java.util.List;

public class ActionActivityS extends KBaseActivity {

    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.listView)
    PullableListView listView;

    private ActionAdapterS actionAdapterS;

    /**
     * Page number of the last request, starting at 1. refresh sets it back to 1, loadMore raises
     * it before asking, and a failed request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Becomes false once a page comes back empty. From then on loadMore ends at once with -1 and
     * sends no request, until a refresh sets it true again.
     */
    private boolean isHave = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_action);

        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        actionAdapterS = new ActionAdapterS(this);
        listView.setAdapter(actionAdapterS);

        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean ispullRefresh) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean ispullRefresh) {
                loadMore();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id goes out as a String extra under "articleId", so the receiving
                // screen has to read it as a string.
                ActionModel actionModel = (ActionModel) actionAdapterS.getItem(position);

                Intent intent = new Intent(ActionActivityS.this, MessDetailActivityS.class);
                intent.putExtra("articleId", String.valueOf(actionModel.getId()));
                ActionActivityS.this.startActivity(intent);
            }
        });

        // The first page is loaded through this call and the refresh listener above, not by a
        // direct request.
        listViewController.autoRefresh();
    }


    private void refresh() {
        isHave = true;
        pageIndex = 1;
        // The list is cleared before the request, so it stays empty while page 1 loads and remains
        // empty if that request fails.
        actionAdapterS.clearItems();
        requestRecommend();
    }

    private void loadMore() {
        if (isHave) {
            // Example: after pages 1 and 2 have loaded, this makes pageIndex 3 before the request;
            // a failure in onFailure brings it back to 2.
            pageIndex++;
            requestRecommend();
        } else {
            listViewController.finish(-1);
        }
    }


    public void onClickBack(View view) {
        doFinish();
    }

    @Override
    public void doFinish() {
        finish();
    }


    private void requestRecommend() {
        appAction.huoDong(this, pageIndex, new ActionCallbackListener<List<ActionModel>>() {
            @Override
            public void onSuccess(List<ActionModel> data, String msg) {
                // An empty page ends the load with -1, the same code loadMore uses when nothing is
                // left, so an empty page is treated as the end of the list.
                if (data.size() > 0) {
                    listViewController.finish(0);
                    actionAdapterS.addItems(data);

                    isHave = true;
                } else {
                    listViewController.finish(-1);
                    isHave = false;
                }
            }

            @Override
            public void onFailure(boolean isError, String msg) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listViewController.finish(1);
                showToast(msg);
            }
        });
    }

}
