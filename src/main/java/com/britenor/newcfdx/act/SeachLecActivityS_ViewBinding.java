/*
 * Binds the lecturer search screen's title bar, name input, pull-to-refresh container, list and
 * no-data label to the activity's fields, and clears them on unbind. The one-argument constructor
 * searches the window's decor view, so the content view must be set first. The activity meets this
 * by calling ButterKnife.bind right after setContentView.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class SeachLecActivityS_ViewBinding implements Unbinder {
  private SeachLecActivityS target;

  @UiThread
  public SeachLecActivityS_ViewBinding(SeachLecActivityS target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachLecActivityS_ViewBinding(SeachLecActivityS target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.editLecName = Utils.findRequiredViewAsType(source, R.id.editLecName, "field 'editLecName'", EditText.class);
    // The found views must be the project's own PullToRefreshLayout and PullableListView types.
    // Otherwise the typed lookup throws with a message naming the field.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    target.textNoDataInfo = Utils.findRequiredViewAsType(source, R.id.textNoDataInfo, "field 'textNoDataInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachLecActivityS target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind throws "Bindings already cleared."
    // instead of clearing twice.
    this.target = null;

    target.layoutTitle = null;
    target.editLecName = null;
    target.listViewController = null;
    target.listView = null;
    target.textNoDataInfo = null;
  }
}
