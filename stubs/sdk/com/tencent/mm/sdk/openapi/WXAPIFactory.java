// Stand-in for the WeChat SDK (not served here): billing that answers "not paid" unless a test says otherwise.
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
 */
public final class WXAPIFactory {

    /** errCode of a pay answer when no test has asked for another: -1, not paid. */
    public static final int NOT_PAID = -1;

    private static volatile String registeredAppId;
    private static volatile PayReq lastPayReq;
    private static volatile int nextPayErrCode = NOT_PAID;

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

    /** The errCode for the pay answer being made now; a test's choice is used once. */
    static synchronized int takePayErrCode() {
        int code = nextPayErrCode;
        nextPayErrCode = NOT_PAID;
        return code;
    }

    // ---- for tests only ----

    /**
     * FOR TESTS ONLY. Makes the next pay request be answered with this errCode (0 = paid,
     * -2 = cancelled by the user). It applies to one answer; after it, answers are not paid again.
     */
    public static synchronized void setNextPayErrCodeForTests(int errCode) {
        nextPayErrCode = errCode;
    }

    /** The app id given to the last registerApp call, or null. */
    public static String getRegisteredAppId() {
        return registeredAppId;
    }

    /** The last pay request sent, or null. */
    public static PayReq getLastPayReq() {
        return lastPayReq;
    }

    /** FOR TESTS ONLY. Forgets what was recorded and goes back to answering not paid. */
    public static synchronized void resetForTests() {
        registeredAppId = null;
        lastPayReq = null;
        nextPayErrCode = NOT_PAID;
    }
}
