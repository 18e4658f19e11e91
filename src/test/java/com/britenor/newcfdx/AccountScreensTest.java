/*
 * Robolectric tests that drive the login, registration, password reset, nickname, phone-binding,
 * user-centre, settings and help screens against the test server from TestSupport.server(). They
 * check each validation toast in the order the handlers test their fields. Handlers are called by
 * reflection under the names the layouts give in android:onClick. Replies from the server arrive
 * off the main thread, so steps that need one wait through toast, lastToast polling or
 * TestSupport.waitFor before asserting. Some tests point HttpEngine.HttpHeadUrl at an unreachable
 * port or a non-JSON path to reach failure branches, then restore the base URL so later steps
 * reach the real server.
 */
package com.britenor.newcfdx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.act.ChangeBindPhoneActivity;
import com.britenor.newcfdx.act.ChangeNickNameActivity;
import com.britenor.newcfdx.act.ChangePasswordActivity;
import com.britenor.newcfdx.act.FindPasswordActivityS;
import com.britenor.newcfdx.act.HelpActivityS;
import com.britenor.newcfdx.act.LoginActivityS;
import com.britenor.newcfdx.act.MyWebviewActivity;
import com.britenor.newcfdx.act.RegistActivityS;
import com.britenor.newcfdx.act.SettingActivityS;
import com.britenor.newcfdx.act.UserCenterActivityS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.UserDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.britenor.newcfdx.Steps.glideUrl;
import static com.britenor.newcfdx.Steps.lastToast;
import static com.britenor.newcfdx.Steps.next;
import static com.britenor.newcfdx.Steps.text;
import static com.britenor.newcfdx.Steps.toast;
import static com.britenor.newcfdx.Steps.type;
import static com.britenor.newcfdx.Steps.writePng;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Input checks, server messages and the remaining jobs of the account, settings and help screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Runs before every test so the server helper and APPGlobal's file paths are ready; the avatar
     * test resolves files against APPGlobal.ALBUM_PATH_IMG.
     */
    @Before
    public void pointAtServer() {
        TestSupport.server();
        APPGlobal.initFilePath();
    }

    /** Calls the handler the layout names in android:onClick. */
    private static void click(Activity a, String handler) {
        try {
            // getMethod finds only public methods that take exactly one View, and a null View is
            // passed as the clicked view; an exception thrown inside the handler arrives as
            // InvocationTargetException, itself a ReflectiveOperationException, so it too surfaces
            // as IllegalStateException.
            a.getClass().getMethod(handler, View.class).invoke(a, (View) null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks and expects this toast (a local check or, after waiting, the server's message). */
    private static void expect(Activity a, String handler, String message) {
        click(a, handler);
        toast(message);
    }

    /**
     * Reads which drawable resource a view shows through the shadow's getCreatedFromResId: its
     * background when background is true, otherwise the ImageView's drawable, so passing false for
     * a view that is not an ImageView throws ClassCastException.
     */
    private static int resId(View v, boolean background) {
        return shadowOf(background ? v.getBackground() : ((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The login screen as openLoginActivity starts it (no extras). */
    private static LoginActivityS openLogin() {
        return Robolectric.buildActivity(LoginActivityS.class).setup().get();
    }

    /**
     * Resetting the toast record before the click makes lastToast report only this attempt's
     * reply; without it a toast from an earlier step would end the wait at once and be returned.
     */
    private static String loginToast(String phone, String password) {
        LoginActivityS login = openLogin();
        type(login, R.id.editAccount, phone);
        type(login, R.id.editPassword, password);
        ShadowToast.reset();
        click(login, "onClickLogin");
        TestSupport.waitFor(() -> lastToast() != null);
        return lastToast();
    }

    /**
     * Idling the main looper runs the countdown's first tick, so the button is already disabled
     * and shows first (for example "60秒"). One simulated second later it shows second ("59秒").
     * After sixty more seconds the countdown has ended, the button is enabled again and shows its
     * default label.
     */
    private static void assertCountdown(TextView button, String first, String second) {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals(first, button.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(second, button.getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("| 获取验证码", button.getText().toString());
    }

    /**
     * The handler checks the account field before the password, so each expect fills in one more
     * field. An unregistered phone and a wrong password both come back as server messages;
     * afterwards the progress dialog is closed, no user is stored and the screen stays open.
     */
    @Test
    public void loginChecksEmptyFieldsAndShowsServerMessages() {
        LoginActivityS login = openLogin();
        expect(login, "onClickLogin", "请输入用户名");
        type(login, R.id.editAccount, "13900000000");
        expect(login, "onClickLogin", "请输入密码");
        type(login, R.id.editPassword, "123456");
        expect(login, "onClickLogin", "该手机号未注册");
        UserDataModel user = TestSupport.newLoggedInUser("老用户");
        // Clears the user that newLoggedInUser stored, so the assertNull below shows that the
        // failed login stored nothing.
        APPGlobal.UserDataBean = null;
        type(login, R.id.editAccount, user.getMobile());
        type(login, R.id.editPassword, "654321");
        expect(login, "onClickLogin", "密码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(APPGlobal.UserDataBean);
        assertFalse(login.isFinishing());
        click(login, "onClickBack");
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerAgreementPagesCodeCountdownAndChecks() {
        LoginActivityS login = openLogin();
        click(login, "onClickRegist");
        RegistActivityS regist = next(login, RegistActivityS.class);
        View agree = regist.findViewById(R.id.imgVAgreeAgreement);
        // The agreement starts accepted, so the first toggle turns it off and registering is
        // refused until a second toggle turns it back on.
        click(regist, "onClickChangeAgreeAgreement");
        assertEquals(R.drawable.icon_tongyi_off, resId(agree, true));
        expect(regist, "onClickRegist", "请您同意用户协议");
        click(regist, "onClickChangeAgreeAgreement");
        assertEquals(R.drawable.icon_tongyi_on, resId(agree, true));
        click(regist, "onClickUserAgreement");
        MyWebviewActivity page = next(regist, MyWebviewActivity.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl().endsWith("/zgtx/protocol/userProtocol.html"));
        click(regist, "onClickPrivacyPolicy");
        page = next(regist, MyWebviewActivity.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl().endsWith("/zgtx/protocol/privacyPolicy.html"));

        // The code request checks for an empty number first, then for a malformed one; seven
        // digits are rejected.
        expect(regist, "onClickGetCheckCode", "请输入手机号");
        type(regist, R.id.editMobile, "1390000");
        expect(regist, "onClickGetCheckCode", "请输入正确的手机号");
        String phone = TestSupport.newPhone();
        type(regist, R.id.editMobile, phone);
        click(regist, "onClickGetCheckCode");
        assertCountdown((TextView) regist.findViewById(R.id.textCheckCode), "重发（60)", "重发（59)");
        // The send confirmation is checked after the countdown because the countdown starts on the
        // click while the toast waits for the server's reply.
        toast("验证码已发送，请注意查收");

        // With the phone cleared, the handler's order shows up field by field: account, password,
        // repeated password, match, phone, code, then password length.
        type(regist, R.id.editMobile, "");
        expect(regist, "onClickRegist", "请输入用户名");
        type(regist, R.id.editAccount, "注册者");
        expect(regist, "onClickRegist", "请输入密码");
        type(regist, R.id.editPassword, "abc123");
        expect(regist, "onClickRegist", "请再次输入密码");
        type(regist, R.id.editPassword1, "abc124");
        expect(regist, "onClickRegist", "两次输入的密码不一致");
        type(regist, R.id.editPassword1, "abc123");
        expect(regist, "onClickRegist", "请输入手机号");
        // Eleven digits that start with 2 are still rejected, so the phone check covers more than
        // length.
        type(regist, R.id.editMobile, "23900000000");
        expect(regist, "onClickRegist", "请输入正确的手机号");
        type(regist, R.id.editMobile, phone);
        expect(regist, "onClickRegist", "请输入验证码");
        String code = TestSupport.server().lastSmsCode(phone);
        // Picks a six-digit code that differs from the one the server sent, so this step gets the
        // wrong-code message.
        type(regist, R.id.editCheckCode, code.equals("000000") ? "000001" : "000000");
        expect(regist, "onClickRegist", "验证码错误");
        type(regist, R.id.editCheckCode, code);
        // A three-character password passes every earlier check, including the code, so only the
        // length rule can reject it.
        type(regist, R.id.editPassword, "abc");
        type(regist, R.id.editPassword1, "abc");
        expect(regist, "onClickRegist", "密码长度不能少于6位");
        assertFalse(regist.isFinishing());
        assertFalse(login.isFinishing());
        // userId returns -1 for this phone, so none of the attempts created an account.
        assertEquals(-1, TestSupport.server().userId(phone));
    }

    /** Sends the code, shows and hides the password, checks the form, resets; the screen stays open. */
    private static void resetPassword(Activity screen, String phone, String newPassword) {
        // The reset handler checks phone, then code, then password; an invalid number is refused
        // both by the code request and by the reset itself.
        expect(screen, "onClickResetPassword", "请输入手机号");
        type(screen, R.id.editMobile, "1234");
        expect(screen, "onClickGetCheckCode", "请输入正确的手机号");
        expect(screen, "onClickResetPassword", "请输入正确的手机号");
        type(screen, R.id.editMobile, phone);
        expect(screen, "onClickResetPassword", "请输入验证码");
        click(screen, "onClickGetCheckCode");
        assertCountdown((TextView) screen.findViewById(R.id.textCheckCode), "60秒", "59秒");
        toast("验证码已发送，请注意查收");
        type(screen, R.id.editCheckCode, TestSupport.server().lastSmsCode(phone));
        expect(screen, "onClickResetPassword", "请输入密码");
        EditText password = screen.findViewById(R.id.editPassword);
        View eye = screen.findViewById(R.id.imgVBtnPassword);
        // Each tap swaps the field between visible and hidden password input and switches the eye
        // icon to match.
        click(screen, "onClickBtnPassword");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertEquals(R.drawable.icon_password_on, resId(eye, true));
        click(screen, "onClickBtnPassword");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertEquals(R.drawable.icon_password_off, resId(eye, true));
        type(screen, R.id.editPassword, newPassword);
        // A successful reset closes the progress dialog but leaves the screen open.
        expect(screen, "onClickResetPassword", "密码修改成功，请重新登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        // Sending the same code again gets the wrong-code reply, so the server does not accept a
        // code a second time once a reset has used it.
        expect(screen, "onClickResetPassword", "验证码错误");
    }

    /**
     * The same reset helper runs from both entry points; each reset is checked by the old password
     * failing and the new one succeeding.
     */
    @Test
    public void findPasswordFromLoginAndChangePasswordFromUserCentre() {
        UserDataModel user = TestSupport.newLoggedInUser("忘密码");
        APPGlobal.UserDataBean = null;
        LoginActivityS login = openLogin();
        click(login, "onClickForgetPassword");
        resetPassword(next(login, FindPasswordActivityS.class), user.getMobile(), "newpass1");
        assertEquals("密码错误", loginToast(user.getMobile(), "123456"));
        assertEquals("登录成功", loginToast(user.getMobile(), "newpass1"));

        // Opened after the successful login above.
        UserCenterActivityS center = Robolectric.buildActivity(UserCenterActivityS.class).setup().get();
        click(center, "onClickChangePassword");
        resetPassword(next(center, ChangePasswordActivity.class), user.getMobile(), "newpass2");
        assertEquals("密码错误", loginToast(user.getMobile(), "newpass1"));
        assertEquals("登录成功", loginToast(user.getMobile(), "newpass2"));
    }

    @Test
    public void changeNicknameChecksAndServerMessage() {
        TestSupport.newLoggedInUser("旧名字");
        UserCenterActivityS center = Robolectric.buildActivity(UserCenterActivityS.class).setup().get();
        click(center, "onClickChangeNickName");
        ChangeNickNameActivity nick = next(center, ChangeNickNameActivity.class);
        EditText edit = nick.findViewById(R.id.editNickName);
        assertEquals("旧名字", edit.getText().toString());
        // The field is pre-filled with the current name and the cursor sits after its three
        // characters.
        assertEquals(3, edit.getSelectionStart());
        expect(nick, "onClickCommit", "新昵称与旧昵称一样，请重新输入新的昵称");
        // A single space counts as empty, so the name is trimmed before it is checked.
        type(nick, R.id.editNickName, " ");
        expect(nick, "onClickCommit", "请输入新的昵称");
        // Seventeen characters, one over the sixteen-character limit.
        type(nick, R.id.editNickName, "一二三四五六七八九十一二三四五六七");
        expect(nick, "onClickCommit", "昵称长度应为1-16个字");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(nick.isFinishing());
        // No rejected name reaches the stored user or the user-centre label.
        assertEquals("旧名字", APPGlobal.UserDataBean.getName());
        assertEquals("旧名字", text(center, R.id.textNickName));
    }

    /**
     * Both handlers validate their fields and then show the no-API message; the countdown starts
     * even though no code is sent.
     */
    @Test
    public void changeBindPhoneCountsDownChecksAndSaysNoApi() {
        TestSupport.newLoggedInUser("换手机");
        UserCenterActivityS center = Robolectric.buildActivity(UserCenterActivityS.class).setup().get();
        click(center, "onClickChangeBindMobile");
        ChangeBindPhoneActivity bind = next(center, ChangeBindPhoneActivity.class);
        expect(bind, "onClickGetCheckCode", "请输入手机号");
        type(bind, R.id.editPhone, "139");
        expect(bind, "onClickGetCheckCode", "请输入正确的手机号");
        type(bind, R.id.editPhone, "13912345678");
        expect(bind, "onClickGetCheckCode", "暂无接口");
        assertCountdown((TextView) bind.findViewById(R.id.textCheckCode), "60秒", "59秒");
        type(bind, R.id.editPhone, "");
        expect(bind, "onClickCommit", "请输入手机号");
        type(bind, R.id.editPhone, "13912345678");
        expect(bind, "onClickCommit", "请输入验证码");
        type(bind, R.id.editCheckCode, "1234");
        expect(bind, "onClickCommit", "暂无接口");
    }

    @Test
    public void userCentreShowsProfileAndUploadsCameraAvatar() throws Exception {
        UserDataModel user = TestSupport.newLoggedInUser("拍照人");
        UserCenterActivityS center = Robolectric.buildActivity(UserCenterActivityS.class).setup().get();
        assertEquals("拍照人", text(center, R.id.textNickName));
        assertEquals(String.valueOf(user.getId()), text(center, R.id.textVUserNo));
        String m = user.getMobile();
        // The mobile is masked as its first three and last four digits around four stars, e.g.
        // 13912345678 shows as 139****5678.
        assertEquals(m.substring(0, 3) + "****" + m.substring(7), text(center, R.id.textMobile));
        View overlay = center.findViewById(R.id.layoutChangeAvatar);
        click(center, "onClickChangeAvatar");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(center, "onClickCancelChangeAvater");
        assertEquals(View.GONE, overlay.getVisibility());

        click(center, "onClickChangeAvatar");
        click(center, "onClickTakePhoto");
        Intent camera = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A cancelled capture starts no crop.
        shadowOf(center).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(center).getNextStartedActivityForResult());
        // The camera writes to a file-provider URI whose last segment names a file already created
        // in the album folder before the camera starts.
        assertEquals("com.britenor.newcfdx.fileprovider", shot.getAuthority());
        File photo = new File(APPGlobal.ALBUM_PATH_IMG, shot.getLastPathSegment());
        assertTrue(photo.exists());
        // Puts real PNG data in the shot so the crop step has an image to work on.
        writePng(photo.getPath());
        shadowOf(center).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // With the crop output deleted, the upload finds no file and the screen answers with the
        // hint about the storage permission.
        assertTrue(cropped.delete());
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(lastToast().endsWith("在权限管理中，将读取手机存储权限设置为允许"));

        writePng(cropped.getPath());
        String base = HttpEngine.HttpHeadUrl;
        // Port 1 on the local host refuses the connection, and the error toast names that address.
        HttpEngine.HttpHeadUrl = "http://127.0.0.1:1/";
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> lastToast().contains("127.0.0.1:1"));
        HttpEngine.HttpHeadUrl = base + "none/"; // a reply that is no JSON
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        toast("网络异常，请稍后重试！");
        HttpEngine.HttpHeadUrl = base;
        // Neither failed upload changed the stored avatar, which is still empty.
        assertEquals("", APPGlobal.UserDataBean.getImg());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The real upload: the server stores the cropped bytes, the header image loads the new
        // URL, the overlay closes and the updated user is saved as JSON under LocalUserBean.
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> !APPGlobal.UserDataBean.getImg().isEmpty());
        String url = base + APPGlobal.UserDataBean.getImg();
        assertArrayEquals(java.nio.file.Files.readAllBytes(cropped.toPath()), TestSupport.fetch(url));
        assertEquals(url, glideUrl((ImageView) center.findViewById(R.id.imgVHead)));
        assertEquals(View.GONE, overlay.getVisibility());
        String saved = PreferenceManager.getDefaultSharedPreferences(center).getString("LocalUserBean", "");
        assertEquals(APPGlobal.UserDataBean.getImg(), new org.json.JSONObject(saved).getString("img"));
    }

    @Test
    public void settingsKeepNoDisturbClearCacheAfterConfirmAndStayLoggedInWhenLogoutFails() {
        TestSupport.newLoggedInUser("设置者");
        SettingActivityS setting = Robolectric.buildActivity(SettingActivityS.class).setup().get();
        View push = setting.findViewById(R.id.imgVPush);
        // No-disturb is on by default; the tap turns it off, and a freshly built screen shows the
        // value saved under IsNoDisturb.
        assertEquals(R.drawable.icon_kg_on, resId(push, false));
        click(setting, "onClickNoDisturb");
        assertEquals(R.drawable.icon_kg_off, resId(push, false));
        setting = Robolectric.buildActivity(SettingActivityS.class).setup().get();
        assertEquals(R.drawable.icon_kg_off, resId(setting.findViewById(R.id.imgVPush), false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("IsNoDisturb", true));

        String size = text(setting, R.id.textVCacheSize);
        // Before clearing, the cache is reported as a whole number of megabytes from 1 to 5.
        assertTrue(size, size.matches("[1-5]M"));
        // The first pass cancels and the second confirms; each dialog closes, and only the
        // confirmed one brings the size to 0M with the success toast.
        for (int id : new int[]{R.id.btnCancel, R.id.btnSure}) {
            click(setting, "onClickClearCache");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("确定清除缓存吗？", ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.tvTitle).getVisibility());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("0M", text(setting, R.id.textVCacheSize));
        assertEquals("清除成功！", lastToast());

        String base = HttpEngine.HttpHeadUrl;
        // With the server unreachable, logout shows its progress dialog and then closes it, while
        // the screen stays open and the user stays logged in.
        HttpEngine.HttpHeadUrl = "http://127.0.0.1:1/";
        click(setting, "onClickLogOut");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        HttpEngine.HttpHeadUrl = base;
        assertFalse(setting.isFinishing());
        assertTrue(APPGlobal.UserDataBean != null);
    }

    /**
     * The help page is opened from the My tab.
     */
    @Test
    public void helpLoadsPageAndBackWalksHistoryThenCloses() {
        HelpActivityS help = Steps.openFromMyTab(R.id.layoutHelp, HelpActivityS.class).get();
        WebView web = help.findViewById(R.id.webView);
        assertEquals("https://help.example/wap/help", shadowOf(web).getLastLoadedUrl());
        // The web view never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The plain http link is not loaded and the page stays put; the same path over https is
        // loaded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://help.example/wap/help/a");
        assertEquals("https://help.example/wap/help", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://help.example/wap/help/a");
        assertEquals("https://help.example/wap/help/a", shadowOf(web).getLastLoadedUrl());
        // Progress below 100 shows the loading dialog, and 100 closes it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two history entries give the web view a page to go back to, so the back key goes back
        // once and does not close the screen; only onClickBack finishes it.
        shadowOf(web).pushEntryToHistory("https://help.example/wap/help");
        shadowOf(web).pushEntryToHistory("https://help.example/wap/help/a");
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(help.isFinishing());
        click(help, "onClickBack");
        assertTrue(help.isFinishing());
    }
}
