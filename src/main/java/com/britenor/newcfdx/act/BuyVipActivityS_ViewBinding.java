/*
 * Binds the views of BuyVipActivityS. The constructor looks up each layout id under a root view,
 * casts the view to its widget type and stores it in the matching activity field; unbind later
 * nulls those same fields. Binding must run after the activity's content view is set, because
 * every lookup is required and fails otherwise. unbind may run only once per binding object.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;

public class BuyVipActivityS_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private BuyVipActivityS target;

  /**
   * Uses the window's decor view as the search root, so it sees the whole activity layout,
   * including views set through setContentView.
   */
  @UiThread
  public BuyVipActivityS_ViewBinding(BuyVipActivityS target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException when the id is absent from
   * source or the view is not of the given class, and the quoted field name goes into that
   * message. Lookups run in field order, so the first missing view stops binding and leaves the
   * later fields unset.
   */
  @UiThread
  public BuyVipActivityS_ViewBinding(BuyVipActivityS target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
    target.textNickName = Utils.findRequiredViewAsType(source, R.id.textNickName, "field 'textNickName'", TextView.class);
    target.textShortInfo = Utils.findRequiredViewAsType(source, R.id.textShortInfo, "field 'textShortInfo'", TextView.class);
    target.textCertificateNo = Utils.findRequiredViewAsType(source, R.id.textCertificateNo, "field 'textCertificateNo'", TextView.class);
    target.btnBuyMonth = Utils.findRequiredViewAsType(source, R.id.btnBuyMonth, "field 'btnBuyMonth'", Button.class);
    target.btnBuyHalfYear = Utils.findRequiredViewAsType(source, R.id.btnBuyHalfYear, "field 'btnBuyHalfYear'", Button.class);
    target.btnBuyOneYear = Utils.findRequiredViewAsType(source, R.id.btnBuyOneYear, "field 'btnBuyOneYear'", Button.class);
    target.btnBuyOther = Utils.findRequiredViewAsType(source, R.id.btnBuyOther, "field 'btnBuyOther'", Button.class);
    target.layout7Days = Utils.findRequiredViewAsType(source, R.id.layout7Days, "field 'layout7Days'", LinearLayout.class);
    target.textBuyTime = Utils.findRequiredViewAsType(source, R.id.textBuyTime, "field 'textBuyTime'", TextView.class);
    target.textBuyTotalMoney = Utils.findRequiredViewAsType(source, R.id.textBuyTotalMoney, "field 'textBuyTotalMoney'", TextView.class);
    target.btnYuECharge = Utils.findRequiredViewAsType(source, R.id.btnYuECharge, "field 'btnYuECharge'", Button.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    target.textYouHuiQuan = Utils.findRequiredViewAsType(source, R.id.textYouHuiQuan, "field 'textYouHuiQuan'", TextView.class);
    target.textNiuDou = Utils.findRequiredViewAsType(source, R.id.textNiuDou, "field 'textNiuDou'", TextView.class);
    target.textVPotocol = Utils.findRequiredViewAsType(source, R.id.textVPotocol, "field 'textVPotocol'", TextView.class);
    target.imgVRadioAgree = Utils.findRequiredViewAsType(source, R.id.imgVRadioAgree, "field 'imgVRadioAgree'", ImageView.class);
  }

  /**
   * Clears this.target before nulling the fields, so any later call hits the null check and throws
   * instead of running twice. Nulling the eighteen fields drops the activity's references to its
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BuyVipActivityS target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.imgVHead = null;
    target.textNickName = null;
    target.textShortInfo = null;
    target.textCertificateNo = null;
    target.btnBuyMonth = null;
    target.btnBuyHalfYear = null;
    target.btnBuyOneYear = null;
    target.btnBuyOther = null;
    target.layout7Days = null;
    target.textBuyTime = null;
    target.textBuyTotalMoney = null;
    target.btnYuECharge = null;
    target.btnRecharge = null;
    target.textYouHuiQuan = null;
    target.textNiuDou = null;
    target.textVPotocol = null;
    target.imgVRadioAgree = null;
  }
}
