package com.britenor.newcfdx.refreshload;

/** A child of {@link PullToRefreshLayout} that tells whether it sits at its top or bottom. */
public interface Pullable {
    /** True when the content is scrolled to its top, so a pull down may refresh. */
    boolean canPullDown();

    /** True when the content is scrolled to its bottom, so a pull up may load more. */
    boolean canPullUp();
}
