/*
 * Lets a user reset a forgotten password. The mobile number is checked before a verification code
 * is requested, and the mobile, code and new password are all checked before the reset request is
 * sent. Requesting a code disables the code label and drives a one-second CountDownTimer; the
 * timer writes the remaining seconds into that label and, when it runs out, restores the label
 * through resetCodeTime. Server replies for both requests arrive through ActionCallbackListener
 * and are only shown as toasts, and a successful reset leaves the screen open. The timer is kept
 * in a field so repeated requests reuse it and onDestroy can cancel it.
 */
package com.britenor.newcfdx.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;

/**
 * 找回密码
 */
public class FindPasswordActivityS extends KBaseActivity {

    /** ButterKnife */
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.editMobile)
    EditText editMobile;
    @BindView(R.id.editCheckCode)
    EditText editCheckCode;
    @BindView(R.id.textCheckCode)
    TextView textCheckCode;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.imgVBtnPassword)
    ImageView imgVBtnPassword;

    /** 是否显示密码 */
    private boolean isShowPassword;

    /**
     * // 等待剩余时间 countDownTime秒
     */
    private int countDownTime = 60;
    /** 定时器 */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_findpassword);
        // ButterKnife.bind must run after setContentView, because it looks up the annotated views
        // in the layout just set, and initTitleHead uses layoutTitle immediately afterwards.
        ButterKnife.bind(this);

        initTitleHead();

	    initData();
    }

    /**
     * 初始化标题栏
     */
    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    @Override
    public void doFinish() {
        finish();
    }

    /**
     * 返回
     *
     * @param view
     */
    public void onClickBack(View view) {
        doFinish();
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    public void onClickGetCheckCode(View view) {
        // Blank and malformed numbers stop here with a toast, so requestCheckCode never starts the
        // countdown for an invalid number.
        String mobile = editMobile.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        requestCheckCode(mobile);
    }

    /**
     * 是否显示密码
     *
     * @param view
     */
    public void onClickBtnPassword(View view) {
        // Flips isShowPassword and switches the input type between the masked and the visible
        // password variation, setting the icon to match the new state. The field starts masked,
        // with isShowPassword false.
        if (isShowPassword) {
            isShowPassword = false;
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imgVBtnPassword.setBackgroundResource(R.drawable.icon_password_off);
        } else {
            isShowPassword = true;
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            imgVBtnPassword.setBackgroundResource(R.drawable.icon_password_on);
        }
    }

    /**
     * 重设密码
     *
     * @param view
     */
    public void onClickResetPassword(View view) {
        // Checks run in field order: mobile present, mobile format, code, then password. The first
        // failing check shows its toast and returns, so only one message appears per tap.
        String mobile = editMobile.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        String checkCode = editCheckCode.getText().toString();
        if (StringUtils.isBlank(checkCode)) {
            showToast("请输入验证码");
            return;
        }
        String password = editPassword.getText().toString();
        if (StringUtils.isBlank(password)) {
            showToast("请输入密码");
            return;
        }
        requestForgetPassword(mobile, checkCode, password);
    }

    /**
     * 重置发送验证码时间
     */
    private void resetCodeTime() {
        // Called from the timer's onFinish. It puts countDownTime back to 60 and re-enables the
        // label so another code can be requested.
        countDownTime = 60;
        textCheckCode.setEnabled(true);
        textCheckCode.setText("| 获取验证码");
    }

    /**
     * 请求发送验证码
     *
     * @param mobile
     */
    private void requestCheckCode(String mobile) {
        // Disabled first so the label cannot be tapped again while the countdown runs.
        textCheckCode.setEnabled(false);
        // An existing timer is cancelled and restarted, which runs its full original duration
        // again instead of continuing from the current remaining time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            // Created only once, with countDownTime read at this moment (60 on first use, giving
            // 60000 ms) and a 1000 ms tick interval.
            countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Turns the remaining milliseconds into whole seconds by truncating; for
                    // example 45300 ms becomes 45 and the label shows 45秒.
                    countDownTime = (int) (millisUntilFinished / 1000);
                    textCheckCode.setText((countDownTime) + "秒");
                }

                @Override
                public void onFinish() {
                    resetCodeTime();
                }
            };
            countDownTimer.start();
        }

        //request
        requestSendSmsCode(mobile);
    }

    /**
     * 请求网络发送验证码。
     *
     * @param mobile
     */
    private void requestSendSmsCode(String mobile) {
        // Both callbacks only toast the server's text. Neither touches the countdown, so the label
        // stays disabled until the timer finishes even when the request fails.
        appAction.sendRegCode(this, mobile, 2, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                showToast(message);
            }

            @Override
            public void onFailure(boolean isOver, String errorEvent) {
                showToast(errorEvent);
            }
        });
    }

    /**
     * 请求找回密码
     *
     * @param mobile
     * @param checkCode
     * @param password
     */
    private void requestForgetPassword(String mobile, String checkCode, String password) {
        // The dialog opened here is dismissed in both callbacks, so each outcome closes it before
        // its toast.
        showProgressDialog("密码找回中……");
        appAction.findPassword(this, mobile, checkCode, password, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                dismissProgressDialog();
                showToast(message);
            }

            @Override
            public void onFailure(boolean isOver, String errorEvent) {
                dismissProgressDialog();
                showToast(errorEvent);
            }
        });
    }

    private void initData(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from writing into the label after the screen is
        // gone. The null check covers a screen where no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
