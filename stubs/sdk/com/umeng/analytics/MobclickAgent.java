// Stand-in for the UMeng analytics SDK (not served here): keeps the signed-in profile, reports nothing.
package com.umeng.analytics;

/** Profile sign-in/sign-off statistics; only the current profile id is kept. */
public final class MobclickAgent {

    private static volatile String profileId;

    private MobclickAgent() {
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }

    // ---- read-back for tests ----

    /** The id given to the last onProfileSignIn, or null after onProfileSignOff (or before any sign-in). */
    public static String getSignedInProfile() {
        return profileId;
    }
}
