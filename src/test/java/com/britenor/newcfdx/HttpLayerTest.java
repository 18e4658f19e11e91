/*
 * Drives the app's HTTP layer against a local com.sun HttpServer that each test scripts through
 * the volatile body and status fields, while the handler records the latest request's headers and
 * raw query for later assertions. startServer runs before each test: it binds a free loopback port
 * and points HttpEngine.HttpHeadUrl at it, so requests the app makes reach this server; stopServer
 * shuts it down after. Tests open MainActivity to see how replies surface as toasts and
 * list-controller text, call HttpUtil directly for encoding and no-reply cases, and check the file
 * cache and preference store.
 */
package com.britenor.newcfdx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.newcfdx.filecache.CacheConfig;
import com.britenor.newcfdx.filecache.FileCache;
import com.britenor.newcfdx.filecache.FileCacheTool;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.http.HttpUtil;
import com.britenor.newcfdx.util.MD5Tool;
import com.britenor.newcfdx.util.PreferenceUtil;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

import static com.britenor.newcfdx.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HTTP layer's outcomes, seen on the home tab and in HttpUtil's replies, against a server whose reply each test sets. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private HttpServer http;
    /**
     * Written by the test thread and read on the server's handler thread, hence volatile. body
     * must be set before any request, since the handler calls getBytes on it.
     */
    private volatile String body;
    private volatile int status = 200;
    /**
     * Headers and query are overwritten on every request, so assertions see only the most recent
     * call.
     */
    private volatile Headers headers;
    private volatile String query;

    @Before
    public void startServer() throws Exception {
        // Runs before the local server is made, so the HttpHeadUrl assignment below is the last
        // one and points at this server.
        TestSupport.server();
        // Port 0 lets the system pick a free port, and backlog 0 asks for the default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            headers = exchange.getRequestHeaders();
            query = exchange.getRequestURI().getRawQuery();
            // The length sent is the UTF-8 byte count, not the character count. For example, "标题"
            // is 2 characters but 6 bytes.
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            // Closing the response body ends the exchange, so the client's read returns.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        // getPort gives the port actually bound. The trailing slash lets paths be appended
        // directly.
        HttpEngine.HttpHeadUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        http.stop(0);
    }

    private MainActivity openHome() {
        // Clearing toasts first means a later null from getTextOfLatestToast says this opening
        // showed none.
        ShadowToast.reset();
        // setup runs the activity through its start-up callbacks, which is what sends the home
        // request.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Searches the view tree depth first and returns true at the first TextView whose text equals
     * the given string exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void successCarriesTheSignatureHeaders() {
        body = "{\"data\":{\"code\":100,\"msg\":\"ok\",\"banner\":[],\"list\":[{\"id\":5,\"title\":\"标题\",\"typename\":\"策略\",\"zan\":\"3\"}]}}";
        MainActivity main = openHome();
        ListView list = main.findViewById(R.id.listView);
        // Waits for an adapter count of 2 from a reply holding one list entry. Only after this are
        // the recorded headers those of the home request.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Android", headers.getFirst("Client"));
        assertEquals("0", headers.getFirst("Uid"));
        // The Nonce header is checked only for its length of 6.
        assertEquals(6, headers.getFirst("Nonce").length());
        // Sign must equal the MD5 of AppId, Nonce, Timestamp and the sign secret, concatenated in
        // that order.
        assertEquals(MD5Tool.getMD5(headers.getFirst("AppId") + headers.getFirst("Nonce") + headers.getFirst("Timestamp") + "YOUR_SIGN_SECRET"),
                headers.getFirst("Sign"));
        // Timestamp is in seconds, so it is compared with currentTimeMillis / 1000 and must lie
        // within 120 seconds of it.
        long minute = Long.parseLong(headers.getFirst("Timestamp"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - minute) < 120);
    }

    @Test
    public void failuresEndAsTheCodeSays() {
        // A reply with code 101 shows its msg as a toast, and the list controller shows "刷新失败".
        body = "{\"data\":{\"code\":101,\"msg\":\"服务器维护中\"}}";
        MainActivity main = openHome();
        toast("服务器维护中");
        assertTrue(shows(main.findViewById(R.id.listViewController), "刷新失败"));

        // A body that is not JSON gives the generic network-error toast rather than any message
        // from the server.
        body = "not json";
        openHome();
        toast("网络异常，请稍后重试！");

        // With status 500 the refresh fails without any toast. The wait is needed because the
        // failure text arrives asynchronously.
        status = 500;
        MainActivity noReply = openHome();
        TestSupport.waitFor(() -> shows(noReply.findViewById(R.id.listViewController), "刷新失败"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        status = 200;
        // Removing the active network makes the app show its no-network toast on opening.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        openHome();
        toast("当前无网络，请检查您的网络连接！");
    }

    @Test
    public void valuesAreEncodedAndUnreachableServerIsNoReply() {
        body = "{}";
        // The value mixes &, =, a space and +. Encoded as UTF-8 form data, 甲 becomes %E7%94%B2, &
        // becomes %26, = becomes %3D, the space becomes + and + becomes %2B.
        assertEquals("{}", HttpUtil.submitGetData(HttpEngine.HttpHeadUrl, null, Collections.<String, Object>singletonMap("name", "甲&乙=丙 +"), "utf-8"));
        assertEquals("name=%E7%94%B2%26%E4%B9%99%3D%E4%B8%99+%2B", query);

        // With the server stopped, both GET and POST return null rather than throwing.
        stopServer();
        assertNull(HttpUtil.submitGetData(HttpEngine.HttpHeadUrl));
        assertNull(HttpUtil.submitPostData(HttpEngine.HttpHeadUrl, null, Collections.<String, Object>singletonMap("page", 1), "utf-8"));
    }

    @Test
    public void localStoresKeepWhatIsWritten() {
        // The cache lives under the app's cache directory with a size of 1 << 20, which is
        // 1,048,576.
        CacheConfig config = new CacheConfig(RuntimeEnvironment.getApplication().getCacheDir());
        config.setCacheSize(1 << 20);
        FileCache cache = FileCacheTool.newInstance(config);
        cache.append("draft", "first");
        assertEquals("first", cache.load("draft"));
        // A second append under the same key replaces the value: load gives "second", not
        // "firstsecond".
        cache.append("draft", "second");
        assertEquals("second", cache.load("draft"));
        cache.close();

        PreferenceUtil prefs = new PreferenceUtil(RuntimeEnvironment.getApplication());
        prefs.putString("old", "x");
        // The put and the remove between begin and end are batched, and both are seen after end.
        prefs.begin();
        prefs.putString("new", "y");
        prefs.remove("old");
        prefs.end();
        assertEquals("y", prefs.getString("new", null));
        assertFalse(prefs.contains("old"));
    }
}
