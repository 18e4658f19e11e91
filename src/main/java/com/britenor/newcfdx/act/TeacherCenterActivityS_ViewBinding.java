/*
 * Binds the lecturer center screen's views to its fields and later clears them. The constructor
 * first runs the parent binding, then looks up each view by id under source.
 * findRequiredViewAsType requires each view to exist and to have the given type. unbind nulls
 * every field and then runs the parent unbind, the reverse of the constructor's order.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.ShareBaseActivity_ViewBinding;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class TeacherCenterActivityS_ViewBinding extends ShareBaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private TeacherCenterActivityS target;

  @UiThread
  public TeacherCenterActivityS_ViewBinding(TeacherCenterActivityS target) {
    // Without an explicit source view, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCenterActivityS_ViewBinding(TeacherCenterActivityS target, View source) {
    super(target, source);

    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
    target.textNickName = Utils.findRequiredViewAsType(source, R.id.textNickName, "field 'textNickName'", TextView.class);
    target.textAddCare = Utils.findRequiredViewAsType(source, R.id.textAddCare, "field 'textAddCare'", TextView.class);
    target.imgVVip = Utils.findRequiredViewAsType(source, R.id.imgVVip, "field 'imgVVip'", ImageView.class);
    target.textCareNum = Utils.findRequiredViewAsType(source, R.id.textCareNum, "field 'textCareNum'", TextView.class);
    target.textShortInfo = Utils.findRequiredViewAsType(source, R.id.textShortInfo, "field 'textShortInfo'", TextView.class);
    // The two tab indicators are bound as plain View, so no type check is made for them.
    target.viewSelArticle = Utils.findRequiredView(source, R.id.viewSelArticle, "field 'viewSelArticle'");
    target.viewSelLiuYan = Utils.findRequiredView(source, R.id.viewSelLiuYan, "field 'viewSelLiuYan'");
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    target.layoutLiuYanOrder = Utils.findRequiredViewAsType(source, R.id.layoutLiuYanOrder, "field 'layoutLiuYanOrder'", LinearLayout.class);
    target.textOpenVip = Utils.findRequiredViewAsType(source, R.id.textOpenVip, "field 'textOpenVip'", TextView.class);
    target.textGotoAsk = Utils.findRequiredViewAsType(source, R.id.textGotoAsk, "field 'textGotoAsk'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherCenterActivityS target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.imgVHead = null;
    target.textNickName = null;
    target.textAddCare = null;
    target.imgVVip = null;
    target.textCareNum = null;
    target.textShortInfo = null;
    target.viewSelArticle = null;
    target.viewSelLiuYan = null;
    target.listViewController = null;
    target.listView = null;
    target.layoutLiuYanOrder = null;
    target.textOpenVip = null;
    target.textGotoAsk = null;

    // The parent's fields are released only after this class's own fields.
    super.unbind();
  }
}
