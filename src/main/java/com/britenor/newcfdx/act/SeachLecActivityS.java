/*
 * Lets the user search lecturers by name, page through the results in a pull-to-refresh list and
 * open a lecturer's page with a tap. Pressing the keyboard's search action triggers the layout's
 * refresh. The refresh listener resets to page 1, empties the adapter and sends the request, and
 * pulling up asks for the next page. pageIndex and isHaveMoreData are shared by both listeners and
 * the request callback. The callback appends rows or, when a page comes back empty, stops further
 * loads, and on the first page it swaps the list for the no-data text.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.SearchLecResultAdapterS;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.SearchLecResultModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;

import java.util.List;

public class SeachLecActivityS extends KBaseActivity {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.editLecName)
    EditText editLecName;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.textNoDataInfo)
    TextView textNoDataInfo;

    private SearchLecResultAdapterS searchLecResultAdapter;

    private int pageIndex = 1;
    private boolean isHaveMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_searchlec);
        // Pan mode shifts the window so the focused input stays visible, instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set. It must also come before initTitleHead and initData, which use the bound fields.
        ButterKnife.bind(this);
        initTitleHead();
        initData();
    }

    /**
     * 标题样式
     */
    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    // 初始化数据
    private void initData() {
        editLecName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideOrShowKeyboard(false, editLecName);
                    // The list is made visible again because an earlier empty search may have
                    // hidden it. autoRefresh then goes through onRefresh, which does the actual
                    // reset and request.
                    isHaveMoreData = true;
                    listViewController.setVisibility(View.VISIBLE);
                    textNoDataInfo.setVisibility(View.GONE);
                    listViewController.autoRefresh();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after this.
                return false;
            }
        });

        searchLecResultAdapter = new SearchLecResultAdapterS(this);
        listView.setAdapter(searchLecResultAdapter);

        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isMyCall) {
                // The query is read when the refresh fires, so a pull-down re-runs whatever the
                // box holds now, blank text included.
                final String strEditLecName = editLecName.getText().toString();
                pageIndex = 1;
                isHaveMoreData = true;
                if (searchLecResultAdapter != null) {
                    searchLecResultAdapter.clearItems();
                }
                requestSearchLec(strEditLecName);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isMyCall) {
                if (isHaveMoreData) {
                    final String strEditLecName = editLecName.getText().toString();
                    // A blank box ends the load without a request and leaves pageIndex unchanged.
                    if (StringUtils.isBlank(strEditLecName)) {
                        listViewController.finish(0);
                    } else {
                        // The page advances before the request; for example, after pages 1 and 2
                        // have loaded, this asks for page 3.
                        pageIndex++;
                        requestSearchLec(strEditLecName);
                    }
                } else {
                    listViewController.finish(-1);
                }
            }
        });

        // 列表单击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The click position indexes the adapter rows directly. The lecturer's id is
                // passed to the detail screen under the key "masterId".
                SearchLecResultModel resultModel = (SearchLecResultModel) searchLecResultAdapter.getItem(position);
                Intent intent = new Intent(SeachLecActivityS.this, TeacherCenterActivityS.class);
                intent.putExtra("masterId", resultModel.getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void doFinish() {
        this.finish();
    }

    /**
     * 单击取消
     */
    public void cancelSearch(View view) {
        editLecName.setText("");
        doFinish();
    }

    /**
     * 搜索讲师
     */
    private void requestSearchLec(String strEditLecName) {
        appAction.search(SeachLecActivityS.this, pageIndex, strEditLecName, new ActionCallbackListener<List<SearchLecResultModel>>() {

            @Override
            public void onSuccess(List<SearchLecResultModel> data, String message) {
                // Suppose pages 1 and 2 were full and page 3 comes back empty. The layout finishes
                // with -1 and isHaveMoreData turns false, so every later pull-up ends at once
                // until a new search sets the flag again. Only an empty first page hides the list
                // and shows the no-data text.
                if (data.size() > 0) {
                    isHaveMoreData = true;
                    searchLecResultAdapter.addItems(data);
                    listViewController.finish(0);
                } else {
                    listViewController.finish(-1);
                    if (pageIndex == 1) {
                        listViewController.setVisibility(View.GONE);
                        textNoDataInfo.setVisibility(View.VISIBLE);
                    }
                    isHaveMoreData = false;
                }
            }

            @Override
            public void onFailure(boolean isMyCall, String errorEvent) {
                // State codes passed to the layout: 0 after data, -1 when there is nothing more, 1
                // on failure. A failed load-more steps back, so the next one asks for the same
                // page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listViewController.finish(1);
                showToast(errorEvent);
            }

        });
    }
}
