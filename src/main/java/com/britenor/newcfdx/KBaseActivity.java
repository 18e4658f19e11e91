/*
 * Base for the app's activities: onCreate takes the shared ApiAction from the application and
 * records the screen width. Subclasses get helpers for toasts, one reusable progress dialog, login
 * state, the soft keyboard and opening other screens. Back presses go to the abstract doFinish
 * instead of the default handling. Login state is the static APPGlobal.UserDataBean, which
 * initUserData fills from saved preferences.
 */
package com.britenor.newcfdx;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.britenor.newcfdx.act.BuyVipActivityS;
import com.britenor.newcfdx.act.LoginActivityS;
import com.britenor.newcfdx.act.MyWebviewActivity;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.app.KApplication;
import com.britenor.newcfdx.model.UserDataModel;
import com.britenor.newcfdx.presenter.ApiAction;
import com.britenor.newcfdx.util.JsonUitl;
import com.britenor.newcfdx.util.PreferenceUtil;
import com.britenor.newcfdx.util.StringUtils;

/**
 * 所有页面的基类：接口、提示、进度框、登录状态，返回键交给 doFinish
 */
public abstract class KBaseActivity extends AppCompatActivity {

    /**
     * Static, so every activity shares one value, and each onCreate overwrites it with the current
     * screen width in pixels.
     */
    public static int WIDTH;
    public ApiAction appAction;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before using appAction, because it is only assigned
        // here.
        appAction = ((KApplication) getApplication()).getAppAction();
        WIDTH = getResources().getDisplayMetrics().widthPixels;
    }

    public abstract void doFinish();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so an activity closes on back only if
        // its doFinish calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showToast(String msg) {
        // Messages that StringUtils reports as blank show nothing.
        if (!StringUtils.isBlank(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String msg) {
        // The dialog is created on first use and reused afterwards, so later calls only change its
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(msg);
        // A dialog already on screen just gets the new text, and none is shown once the activity
        // is finishing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isLogined() {
        return APPGlobal.UserDataBean != null;
    }

    public void openLoginActivity() {
        startActivity(new Intent(this, LoginActivityS.class));
    }

    /**
     * 读取保存的用户信息
     */
    public void initUserData() {
        String json = new PreferenceUtil(this).getString(APPGlobal.PreferenceKey_UserBean, "");
        UserDataModel user = StringUtils.isBlank(json) ? null : (UserDataModel) JsonUitl.stringToObject(json, UserDataModel.class);
        // A saved user counts as logged in only with a positive id; no saved JSON, a null parse
        // result, a null id or an id of 0 all leave UserDataBean null.
        APPGlobal.UserDataBean = user == null || user.getId() == null || user.getId() <= 0 ? null : user;
    }

    public void openBuyVipActivity(String masterId) {
        Intent intent = new Intent(this, BuyVipActivityS.class);
        intent.putExtra("masterId", masterId);
        startActivity(intent);
    }

    public void openMyWebUrl(String url) {
        Intent intent = new Intent(this, MyWebviewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void hideOrShowKeyboard(boolean show, View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable() {
        // Uses the application context, so it works as a static call without any activity; a
        // missing service or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) KApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
