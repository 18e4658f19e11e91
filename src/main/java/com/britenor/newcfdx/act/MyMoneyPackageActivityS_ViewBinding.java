/*
 * Connects the views of a MyMoneyPackageActivityS screen to its fields and clears them again,
 * implementing ButterKnife's Unbinder. One constructor searches the window's decor view and the
 * other takes any root view; both set all thirteen fields before the activity uses them. unbind
 * can run only once, and afterwards the activity's view fields are null again.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;

public class MyMoneyPackageActivityS_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null the binding counts as cleared, and a second unbind
   * call detects that.
   */
  private MyMoneyPackageActivityS target;

  @UiThread
  public MyMoneyPackageActivityS_ViewBinding(MyMoneyPackageActivityS target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoneyPackageActivityS_ViewBinding(MyMoneyPackageActivityS target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.textYuENiuBi = Utils.findRequiredViewAsType(source, R.id.textYuENiuBi, "field 'textYuENiuBi'", TextView.class);
    target.textYuENiuDou = Utils.findRequiredViewAsType(source, R.id.textYuENiuDou, "field 'textYuENiuDou'", TextView.class);
    target.textNiuDouTimeOut = Utils.findRequiredViewAsType(source, R.id.textNiuDouTimeOut, "field 'textNiuDouTimeOut'", TextView.class);
    target.layoutRecharge = Utils.findRequiredViewAsType(source, R.id.layoutRecharge, "field 'layoutRecharge'", RelativeLayout.class);
    target.btnRecharge6 = Utils.findRequiredViewAsType(source, R.id.btnRecharge6, "field 'btnRecharge6'", Button.class);
    target.btnRecharge68 = Utils.findRequiredViewAsType(source, R.id.btnRecharge68, "field 'btnRecharge68'", Button.class);
    target.btnRecharge108 = Utils.findRequiredViewAsType(source, R.id.btnRecharge108, "field 'btnRecharge108'", Button.class);
    target.btnRecharge208 = Utils.findRequiredViewAsType(source, R.id.btnRecharge208, "field 'btnRecharge208'", Button.class);
    target.btnRecharge588 = Utils.findRequiredViewAsType(source, R.id.btnRecharge588, "field 'btnRecharge588'", Button.class);
    target.btnRecharge1 = Utils.findRequiredViewAsType(source, R.id.btnRecharge1, "field 'btnRecharge1'", Button.class);
    target.imgvSelWxRecharge = Utils.findRequiredViewAsType(source, R.id.imgvSelWxRecharge, "field 'imgvSelWxRecharge'", ImageView.class);
    target.imgVRadioAgree = Utils.findRequiredViewAsType(source, R.id.imgVRadioAgree, "field 'imgVRadioAgree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled so that the resets below still reach the
    // activity.
    MyMoneyPackageActivityS target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity no longer holds on to the old view tree.
    target.layoutTitle = null;
    target.textYuENiuBi = null;
    target.textYuENiuDou = null;
    target.textNiuDouTimeOut = null;
    target.layoutRecharge = null;
    target.btnRecharge6 = null;
    target.btnRecharge68 = null;
    target.btnRecharge108 = null;
    target.btnRecharge208 = null;
    target.btnRecharge588 = null;
    target.btnRecharge1 = null;
    target.imgvSelWxRecharge = null;
    target.imgVRadioAgree = null;
  }
}
