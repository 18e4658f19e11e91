/*
 * Binds and clears WXPayEntryActivity's result TextView for ButterKnife. The constructors look up
 * R.id.txtv_pageResult in the source view; the one-argument form uses the window's decor view as
 * that source. unbind nulls the field again.
 */
package com.britenor.newcfdx.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
    this.target = target;

    target.txtv_pageResult = Utils.findRequiredViewAsType(source, R.id.txtv_pageResult, "field 'txtv_pageResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtv_pageResult = null;
  }
}
