// Stand-in for the UMeng share SDK (not served here): the platforms the app names.
package com.umeng.socialize.bean;

/** Share and sign-in platforms used by the app. */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QZONE
}
