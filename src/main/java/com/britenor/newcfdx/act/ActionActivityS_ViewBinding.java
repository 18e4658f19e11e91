/*
 * Looks up the two list views by id in a source view and stores them in the activity's fields;
 * unbind sets those fields back to null. The one-argument constructor searches the activity's
 * whole window decor view.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class ActionActivityS_ViewBinding implements Unbinder {
    private ActionActivityS target;

    @UiThread
    public ActionActivityS_ViewBinding(ActionActivityS target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionActivityS_ViewBinding(ActionActivityS target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the error message names the field given here.
        target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionActivityS target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listViewController = null;
        target.listView = null;
    }
}
