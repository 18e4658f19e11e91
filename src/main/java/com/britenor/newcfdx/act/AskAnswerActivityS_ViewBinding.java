/*
 * Extends the base binding: super binds the inherited views first, and this class then looks up
 * four views of its own. unbind clears these four fields and then calls the base unbind.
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

public class AskAnswerActivityS_ViewBinding extends ShareShangBaseActivity_ViewBinding {
    private AskAnswerActivityS target;

    @UiThread
    public AskAnswerActivityS_ViewBinding(AskAnswerActivityS target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskAnswerActivityS_ViewBinding(AskAnswerActivityS target, View source) {
        // The base binding has to run first, so the inherited fields are set before this subclass
        // adds its own.
        super(target, source);
        this.target = target;

        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
        target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
        target.textNoDataInfo = Utils.findRequiredViewAsType(source, R.id.textNoDataInfo, "field 'textNoDataInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        AskAnswerActivityS target = this.target;
        // A second unbind throws here, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitle = null;
        target.listViewController = null;
        target.listView = null;
        target.textNoDataInfo = null;

        // Chains to the base unbind so the inherited fields are cleared too, after this class's
        // own fields.
        super.unbind();
    }
}
