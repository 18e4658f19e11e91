/*
 * Edits the user's nickname. onCreate reads the current name from the "oldeNickName" intent extra
 * and prefills the field with the cursor at the end. Commit rejects a blank name or one equal to
 * the old one; if the user is logged in, it then sends the change with the global user id. On
 * success the returned user data replaces the global user bean, a RefreshUserEvent is posted and
 * the screen closes; on failure the message is shown and the screen stays open.
 */
package com.britenor.newcfdx.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.RefreshUserEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.UserDataModel;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ChangeNickNameActivity extends KBaseActivity {
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.editNickName)
    EditText editNickName;
    /**
     * Null when the caller passes no such extra, since getStringExtra returns null for a missing
     * key.
     */
    private String oldeNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_changenickname);
        oldeNickName = getIntent().getStringExtra("oldeNickName");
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
        // A blank old name leaves the field empty and skips setSelection.
        if (!StringUtils.isBlank(oldeNickName)) {
            editNickName.setText(oldeNickName);
            // Moves the cursor after the last character so typing appends, e.g. "Tom" puts it at
            // index 3.
            editNickName.setSelection(oldeNickName.length());
        }
    }

    public void onClickBack(View v) {
        doFinish();
    }

    public void onClickCommit(View v) {
        String nickName = editNickName.getText().toString();
        if (StringUtils.isBlank(nickName)) {
            showToast("请输入新的昵称");
            return;
        }
        // The comparison is exact and case-sensitive, e.g. old "Tom" rejects "Tom" but accepts
        // "tom".
        if (!StringUtils.isBlank(oldeNickName) && nickName.equals(oldeNickName)) {
            showToast("新昵称与旧昵称一样，请重新输入新的昵称");
            return;
        }
        // The dialog is shown before the login check, so the not-logged-in branch must dismiss it
        // as well.
        showProgressDialog("昵称修改中……");
        if(isLogined()){
            appAction.modifyname(this, String.valueOf(APPGlobal.getUserId()), nickName, new ActionCallbackListener<UserDataModel>() {
                @Override
                public void onSuccess(UserDataModel data, String message) {
                    dismissProgressDialog();
                    // Replaced before the event is posted, so subscribers reloading user info read
                    // the new data.
                    APPGlobal.UserDataBean = data;
                    // 通知刷新用户信息
                    EventBus.getDefault().post(new RefreshUserEvent());
                    showToast(message);
                    doFinish();
                }

                @Override
                public void onFailure(boolean isNetError, String message) {
                    dismissProgressDialog();
                    showToast(message);
                }
            });
        }else {
            dismissProgressDialog();
            openLoginActivity();
        }
    }

    @Override
    public void doFinish() {
        finish();
    }
}
