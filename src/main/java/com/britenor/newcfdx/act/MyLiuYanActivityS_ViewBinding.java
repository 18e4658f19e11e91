/*
 * Binds MyLiuYanActivityS's six view fields to views under a given root and clears them again. The
 * constructor lets the base binding run first; unbind clears this class's fields before calling
 * super.unbind.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.ShareShangBaseActivity_ViewBinding;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class MyLiuYanActivityS_ViewBinding extends ShareShangBaseActivity_ViewBinding {
    private MyLiuYanActivityS target;

    @UiThread
    public MyLiuYanActivityS_ViewBinding(MyLiuYanActivityS target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyLiuYanActivityS_ViewBinding(MyLiuYanActivityS target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or the view has the wrong class, and
        // names the field in the message, so every id must exist in the layout in use.
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
        target.textTabAnswered = Utils.findRequiredViewAsType(source, R.id.textTabAnswered, "field 'textTabAnswered'", TextView.class);
        target.textTabNoAnswer = Utils.findRequiredViewAsType(source, R.id.textTabNoAnswer, "field 'textTabNoAnswer'", TextView.class);
        target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
        target.textNoDataInfo = Utils.findRequiredViewAsType(source, R.id.textNoDataInfo, "field 'textNoDataInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        MyLiuYanActivityS target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutTitle = null;
        target.textTabAnswered = null;
        target.textTabNoAnswer = null;
        target.listViewController = null;
        target.listView = null;
        target.textNoDataInfo = null;

        super.unbind();
    }
}
