/*
 * Binds six views of the followed-lecturer screen to MyCareActivityS fields by id: the title bar,
 * both tab labels, the refresh control, its list and the no-data text. Unbind clears those fields
 * again. Each lookup uses ButterKnife's required-view helper, so a missing or wrongly typed view
 * fails at binding time.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class MyCareActivityS_ViewBinding implements Unbinder {
    private MyCareActivityS target;

    @UiThread
    public MyCareActivityS_ViewBinding(MyCareActivityS target) {
        // The decor view is the search root, so this works only once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCareActivityS_ViewBinding(MyCareActivityS target, View source) {
        this.target = target;

        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
        target.textTabCared = Utils.findRequiredViewAsType(source, R.id.textTabCared, "field 'textTabCared'", TextView.class);
        target.textTabAllLec = Utils.findRequiredViewAsType(source, R.id.textTabAllLec, "field 'textTabAllLec'", TextView.class);
        // The refresh control and the list are custom classes, so the views under these ids in the
        // layout must be of those types.
        target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
        target.textNoDataInfo = Utils.findRequiredViewAsType(source, R.id.textNoDataInfo, "field 'textNoDataInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCareActivityS target = this.target;
        // Nulling target before the fields makes any later unbind throw, so the bindings are
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitle = null;
        target.textTabCared = null;
        target.textTabAllLec = null;
        target.listViewController = null;
        target.listView = null;
        target.textNoDataInfo = null;
    }
}
