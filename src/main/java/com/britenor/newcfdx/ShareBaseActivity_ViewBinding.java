/*
 * Binds layoutShare of a ShareBaseActivity to its view, and on unbind clears that field and the
 * stored target.
 */
package com.britenor.newcfdx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareBaseActivity_ViewBinding implements Unbinder {
  private ShareBaseActivity target;

  @UiThread
  public ShareBaseActivity_ViewBinding(ShareBaseActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched for the
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareBaseActivity_ViewBinding(ShareBaseActivity target, View source) {
    this.target = target;

    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layoutShare, "field 'layoutShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareBaseActivity target = this.target;
    // A second unbind throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutShare = null;
  }
}
