// Stand-in for the WeChat SDK (not served here): the API object; answers pay requests itself, always as "not paid".
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/** The object {@link WXAPIFactory} hands out. */
final class WXApiStandIn implements IWXAPI {

    private static final String EXTRA_TYPE = "wxstandin.resp.type";
    private static final String EXTRA_ERR_STR = "wxstandin.resp.errStr";
    private static final String EXTRA_TRANSACTION = "wxstandin.resp.transaction";
    private static final String EXTRA_PREPAY_ID = "wxstandin.resp.prepayId";
    private static final int TYPE_PAY = 5;

    private final Context context;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        WXAPIFactory.recordRegisteredAppId(appId);
        return true;
    }

    /** Reads a response this stand-in put in the intent and gives it to handler.onResp. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != TYPE_PAY) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(WXAPIFactory.EXTRA_PAY_ERR_CODE, WXAPIFactory.NOT_PAID);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        handler.onResp(resp);
        return true;
    }

    /**
     * A pay request is answered later on the main thread by starting the app's
     * WXPayEntryActivity with the response. Other requests are refused.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq) || context == null) {
            return false;
        }
        final PayReq payReq = (PayReq) req;
        WXAPIFactory.recordPayReq(payReq);
        final String packageName = context.getPackageName();
        final Intent answer = new Intent();
        answer.setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        answer.putExtra(EXTRA_TYPE, TYPE_PAY);
        answer.putExtra(WXAPIFactory.EXTRA_PAY_ERR_CODE, WXAPIFactory.NOT_PAID);
        answer.putExtra(EXTRA_ERR_STR, "not paid: WeChat pay is not available here (stand-in)");
        answer.putExtra(EXTRA_TRANSACTION, payReq.transaction);
        answer.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(answer);
            }
        });
        return true;
    }
}
