/*
 * Binds the two tab labels, the refresh layout and the list of NiuRenBangActivityS into its
 * fields, and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the root for every lookup. unbind drops its target reference first, so a second call throws
 * IllegalStateException.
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

public class NiuRenBangActivityS_ViewBinding implements Unbinder {
  private NiuRenBangActivityS target;

  @UiThread
  public NiuRenBangActivityS_ViewBinding(NiuRenBangActivityS target) {
    // The content view must already be set, since every id is searched under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NiuRenBangActivityS_ViewBinding(NiuRenBangActivityS target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, throws an exception naming the field.
    target.textTabCareNum =
        Utils.findRequiredViewAsType(source, R.id.textTabCareNum, "field 'textTabCareNum'", TextView.class);
    target.textTabPraiseNum =
        Utils.findRequiredViewAsType(source, R.id.textTabPraiseNum, "field 'textTabPraiseNum'", TextView.class);
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NiuRenBangActivityS target = this.target;
    // This is reached on a second unbind, because the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTabCareNum = null;
    target.textTabPraiseNum = null;
    target.listViewController = null;
    target.listView = null;
  }
}
