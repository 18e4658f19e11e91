package com.britenor.newcfdx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.newcfdx.act.MyMoneyPackageActivityS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;
import com.britenor.newcfdx.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes on the app's screens: follow a screen to the next, type, pull lists, tap rows, read texts and toasts. */
final class Steps {

    /** The screen `from` started last, checked to be of class `type`, built the way Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The intent of the screen `from` started last, checked to go to `type`. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the main screen and shows its My tab. */
    static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMainMy).performClick();
        TestSupport.waitFor(() -> true);
        return main;
    }

    /** Shows the My tab, taps one of its entries and builds the screen it starts. */
    static <T extends Activity> ActivityController<T> openFromMyTab(int entry, Class<T> screen) {
        MainActivity main = myTab();
        main.findViewById(entry).performClick();
        return Robolectric.buildActivity(screen, started(main, screen)).setup();
    }

    /** Waits until the list shows n rows. */
    static ListView rows(Activity a, int n) {
        ListView list = a.findViewById(R.id.listView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** A row's view as the list draws it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Waits for this toast (a local check shows it at once, a server reply later). */
    static void toast(String expected) {
        TestSupport.waitFor(() -> expected.equals(lastToast()));
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its top (refresh) or bottom (load more), drags it on and lets go. */
    static void pull(Activity a, boolean up) {
        PullToRefreshLayout layout = a.findViewById(R.id.listViewController);
        ListView list = a.findViewById(R.id.listView);
        list.setSelection(up ? list.getCount() - 1 : 0);
        TestSupport.waitFor(() -> true);
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f, dir = up ? -1 : 1;
        long t = SystemClock.uptimeMillis();
        float[] ys = {y, y + dir * 40, y + dir * 400};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, ys[2], 0));
    }

    /** Waits until the list's refresh or load-more has its reply (neither bar says it is busy); returns the footer's text. */
    static String settled(Activity a) {
        PullToRefreshLayout layout = a.findViewById(R.id.listViewController);
        TextView header = (TextView) layout.getChildAt(0), footer = (TextView) layout.getChildAt(1);
        TestSupport.waitFor(() -> !header.getText().toString().startsWith("正在") && !footer.getText().toString().startsWith("正在"));
        return footer.getText().toString();
    }

    /** Pulls up to load the next page and waits for its reply; returns how the footer says it ended. */
    static String loadMore(Activity a) {
        pull(a, true);
        return settled(a);
    }

    /** Pulls up to load the next page and waits until the list shows n rows. */
    static String loadMore(Activity a, int n) {
        String end = loadMore(a);
        rows(a, n);
        return end;
    }

    /** Takes the device off the network, or back on, as the app's network check sees it: requests then fail at once. */
    static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(off ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Pulls up to load the next page while off the network: the load fails; the device is back on the network after. */
    static void loadMoreOffline(Activity a) {
        offline(true);
        assertEquals("加载失败", loadMore(a));
        offline(false);
    }

    /** Recharges in the wallet by WeChat, reported paid by the server and answered paid; returns the pay screen. */
    static ActivityController<WXPayEntryActivity> paidRecharge(MyMoneyPackageActivityS wallet, int amountButton) {
        wallet.onClickRecharge(null);
        wallet.findViewById(amountButton).performClick();
        wallet.onClickSelWxRecharge(null);
        wallet.onClickReChargeAction(null);
        TestSupport.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        ActivityController<WXPayEntryActivity> pay =
                Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(wallet).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> true);
        assertTrue(TestSupport.server().reportWxPaid(WXAPIFactory.getLastPayReq().prepayId));
        // WeChat's answer, made paid here by the test: the stand-in itself never answers paid.
        pay.newIntent(shadowOf(pay.get()).getNextStartedActivity().putExtra(WXAPIFactory.EXTRA_PAY_ERR_CODE, 0));
        return pay;
    }

    /** Reloads the user's coins as the wallet screen does (myprice). */
    static void reloadCoins(KBaseActivity a) {
        String coins = TestSupport.post("myprice", "uid=" + APPGlobal.getUserId()).getAsJsonObject("list").get("niubi").getAsString();
        APPGlobal.UserDataBean.setNiubi(coins, a);
    }

    /** The url Glide was last asked to load into the view. */
    static String glideUrl(ImageView view) throws Exception {
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return (String) model.get(request);
    }

    /** A small picture, as the camera or the gallery would leave it. */
    static void writePng(String path) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", new File(path));
    }

    private Steps() {
    }
}
