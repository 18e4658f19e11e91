/*
 * Logs a user in with account and password, and also closes when a registration event arrives.
 * onClickLogin checks both fields for blanks before calling requestLogin. On success the returned
 * user data is stored in APPGlobal, the sign-in is reported to MobclickAgent, the device alias is
 * bound, a UserLoginedEvent is posted and the screen finishes. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy, and while registered a
 * UserRegistEvent closes it.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.BindJPushAliasBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.UserLoginedEvent;
import com.britenor.newcfdx.event.UserRegistEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.UserDataModel;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivityS extends BindJPushAliasBaseActivity {

    /** ButterKnife */
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.editAccount)
    EditText editAccount;
    @BindView(R.id.editPassword)
    EditText editPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_login);
        ButterKnife.bind(this);

        initTitleHead();

        initData();

        // Registration comes after the views are bound. The matching unregister in onDestroy stops
        // the bus from keeping this activity as a subscriber once it is destroyed.
        EventBus.getDefault().register(this);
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
     * 登录
     *
     * @param view
     */
    public void onClickLogin(View view) {
        String account = editAccount.getText().toString();
        // Only blankness is checked; neither field gets a format check here.
        if (StringUtils.isBlank(account)) {
            showToast("请输入用户名");
            return;
        }
        String password = editPassword.getText().toString();
        if (StringUtils.isBlank(password)) {
            showToast("请输入密码");
            return;
        }
        requestLogin(account, password);
    }

    /**
     * 注册
     *
     * @param view
     */
    public void onClickRegist(View view) {
        // The login screen stays open beneath the registration screen, and the UserRegistEvent
        // subscriber below is what closes it later.
        Intent intent = new Intent(this, RegistActivityS.class);
        startActivity(intent);
    }

    /**
     * 忘记密码
     *
     * @param view
     */
    public void onClickForgetPassword(View view) {
        Intent intent = new Intent(this, FindPasswordActivityS.class);
        startActivity(intent);
    }

    /**
     * 请求网络登录。
     */
    private void requestLogin(String account, String password) {
        showProgressDialog("登录请求中……");
        // The callback captures account, which is how the same value reaches onProfileSignIn after
        // a successful reply.
        appAction.login(this, account, password, new ActionCallbackListener<UserDataModel>() {
            @Override
            public void onSuccess(UserDataModel data, String message) {
                dismissProgressDialog();
                //登录成功
                showToast(message);
                //全局用户信息
                APPGlobal.UserDataBean = data;
                //友盟统计
                MobclickAgent.onProfileSignIn(account);


                // The alias comes from the login response. The global user data is assigned before
                // the login event is posted below, so a subscriber that reads it during delivery
                // already sees the new user.
                bindJPushAlias(data.getDeviceAlias());


                //发送登录成功消息
                EventBus.getDefault().post(new UserLoginedEvent(UserLoginedEvent.Status_Login));
                doFinish();
            }

            @Override
            public void onFailure(boolean isOver, String errorEvent) {
                dismissProgressDialog();
                showToast(errorEvent);
            }
        });
    }

    /**
     * 发送消息，在同一个线程中处理消息
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(UserRegistEvent message) {
        // In POSTING mode this runs on whatever thread posted the registration event, and it only
        // closes the login screen.
        doFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegistered guards the unregister call, so the call is skipped when this activity is
        // not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData(){

    }

}
