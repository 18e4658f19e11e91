/*
 * Connects the help screen's title layout and web view fields to their views by id, and unbind
 * clears those fields again.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;

/**
 * Binds the title bar and the web view of the help screen.
 */
public class HelpActivityS_ViewBinding implements Unbinder {
  private HelpActivityS target;

  @UiThread
  public HelpActivityS_ViewBinding(HelpActivityS target) {
    // Without an explicit root view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivityS_ViewBinding(HelpActivityS target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivityS target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above trips on any later call.
    this.target = null;

    target.layoutTitle = null;
    target.webView = null;
  }
}
