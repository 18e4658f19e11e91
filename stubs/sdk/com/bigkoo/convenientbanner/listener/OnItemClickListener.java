// Stand-in for the ConvenientBanner library (not served here): a tap on a banner page.
package com.bigkoo.convenientbanner.listener;

/** Told the position of the page that was tapped. */
public interface OnItemClickListener {

    void onItemClick(int position);
}
