/*
 * Shows the user's wallet balances and runs a recharge flow. getMyPrice loads the balances into
 * the global user bean and posts RefreshUserEvent, which this screen's own subscriber turns into
 * initData filling the views. The recharge panel has amount buttons that set rechargeMoney and
 * highlight one choice, a payment-method pick and an agreement toggle. onClickReChargeAction
 * checks the last two, creates an order and hands it to the pay activity, and a WxRechargeEvent
 * later closes the panel and fetches the balances again.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.RefreshUserEvent;
import com.britenor.newcfdx.event.WxRechargeEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.MyPriceModel;
import com.britenor.newcfdx.model.WxunifiedOrderModel;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */

public class MyMoneyPackageActivityS extends KBaseActivity {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.textYuENiuBi)
    TextView textYuENiuBi;
    @BindView(R.id.textYuENiuDou)
    TextView textYuENiuDou;
    @BindView(R.id.textNiuDouTimeOut)
    TextView textNiuDouTimeOut;
    @BindView(R.id.layoutRecharge)
    RelativeLayout layoutRecharge;
    @BindView(R.id.btnRecharge6)
    Button btnRecharge6;
    @BindView(R.id.btnRecharge68)
    Button btnRecharge68;
    @BindView(R.id.btnRecharge108)
    Button btnRecharge108;
    @BindView(R.id.btnRecharge208)
    Button btnRecharge208;
    @BindView(R.id.btnRecharge588)
    Button btnRecharge588;
    @BindView(R.id.btnRecharge1)
    Button btnRecharge1;
    @BindView(R.id.imgvSelWxRecharge)
    ImageView imgvSelWxRecharge;
    @BindView(R.id.imgVRadioAgree)
    ImageView imgVRadioAgree;

    /**
     * Only payment type this screen can select; rechargeType holds it once picked.
     */
    public static final int RechargeType_Wx = 1 ;

    /**
     * Amount sent with the order; it starts at 1, the same value btnRecharge1 sets.
     */
    private int rechargeMoney = 1 ;

    /**
     * -1 means no payment method is chosen, which blocks onClickReChargeAction; nothing here sets
     * it back once a method is chosen.
     */
    private int rechargeType = -1 ;

    /**
     * Starts agreed; each tap on the agreement toggle flips it.
     */
    private boolean isAgree = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mymoneypackage);
        ButterKnife.bind(this);
        // Registered before getMyPrice, so the RefreshUserEvent that call posts reaches this
        // screen.
        EventBus.getDefault().register(this);
        initTitleHead();
        // Views are filled only once the balance request succeeds. On failure they keep their
        // layout defaults and the failure message is shown.
        getMyPrice();
    }

    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    /**
     * Reads the balances from the global user bean, not from a response, so it shows whatever the
     * last myPrice call stored. When the invalid time is blank, a fixed fallback notice is shown;
     * otherwise the time is placed between the same prefix and suffix text.
     */
    private void initData() {
        textYuENiuBi.setText(APPGlobal.UserDataBean.getNiubi());
        textYuENiuDou.setText(APPGlobal.UserDataBean.getNiudou());

        if (StringUtils.isBlank(APPGlobal.UserDataBean.getInvalidTime())){
            textNiuDouTimeOut.setText("当前牛豆12月1日过期");
        }else {
            textNiuDouTimeOut.setText("当前牛豆"+APPGlobal.UserDataBean.getInvalidTime()+"过期");
        }

    }

    public void onClickBack(View view) {
        doFinish();
    }

    public void onClickRecharge(View view) {
        layoutRecharge.setVisibility(View.VISIBLE);
    }

    public void onClikcHistoryBill(View view) {
        startActivity(new Intent(MyMoneyPackageActivityS.this , HistoryBillActivityS.class));
    }

    /**
     * Each amount handler resets all six buttons to the unselected look, marks its own and sets
     * rechargeMoney, so after any tap only the tapped button looks selected.
     */
    public void onClickRecharge6(View view) {
        Resources source = getResources();
        resetBtnRecharge(source);
        btnRecharge6.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnRecharge6.setTextColor(source.getColor(R.color.color_btn_buyvip_on));
        rechargeMoney = 6 ;
    }

    public void onClickRecharge68(View view) {
        Resources source = getResources();
        resetBtnRecharge(source);
        btnRecharge68.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnRecharge68.setTextColor(source.getColor(R.color.color_btn_buyvip_on));
        rechargeMoney = 68 ;
    }

    public void onClickRecharge108(View view) {
        Resources source = getResources();
        resetBtnRecharge(source);
        btnRecharge108.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnRecharge108.setTextColor(source.getColor(R.color.color_btn_buyvip_on));
        rechargeMoney = 108 ;
    }

    public void onClickRecharge208(View view) {
        Resources source = getResources();
        resetBtnRecharge(source);
        btnRecharge208.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnRecharge208.setTextColor(source.getColor(R.color.color_btn_buyvip_on));
        rechargeMoney = 208 ;
    }

    public void onClickRecharge588(View view) {
        Resources source = getResources();
        resetBtnRecharge(source);
        btnRecharge588.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnRecharge588.setTextColor(source.getColor(R.color.color_btn_buyvip_on));
        rechargeMoney = 588 ;
    }

    public void onClickRecharge1(View view) {
        Resources source = getResources();
        resetBtnRecharge(source);
        btnRecharge1.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnRecharge1.setTextColor(source.getColor(R.color.color_btn_buyvip_on));
        rechargeMoney = 1 ;
    }

    /**
     * Must list every amount button; a button left out would keep its selected look after another
     * is chosen.
     */
    private void resetBtnRecharge(Resources source)
    {
        btnRecharge6.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnRecharge68.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnRecharge108.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnRecharge208.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnRecharge588.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnRecharge1.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnRecharge6.setTextColor(source.getColor(R.color.color_btn_buyvip_off));
        btnRecharge68.setTextColor(source.getColor(R.color.color_btn_buyvip_off));
        btnRecharge108.setTextColor(source.getColor(R.color.color_btn_buyvip_off));
        btnRecharge208.setTextColor(source.getColor(R.color.color_btn_buyvip_off));
        btnRecharge588.setTextColor(source.getColor(R.color.color_btn_buyvip_off));
        btnRecharge1.setTextColor(source.getColor(R.color.color_btn_buyvip_off));
    }

    /**
     * Marks the WeChat option; there is no deselect, so the image and rechargeType stay in their
     * selected state.
     */
    public void onClickSelWxRecharge(View view) {
        imgvSelWxRecharge.setImageResource(R.drawable.disturb_sel);
        rechargeType = RechargeType_Wx ;
    }

    /**
     * Toggle: from the initial true, the first tap sets false and shows the off icon.
     */
    public void onClickRechargeAgree(View view) {
        isAgree = !isAgree;
        if (isAgree)
        {
            imgVRadioAgree.setBackgroundResource(R.drawable.icon_tongyi_on);
        }else {
            imgVRadioAgree.setBackgroundResource(R.drawable.icon_tongyi_off);
        }
    }

    /**
     * Checks run in order, payment method first and then agreement, and each returns with a toast
     * before any request. rechargeMoney is sent as a decimal string, so choosing 68 sends "68".
     */
    public void onClickReChargeAction(View view) {
        if (rechargeType == -1){
            showToast("请选择支付方式");
            return;
        }
        if (!isAgree){
            showToast("请您先同意《微信支付代扣服务协议》");
            return;
        }
        appAction.wxunifiedOrder(
                MyMoneyPackageActivityS.this,
                String.valueOf(APPGlobal.getUserId()),
                String.valueOf(rechargeMoney),
                new ActionCallbackListener<WxunifiedOrderModel>() {
                    @Override
                    public void onSuccess(WxunifiedOrderModel data , String msg) {
                        Intent intent = new Intent(MyMoneyPackageActivityS.this ,  WXPayEntryActivity.class) ;
                        // The order model goes to the pay activity under the extra key "wxpay".
                        intent.putExtra("wxpay" , data) ;
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(boolean isToken ,String msg) {
                        showToast(msg);
                    }
                }
        );
    }

    public void onClickHideLayoutRecharge(View view) {
        layoutRecharge.setVisibility(View.GONE);
    }

    /**
     * Opens the agreement page in the in-app web view, passing the address under the extra key
     * "url".
     */
    public void onClickWxChargeProtocol(View view) {
        Intent intent = new Intent(MyMoneyPackageActivityS.this, MyWebviewActivity.class);
        String httpUrl = "http://203.0.113.10:8000/protocol/wpayDeduct.html";
        intent.putExtra("url", httpUrl);
        startActivity(intent);
    }

    /**
     * Opens the help page the same way, under the same "url" key.
     */
    public void onClickService(View view) {
        Intent intent = new Intent(MyMoneyPackageActivityS.this, MyWebviewActivity.class);
        String httpUrl = "http://helpcenter.example/wap/help";
        intent.putExtra("url", httpUrl);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; the isRegistered check skips the call when no
        // registration is active.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void doFinish() {
        // Back first hides an open recharge panel and only finishes when none is visible.
        if (layoutRecharge.isShown())
        {
            layoutRecharge.setVisibility(View.GONE);
        }else {
            this.finish();
        }
    }

    private void getMyPrice(){
        // Without a login the login screen opens and the balance views are left unfilled.
        if(isLogined()){
            appAction.myPrice(MyMoneyPackageActivityS.this, String.valueOf(APPGlobal.getUserId()), new ActionCallbackListener<MyPriceModel>() {
                @Override
                public void onSuccess(MyPriceModel data ,String msg) {
                    APPGlobal.UserDataBean.setMoney(data.getMoney());
                    APPGlobal.UserDataBean.setNiubi(data.getNiubi(), MyMoneyPackageActivityS.this);
                    APPGlobal.UserDataBean.setNiudou(data.getNiudou());
                    APPGlobal.UserDataBean.setInvalidTime(data.getInvalidTime());
                    // This screen's own subscriber shows the balances; screens waiting on a
                    // recharge recompute theirs.
                    EventBus.getDefault().post(new RefreshUserEvent());
                }
                @Override
                public void onFailure(boolean isToken ,String msg) {
                    showToast(msg);
                }
            });
        }else{
            openLoginActivity();
        }
    }

    /**
     * POSTING delivers on the thread that posted, so initData runs inside the balance callback
     * that posted the event, and also whenever any other code posts RefreshUserEvent.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RefreshUserEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(WxRechargeEvent event) {
        // Hides the recharge panel and fetches again; that fetch posts RefreshUserEvent, which
        // refills the balance views.
        layoutRecharge.setVisibility(View.GONE);
        getMyPrice();
    }


}
