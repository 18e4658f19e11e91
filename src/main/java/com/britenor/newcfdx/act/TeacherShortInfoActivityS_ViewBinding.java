/*
 * Binds the ten views of the lecturer detail screen to its fields and clears them again. Unlike
 * the lecturer center binding, it implements Unbinder directly and has no parent binding to run
 * first or release last. The constructor looks up each view by id under source and requires each
 * to exist with the given type. unbind nulls all the fields once and throws if it is called again.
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

public class TeacherShortInfoActivityS_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private TeacherShortInfoActivityS target;

  @UiThread
  public TeacherShortInfoActivityS_ViewBinding(TeacherShortInfoActivityS target) {
    // Without an explicit source view, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherShortInfoActivityS_ViewBinding(TeacherShortInfoActivityS target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
    target.textNickName = Utils.findRequiredViewAsType(source, R.id.textNickName, "field 'textNickName'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textArticleNum = Utils.findRequiredViewAsType(source, R.id.textArticleNum, "field 'textArticleNum'", TextView.class);
    target.textTrait = Utils.findRequiredViewAsType(source, R.id.textTrait, "field 'textTrait'", TextView.class);
    target.textPromise = Utils.findRequiredViewAsType(source, R.id.textPromise, "field 'textPromise'", TextView.class);
    target.textProduct = Utils.findRequiredViewAsType(source, R.id.textProduct, "field 'textProduct'", TextView.class);
    target.textCertificate = Utils.findRequiredViewAsType(source, R.id.textCertificate, "field 'textCertificate'", TextView.class);
    target.textShorInfo = Utils.findRequiredViewAsType(source, R.id.textShorInfo, "field 'textShorInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherShortInfoActivityS target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.imgVHead = null;
    target.textNickName = null;
    target.textName = null;
    target.textArticleNum = null;
    target.textTrait = null;
    target.textPromise = null;
    target.textProduct = null;
    target.textCertificate = null;
    target.textShorInfo = null;
  }
}
