/*
 * Binds the settings screen's push switch image and cache size label to the activity's fields and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must be set first. Each lookup throws with a message naming the field when the id
 * is missing or the view has the wrong type, and a second unbind throws.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;

public class SettingActivityS_ViewBinding implements Unbinder {
  private SettingActivityS target;

  @UiThread
  public SettingActivityS_ViewBinding(SettingActivityS target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivityS_ViewBinding(SettingActivityS target, View source) {
    this.target = target;

    target.imgVPush = Utils.findRequiredViewAsType(source, R.id.imgVPush, "field 'imgVPush'", ImageView.class);
    target.textVCacheSize = Utils.findRequiredViewAsType(source, R.id.textVCacheSize, "field 'textVCacheSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivityS target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVPush = null;
    target.textVCacheSize = null;
  }
}
