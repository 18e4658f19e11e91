/*
 * Binds ChangePasswordActivity's six views by id under a root view into its fields: the title
 * layout, the mobile and code inputs, the code button text, and the password input with its
 * visibility icon. Each view is required, and a missing id or wrong widget class throws
 * IllegalStateException with the field name. unbind nulls all six and may be called only once.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Searches from the window's decor view, so the content view must be set before this runs.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.editCheckCode, "field 'editCheckCode'", EditText.class);
    target.textCheckCode = Utils.findRequiredViewAsType(source, R.id.textCheckCode, "field 'textCheckCode'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.imgVBtnPassword = Utils.findRequiredViewAsType(source, R.id.imgVBtnPassword, "field 'imgVBtnPassword'", ImageView.class);
  }

  /**
   * Clearing target before the fields makes any second call fail on the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.editMobile = null;
    target.editCheckCode = null;
    target.textCheckCode = null;
    target.editPassword = null;
    target.imgVBtnPassword = null;
  }
}
