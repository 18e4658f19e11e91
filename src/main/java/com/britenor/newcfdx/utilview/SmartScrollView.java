/*
 * Turns vertical scroll changes into top and bottom callbacks for one registered listener. The
 * bottom is worked out from the first child's height against the view's padded inner height.
 */
package com.britenor.newcfdx.utilview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView that reports when a scroll reaches its top or its bottom. */
public class SmartScrollView extends ScrollView {

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    private ISmartScrollChangedListener listener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Horizontal-only changes leave t equal to oldt and are skipped. Each vertical change
        // while the view sits at an edge fires the callback again.
        if (listener == null || t == oldt) return;
        if (t <= 0) {
            listener.onScrolledToTop();
        } else if (getChildCount() > 0) {
            // A 1500 px child in a 1000 px view with no padding gives range 500, so t of 500
            // reports the bottom.
            int range = getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
            if (t >= range) listener.onScrolledToBottom();
        }
    }
}
