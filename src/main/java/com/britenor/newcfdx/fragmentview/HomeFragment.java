/*
 * Drives the home screen through one pull-to-refresh list, which shows either the paged home feed
 * or a single unpaged article list depending on currTabIndex. In the home feed, the adapter
 * supplies the banner and shortcut buttons. Tab clicks, the back button and onBackPressed swap the
 * adapter on listV, then let the pull layout load data. refresh and loadMore send the load to
 * requestHomeList or requestArticleList by the same index. The home request saves banner data in
 * listBanner for initHomeBannerViewM, inserts an empty placeholder row first on page 1, and moves
 * pinned articles up behind it.
 */
package com.britenor.newcfdx.fragmentview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.MainActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.act.ActionActivityS;
import com.britenor.newcfdx.act.ArticleDetailActivityS;
import com.britenor.newcfdx.act.AskAnswerActivityS;
import com.britenor.newcfdx.act.MessDetailActivityS;
import com.britenor.newcfdx.act.NiuRenBangActivityS;
import com.britenor.newcfdx.act.RecommendActivityS;
import com.britenor.newcfdx.act.SeachLecActivityS;
import com.britenor.newcfdx.adapter.ArticleAdapterS;
import com.britenor.newcfdx.adapter.HomeListAdapterS;
import com.britenor.newcfdx.adapter.NetImageLoadHolderS;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.IndexArticleModel;
import com.britenor.newcfdx.model.IndexBannerModel;
import com.britenor.newcfdx.model.IndexModel;
import com.britenor.newcfdx.model.ZtListModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StringUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

