/*
 * Looks up the eight views of ArticleDetailActivityS in a source view and stores them in its
 * fields; unbind sets all of them back to null. By default the source is the activity's window
 * decor view.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.refreshload.PullableListView;

public class ArticleDetailActivityS_ViewBinding implements Unbinder {
    private ArticleDetailActivityS target;

    @UiThread
    public ArticleDetailActivityS_ViewBinding(ArticleDetailActivityS target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailActivityS_ViewBinding(ArticleDetailActivityS target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.imgVPage = Utils.findRequiredViewAsType(source, R.id.imgVPage, "field 'imgVPage'", ImageView.class);
        // The two underline fields are plain View, so they use findRequiredView with no type cast;
        // it still throws if the id is missing.
        target.vLineTabCatalog = Utils.findRequiredView(source, R.id.vLineTabCatalog, "field 'vLineTabCatalog'");
        target.vLineTabInfo = Utils.findRequiredView(source, R.id.vLineTabInfo, "field 'vLineTabInfo'");
        target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
        target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'layoutInfo'", LinearLayout.class);
        target.textArticleInfo = Utils.findRequiredViewAsType(source, R.id.textArticleInfo, "field 'textArticleInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailActivityS target = this.target;
        // Stops a second unbind: the first one sets target to null, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that reaches any of these fields gets null and would throw on
        // use.
        target.textTitle = null;
        target.imgVPage = null;
        target.vLineTabCatalog = null;
        target.vLineTabInfo = null;
        target.listViewController = null;
        target.listView = null;
        target.layoutInfo = null;
        target.textArticleInfo = null;
    }
}
