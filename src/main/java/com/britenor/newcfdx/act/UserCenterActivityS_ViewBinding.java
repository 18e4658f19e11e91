/*
 * Butter Knife binding for the profile screen: the constructor looks up the six views by id and
 * assigns them to the activity's fields, and unbind clears them.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;

public class UserCenterActivityS_ViewBinding implements Unbinder {
  private UserCenterActivityS target;

  @UiThread
  public UserCenterActivityS_ViewBinding(UserCenterActivityS target) {
    // Without an explicit source view, ids are looked up in the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivityS_ViewBinding(UserCenterActivityS target, View source) {
    this.target = target;

    // Throws if a view id is absent from the layout or has a different type, so layout and fields
    // must stay in step.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
    target.textNickName = Utils.findRequiredViewAsType(source, R.id.textNickName, "field 'textNickName'", TextView.class);
    target.textMobile = Utils.findRequiredViewAsType(source, R.id.textMobile, "field 'textMobile'", TextView.class);
    target.layoutChangeAvatar = Utils.findRequiredViewAsType(source, R.id.layoutChangeAvatar, "field 'layoutChangeAvatar'", RelativeLayout.class);
    target.textVUserNo = Utils.findRequiredViewAsType(source, R.id.textVUserNo, "field 'textVUserNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivityS target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.imgVHead = null;
    target.textNickName = null;
    target.textMobile = null;
    target.layoutChangeAvatar = null;
    target.textVUserNo = null;
  }
}
