// Stand-in for the WeChat SDK (not served here): billing that always answers "not paid".
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Makes the WeChat API object. There is no WeChat here: a pay request is answered with a pay
 * response (type 5) whose errCode is -1, i.e. not paid. The answer comes back as WeChat's does,
 * by starting the app's {@code <package>.wxapi.WXPayEntryActivity} with an intent that carries it;
 * that activity hands the intent to {@link IWXAPI#handleIntent}, which calls onResp.
 * <p>
 * The static methods below the factory methods are for tests only; the app must not call them.
 * A test that needs a paid answer changes the answer intent itself ({@link #EXTRA_PAY_ERR_CODE}).
 */
public final class WXAPIFactory {

    /** errCode of every pay answer: -1, not paid. */
    public static final int NOT_PAID = -1;

    /** The answer intent's extra that holds the pay response's errCode. */
    public static final String EXTRA_PAY_ERR_CODE = "wxstandin.resp.errCode";

    private static volatile String registeredAppId;
    private static volatile PayReq lastPayReq;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId);
    }

    // ---- used by WXApiStandIn ----

    static void recordRegisteredAppId(String appId) {
        registeredAppId = appId;
    }

    static void recordPayReq(PayReq req) {
        lastPayReq = req;
    }

    // ---- for tests only ----

    /** The app id given to the last registerApp call, or null. */
    public static String getRegisteredAppId() {
        return registeredAppId;
    }

    /** The last pay request sent, or null. */
    public static PayReq getLastPayReq() {
        return lastPayReq;
    }

    /** FOR TESTS ONLY. Forgets what was recorded. */
    public static synchronized void resetForTests() {
        registeredAppId = null;
        lastPayReq = null;
    }
}
