/*
 * Lets the user enter a new phone number, request a verification code, then submit the number and
 * code to rebind. Asking for a code validates the number, disables the code button and runs a
 * 60-second countdown. Its ticks rewrite the button text and its finish re-enables the button. The
 * timer is created once and restarted on later requests, and onDestroy cancels it.
 */
package com.britenor.newcfdx.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;

public class ChangeBindPhoneActivity extends KBaseActivity {
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.textCheckCode)
    TextView textCheckCode;
    @BindView(R.id.editCheckCode)
    EditText editCheckCode;
    /**
     * Created on the first code request and reused afterwards; null until then.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds left in the countdown, rewritten on every tick and reset to 60 when the countdown
     * ends. The timer's length is read from it only once, at creation, while it still holds 60.
     */
    private int countDownTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_changebindphone);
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

    public void onClickBack(View v) {
        doFinish();
    }

    /**
     * Checks run in order, blank first and then format; the first failure shows a toast and
     * returns without touching the timer.
     */
    public void onClickGetCheckCode(View v) {
        String mobile = editPhone.getText().toString();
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
     * Only the blankness of the number and the code is checked here; the number's format is
     * checked only when a code is requested.
     */
    public void onClickCommit(View v) {
        String mobile = editPhone.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入手机号");
            return;
        }
        String code = editCheckCode.getText().toString();
        if (StringUtils.isBlank(code)) {
            showToast("请输入验证码");
            return;
        }
        // 提交
        requestChangeBindPhone(mobile, code);
    }

    /**
     * Called from the timer's onFinish, which restores the button so a new code can be requested.
     */
    private void resetCodeTime() {
        countDownTime = 60;
        textCheckCode.setEnabled(true);
        textCheckCode.setText("| 获取验证码");
    }

    @Override
    public void doFinish() {
        finish();
    }

    /**
     * 获取验证码
     *
     * @param mobile
     */
    private void requestCheckCode(String mobile) {
        // Disabling the button first keeps it from being tapped while the countdown runs. When a
        // timer already exists, it is cancelled and restarted from its full length instead of a
        // new one being built.
        textCheckCode.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
            requestSendSmsCode(mobile);
            return;
        }
        // 60 * 1000 = 60,000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 42,700 ms left gives 42, and the button reads
                // "42秒".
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
     * 获取验证码的接口
     *
     * @param mobile
     */
    private void requestSendSmsCode(String mobile) {
        showToast("暂无接口");
    }

    /**
     * 更换绑定手机号码的接口
     *
     * @param mobile
     * @param code
     */
    private void requestChangeBindPhone(String mobile, String code) {
        showToast("暂无接口");
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep writing to this activity's
        // views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
