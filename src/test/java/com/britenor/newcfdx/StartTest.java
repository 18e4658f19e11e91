/*
 * Drives the app's start-up path under Robolectric: the splash screen, the three-page guide, the
 * notice page, the main screen, and the notice page's back handling. Each test first sets up
 * state, such as saved preferences or a granted storage permission. It then builds a screen with
 * setup(), reads what that screen started through its shadow, and builds the next screen from that
 * intent. The splash's start-up delay is crossed by idling the main looper by hand, so no test
 * sleeps.
 */
package com.britenor.newcfdx;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.britenor.newcfdx.act.GuideActivityS;
import com.britenor.newcfdx.act.MyWebviewActivity;
import com.britenor.newcfdx.act.SplashActivityS;
import com.britenor.newcfdx.app.APPGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.britenor.newcfdx.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Same action and category a home-screen launcher sends; shared by the three splash tests.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Test
    public void firstStartRunsGuideAndUserNoticeToMainScreen() {
        // Preferences are empty here, so the splash asks for storage permission with request code
        // 100.
        SplashActivityS splash = Robolectric.buildActivity(SplashActivityS.class, LAUNCHER).setup().get();
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction()); // the guide waits for the answer
        // -1 is PackageManager.PERMISSION_DENIED, so a refusal still leads on to the guide.
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        Intent guideIntent = started(splash, GuideActivityS.class);
        // The splash closes itself once the guide is started.
        assertTrue(splash.isFinishing());

        GuideActivityS guide = Robolectric.buildActivity(GuideActivityS.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        View start = guide.findViewById(R.id.guide_ib_start);
        // The start button shows only on the last of the three pages, index 2; pages 0 and 1 keep
        // it GONE.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent notice = shadowOf(guide).getNextStartedActivity();
        // The start button opens the notice page with the button text as an extra, which makes
        // btnIKown visible there.
        assertEquals("我已知晓", notice.getStringExtra("btnText"));

        MyWebviewActivity web = Robolectric.buildActivity(MyWebviewActivity.class, notice).setup().get();
        WebView webView = web.findViewById(R.id.myWebView);
        // The page loads exactly the url extra the guide put in the intent.
        assertEquals(notice.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        View iKnow = web.findViewById(R.id.btnIKown);
        assertEquals(View.VISIBLE, iKnow.getVisibility());
        iKnow.performClick();
        // started checks the component; its returned intent is not needed here.
        started(web, MainActivity.class);
    }

    @Test
    public void laterStartLoadsUserCreatesFoldersAndOpensMainAfterThreeSeconds() {
        // With IsFirstStart false and a user stored as JSON, the splash restores that user (id 7,
        // checked below) and heads for the main screen instead of the guide.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsFirstStart", false)
                .putString("LocalUserBean", "{\"id\":7,\"name\":\"小王\",\"mobile\":\"13800000000\"}").commit();
        // Granted before the splash is built, so no permission request is made and the folders
        // already exist after setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivityS splash = Robolectric.buildActivity(SplashActivityS.class, LAUNCHER).setup().get();
        assertEquals(7, APPGlobal.getUserId());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "caifukuaiche/img").isDirectory());
        // 2900 ms of looper time starts nothing; another 200 ms, 3100 in all, crosses the delay
        // and MainActivity is started.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartWithoutStoragePermissionAsksForIt() {
        // No stored user and no granted permission, so the splash leaves APPGlobal.UserDataBean
        // null and asks for the permission.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsFirstStart", false).commit();
        SplashActivityS splash = Robolectric.buildActivity(SplashActivityS.class, LAUNCHER).setup().get();
        assertNull(APPGlobal.UserDataBean);
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Granted on the application before the result arrives, so the app's own permission state
        // agrees with the grant result 0, PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertTrue(new File(Environment.getExternalStorageDirectory(), "caifukuaiche/data").isDirectory());
    }

    @Test
    public void webPageGoesBackInHistoryThenCloses() {
        // Opened without the btnText extra, so the acknowledge button stays hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class).putExtra("url", "http://127.0.0.1/a.html");
        MyWebviewActivity web = Robolectric.buildActivity(MyWebviewActivity.class, intent).setup().get();
        assertEquals(View.GONE, web.findViewById(R.id.btnIKown).getVisibility());
        WebView webView = web.findViewById(R.id.myWebView);
        assertEquals("http://127.0.0.1/a.html", shadowOf(webView).getLastLoadedUrl());
        // Two history entries give the web view a page to go back to.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/a.html");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/b.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press steps back once in history and keeps the screen open; the second,
        // with no earlier page left, finishes it.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());
    }
}
