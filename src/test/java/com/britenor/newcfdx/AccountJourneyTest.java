package com.britenor.newcfdx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.act.ChangeNickNameActivity;
import com.britenor.newcfdx.act.LoginActivityS;
import com.britenor.newcfdx.act.RegistActivityS;
import com.britenor.newcfdx.act.SettingActivityS;
import com.britenor.newcfdx.act.SplashActivityS;
import com.britenor.newcfdx.act.UserCenterActivityS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.util.MD5Tool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared helpers for the account screens' tests, and the new user's whole path from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJourneyTest {

    @Before
    public void pointAtServer() {
        TestSupport.server();
        APPGlobal.UserDataBean = null;
    }

    /** The screen the last click started, built from the started intent. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast a server reply shows. */
    static void waitToast(String expected) {
        TestSupport.waitFor(() -> expected.equals(toast()));
    }

    /** The url Glide was last asked to load into the view. */
    static String glideUrl(ImageView view) throws Exception {
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return (String) model.get(request);
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    static void writePng(String path) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", new File(path));
    }

    /** Gallery pick -> crop -> upload as Android hands the results back; returns the crop's output file. */
    static File pickAvatarFromGallery(UserCenterActivityS center) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePng(picked.getPath());
        center.onClickChangeAvatar(null);
        center.onClickFromPhotos(null);
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        File out = new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        writePng(out.getPath());
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return out;
    }

    @Test
    public void newUserRegistersLogsInRenamesChangesAvatarAndLogsOut() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IsFirstStart", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivityS.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainActivity main = follow(MainActivity.class);
        main.findViewById(R.id.tabMainMy).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("点击登录", text(main, R.id.textNickName));
        main.findViewById(R.id.textNickName).performClick();
        LoginActivityS login = follow(LoginActivityS.class);

        login.onClickRegist(null);
        RegistActivityS regist = follow(RegistActivityS.class);
        String phone = TestSupport.newPhone();
        type(regist, R.id.editMobile, phone);
        regist.onClickGetCheckCode(null);
        waitToast("验证码已发送，请注意查收");
        type(regist, R.id.editAccount, "新用户");
        type(regist, R.id.editPassword, "abc123");
        type(regist, R.id.editPassword1, "abc123");
        type(regist, R.id.editCheckCode, TestSupport.server().lastSmsCode(phone));
        regist.onClickRegist(null);
        waitToast("注册成功");
        assertTrue(regist.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(TestSupport.server().userId(phone) > 0);

        main.findViewById(R.id.textNickName).performClick();
        login = follow(LoginActivityS.class);
        type(login, R.id.editAccount, phone);
        type(login, R.id.editPassword, "abc123");
        login.onClickLogin(null);
        waitToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(TestSupport.server().userId(phone), APPGlobal.getUserId());
        String saved = PreferenceManager.getDefaultSharedPreferences(main).getString("LocalUserBean", "");
        assertTrue(saved, saved.contains("\"mobile\":\"" + phone + "\""));
        assertEquals(MD5Tool.getMD5("新用户" + phone), JPushInterface.getAlias());
        assertEquals("新用户", text(main, R.id.textNickName));

        main.findViewById(R.id.textNickName).performClick();
        UserCenterActivityS center = follow(UserCenterActivityS.class);
        center.onClickChangeNickName(null);
        ChangeNickNameActivity nick = follow(ChangeNickNameActivity.class);
        assertEquals("新用户", text(nick, R.id.editNickName));
        type(nick, R.id.editNickName, "改名了");
        nick.onClickCommit(null);
        waitToast("昵称修改成功");
        assertTrue(nick.isFinishing());
        assertEquals("改名了", text(center, R.id.textNickName));
        assertEquals("改名了", text(main, R.id.textNickName));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getString("LocalUserBean", "").contains("改名了"));

        File cropped = pickAvatarFromGallery(center);
        TestSupport.waitFor(() -> !APPGlobal.UserDataBean.getImg().isEmpty());
        String url = TestSupport.server().baseUrl() + APPGlobal.UserDataBean.getImg();
        assertArrayEquals(java.nio.file.Files.readAllBytes(cropped.toPath()), fetch(url));
        assertEquals(url, glideUrl((ImageView) center.findViewById(R.id.imgVHead)));
        assertEquals(url, glideUrl((ImageView) main.findViewById(R.id.imgVHead)));
        center.onClickBack(null);

        main.findViewById(R.id.layoutSetting).performClick();
        SettingActivityS setting = follow(SettingActivityS.class);
        setting.onClickLogOut(null);
        TestSupport.waitFor(setting::isFinishing);
        assertNull(APPGlobal.UserDataBean);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("LocalUserBean", null));
        assertEquals("点击登录", text(main, R.id.textNickName));
    }
}
