/*
 * Binds the list controller, list and empty-data text of a MyOrderActivitys screen to its fields
 * and nulls them on unbind, following ButterKnife's Unbinder. Binding must happen after the
 * content view is set, and unbind works only once.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class MyOrderActivitys_ViewBinding implements Unbinder {
  private MyOrderActivitys target;

  @UiThread
  public MyOrderActivitys_ViewBinding(MyOrderActivitys target) {
    // The decor view is the search root, so the content must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivitys_ViewBinding(MyOrderActivitys target, View source) {
    this.target = target;

    // Throws if a required id is missing or belongs to a view of another type.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    target.textNoDataInfo = Utils.findRequiredViewAsType(source, R.id.textNoDataInfo, "field 'textNoDataInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivitys target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewController = null;
    target.listView = null;
    target.textNoDataInfo = null;
  }
}
