/*
 * Shows a ranked list of NiuRenModel entries under two tabs, one for the care count and one for
 * the praise count. A pull-to-refresh and both tab clicks go through requestNiuRenBang, which
 * sends the current tabIndex as a string to appAction.niuren. A successful reply refills the
 * adapter and ends the refresh. tabIndex is the shared state that lets a late reply for the other
 * tab be thrown away. Tapping a row opens TeacherCenterActivityS for that entry's uid.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.NiuRenBangAdapterS;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.NiuRenModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

import java.util.List;

public class NiuRenBangActivityS extends KBaseActivity {

  /**
   * These values go to the server as the strings "1" and "2"; the screen opens on the care tab.
   */
  private static final int TabIndex_CareNum = 1;
  private static final int TabIndex_PraiseNum = 2;

  @BindView(R.id.textTabCareNum)
  TextView textTabCareNum;
  @BindView(R.id.textTabPraiseNum)
  TextView textTabPraiseNum;

  @BindView(R.id.listViewController)
  PullToRefreshLayout listViewController;        // 下拉刷新
  @BindView(R.id.listView)
  PullableListView listView;

  private NiuRenBangAdapterS niuRenBangAdapterS;

  private int tabIndex;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_niurenbang);
    // Binding must come after setContentView, because the fields are looked up in that layout;
    // initData then uses them.
    ButterKnife.bind(this);

    initData();
  }

  private void initData() {

    tabIndex = TabIndex_CareNum;

    niuRenBangAdapterS = new NiuRenBangAdapterS(this);
    listView.setAdapter(niuRenBangAdapterS);
    listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean headerView) {
        requestNiuRenBang();
      }

      @Override
      public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean headerView) {
        // There is no paging: a pull-up ends at once with code -1 and fetches nothing, so the list
        // only holds what the last refresh returned.
        listViewController.finish(-1);
      }
    });

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index; the item's uid becomes the masterId
        // extra for the teacher page.
        NiuRenModel niuRenModel = (NiuRenModel) niuRenBangAdapterS.getItem(position);
        Intent intent = new Intent(NiuRenBangActivityS.this, TeacherCenterActivityS.class);
        intent.putExtra("masterId", niuRenModel.getUid());
        NiuRenBangActivityS.this.startActivity(intent);
      }
    });

    // Asks the layout to start a refresh on open; the listener set above is what fetches the data.
    listViewController.autoRefresh();
  }

  @SuppressWarnings("UnusedParameters")
  public void onClickBack(View view) {
    doFinish();
  }

  @SuppressWarnings("UnusedParameters")
  public void onClickCareNum(View view) {
    // tabIndex is set before the request, so a reply still pending for the other tab is dropped in
    // onSuccess. The text colours are the only mark of the active tab.
    tabIndex = TabIndex_CareNum;
    Resources res = getResources();
    textTabCareNum.setTextColor(res.getColor(R.color.color_niuquan_tabon));
    textTabPraiseNum.setTextColor(res.getColor(R.color.color_niuquan_taboff));
    requestNiuRenBang();
  }

  @SuppressWarnings("UnusedParameters")
  public void onClickPraiseNum(View view) {
    tabIndex = TabIndex_PraiseNum;
    Resources res = getResources();
    textTabCareNum.setTextColor(res.getColor(R.color.color_niuquan_taboff));
    textTabPraiseNum.setTextColor(res.getColor(R.color.color_niuquan_tabon));
    requestNiuRenBang();
  }

  @Override public void doFinish() {
    this.finish();
  }

  private void requestNiuRenBang() {
    // Keeps the tab as it was when the request was sent. For example, switching from 1 to 2 before
    // the reply arrives gives 1 != 2, so that reply is ignored.
    final int tab = tabIndex;
    appAction.niuren(this, String.valueOf(tab),
        new ActionCallbackListener<java.util.List<NiuRenModel>>() {
          @Override public void onSuccess(List<NiuRenModel> objs, String msg) {
            // A reply for a tab the user has left is dropped; the request of the tab now shown
            // brings its own list and ends the refresh.
            if (tab != tabIndex) return;
            // The adapter is also given the tab. The list then scrolls back to the top and the
            // refresh ends with code 0.
            niuRenBangAdapterS.setItems(objs, tab);
            listView.setSelection(0);

            listViewController.finish(0);
          }

          @Override public void onFailure(boolean isSer, String msg) {
            // A failure ends the refresh with code 1 without checking the tab, and shows the
            // message as a toast.
            listViewController.finish(1);
            showToast(msg);
          }
        });
  }
}
