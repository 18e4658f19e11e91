/*
 * Binds the title bar, list controller, list and empty-data text of a MySaveActivityS to its
 * fields and nulls them in unbind, following ButterKnife's Unbinder. MySaveActivityS styles the
 * title bar right after binding, so those fields must be set before that code runs.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class MySaveActivityS_ViewBinding implements Unbinder {
  private MySaveActivityS target;

  @UiThread
  public MySaveActivityS_ViewBinding(MySaveActivityS target) {
    // Searches from the window's decor view, which only holds the layout after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySaveActivityS_ViewBinding(MySaveActivityS target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another class, naming the field in the message.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    target.textNoDataInfo = Utils.findRequiredViewAsType(source, R.id.textNoDataInfo, "field 'textNoDataInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySaveActivityS target = this.target;
    // unbind can be used once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.listViewController = null;
    target.listView = null;
    target.textNoDataInfo = null;
  }
}
