// Stand-in for the UMeng share SDK (not served here): third-party sign-in always answers that it did not sign in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in. There is no QQ, WeChat or Weibo client here, so every request for a
 * user's platform info ends in onError: the user is not signed in and no user data is given.
 */
public final class UMShareAPI {

    /** The action number passed to the listener for a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static volatile SHARE_MEDIA lastAuthPlatform;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Calls onStart and then, at once, onError with an exception saying why it failed. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        lastAuthPlatform = platform;
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE,
                new IllegalStateException("sign-in with " + platform + " is not available (stand-in)"));
    }

    /** Nothing is ever pending, so a result has nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- read-back for tests ----

    /** The platform of the last getPlatformInfo call, or null. */
    public static SHARE_MEDIA getLastAuthPlatform() {
        return lastAuthPlatform;
    }
}
