package com.britenor.newcfdx;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

/**
 * Binds the tipping panel of a ShareShangBaseActivity: the superclass constructor binds
 * layoutShare first, then this one binds the panel, its six amount buttons, the two payment
 * buttons and the balance text. unbind clears these fields and then delegates up, so both levels
 * end up cleared.
 */
public class ShareShangBaseActivity_ViewBinding extends ShareBaseActivity_ViewBinding {
  private ShareShangBaseActivity target;

  @UiThread
  public ShareShangBaseActivity_ViewBinding(ShareShangBaseActivity target) {
    // The decor view is the search root, so all ids must be present in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareShangBaseActivity_ViewBinding(ShareShangBaseActivity target, View source) {
    // Called first so the inherited layoutShare field is bound before the tipping views.
    super(target, source);

    this.target = target;

    target.layoutDaShang = Utils.findRequiredViewAsType(source, R.id.layoutDaShang, "field 'layoutDaShang'", RelativeLayout.class);
    target.btnDaShang1 = Utils.findRequiredViewAsType(source, R.id.btnDaShang1, "field 'btnDaShang1'", Button.class);
    target.btnDaShang6 = Utils.findRequiredViewAsType(source, R.id.btnDaShang6, "field 'btnDaShang6'", Button.class);
    target.btnDaShang10 = Utils.findRequiredViewAsType(source, R.id.btnDaShang10, "field 'btnDaShang10'", Button.class);
    target.btnDaShang50 = Utils.findRequiredViewAsType(source, R.id.btnDaShang50, "field 'btnDaShang50'", Button.class);
    target.btnDaShang100 = Utils.findRequiredViewAsType(source, R.id.btnDaShang100, "field 'btnDaShang100'", Button.class);
    target.btnDaShangOtherNiuBi = Utils.findRequiredViewAsType(source, R.id.btnDaShangOtherNiuBi, "field 'btnDaShangOtherNiuBi'", Button.class);
    target.btnYuECharge = Utils.findRequiredViewAsType(source, R.id.btnYuECharge, "field 'btnYuECharge'", Button.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    target.textYuE = Utils.findRequiredViewAsType(source, R.id.textYuE, "field 'textYuE'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareShangBaseActivity target = this.target;
    // Keeps its own target reference, separate from the superclass one; each level checks and
    // clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDaShang = null;
    target.btnDaShang1 = null;
    target.btnDaShang6 = null;
    target.btnDaShang10 = null;
    target.btnDaShang50 = null;
    target.btnDaShang100 = null;
    target.btnDaShangOtherNiuBi = null;
    target.btnYuECharge = null;
    target.btnRecharge = null;
    target.textYuE = null;

    // Delegates last so the superclass clears layoutShare and its own target reference.
    super.unbind();
  }
}
