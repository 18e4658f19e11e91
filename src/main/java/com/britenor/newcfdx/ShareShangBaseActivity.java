/*
 * Adds a tipping panel on top of the share base. Each amount button highlights itself, stores the
 * amount as a string in daShangNum and calls resetRechargeYuE, which compares the balance in
 * APPGlobal.UserDataBean with that amount. It then shows either the pay-from-balance button or the
 * recharge button. Paying from balance runs requestShang, which picks one of two appAction
 * requests by daShangType, and on success deducts the amount locally and hides the panel.
 * Subclasses must set daShangType and rewordId before payment and implement onClickShang. A
 * RefreshUserEvent runs the balance check again for the current amount.
 */
package com.britenor.newcfdx;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.britenor.newcfdx.act.MyMoneyPackageActivityS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.RefreshUserEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏组装基类
 */
public abstract class ShareShangBaseActivity extends ShareBaseActivity {

    /**
     * Hidden after a successful tip.
     */
    @BindView(R.id.layoutDaShang)
    protected RelativeLayout layoutDaShang;
    @BindView(R.id.btnDaShang1)
    Button btnDaShang1;
    @BindView(R.id.btnDaShang6)
    Button btnDaShang6;
    @BindView(R.id.btnDaShang10)
    Button btnDaShang10;
    @BindView(R.id.btnDaShang50)
    Button btnDaShang50;
    @BindView(R.id.btnDaShang100)
    Button btnDaShang100;
    @BindView(R.id.btnDaShangOtherNiuBi)
    Button btnDaShangOtherNiuBi;
    @BindView(R.id.btnYuECharge)
    Button btnYuECharge;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;
    @BindView(R.id.textYuE)
    TextView textYuE;

