// Stand-in for the ConvenientBanner library (not served here): makes and fills one banner page.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** One banner page: {@link #createView} makes its view, {@link #UpdateUI} shows an item in it. */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
