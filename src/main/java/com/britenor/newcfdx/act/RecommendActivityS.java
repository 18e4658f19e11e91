/*
 * Shows recommended articles in a paged pull-to-refresh list and opens MessDetailActivityS for the
 * tapped article. A refresh clears the list and asks for page 1, and a load-more asks for the next
 * page only while isHave is true. The response callbacks add rows, set isHave and finish the
 * pull-to-refresh view. pageIndex and isHave are shared by the listeners and the callbacks.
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
import com.britenor.newcfdx.adapter.RecommendAdapterS;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.RecommendModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

import java.util.List;

public class RecommendActivityS extends KBaseActivity {

    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;

    private RecommendAdapterS recommendAdapterS;
    /**
     * Page last requested; refresh sets it to 1, load-more raises it, and a failed load-more
     * lowers it again.
     */
    private int pageIndex = 1;
    /**
     * False after an empty page, which stops further load-more requests until the next refresh.
     */
    private boolean isHave = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recommend);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        recommendAdapterS = new RecommendAdapterS(this);
        // The adapter is attached before autoRefresh below, so the first page has somewhere to go.
        listView.setAdapter(recommendAdapterS);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean b) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean b) {
                loadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendModel model = (RecommendModel) recommendAdapterS.getItem(position);
                Intent intent = new Intent(RecommendActivityS.this, MessDetailActivityS.class);
                // The detail screen receives the article id as a String under "articleId", not as
                // an int.
                intent.putExtra("articleId",String.valueOf(model.getId()));
                startActivity(intent);
            }
        });
        listViewController.autoRefresh();
    }

    private void refresh() {
        isHave = true;
        pageIndex = 1;
        // The old rows are dropped before the request, so the list is empty while page 1 loads.
        recommendAdapterS.clearItems();
        requestRecommend();
    }

    private void loadMore() {
        // With no more pages the view is finished with -1 and no request is made.
        if (isHave) {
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

    /**
     * 推荐
     */
    private void requestRecommend() {
        // Loads the page given by pageIndex and reports the result through the listener below.
        appAction.tuijian(RecommendActivityS.this,pageIndex,new ActionCallbackListener<List<RecommendModel>>() {
            @Override
            public void onSuccess(List<RecommendModel> data, String message) {
                // Example: page 2 returns 10 rows, so they are appended and isHave stays true; if
                // page 3 then returns none, isHave turns false and load-more stops asking.
                if (data.size() > 0) {
                    recommendAdapterS.addItems(data);
                    listViewController.finish(0);
                    isHave = true;
                } else {
                    listViewController.finish(-1);
                    isHave = false;
                }
            }

            @Override
            public void onFailure(boolean isOnlyShow, String message) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The view is finished with 1 after a failure, versus 0 after rows and -1 after an
                // empty page.
                listViewController.finish(1);
                showToast(message);
            }
        });
    }
}
