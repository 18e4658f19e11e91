/*
 * Binds the registration screen's title bar, the account, password, repeated password, mobile and
 * check-code inputs, the check-code label and the agreement image to fields of the activity, and
 * clears them again. The one-argument constructor searches the window's decor view, so it can only
 * run after the activity has set its content view. unbind may run once per binding.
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

public class RegistActivityS_ViewBinding implements Unbinder {
  private RegistActivityS target;

  @UiThread
  public RegistActivityS_ViewBinding(RegistActivityS target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivityS_ViewBinding(RegistActivityS target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, and
    // the message names the field from the description string. A layout change that drops one of
    // these ids therefore breaks the screen at bind time.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.editPassword1 = Utils.findRequiredViewAsType(source, R.id.editPassword1, "field 'editPassword1'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.editCheckCode, "field 'editCheckCode'", EditText.class);
    target.textCheckCode = Utils.findRequiredViewAsType(source, R.id.textCheckCode, "field 'textCheckCode'", TextView.class);
    target.imgVAgreeAgreement = Utils.findRequiredViewAsType(source, R.id.imgVAgreeAgreement, "field 'imgVAgreeAgreement'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivityS target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails the null check above and
    // throws "Bindings already cleared.".
    this.target = null;

    target.layoutTitle = null;
    target.editAccount = null;
    target.editPassword = null;
    target.editPassword1 = null;
    target.editMobile = null;
    target.editCheckCode = null;
    target.textCheckCode = null;
    target.imgVAgreeAgreement = null;
  }
}
