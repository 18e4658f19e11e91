// Stand-in for the UMeng share SDK (not served here): records the last web-page share, sends nothing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A web-page share. {@link #share()} does no network work and opens no other app: it only keeps
 * this share as the last one, which a test reads with {@link #getLastShare()}.
 * <pre>
 * new ShareAction(activity).setPlatform(platform)
 *         .withWeb(url, title, description).withThumb(imageUrl, thumbRes).share();
 * </pre>
 */
public final class ShareAction {

    private static volatile ShareAction lastShare;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String url;
    private String title;
    private String description;
    private String imageUrl;
    private int thumbRes;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withWeb(String url, String title, String description) {
        this.url = url;
        this.title = title;
        this.description = description;
        return this;
    }

    /** The thumbnail: an image URL, and a drawable resource for when the URL is missing (0 for none). */
    public ShareAction withThumb(String imageUrl, int thumbRes) {
        this.imageUrl = imageUrl;
        this.thumbRes = thumbRes;
        return this;
    }

    public void share() {
        lastShare = this;
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getThumbRes() {
        return thumbRes;
    }

    // ---- read-back for tests ----

    /** The last share made with {@link #share()}, or null. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public static void clearLastShare() {
        lastShare = null;
    }
}
