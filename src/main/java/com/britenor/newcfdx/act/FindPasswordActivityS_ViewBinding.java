/*
 * Connects the password-reset screen's annotated fields to views in a layout and clears them
 * again. The two-argument constructor takes any root view and fills each field by id and expected
 * type through Utils.findRequiredViewAsType. unbind drops the activity reference first and then
 * nulls every field, so a second call throws.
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

public class FindPasswordActivityS_ViewBinding implements Unbinder {
  private FindPasswordActivityS target;

  @UiThread
  public FindPasswordActivityS_ViewBinding(FindPasswordActivityS target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivityS_ViewBinding(FindPasswordActivityS target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.editCheckCode, "field 'editCheckCode'", EditText.class);
    target.textCheckCode = Utils.findRequiredViewAsType(source, R.id.textCheckCode, "field 'textCheckCode'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.imgVBtnPassword = Utils.findRequiredViewAsType(source, R.id.imgVBtnPassword, "field 'imgVBtnPassword'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivityS target = this.target;
    // A null target means the bindings were already released, so calling unbind twice fails here
    // instead of repeating silently.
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