    /**
     * Cached in onCreate; every highlight and reset step reads colors through it.
     */
    private Resources resources;//打赏界面颜色变量
    /**
     * Kept as a string because it goes straight into the requests and is parsed back to an int for
     * the balance check and the deduction.
     */
    protected String daShangNum = "1";
    /**
     * Sent as the id of the item being tipped in both request types.
     */
    protected String rewordId = "";
    /**
     * Value 1 sends messageDs and value 2 sends rewardarc; only those two cases issue a request.
     */
    protected Integer daShangType;//打赏类型（1 或 2），决定调用的打赏接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
    }

    //-------------------------------------打赏的牛币选择操作-------------------------------------
    public void onClickShang1(View view) {
        // Every amount handler first resets all six buttons and then highlights one. Example:
        // tapping 6 after 10 leaves only 6 highlighted, sets daShangNum to "6" and checks the
        // balance against 6.
        resetDaShangNiuBi();
        btnDaShang1.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnDaShang1.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        daShangNum = "1";
        resetRechargeYuE(1);
    }

    public void onClickShang6(View view) {
        resetDaShangNiuBi();
        btnDaShang6.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnDaShang6.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        daShangNum = "6";
        resetRechargeYuE(6);
    }

    public void onClickShang10(View view) {
        resetDaShangNiuBi();
        btnDaShang10.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnDaShang10.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        daShangNum = "10";
        resetRechargeYuE(10);
    }

    public void onClickShang50(View view) {
        resetDaShangNiuBi();
        btnDaShang50.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnDaShang50.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        daShangNum = "50";
        resetRechargeYuE(50);
    }

    public void onClickShang100(View view) {
        resetDaShangNiuBi();
        btnDaShang100.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnDaShang100.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        daShangNum = "100";
        resetRechargeYuE(100);
    }


    /**
     * The custom amount is committed only when the dialog is confirmed with text that parses as an
     * int. On cancel, or on input such as "abc", daShangNum keeps its previous value even though
     * this button stays highlighted.
     */
    public void onClickShangOther(View view) {
        resetDaShangNiuBi();
        btnDaShangOtherNiuBi.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnDaShangOtherNiuBi.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));

        //创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final View dview = View.inflate(this, R.layout.dialog_input_niubi, null);
        dview.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dview.findViewById(R.id.textConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before parsing, so it also closes when the input is
                // rejected.
                dialog.cancel();
                //得到输入框的当前内容
                String inputNum = ((EditText) dview.findViewById(R.id.editInputJinE)).getText().toString();
                int needNum;
                try {
                    needNum = Integer.parseInt(inputNum);
                } catch (NumberFormatException e) {
                    //输入不是有效数字时忽略
                    return;
                }

                // The button label then shows the chosen amount followed by the currency word.
                btnDaShangOtherNiuBi.setText(inputNum + "牛币");
                daShangNum = inputNum;
                resetRechargeYuE(needNum);
            }
        });
        dialog.setView(dview);
        dialog.show();
    }

    //重置充值、余额充值的显示操作
    protected void resetRechargeYuE(int needNum) {
        // Without user data the balance text and the buttons are left as they are.
        if (APPGlobal.UserDataBean == null) {
            return;
        }

        textYuE.setText(APPGlobal.UserDataBean.getNiubi());//余额数据
        // The balance string is parsed as a double and compared with the whole amount. Example: a
        // balance of "5.5" with 6 needed shows Recharge; with 1 needed it shows pay-from-balance.
        if (Double.parseDouble(APPGlobal.UserDataBean.getNiubi()) >= needNum) {
            btnYuECharge.setVisibility(View.VISIBLE);
            btnYuECharge.setBackgroundResource(R.drawable.buyvip_btnbuy_round);
            btnRecharge.setVisibility(View.GONE);
        } else {
            btnYuECharge.setVisibility(View.GONE);
            btnRecharge.setVisibility(View.VISIBLE);
        }
    }

    public void onClickGoToRecharge(View view) {
        // Recharge goes to MyMoneyPackageActivityS rather than paying.
        startActivity(new Intent(this, MyMoneyPackageActivityS.class));
    }

    //子类实现确定键的操作
    public abstract void onClickShang(String type);

    /**
     * Pay-from-balance button; the actual request is built in requestShang.
     */
    public void onClickYuECharge(View view) {
        requestShang();
    }

    //恢复所有打赏牛币的背景
    private void resetDaShangNiuBi() {
        btnDaShang1.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnDaShang1.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnDaShang6.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang10.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnDaShang10.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang50.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnDaShang50.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang100.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnDaShang100.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShangOtherNiuBi.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnDaShangOtherNiuBi.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
    }

    //----------------------------------------发起余额支付---------------------------------------
    private void requestShang() {
        // A user who is not logged in is sent to the login screen and no request is made.
        if (isLogined()) {
            showProgressDialog("打赏请求中……");
            switch (daShangType) {
                case 1:
                    // Sends the user id as a string, the item id, the amount and the fixed value
                    // 4.
                    appAction.messageDs(this, APPGlobal.getUserId() + "", rewordId, daShangNum, 4, new ActionCallbackListener<String>() {
                        @Override
                        public void onSuccess(String data, String message) {
                            dismissProgressDialog();
                            showToast(message);

                            //减少用户牛币
                            APPGlobal.UserDataBean.setKouNiubi(Integer.parseInt(daShangNum), ShareShangBaseActivity.this);
                            layoutDaShang.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(boolean tag, String message) {
                            dismissProgressDialog();
                            showToast(message);
                        }
                    });
                    break;
                case 2:
                    // Passes the amount twice, together with the fixed values "3" and "0".
                    appAction.rewardarc(this, APPGlobal.getUserId() + "", rewordId, daShangNum, "3", daShangNum, "0", new ActionCallbackListener<String>() {
                        @Override
                        public void onSuccess(String data, String message) {
                            dismissProgressDialog();
                            showToast(message);

                            //减少用户牛币
                            APPGlobal.UserDataBean.setKouNiubi(Integer.parseInt(daShangNum), ShareShangBaseActivity.this);
                            layoutDaShang.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(boolean tag, String message) {
                            dismissProgressDialog();
                            showToast(message);
                        }
                    });
                    break;
            }
        } else {
            openLoginActivity();
        }
    }

    //--------------------------------------接收刷新操作-----------------------------------------
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RefreshUserEvent messageEvent) {
        //如果用户信息更新了，则充值和余额选择的显示也要变更
        resetRechargeYuE(Integer.parseInt(daShangNum));
    }
}
