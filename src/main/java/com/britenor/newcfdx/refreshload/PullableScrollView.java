/*
 * Answers a pull-to-refresh parent's question of whether this ScrollView rests at its top or its
 * bottom, judged from the scroll offset and the first child's height.
 */
package com.britenor.newcfdx.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView that reports whether it is at its top or bottom. */
public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getChildCount() == 0) return true;
        // Range is child height minus padded inner height: a 1500 px child in a 1000 px view with
        // 50 px padding each side gives 600. A shorter child gives a negative range, so max makes
        // scrollY 0 count as the bottom.
        int range = getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
        return getScrollY() >= Math.max(0, range);
    }
}
