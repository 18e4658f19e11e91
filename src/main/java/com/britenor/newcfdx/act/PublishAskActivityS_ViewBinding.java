/*
 * Links PublishAskActivityS's view fields to its layout: the constructor finds each view by id
 * under a root view and stores it in the activity's matching field, and unbind later sets all
 * those fields back to null. The two-argument constructor does the work, and the one-argument form
 * passes it the activity's decor view.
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
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class PublishAskActivityS_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; it is non-null from construction until unbind, and null means
   * the bindings were cleared.
   */
  private PublishAskActivityS target;

  @UiThread
  public PublishAskActivityS_ViewBinding(PublishAskActivityS target) {
    // Looks up the views in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishAskActivityS_ViewBinding(PublishAskActivityS target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type, and the quoted
    // field name appears in that error.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textVPublish = Utils.findRequiredViewAsType(source, R.id.textVPublish, "field 'textVPublish'", TextView.class);
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    target.layoutEditLiuYan = Utils.findRequiredViewAsType(source, R.id.layoutEditLiuYan, "field 'layoutEditLiuYan'", RelativeLayout.class);
    target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
    target.textNickName = Utils.findRequiredViewAsType(source, R.id.textNickName, "field 'textNickName'", TextView.class);
    target.textShortInfo = Utils.findRequiredViewAsType(source, R.id.textShortInfo, "field 'textShortInfo'", TextView.class);
    target.editAskContent = Utils.findRequiredViewAsType(source, R.id.editAskContent, "field 'editAskContent'", EditText.class);
    target.textVInputNum = Utils.findRequiredViewAsType(source, R.id.textVInputNum, "field 'textVInputNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishAskActivityS target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the activity from holding on to views after unbinding.
    target.layoutTitle = null;
    target.textTitle = null;
    target.textVPublish = null;
    target.listViewController = null;
    target.listView = null;
    target.layoutEditLiuYan = null;
    target.imgVHead = null;
    target.textNickName = null;
    target.textShortInfo = null;
    target.editAskContent = null;
    target.textVInputNum = null;
  }
}