//--------------------------------控件-----------------------------------
    private TextView textTabHome;
    /**
     * The underline views mark the selected tab. They switch between VISIBLE and INVISIBLE, so the
     * layout keeps their space either way.
     */
    private View vLineTabHome;
    private TextView textTabArticle;
    private View vLineTabArticle;
    private ImageView imgVSearch;
    /**
     * Back button shown in the header. initHomeView hides it, and tapping it returns to the home
     * view.
     */
    private ImageView imgVBack;
    private PullableListView listV;
    private PullToRefreshLayout listViewController;
    private TextView textNoDataInfo;

    //---------------------------------数据适配器-----------------------------
     private HomeListAdapterS homeListAdapter;
     /**
      * Created lazily on the first switch to the article tab. requestArticleList uses it without a
      * null check, so that request can only run after the switch has created it.
      */
     private ArticleAdapterS articleAdapterS;

    //---------------------------------------------------------------------------

    //加载更多
    private int pageIndex = 1;
    /**
     * Set by each callback from what the last page returned. While it is false, loadMore only
     * calls finish(-1).
     */
    private boolean isHaveMoreData = true;
    /**
     * Chooses the adapter, the request in refresh and loadMore, and the click target. initHomeView
     * and the article tab click are where it changes.
     */
    private int currTabIndex = HomeFragment.TabIndex_Home;
    private static final int TabIndex_Home = 0;
    private static final int TabIndex_Article = 1;
    //首页 数据
    private List<IndexBannerModel> listBanner;
    /**
     * Dot drawables for the banner indicator, in the order passed to setPageIndicator. The
     * listBanner field above holds the banners from the last home response and stays null until
     * one arrives, and while it is null initHomeBannerViewM does nothing.
     */
    private int[] indicator = new int[]{
                R.drawable.point_unpressed
              , R.drawable.point_pressed
    };
    //---------------------------------------------------------------------------

    public static BaseFragment newInstance(MainActivity parentAct){
        // Stores the activity in the static parentAct shared by all BaseFragment instances;
        // everything below reads it.
        HomeFragment.parentAct = parentAct;
        return new HomeFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageIndex = 1;
        this.isHaveMoreData = true;
    }
    @Override
    protected int initViewId() {
        return R.layout.layout_home;
    }
    @Override
    protected void initView() {
        // Wires the tab, search and back controls and the list listeners, then shows the home view
        // and asks the pull layout to auto-refresh for the first load.
        this.isHaveMoreData = true;
        textTabHome = (TextView)root.findViewById(R.id.textTabHome);
        textTabHome.setOnClickListener(this);
        vLineTabHome = root.findViewById(R.id.vLineTabHome);
        textTabArticle = (TextView)root.findViewById(R.id.textTabArticle);
        textTabArticle.setOnClickListener(this);
        vLineTabArticle = root.findViewById(R.id.vLineTabArticle);
        imgVSearch = (ImageView)root.findViewById(R.id.imgVSearch);
        imgVSearch.setOnClickListener(this);
        imgVBack = (ImageView)root.findViewById(R.id.imgVBack);
        imgVBack.setOnClickListener(this);

        listV = (PullableListView)root.findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout,boolean isPullDown) {
                //下拉刷新
                refresh();
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout,boolean isPullDown) {
                //加载更多
                loadMore();
            }
        });

        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A home row opens the message detail, except a VIP article (getVip() == 1) that
                // is not pinned (getDing() != 1). That case needs sign-in and otherwise opens the
                // login screen. An article row opens the article detail with the id exactly as
                // getId returns it.
                switch (currTabIndex){
                    case HomeFragment.TabIndex_Home:
                        IndexArticleModel indexArticleModel = (IndexArticleModel)homeListAdapter.getItem(position);
                        if(indexArticleModel.getVip() == 1){
                            if(indexArticleModel.getDing() == 1){
                                Intent intentDetail = new Intent(parentAct, MessDetailActivityS.class);
                                intentDetail.putExtra("articleId",String.valueOf(indexArticleModel.getId()));
                                startActivity(intentDetail);
                            }else{
                                if(parentAct.isLogined()){
                                    Intent intentDetail = new Intent(parentAct, MessDetailActivityS.class);
                                    intentDetail.putExtra("articleId",String.valueOf(indexArticleModel.getId()));
                                    startActivity(intentDetail);
                                }else{
                                    parentAct.openLoginActivity();
                                }
                            }
                        }else{
                            Intent intentDetail = new Intent(parentAct, MessDetailActivityS.class);
                            intentDetail.putExtra("articleId",String.valueOf(indexArticleModel.getId()));
                            startActivity(intentDetail);
                        }
                        break;
                    case HomeFragment.TabIndex_Article:
                        ZtListModel articleModel = (ZtListModel)articleAdapterS.getItem(position);
                        Intent intentDetail = new Intent(parentAct, ArticleDetailActivityS.class);
                        intentDetail.putExtra("articleId",articleModel.getId());
                        startActivity(intentDetail);
                        break;
                }
            }
        });
        textNoDataInfo = (TextView)root.findViewById(R.id.textNoDataInfo);
        this.initHomeView();
        listViewController.autoRefresh();
    }
    /*************************************
     *
     * 加载/刷新数据
     *
     ************************************/
    @Override
    public void refresh() {
        // Restarts at page 1 but leaves isHaveMoreData alone. The callback sets it from what the
        // page returns, and page 1 replaces the home items.
        this.pageIndex = 1;
        switch (currTabIndex){
            case HomeFragment.TabIndex_Home:
                this.requestHomeList();
                break;
            case  HomeFragment.TabIndex_Article:
                this.requestArticleList();
                break;
        }
    }
    @Override
    public void loadMore() {
        // Example: on the home tab with page 1 loaded, a pull-up requests page 2. If the request
        // fails, the callback drops pageIndex back to 1, so the next pull-up asks for page 2
        // again.
        if(this.isHaveMoreData){
            this.pageIndex++;
            switch (currTabIndex){
                case HomeFragment.TabIndex_Home:
                    this.requestHomeList();
                    break;
                case  HomeFragment.TabIndex_Article:
                    this.requestArticleList();
                    break;
            }
        }else{
            this.listViewController.finish(-1);
        }
    }
    public void autoRefresh() {
    }
    @Override
    public boolean onBackPressed() {
        // On the home tab it returns true without changing anything. On the article tab it
        // restores the home view and returns false.
        if(currTabIndex == HomeFragment.TabIndex_Home){
            return true;
        }else{
            initHomeView();
            return false;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Moves the underline, sets the article index, creates the article adapter on first
            // use, and puts it on the list. The auto-refresh then reaches requestArticleList
            // through refresh.
            case R.id.textTabArticle:
                vLineTabHome.setVisibility(View.INVISIBLE);
                vLineTabArticle.setVisibility(View.VISIBLE);
                currTabIndex = HomeFragment.TabIndex_Article;
                if(this.articleAdapterS == null){
                    this.articleAdapterS = new ArticleAdapterS(parentAct);
                }
                if(listV.getAdapter() != null){
                    listV.setAdapter(null);
                }
                listV.setAdapter(this.articleAdapterS);
                listViewController.autoRefresh();
                break;
            case R.id.textTabHome:
                vLineTabHome.setVisibility(View.VISIBLE);
                vLineTabArticle.setVisibility(View.INVISIBLE);
                // initHomeView resets currTabIndex to the home tab before the auto-refresh, so the
                // reload requests the home feed.
                this.initHomeView();
                listViewController.autoRefresh();
                break;
            case R.id.imgVSearch:
                Intent intent = new Intent(parentAct, SeachLecActivityS.class);
                startActivity(intent);
               break;
            case R.id.imgVBack:
                initHomeView();
               break;
        }
    }
    /*******************************************************************
     *
     * 首页视图
     *
     ******************************************************************/

    private void initHomeView(){
        // Switches every home-view control back: the tab index, underlines, title line, home
        // adapter, title text, hidden back button and hidden no-data text. onBackPressed, the back
        // button and the home tab all rely on this one reset.
        this.currTabIndex = HomeFragment.TabIndex_Home;
        vLineTabHome.setVisibility(View.VISIBLE);
        vLineTabArticle.setVisibility(View.INVISIBLE);
        View viewTitleLine = root.findViewById(R.id.viewTitleLine);
        viewTitleLine.setVisibility(View.VISIBLE);
        // The adapter and its shortcut callbacks are built once and reused on later calls, so rows
        // loaded earlier stay in it when switching back.
        if(homeListAdapter == null){
            homeListAdapter = new HomeListAdapterS(parentAct);
            homeListAdapter.setHomeTopBtnsOnClickListener(new HomeListAdapterS.HomeTopBtnsOnClickListener() {
                @Override
                public void onClickRecommend() {
                    //推荐老师
                    Intent intent = new Intent(parentAct, RecommendActivityS.class);
                    startActivity(intent);
                }

                @Override
                public void onClickNiuRen() {
                    //牛人帮
                    Intent intent = new Intent(parentAct, NiuRenBangActivityS.class);
                    startActivity(intent);
                }

                @Override
                public void onClickAction() {
                    //动作指导
                    Intent intent = new Intent(parentAct, ActionActivityS.class);
                    startActivity(intent);
                }

                @Override
                public void onClickLiuYan() {
                    //留言
                    Intent intent = new Intent(parentAct, AskAnswerActivityS.class);
                    startActivity(intent);
                }

                @Override
                public void initHomeBannerView(View rootView) {
                    //初始化 Banner
                    HomeFragment.this.initHomeBannerViewM(rootView);
                }
            });
        }
        listV.setAdapter(this.homeListAdapter);
        textTabHome.setText("首页");
        imgVBack.setVisibility(View.GONE);
        textNoDataInfo.setVisibility(View.GONE);
    }
    /*******************************************************
     *
     * 显示轮播框
     *
     *******************************************************/
    private void initHomeBannerViewM(View rootView){
        // Does nothing until a home response has supplied listBanner, or while that list is empty.
        if(this.listBanner == null){
            return;
        }
        int size = this.listBanner.size();
        if(size > 0){
            //轮换图片
            final ConvenientBanner convenientBanner = (ConvenientBanner)rootView.findViewById(R.id.convenientBanner);
            // Pages are set only while the banner has at most one child view; otherwise the
            // existing pages are left in place.
            if (convenientBanner.getChildCount() <= 1){
                List<String> listImgUrlH = new ArrayList<>();
                // The banners shown, in page order, for the taps below.
                final List<IndexBannerModel> listBannerShown = new ArrayList<>();
                for (int i = 0 ; i < size ; i++){
                    IndexBannerModel bannerModel = this.listBanner.get(i);
                    // Banners with a null entry or a blank picture are skipped in both lists, so
                    // page positions stay aligned. Example: banners [A, B with blank picture, C]
                    // give two pages, A and C, and tapping page 1 opens C.
                    if (bannerModel != null && !StringUtils.isBlank(bannerModel.getLitpic())){
                        listBannerShown.add(bannerModel);
                        // Drops the first character of litpic before appending it to
                        // HttpEngine.HttpHeadUrl.
                        listImgUrlH.add(HttpEngine.HttpHeadUrl + bannerModel.getLitpic().substring(1));
                    }
                }
                //自定义显示
                convenientBanner.setPointViewVisible(true);
                convenientBanner.setPageIndicator(this.indicator);
                convenientBanner.setManualPageable(true);
                // Pages turn automatically every 3000 ms, and manual swiping stays enabled.
                convenientBanner.startTurning(3000);
                convenientBanner.setPages(new CBViewHolderCreator<NetImageLoadHolderS>() {
                    @Override
                    public NetImageLoadHolderS createHolder() {
                        return new NetImageLoadHolderS();
                    }
                }, listImgUrlH);
                convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int arg0) {
                        // The banner is chosen from getCurrentItem() rather than the arg0
                        // argument, indexed into the filtered list built above.
                        IndexBannerModel bannerModel = listBannerShown.get(convenientBanner.getCurrentItem());
                        // Only a banner whose status is 1 opens its URL in the activity's web
                        // view; other statuses ignore the tap.
                        if(bannerModel.getStatus() == 1){
                            parentAct.openMyWebUrl(bannerModel.getUrl());
                        }
                    };
                });
            }
        }
    }

    /**************************************************
     *
     * 请求信息
     *
     **************************************************/
    private void requestHomeList(){
        parentAct.appAction.index(parentAct, this.pageIndex, new ActionCallbackListener<IndexModel>() {
            @Override
            public void onSuccess(IndexModel indexModel, String responseText) {
                // The banner list is saved before the adapter gets its items, so banner setup
                // driven by the adapter sees the new data.
                listBanner = indexModel.getBanner();//Banner列表数据
                if(homeListAdapter == null){
                    homeListAdapter = new HomeListAdapterS(parentAct);
                }
                // Page 1 inserts an empty IndexArticleModel at index 0 as the first row, then
                // replaces the items with the list reordered by orderByTop. Later pages are
                // appended as returned. The insertion changes indexModel's own list, which is why
                // the size check below expects more than one item on page 1.
                if(HomeFragment.this.pageIndex == 1){
                    indexModel.getList().add(0,new IndexArticleModel());
                    homeListAdapter.setItems(orderByTop(indexModel.getList()));
                }else{
                    homeListAdapter.addItems(indexModel.getList());
                }
                if (listViewController == null){
                    return;
                }
                // An empty page (on page 1, only the placeholder) turns off loadMore until the next
                // refresh or successful page.
                if(indexModel.getList().size() > (HomeFragment.this.pageIndex == 1 ? 1 : 0)){
                    listViewController.finish(0);
                    isHaveMoreData = true;
                }else{
                    listViewController.finish(-1);
                    isHaveMoreData = false;
                }
            }
            @Override
            public void onFailure(boolean noNetwork,String errMsg) {
                // A failed later page is asked for again by the next loadMore.
                if(HomeFragment.this.pageIndex > 1){
                    HomeFragment.this.pageIndex--;
                }
                listViewController.finish(1);
                parentAct.showToast(errMsg);
            }
        });
    }
    private void requestArticleList(){
        // The article list is not paged. Every success replaces the items and, while the article
        // tab still shows, disables loadMore, so a pull-up just ends with finish(-1).
        parentAct.appAction.ztList(parentAct, new ActionCallbackListener<List<ZtListModel>>() {
            @Override
            public void onSuccess(List<ZtListModel> articlesList, String responseText) {
                // Replaces all article items on each success, since this list has no pages.
                articleAdapterS.setItems(articlesList);
                if(currTabIndex == HomeFragment.TabIndex_Article){
                    isHaveMoreData = false;
                }
                listViewController.finish(0);
            }
            @Override
            public void onFailure(boolean noNetwork,String errMsg) {
                listViewController.finish(1);
                parentAct.showToast(errMsg);
            }
        });
    }
    /****************************************************
     *
     * 置顶文章排列
     *
     *******************************************************/
    private List<IndexArticleModel> orderByTop(List<IndexArticleModel> inList){
        // Keeps the first item first and inserts each pinned article (getDing() == 1) at index 1,
        // so later pinned items end up ahead of earlier ones. Unpinned items keep their order at
        // the end. Example: [placeholder, A, B pinned, C pinned] gives [placeholder, C, B, A].
        List<IndexArticleModel> listOut = new ArrayList<>();
        int size = inList.size();
        IndexArticleModel indexArticleModel;
        for(int i = 0 ; i < size ; i++){
            indexArticleModel = inList.get(i);
            if(indexArticleModel.getDing() == 1){
                listOut.add(1,indexArticleModel);
            }else{
                listOut.add(indexArticleModel);
            }
        }
        return listOut;
    }
}
