/*
 * Resets the password using a phone number, an SMS code and a new password. Requesting a code
 * validates the number, disables the code button and starts a 60-second countdown that labels the
 * button with the seconds left and re-enables it at the end. Meanwhile sendRegCode sends the code
 * and toasts the server message. Submitting validates all three inputs in order and calls
 * findPassword behind a progress dialog. A toggle switches the password field between masked and
 * visible, and onDestroy cancels the countdown.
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

public class ChangePasswordActivity extends KBaseActivity {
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
    /**
     * Created on the first code request and reused later; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds left, updated on each tick and reset to 60 when the countdown finishes. The timer
     * length is read from it only at creation.
     */
    private int countDownTime = 60;
    /**
     * Starts false, so the first tap switches the field to the visible input type.
     */
    private boolean isShowPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_changepassword);
        ButterKnife.bind(this);
        initTitleHead();
        initData();
    }

    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    private void initData() {

    }

    @Override
    public void doFinish() {
        finish();
    }

    public void onClickBack(View v) {
        doFinish();
    }


    public void onClickGetCheckCode(View v) {
        String mobile = editMobile.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        // 获取验证码
        requestCheckCode(mobile);
    }

    /**
     * Each tap flips the flag and sets the matching input type and eye icon. The two branches must
     * stay paired, or the icon will disagree with the field.
     */
    public void onClickBtnPassword(View v) {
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
     * Checks run in this order: mobile blank, mobile format, code blank, password blank. The first
     * failing check shows its toast and returns. The password gets only a blank check, with no
     * length or strength rule.
     */
    public void onClickResetPassword(View v) {
        String mobile = editMobile.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        String code = editCheckCode.getText().toString();
        if (StringUtils.isBlank(code)) {
            showToast("请输入验证码");
            return;
        }
        String password = editPassword.getText().toString();
        if (StringUtils.isBlank(password)) {
            showToast("请输入密码");
            return;
        }
        // 修改密码
        requestForgetPassword(mobile, code, password);
    }

    /**
     * Runs from the timer's onFinish and puts the button back into its clickable state.
     */
    private void resetCodeTime() {
        countDownTime = 60;
        textCheckCode.setEnabled(true);
        textCheckCode.setText("| 获取验证码");
    }

    /**
     * 获取验证码
     *
     * @param mobile
     */
    private void requestCheckCode(String mobile) {
        // Disabling first blocks repeat taps until onFinish re-enables the button. An existing
        // timer is cancelled and started again from its full length rather than replaced.
        textCheckCode.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
            requestSendSmsCode(mobile);
            return;
        }
        // 60,000 ms in total, with a tick every second.
        countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Division truncates, e.g. 15,900 ms left shows "15秒".
                countDownTime = (int) (millisUntilFinished / 1000);
                textCheckCode.setText(countDownTime + "秒");
            }

            @Override
            public void onFinish() {
                resetCodeTime();
            }
        };
        countDownTimer.start();
        // 调用接口
        requestSendSmsCode(mobile);
    }

    /**
     * 获取验证码
     * @param mobile
     */
    private void requestSendSmsCode(String mobile) {
        // 调用接口
        appAction.sendRegCode(this, mobile, 2, new ActionCallbackListener<String>() {
            // Both outcomes only show the server message; the countdown keeps running even when
            // sending fails.
            @Override
            public void onSuccess(String data, String message) {
                showToast(message);
            }

            @Override
            public void onFailure(boolean isNetError, String message) {
                showToast(message);
            }
        });
    }


    /**
     * 找回密码
     * @param mobile
     * @param code
     * @param password
     */
    private void requestForgetPassword(String mobile, String code, String password) {
        // 调用接口
        showProgressDialog("密码找回中……");
        // Both callbacks dismiss the dialog before showing the message, and the screen stays open
        // after success.
        appAction.findPassword(this, mobile, code, password, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                dismissProgressDialog();
                showToast(message);
            }

            @Override
            public void onFailure(boolean isNetError, String message) {
                dismissProgressDialog();
                showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer write to this activity's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
