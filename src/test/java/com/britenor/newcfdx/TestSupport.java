package com.britenor.newcfdx;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;

import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.http.HttpPostApiImpl;
import com.britenor.newcfdx.model.UserDataModel;
import com.britenor.newcfdx.stubserver.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: one replacement API server for the run, the app pointed at it, waiting for replies. */
public final class TestSupport {

    private static ApiServer server;
    private static final AtomicInteger phones = new AtomicInteger(100000);

    private static Object lastApplication;

    /** Starts the server once and points the app's addresses at it; a new test starts logged out, with default pages. */
    public static synchronized ApiServer server() {
        try {
            if (server == null) {
                server = ApiServer.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (lastApplication != RuntimeEnvironment.getApplication()) {
            lastApplication = RuntimeEnvironment.getApplication();
            APPGlobal.UserDataBean = null;
            forgetFileProviderRoots();
            server.setPageSize(0);
        }
        HttpEngine.HttpHeadUrl = server.baseUrl();
        HttpPostApiImpl.Action_FastNews = server.fastNewsUrl();
        return server;
    }

    /** FileProvider keeps the storage roots it first read in a static cache; each test has its own storage folder. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (replies come from the app's pool threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            shadowOf(Looper.getMainLooper()).idle();
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh phone number each call. */
    public static String newPhone() {
        return "139" + String.format("%08d", phones.incrementAndGet());
    }

    /** Registers a new user on the server and logs in as the login screen does (saved user and APPGlobal). */
    public static UserDataModel newLoggedInUser(String name) {
        String phone = newPhone();
        post("send_reg_code", "mobile=" + phone + "&type=1");
        post("register", "name=" + enc(name) + "&mobile=" + phone + "&password=123456&code=" + server().lastSmsCode(phone) + "&from=2");
        JsonObject user = post("login", "mobile=" + phone + "&password=123456").getAsJsonObject("user");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LocalUserBean", user.toString()).commit();
        APPGlobal.UserDataBean = new Gson().fromJson(user, UserDataModel.class);
        return APPGlobal.UserDataBean;
    }

    /** Calls an endpoint directly and returns its "data" object; fails unless the code is 100. */
    public static JsonObject post(String api, String form) {
        return call(api, "", form);
    }

    /** The same for an endpoint the app calls with GET. */
    public static JsonObject get(String api, String query) {
        return call(api, "?" + query, null);
    }

    /** Coins as the user buys them: a WeChat order the server made, reported paid as WeChat's server would. */
    public static void creditPaidRecharge(int uid, int yuan) {
        String orderNo = post("wxunifiedOrder", "uid=" + uid + "&price=" + yuan).getAsJsonObject("info").get("order_no").getAsString();
        assertTrue(server().reportWxPaid(orderNo));
    }

    /** The bytes the server sends for this address. */
    public static byte[] fetch(String url) throws java.io.IOException {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    private static JsonObject call(String api, String query, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "index/api/" + api + query).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            try (InputStream in = c.getInputStream()) {
                String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                JsonObject data = new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data");
                if (data.get("code").getAsInt() != 100) {
                    throw new AssertionError(api + ": " + data);
                }
                return data;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
