/*
 * Shows a topic's detail: a header image, a title, a description, and a list of entries that open
 * MessDetailActivityS. Two tabs switch between the list, which sits inside the pull-to-refresh
 * layout, and the info panel. Every refresh reloads the whole detail through ztDeatil, using the
 * articleId taken from the launching intent. Load-more never sends a request. A successful load
 * fills the header from getZt and replaces the list contents through setItems.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.ZtDetailListAdatapterS;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.ZtDeatilListModel;
import com.britenor.newcfdx.model.ZtDeatilModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

public class ArticleDetailActivityS extends KBaseActivity {

    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.imgVPage)
    ImageView imgVPage;
    @BindView(R.id.vLineTabCatalog)
    View vLineTabCatalog;
    @BindView(R.id.vLineTabInfo)
    View vLineTabInfo;

    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.layoutInfo)
    LinearLayout layoutInfo;
    @BindView(R.id.textArticleInfo)
    TextView textArticleInfo;

    private ZtDetailListAdatapterS ztDetailListAdatapterS;
    /**
     * Holds -1 when the intent has no int extra, and that value is still sent unchanged to the
     * request.
     */
    private int articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_articledetail);

        ButterKnife.bind(this);

        // This is read as an int, while the list screens here put a String under the same key, so
        // a caller must put an int extra or the default -1 is used.
        articleId = getIntent().getIntExtra("articleId", -1);
        initView();
    }

    private void initView() {
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean ispullRefresh) {
                requestArticleDetail();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean ispullRefresh) {
                // The detail arrives in a single response, so a load-more ends immediately with
                // -1.
                listViewController.finish(-1);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZtDeatilListModel ztDeatilListModel = (ZtDeatilListModel) ztDetailListAdatapterS.getItem(position);

                Intent intent = new Intent(ArticleDetailActivityS.this, MessDetailActivityS.class);
                intent.putExtra("articleId", String.valueOf(ztDeatilListModel.getId()));
                ArticleDetailActivityS.this.startActivity(intent);
            }
        });

        listViewController.autoRefresh();
    }


    public void onClickBack(View view) {
        doFinish();
    }

    /**
     * The underline that is not selected becomes INVISIBLE and keeps its space, while the hidden
     * panel becomes GONE and frees its space for the visible one.
     */
    public void onClickTabCatalog(View view) {
        vLineTabCatalog.setVisibility(View.VISIBLE);
        vLineTabInfo.setVisibility(View.INVISIBLE);

        listViewController.setVisibility(View.VISIBLE);
        layoutInfo.setVisibility(View.GONE);
    }

    public void onClickTabInfo(View view) {
        vLineTabCatalog.setVisibility(View.INVISIBLE);
        vLineTabInfo.setVisibility(View.VISIBLE);

        listViewController.setVisibility(View.GONE);
        layoutInfo.setVisibility(View.VISIBLE);
    }


    @Override
    public void doFinish() {
        finish();
    }

    private void requestArticleDetail() {
        appAction.ztDeatil(this, articleId, new ActionCallbackListener<ZtDeatilModel>() {
            @Override
            public void onSuccess(ZtDeatilModel data, String msg) {

                // When getZt is null, the image, title and description are all left as they were.
                if (data.getZt() != null) {
                    if (!StringUtils.isBlank(data.getZt().getLitpic())) {
                        // getLitpic is joined to HttpEngine.HttpHeadUrl to build the image
                        // address, and the load happens only when litpic is not blank.
                        Glide.with(ArticleDetailActivityS.this)
                                .load(HttpEngine.HttpHeadUrl + data.getZt().getLitpic())
                                .into(imgVPage);
                    }

                    // getTypename is used as the title whenever getTemparticle is blank.
                    if (StringUtils.isBlank(data.getZt().getTemparticle())) {
                        textTitle.setText(data.getZt().getTypename());
                    } else {
                        textTitle.setText(data.getZt().getTemparticle());
                    }

                    textArticleInfo.setText(data.getZt().getDescription());
                }

                if (data.getList() != null && data.getList().size() > 0) {
                    // The adapter is created on the first non-empty list and reused afterwards;
                    // setItems replaces its items, and the adapter is set on the list again on
                    // each load. A null or empty list leaves the previous entries on screen.
                    if (ztDetailListAdatapterS == null) {
                        ztDetailListAdatapterS = new ZtDetailListAdatapterS(ArticleDetailActivityS.this);
                    }
                    ztDetailListAdatapterS.setItems(data.getList());
                    listView.setAdapter(ztDetailListAdatapterS);
                }

                // Ends the refresh with 0 whether or not the list had entries.
                listViewController.finish(0);
            }

            @Override
            public void onFailure(boolean isError, String msg) {
                listViewController.finish(1);
                showToast(msg);
            }
        });
    }
}
