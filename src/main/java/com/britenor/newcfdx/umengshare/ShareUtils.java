/*
 * Shares a web link with a title, a description and a thumbnail to one chosen platform through the
 * UMeng ShareAction builder, in a single chained call.
 */
package com.britenor.newcfdx.umengshare;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享网页到第三方平台
 */
public class ShareUtils {

    public static void shareWeb(Activity activity, String webUrl, String title, String desc, String imageUrl, int thumbRes, SHARE_MEDIA platform) {
        new ShareAction(activity).setPlatform(platform).withWeb(webUrl, title, desc).withThumb(imageUrl, thumbRes).share();
    }
}
