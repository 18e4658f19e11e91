/*
 * Binds the four views of MyYouHuiQuanActivityS into its fields and later clears them. The
 * one-argument constructor hands the window's decor view to the two-argument one. The two-argument
 * one looks up each id under that root and casts it to the declared type. unbind nulls its own
 * target reference before the fields, so a second call throws.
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

public class MyYouHuiQuanActivityS_ViewBinding implements Unbinder {
	private MyYouHuiQuanActivityS target;

	@UiThread
	public MyYouHuiQuanActivityS_ViewBinding(MyYouHuiQuanActivityS target) {
		// The decor view is the lookup root, so the activity's content view must already be set
		// when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyYouHuiQuanActivityS_ViewBinding(MyYouHuiQuanActivityS target,
			View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the id is absent or the view has another type.
		// So the layout must hold all four ids with these classes.
		target.layoutTitle = Utils.findRequiredViewAsType(source,
				R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
		target.listViewController = Utils.findRequiredViewAsType(source,
				R.id.listViewController, "field 'listViewController'",
				PullToRefreshLayout.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.listView,
				"field 'listView'", PullableListView.class);
		target.textNoDataInfo = Utils.findRequiredViewAsType(source,
				R.id.textNoDataInfo, "field 'textNoDataInfo'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyYouHuiQuanActivityS target = this.target;
		// A repeated unbind lands here, since the first call already set the target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layoutTitle = null;
		target.listViewController = null;
		target.listView = null;
		target.textNoDataInfo = null;
	}
}
