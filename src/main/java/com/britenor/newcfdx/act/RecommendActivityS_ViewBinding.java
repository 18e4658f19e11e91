/*
 * Links RecommendActivityS's list view and pull-to-refresh fields to its layout by id, and unbind
 * sets both fields back to null. The one-argument constructor searches the activity's decor view.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class RecommendActivityS_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private RecommendActivityS target;

  @UiThread
  public RecommendActivityS_ViewBinding(RecommendActivityS target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivityS_ViewBinding(RecommendActivityS target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is of another type.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivityS target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewController = null;
    target.listView = null;
  }
}
