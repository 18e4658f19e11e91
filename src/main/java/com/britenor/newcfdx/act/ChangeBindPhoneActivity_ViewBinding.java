/*
 * Binds the four views of ChangeBindPhoneActivity by id under a root view into its fields, and
 * unbind nulls them again. Each lookup is required: a missing id or a view of another class throws
 * IllegalStateException naming the field. The one-argument constructor searches the window's decor
 * view, so the content view must already be set.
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

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
  private ChangeBindPhoneActivity target;

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.textCheckCode = Utils.findRequiredViewAsType(source, R.id.textCheckCode, "field 'textCheckCode'", TextView.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.editCheckCode, "field 'editCheckCode'", EditText.class);
  }

  /**
   * Clearing target first makes a second unbind throw rather than repeat.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.editPhone = null;
    target.textCheckCode = null;
    target.editCheckCode = null;
  }
}
