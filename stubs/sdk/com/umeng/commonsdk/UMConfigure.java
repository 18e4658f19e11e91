// Stand-in for the UMeng common SDK (not served here): keeps what it is given, reports nothing.
package com.umeng.commonsdk;

import android.content.Context;

/** SDK set-up call; the app key and channel are kept for a test to read. */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile int deviceType;
    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String channelName, int type, String pushSecret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        initialized = true;
    }

    // ---- read-back for tests ----

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getDeviceType() {
        return deviceType;
    }
}
