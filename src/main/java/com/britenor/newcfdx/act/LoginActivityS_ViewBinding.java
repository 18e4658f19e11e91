/*
 * Binds the login screen's title bar and its account and password inputs to fields of
 * LoginActivityS by view id, and nulls those fields again on unbind. Each lookup uses
 * ButterKnife's required-view helper, which throws if a view is missing or is of another type.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;

public class LoginActivityS_ViewBinding implements Unbinder {
    private LoginActivityS target;

    @UiThread
    public LoginActivityS_ViewBinding(LoginActivityS target) {
        // Uses the window's decor view as the search root, so it finds the views only after the
        // activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivityS_ViewBinding(LoginActivityS target, View source) {
        this.target = target;

        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
        target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivityS target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitle = null;
        target.editAccount = null;
        target.editPassword = null;
    }
}
