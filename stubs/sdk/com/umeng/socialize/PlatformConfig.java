// Stand-in for the UMeng share SDK (not served here): keeps the platform keys it is given.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** Platform keys; kept per platform so a test can read them back. */
public final class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> CONFIG = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        put(SHARE_MEDIA.WEIXIN, appId, appSecret);
        put(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(SHARE_MEDIA.SINA, appKey, appSecret, redirectUrl);
    }

    public static void setQQZone(String appId, String appKey) {
        put(SHARE_MEDIA.QQ, appId, appKey);
        put(SHARE_MEDIA.QZONE, appId, appKey);
    }

    private static synchronized void put(SHARE_MEDIA platform, String... values) {
        CONFIG.put(platform, values);
    }

    // ---- read-back for tests ----

    /** The values set for a platform (id/key first, then secret, then redirect URL), or null. */
    public static synchronized String[] getConfig(SHARE_MEDIA platform) {
        String[] values = CONFIG.get(platform);
        return values == null ? null : values.clone();
    }
}
