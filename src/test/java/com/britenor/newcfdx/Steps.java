package com.britenor.newcfdx;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes on the article and adviser screens: follow a screen to the next, pull lists, tap rows. */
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

    /** Waits until the list shows n rows. */
    static ListView rows(Activity a, int n) {
        ListView list = a.findViewById(R.id.listView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A row's view as the list draws it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static void toast(String expected) {
        TestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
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

    /** Pulls up to load the next page; returns how the footer says it ended. */
    static String loadMore(Activity a) {
        PullToRefreshLayout layout = a.findViewById(R.id.listViewController);
        pull(a, true);
        TextView footer = (TextView) layout.getChildAt(1);
        TestSupport.waitFor(() -> !footer.getText().toString().equals("正在加载..."));
        return footer.getText().toString();
    }

    /** Pulls up to load the next page and waits until the list shows n rows. */
    static String loadMore(Activity a, int n) {
        String end = loadMore(a);
        rows(a, n);
        return end;
    }

    /** Calls a GET endpoint directly and returns its "data" object. */
    static JsonObject get(String api, String query) {
        try (InputStream in = new URL(TestSupport.server().baseUrl() + "index/api/" + api + "?" + query).openStream()) {
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class).getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Coins as the user buys them: a WeChat order the payment service reports paid. */
    static void buyCoins(int amount) {
        String order = TestSupport.post("wxunifiedOrder", "uid=" + APPGlobal.getUserId() + "&price=" + amount)
                .getAsJsonObject("info").get("order_no").getAsString();
        assertTrue(TestSupport.server().reportWxPaid(order));
    }

    /** Reloads the user's coins as the wallet screen does (myprice). */
    static void reloadCoins(KBaseActivity a) {
        String coins = TestSupport.post("myprice", "uid=" + APPGlobal.getUserId()).getAsJsonObject("list").get("niubi").getAsString();
        APPGlobal.UserDataBean.setNiubi(coins, a);
    }

    private Steps() {
    }
}
