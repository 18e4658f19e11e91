/*
 * Shows a pull-to-refresh feed of short news items, grouped into one block per fetched page.
 * initView wires pull-down to refresh and pull-up to loadMore, then starts the layout's automatic
 * refresh. Both paths call requestNews for up to 20 items older than a given datetime. refresh
 * clears the body and uses the current time. loadMore uses lastItemTime, taken from the last item
 * of the previous page. A successful response is turned into rows by initNewsListData, which
 * appends one block to layoutBody. dateTag remembers the last-item timestamp of each page so that
 * a page ending at an already-seen timestamp is not appended again.
 */
package com.britenor.newcfdx.fragmentview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenor.newcfdx.MainActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.FastNewsModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableScrollView;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.RoundBackgroundColorSpan;

import java.util.List;
import java.util.Vector;

/**
 *
 * 功能：新闻Fragment
 **/
public class NewsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Reports each load's outcome through finish: 0 when items arrived, -1 when there was no data
     * or the list was empty, and 1 when the request failed.
     */
    private PullToRefreshLayout listViewController;
    private PullableScrollView scrollView;
    private LinearLayout layoutBody;
    private TextView textDatetime;

    /**
     * Cleared when a response is null or empty. After that, loadMore only closes the pull with
     * finish(-1) until refresh sets it again.
     */
    private boolean isHaveMoreData = true; //是否有更多数据
    private boolean isLoadingData = false;
    /**
     * Last-item timestamps of pages already shown; emptied on refresh so the newest page is never
     * rejected.
     */
    private Vector<String> dateTag = new Vector<>();
    /**
     * Paging cursor built as the page date, a space, then the last item's showtime; loadMore sends
     * it as the datetime.
     */
    private String lastItemTime = "";

    /**
     * 功  能：返回 NewsFragment 的实例化对象
     * 参  数：MainActivity activity
     * 返回值：BaseFragment
     */
    public static BaseFragment newInstance(MainActivity activity) {
        parentAct = activity;
        return new NewsFragment();
    }

    /**
     * 功  能：初始化配置
     * 参  数：Bundle savedInstanceState
     * 返回值：null
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        isHaveMoreData = true;
        isLoadingData = false;
    }

    /**
     * 功  能：视图点击监听
     * 参  数：View v
     * 返回值：null
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutTitle) {
            // Tapping the title bar jumps the scroll view back to the top.
            scrollView.scrollTo( 0, 0 );
        }
    }


    /**
     * 功  能：返回视图的ID
     * 参  数：null
     * 返回值：int
     */
    @Override
    protected int initViewId() {
        return(R.layout.layout_news );
    }

    /**
     * 功  能：初始化控件，并执行对应的操作。
     * 参  数：null
     * 返回值：null
     */
    @Override
    protected void initView() {
        isLoadingData = false;
        root.findViewById( R.id.layoutTitle ).setOnClickListener( this );
        listViewController = (PullToRefreshLayout) root.findViewById( R.id.listViewController );
        scrollView = (PullableScrollView) root.findViewById( R.id.scrollView );
        layoutBody = (LinearLayout) root.findViewById( R.id.layoutBody );
        textDatetime = (TextView) root.findViewById( R.id.textDatetime );
        listViewController.setOnRefreshListener( new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isPullDown) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isPullDown) {
                if (!isLoadingData) {
                    loadMore();
                }
            }
        } );
        listViewController.autoRefresh();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void refresh() {
        // Clearing both the views and the seen timestamps first means a reload shows only the
        // fresh first page.
        dateTag.removeAllElements();
        layoutBody.removeAllViews();
        isHaveMoreData = true;
        if (isHaveMoreData && !isLoadingData) {
            // The id and direction arguments are the same as in loadMore; only the datetime
            // differs, here the current time.
            requestNews( "192655", "2", DateUtil.getNowStringDate() );
        }
    }

    @Override
    public void loadMore() {
        if (isHaveMoreData && !isLoadingData) {
            requestNews( "192655", "2", lastItemTime );
        } else {
            // Closes the pull-up indicator with the "no data" code when no further request is
            // allowed.
            listViewController.finish( -1 );
        }
    }

    /**
     * 功  能：初始化新闻列表到视图
     * 参  数：FastNewsModel listdata
     * 返回值：null
     */
    private void initNewsListData(FastNewsModel listdata) {
        // A null response or null list adds nothing and leaves the date header unchanged.
        if (listdata == null || listdata.getList() == null) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout( parentAct );
        linearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        linearLayout.setOrientation( LinearLayout.VERTICAL );
        LayoutInflater inflater = LayoutInflater.from( parentAct );
        TextView textTime;
        TextView textTitle;
        TextView textStock;
        View v;
        Resources resource = parentAct.getResources();
        // The header date is overwritten by each page, so it shows the date of the most recently
        // loaded page.
        textDatetime.setText( listdata.getDate() + "   星期" + DateUtil.getWeek( listdata.getDate() ) );
        int size = listdata.getList().size();
        for (int i = 0; i < size; i++) {
            final FastNewsModel.FastNewsItemBean bean = listdata.getList().get( i );
            // Only the last item sets the cursor. If its timestamp is already in dateTag, the
            // method returns before the block is attached, so the whole page is dropped.
            if (i == size - 1) {
                lastItemTime = listdata.getDate() + " " + bean.getShowtime();
                if (dateTag.contains( lastItemTime )) {
                    isLoadingData = false;
                    return;
                }
                dateTag.add( lastItemTime );
            }
            v = inflater.inflate( R.layout.layout_newstimetitle, null );
            textTime = (TextView) v.findViewById( R.id.textTime );
            textTime.setText( bean.getShowtime() );
            textTitle = (TextView) v.findViewById( R.id.textTitle );//标题
            int mark;
            // Each badge label is a space, two characters and a space, four characters in all,
            // which is why the spans cover 0 to 4. 利空 gets a green badge and mark 1, 利好 gets a red
            // badge and mark 2, 中性 gets a grey badge and mark 3.
            if (bean.getSentiment().equals( "利空" )) {
                SpannableString span = new SpannableString( " 利空 " + StringUtils.Html2Text( bean.getContent() ) );
                ForegroundColorSpan fontSpan = new ForegroundColorSpan( resource.getColor( R.color.white ) );
                span.setSpan( fontSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                RoundBackgroundColorSpan roundSpan = new RoundBackgroundColorSpan( Color.parseColor( "#1eaa3c" ), Color.parseColor( "#ffffff" ), true );
                span.setSpan( roundSpan, 0, 4, Spannable.SPAN_COMPOSING );
                textTitle.setText( span );
                mark = 1;
            } else if (bean.getSentiment().equals( "利好" )) {
                SpannableString span = new SpannableString( " 利好 " + StringUtils.Html2Text( bean.getContent() ) );
                ForegroundColorSpan fontSpan = new ForegroundColorSpan( resource.getColor( R.color.white ) );
                span.setSpan( fontSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                RoundBackgroundColorSpan roundSpan = new RoundBackgroundColorSpan( Color.parseColor( "#f0323c" ), Color.parseColor( "#ffffff" ), true );
                span.setSpan( roundSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                textTitle.setText( span );
                mark = 2;
            } else if (bean.getSentiment().equals( "中性" )) {
                SpannableString span = new SpannableString( " 中性 " + StringUtils.Html2Text( bean.getContent() ) );
                ForegroundColorSpan fontSpan = new ForegroundColorSpan( resource.getColor( R.color.white ) );
                span.setSpan( fontSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                RoundBackgroundColorSpan roundSpan = new RoundBackgroundColorSpan( Color.parseColor( "#999999" ), Color.parseColor( "#ffffff" ), true );
                span.setSpan( roundSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                textTitle.setText( span );
                mark = 3;
            } else {
                // Any other sentiment renders the content as HTML with no badge and is colored
                // like neutral (mark 3).
                textTitle.setText( Html.fromHtml( bean.getContent() ) );
                mark = 3;
            }
            List< FastNewsModel.FastNewsItemBean.StocklistBean> stockList = bean.getStocklist();
            // For example, with mark 2 and stocks A at 1.2 and B at 0.5, the buffer becomes A<font
            // color="#f0323c">1.2↑</font>，B<font color="#f0323c">0.5↑</font>, which Html.fromHtml
            // renders with red rates.
            if (stockList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                FastNewsModel.FastNewsItemBean.StocklistBean stock;
                int length = stockList.size();
                for (int k = 0; k < length; k++) {
                    stock = stockList.get( k );
                    if (mark == 2) {
                        buffer.append( stock.getName() );
                        buffer.append( "<font color=\"#f0323c\">" );
                        buffer.append( stock.getRate() );
                        buffer.append( "↑" );
                        buffer.append( "</font>" );
                    } else if (mark == 1) {
                        buffer.append( stock.getName() );
                        buffer.append( "<font color=\"#1eaa3c\">" );
                        buffer.append( stock.getRate() );
                        buffer.append( "↓" );
                        buffer.append( "</font>" );
                    } else {
                        buffer.append( stock.getName() );
                        buffer.append( stock.getRate() );
                    }
                    // Adds the separator between entries but not after the last one.
                    if (k < length - 1) {
                        buffer.append( "，" );
                    }
                }
                textStock = (TextView) v.findViewById( R.id.textStock );
                textStock.setText( Html.fromHtml( buffer.toString() ) );//股票和评级
            } else {
                // Items with no stocks hide the stock line entirely.
                v.findViewById( R.id.textStock ).setVisibility( View.GONE );
            }
            v.setTag( bean );
            linearLayout.addView( v );
        }
        layoutBody.addView( linearLayout );
    }

    /**
     * 功  能：网络请求
     * 参  数：String id, String direction, String datetime
     * 返回值：null
     */
    private void requestNews(String id, String direction, String datetime) {
        // Asks for a page of 20 items.
        parentAct.appAction.FastNews( parentAct, id, "20", direction, datetime, new ActionCallbackListener< FastNewsModel >() {
            @Override
            public void onSuccess(FastNewsModel data, String message) {
                // An empty list still reaches initNewsListData, which updates the date header and
                // appends an empty block. Only a null response skips rendering.
                if (data != null) {
                    if (data.getList() != null && data.getList().size() > 0) {
                        isHaveMoreData = true;
                        listViewController.finish( 0 );
                    } else {
                        isHaveMoreData = false;
                        listViewController.finish( -1 );
                    }
                    initNewsListData( data );
                } else {
                    isHaveMoreData = false;
                    listViewController.finish( -1 );
                }
            }

            @Override
            public void onFailure(boolean success, String message) {
                // A failure leaves isHaveMoreData unchanged, so a later pull-up retries with the
                // same cursor.
                listViewController.finish( 1 );
                parentAct.showToast( message );
            }
        } );
    }

    /**
     * sp 转 px
     */
    private static float sp2px(Context context, float spValue) {
        // Multiplies by the font scale density; for example, 14sp at a scaledDensity of 2.0 gives
        // 28px.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }
}
