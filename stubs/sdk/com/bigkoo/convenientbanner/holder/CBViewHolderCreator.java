// Stand-in for the ConvenientBanner library (not served here): makes a page holder for each banner page.
package com.bigkoo.convenientbanner.holder;

/** Called by the banner once per page it builds. */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
