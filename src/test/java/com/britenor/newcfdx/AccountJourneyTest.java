/*
 * Drives one account journey through Robolectric activities against a test server. It goes from
 * first launch through splash, guide and notice to the main screen, then registers with the SMS
 * code the server issued, logs in, renames the user, changes the avatar by camera and then by
 * gallery, and logs out. The test plays the camera, gallery and crop apps itself, writing PNG
 * files where each intent expects output and handing results back through the activity shadow.
 * Each step checks toasts, finished activities, global user state, saved preferences and what the
 * screens show.
 */
package com.britenor.newcfdx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.britenor.newcfdx.act.ChangeNickNameActivity;
import com.britenor.newcfdx.act.GuideActivityS;
import com.britenor.newcfdx.act.LoginActivityS;
import com.britenor.newcfdx.act.MyWebviewActivity;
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

import java.io.File;

import cn.jpush.android.api.JPushInterface;

import static com.britenor.newcfdx.Steps.glideUrl;
import static com.britenor.newcfdx.Steps.next;
import static com.britenor.newcfdx.Steps.text;
import static com.britenor.newcfdx.Steps.toast;
import static com.britenor.newcfdx.Steps.type;
import static com.britenor.newcfdx.Steps.writePng;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new user's whole path from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJourneyTest {

    @Before
    public void pointAtServer() {
        TestSupport.server();
    }

    /** Camera shot -> crop -> upload as Android hands the results back; returns the crop's output file. */
    private static File takeAvatarPhoto(UserCenterActivityS center) throws Exception {
        center.onClickChangeAvatar(null);
        center.onClickTakePhoto(null);
        // The camera intent names its output Uri. The test writes a PNG under ALBUM_PATH_IMG with
        // that Uri's last segment before reporting RESULT_OK, which is where the activity looks
        // for the shot.
        Intent camera = shadowOf(center).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(APPGlobal.ALBUM_PATH_IMG, shot.getLastPathSegment()).getPath());
        shadowOf(center).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(center).getNextStartedActivityForResult().intent;
        // The crop's output location comes from its EXTRA_OUTPUT. Writing a PNG there stands in
        // for the crop app's result.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePng(out.getPath());
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return out;
    }

    /** Waits for the upload to replace the avatar, then checks the server keeps the picture and both screens show it. */
    private static void avatarChangedTo(File cropped, String before, UserCenterActivityS center, MainActivity main) throws Exception {
        // For a new account the test passes the empty text as the previous picture, so any
        // uploaded path ends the wait.
        TestSupport.waitFor(() -> !APPGlobal.UserDataBean.getImg().equals(before));
        String url = TestSupport.server().baseUrl() + APPGlobal.UserDataBean.getImg();
        // The bytes served at the new path must equal the crop output, not the original shot.
        assertArrayEquals(java.nio.file.Files.readAllBytes(cropped.toPath()), TestSupport.fetch(url));
        assertEquals(url, glideUrl((ImageView) center.findViewById(R.id.imgVHead)));
        assertEquals(url, glideUrl((ImageView) main.findViewById(R.id.imgVHead)));
    }

    /** Gallery pick -> crop -> upload as Android hands the results back; returns the crop's output file. */
    private static File pickAvatarFromGallery(UserCenterActivityS center) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePng(picked.getPath());
        center.onClickChangeAvatar(null);
        center.onClickFromPhotos(null);
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answer is a file Uri, which the crop request must carry unchanged as its
        // data.
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePng(out.getPath());
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return out;
    }

    @Test
    public void newUserOnFirstStartRegistersLogsInRenamesChangesAvatarAndLogsOut() throws Exception {
        APPGlobal.ALBUM_PATH_IMG = null; // a new install: no folders set up yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A launcher intent with setup() runs the splash screen through its full start-up
        // lifecycle, as a real first start would.
        SplashActivityS splash = Robolectric.buildActivity(SplashActivityS.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        GuideActivityS guide = next(splash, GuideActivityS.class);
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        guide.findViewById(R.id.guide_ib_start).performClick();
        MyWebviewActivity notice = next(guide, MyWebviewActivity.class);
        notice.findViewById(R.id.btnIKown).performClick();
        MainActivity main = next(notice, MainActivity.class);
        main.findViewById(R.id.tabMainMy).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("点击登录", text(main, R.id.textNickName));
        main.findViewById(R.id.textNickName).performClick();
        LoginActivityS login = next(main, LoginActivityS.class);

        login.onClickRegist(null);
        RegistActivityS regist = next(login, RegistActivityS.class);
        // A fresh number for this run, so registration does not meet an existing account.
        String phone = TestSupport.newPhone();
        type(regist, R.id.editMobile, phone);
        regist.onClickGetCheckCode(null);
        toast("验证码已发送，请注意查收");
        type(regist, R.id.editAccount, "新用户");
        type(regist, R.id.editPassword, "abc123");
        type(regist, R.id.editPassword1, "abc123");
        // Reads back the code the server issued for this phone, so no real SMS is involved.
        type(regist, R.id.editCheckCode, TestSupport.server().lastSmsCode(phone));
        regist.onClickRegist(null);
        toast("注册成功");
        assertTrue(regist.isFinishing());
        // Successful registration closes both the registration and login screens, returning to the
        // main screen.
        assertTrue(login.isFinishing());
        assertTrue(TestSupport.server().userId(phone) > 0);

        main.findViewById(R.id.textNickName).performClick();
        login = next(main, LoginActivityS.class);
        type(login, R.id.editAccount, phone);
        type(login, R.id.editPassword, "abc123");
        login.onClickLogin(null);
        toast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(TestSupport.server().userId(phone), APPGlobal.getUserId());
        // Login stores the user as JSON in default preferences under LocalUserBean. The push alias
        // becomes the MD5 of nickname followed by phone.
        String saved = PreferenceManager.getDefaultSharedPreferences(main).getString("LocalUserBean", "");
        assertTrue(saved, saved.contains("\"mobile\":\"" + phone + "\""));
        assertEquals(MD5Tool.getMD5("新用户" + phone), JPushInterface.getAlias());
        assertEquals("新用户", text(main, R.id.textNickName));

        main.findViewById(R.id.textNickName).performClick();
        UserCenterActivityS center = next(main, UserCenterActivityS.class);
        center.onClickChangeNickName(null);
        ChangeNickNameActivity nick = next(center, ChangeNickNameActivity.class);
        assertEquals("新用户", text(nick, R.id.editNickName));
        type(nick, R.id.editNickName, "改名了");
        nick.onClickCommit(null);
        toast("昵称修改成功");
        assertTrue(nick.isFinishing());
        // The new nickname must show in the user center, on the main screen and in the saved
        // preferences.
        assertEquals("改名了", text(center, R.id.textNickName));
        assertEquals("改名了", text(main, R.id.textNickName));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getString("LocalUserBean", "").contains("改名了"));

        avatarChangedTo(takeAvatarPhoto(center), "", center, main);
        // Kept so the gallery change below can wait for a value different from the camera one.
        String byCamera = APPGlobal.UserDataBean.getImg();
        avatarChangedTo(pickAvatarFromGallery(center), byCamera, center, main);
        center.onClickBack(null);

        main.findViewById(R.id.layoutSetting).performClick();
        SettingActivityS setting = next(main, SettingActivityS.class);
        setting.onClickLogOut(null);
        // Logout finishes asynchronously, so the test waits for the settings screen to close
        // before checking cleared state.
        TestSupport.waitFor(setting::isFinishing);
        assertNull(APPGlobal.UserDataBean);
        // Logout leaves LocalUserBean as the empty text, not removed, so the null default never
        // shows.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("LocalUserBean", null));
        assertEquals("点击登录", text(main, R.id.textNickName));
    }
}
