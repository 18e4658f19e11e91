/*
 * Screen that both starts a WeChat Pay request and receives its result. When launched with a
 * serialized order under the "wxpay" extra, onCreate copies the order's fields into a PayReq and
 * sends it through the API. When WeChat answers, handleIntent in onCreate or onNewIntent delivers
 * the response to onResp. onResp shows the outcome, posts a WxRechargeEvent on EventBus only on
 * success, and finishes the activity for every pay result.
 */
package com.britenor.newcfdx.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.event.WxRechargeEvent;
import com.britenor.newcfdx.model.WxunifiedOrderModel;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends KBaseActivity implements IWXAPIEventHandler {

    @BindView(R.id.txtv_pageResult)
    TextView txtv_pageResult;
    /**
     * Also read by AppRegister, so the receiver and this screen register the same ID.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_result);

        ButterKnife.bind(this);

        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);

        // The launch intent is handled first, so a result that starts this activity reaches
        // onResp; a launch without the extra then returns below.
        api.handleIntent(getIntent(), this);
        WxunifiedOrderModel wxunifiedOrderModel = (WxunifiedOrderModel) getIntent().getSerializableExtra("wxpay");
        if (wxunifiedOrderModel == null) {
            return;
        }
        PayReq req = new PayReq();
        // Each field is copied unchanged from the order's order_arr.
        req.appId = wxunifiedOrderModel.getOrder_arr().getAppid();
        req.partnerId = wxunifiedOrderModel.getOrder_arr().getPartnerid();
        req.prepayId = wxunifiedOrderModel.getOrder_arr().getPrepayid();
        req.packageValue = wxunifiedOrderModel.getOrder_arr().getPackagex();
        req.nonceStr = wxunifiedOrderModel.getOrder_arr().getNoncestr();
        req.timeStamp = wxunifiedOrderModel.getOrder_arr().getTimestamp();
        req.sign = wxunifiedOrderModel.getOrder_arr().getSign();
        api.sendReq(req);
        showToast("支付请求中……");

    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() current when this instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5：微信支付结果
        if (resp.getType() == 5) {
            // 0 is success and -2 is a user cancel; -1 and every other code count as failure, and
            // those texts include errCode and errStr.
            switch (resp.errCode) {
                case 0:
                    txtv_pageResult.setText("支付成功！");
                    EventBus.getDefault().post(new WxRechargeEvent());
                    doFinish();
                    showToast("支付成功！");
                    break;
                case -1:
                    txtv_pageResult.setText("支付失败！" + "----code=" + resp.errCode + "----" + resp.errStr);
                    showToast("支付失败！");
                    doFinish();
                    break;
                case -2:
                    txtv_pageResult.setText("您取消了支付！" + "----code=" + resp.errCode + "----" + resp.errStr);
                    showToast("您取消了支付！");
                    doFinish();
                    break;
                default:
                    txtv_pageResult.setText("支付失败！" + "----code=" + resp.errCode + "----" + resp.errStr);
                    showToast("支付失败！");
                    doFinish();
                    break;
            }
        }
    }
}
