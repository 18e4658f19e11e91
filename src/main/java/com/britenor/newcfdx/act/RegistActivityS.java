/*
 * Runs the registration form: onClickRegist checks the fields in a fixed order, stops at the first
 * failure with a toast, and otherwise sends the register request. On success it posts a
 * UserRegistEvent and closes the screen. The check-code button sends an SMS code request and is
 * disabled while a 60-second countdown runs, which resetCodeTime ends by enabling it again.
 * Tapping the agreement image toggles isAgreeAgreement, which starts true and blocks registering
 * while false.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.event.UserRegistEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class RegistActivityS extends KBaseActivity {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.editAccount)
    EditText editAccount;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.editPassword1)
    EditText editPassword1;
    @BindView(R.id.editMobile)
    EditText editMobile;
    @BindView(R.id.editCheckCode)
    EditText editCheckCode;
    @BindView(R.id.imgVAgreeAgreement)
    ImageView imgVAgreeAgreement;
    @BindView(R.id.textCheckCode)
    TextView textCheckCode;

    /**
     * Created on the first code request and reused after that; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the countdown; onTick overwrites it and resetCodeTime sets it back to 60.
     * Only its value at creation time sets the timer's length.
     */
    private int countDownTime = 60;

    /**
     * Starts true, matching an agreement that is accepted by default; onClickRegist refuses while
     * it is false.
     */
    private boolean isAgreeAgreement = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        initTitleHead();
    }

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

    public void onClickGetCheckCode(View view) {
        String mobileStr = editMobile.getText().toString();
        if (StringUtils.isBlank(mobileStr)) {
            showToast("请输入手机号");
            return;
        }
        // The format check only runs after the blank check, so an empty number gets the first
        // toast.
        if (!StringUtils.isMobile(mobileStr)) {
            showToast("请输入正确的手机号");
            return;
        }
        requestCheckCode(mobileStr);
    }

    public void onClickUserAgreement(View view) {
        // Opens the user agreement page in MyWebviewActivity, which receives the address under the
        // "url" extra.
        Intent intent = new Intent(this, MyWebviewActivity.class);
        intent.putExtra("url", "http://203.0.113.10:8889/zgtx/protocol/userProtocol.html");
        startActivity(intent);
    }

    public void onClickPrivacyPolicy(View view) {
        Intent intent = new Intent(this, MyWebviewActivity.class);
        intent.putExtra("url", "http://203.0.113.10:8889/zgtx/protocol/privacyPolicy.html");
        startActivity(intent);
    }

    public void onClickChangeAgreeAgreement(View view) {
        // Each tap flips the flag and swaps the image between the on and off drawables.
        if (isAgreeAgreement) {
            isAgreeAgreement = false;
            imgVAgreeAgreement.setBackgroundResource(R.drawable.icon_tongyi_off);
        } else {
            isAgreeAgreement = true;
            imgVAgreeAgreement.setBackgroundResource(R.drawable.icon_tongyi_on);
        }
    }

    public void onClickBack(View view) {
        doFinish();
    }

    public void onClickRegist(View view) {
        // The agreement is checked before any field, so an unchecked box hides all field errors.
        if (!isAgreeAgreement) {
            showToast("请您同意用户协议");
            return;
        }
        String accountStr = editAccount.getText().toString();
        if (StringUtils.isBlank(accountStr)) {
            showToast("请输入用户名");
            return;
        }
        String passwordStr = editPassword.getText().toString();
        if (StringUtils.isBlank(passwordStr)) {
            showToast("请输入密码");
            return;
        }
        String password1Str = editPassword1.getText().toString();
        if (StringUtils.isBlank(password1Str)) {
            showToast("请再次输入密码");
            return;
        }
        // An exact, case-sensitive comparison with no trimming; both fields are already known to
        // be non-blank here.
        if (!passwordStr.equals(password1Str)) {
            showToast("两次输入的密码不一致");
            return;
        }
        String mobileStr = editMobile.getText().toString();
        if (StringUtils.isBlank(mobileStr)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(mobileStr)) {
            showToast("请输入正确的手机号");
            return;
        }
        String checkCodeStr = editCheckCode.getText().toString();
        if (StringUtils.isBlank(checkCodeStr)) {
            showToast("请输入验证码");
            return;
        }
        // requestRegist takes the password before the mobile, but it passes the mobile before the
        // password to register.
        requestRegist(accountStr, passwordStr, mobileStr, checkCodeStr);
    }

    /**
     * Runs when the countdown ends and puts the button back to its clickable state and its first
     * label.
     */
    private void resetCodeTime() {
        countDownTime = 60;
        textCheckCode.setEnabled(true);
        textCheckCode.setText("| 获取验证码");
    }

    private void requestCheckCode(String mobile) {
        // The button is disabled first, so more taps cannot start another request while the
        // countdown runs.
        textCheckCode.setEnabled(false);
        // CountDownTimer.start restarts from the full length given when the timer was built, so
        // reuse always counts down from 60 seconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            // Counts 60 * 1000 ms with a tick each second; for example, a tick at 59500 ms left
            // gives 59 by integer division, and that number is shown in the button label.
            countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownTime = (int) (millisUntilFinished / 1000);
                    textCheckCode.setText("重发（" + countDownTime + ")");
                }

                @Override
                public void onFinish() {
                    resetCodeTime();
                }
            };
            countDownTimer.start();
        }
        // The SMS request is sent whether or not it succeeds, and the countdown keeps running
        // either way.
        requestSendSmsCode(mobile);
    }

    private void requestSendSmsCode(String mobile) {
        appAction.sendRegCode(RegistActivityS.this, mobile, 1, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                showToast(message);
            }

            @Override
            public void onFailure(boolean isOnlyShow, String message) {
                showToast(message);
            }
        });
    }

    private void requestRegist(String username, String password, String mobile, String code) {
        // On success the event is posted before the screen closes; on failure the form stays
        // filled in.
        appAction.register(RegistActivityS.this, username, mobile, password, code, "2", new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                showToast(message);
                EventBus.getDefault().post(new UserRegistEvent());
                doFinish();
            }

            @Override
            public void onFailure(boolean isOnlyShow, String message) {
                showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the label after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
