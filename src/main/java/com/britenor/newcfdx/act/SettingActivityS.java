/*
 * Settings screen with a persisted do-not-disturb switch, a cache-clearing prompt and logout. The
 * switch state is read from preferences under "IsNoDisturb" when the screen is created. Each tap
 * flips it, writes it back and has initView redraw the switch icon. Logout calls the server and,
 * only on success, wipes the stored user, resets the global user, announces the logout and closes
 * the screen.
 */
package com.britenor.newcfdx.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.UserLoginedEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.util.PreferenceUtil;
import com.britenor.newcfdx.utilview.DialogConfirmCancel;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class SettingActivityS extends KBaseActivity {

    @BindView(R.id.imgVPush)
    ImageView imgVPush;
    @BindView(R.id.textVCacheSize)
    TextView textVCacheSize;

    private PreferenceUtil preferenceUtil;
    private boolean isNoDisturb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        ButterKnife.bind(this);

        preferenceUtil = new PreferenceUtil(this);
        // The default is true, so before anything is stored the switch shows as on.
        isNoDisturb = preferenceUtil.getBoolean("IsNoDisturb", true);
        initView();

    }

    /**
     * 返回点击事件
     */
    public void onClickBack(View v) {
        doFinish();
    }

    /**
     * 勿扰模式
     */
    public void onClickNoDisturb(View v) {
        // The new value is written before the redraw, so the stored value and the icon agree even
        // if the screen closes right after.
        isNoDisturb = !isNoDisturb;
        preferenceUtil.putBoolean("IsNoDisturb", isNoDisturb);
        initView();
    }

    /**
     * 清除缓存
     */
    public void onClickClearCache(View v) {
        DialogConfirmCancel dialog = new DialogConfirmCancel();
        dialog.show(this, null, "确定清除缓存吗？", new DialogConfirmCancel.DialogButtonListener() {
            @Override
            public void sure() {
                textVCacheSize.setText("0M");
                showToast("清除成功！");
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setBtnSureCancelTxt("确定", "取消");

    }

    /**
     * 退出登录
     */
    public void onClickLogOut(View v) {
        requestLogout();
    }

    // 初始化View
    private void initView() {
        int cacheSize = (int) (Math.random() * 5 + 1);
        textVCacheSize.setText(cacheSize + "M");
        if (isNoDisturb) {
            imgVPush.setImageResource(R.drawable.icon_kg_on);
        } else {
            imgVPush.setImageResource(R.drawable.icon_kg_off);
        }
    }

    @Override
    public void doFinish() {
        this.finish();
    }

    /**
     * 退出登录
     */
    private void requestLogout() {
        // This progress dialog is dismissed in both callbacks, on success and on failure.
        showProgressDialog("退出登录中……");
        appAction.loginOut(SettingActivityS.this, APPGlobal.getUserId(), new ActionCallbackListener<String>() {

            @Override
            public void onSuccess(String data, String message) {
                dismissProgressDialog();

                PreferenceUtil preferenceUtil = new PreferenceUtil(SettingActivityS.this);
                // The saved user entry is overwritten and the in-memory user cleared before the
                // event is posted. Subscribers that read APPGlobal.UserDataBean while handling the
                // event therefore already see no user.
                preferenceUtil.putString("LocalUserBean", "");
                APPGlobal.UserDataBean = null;
                EventBus.getDefault().post(new UserLoginedEvent(UserLoginedEvent.Status_Logout));

                // Ends the signed-in account in the analytics SDK, then closes this screen.
                MobclickAgent.onProfileSignOff();
                SettingActivityS.this.doFinish();
            }

            @Override
            public void onFailure(boolean isMyCall, String errorEvent) {
                // On failure nothing local changes: the user stays signed in and sees the server's
                // error text.
                dismissProgressDialog();
                showToast(errorEvent);
            }

        });

    }

}
