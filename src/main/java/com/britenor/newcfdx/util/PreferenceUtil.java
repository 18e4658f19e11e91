/*
 * Wraps SharedPreferences, either the app's default file or a named private one, with typed
 * getters and setters. Outside batch mode each put or remove makes its own editor and commits at
 * once. begin switches to batch mode, where writes collect in one shared editor until end commits
 * them together. Reads go straight to the preferences, so batched writes are not visible until
 * end.
 */
package com.britenor.newcfdx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * SharedPreference存取工具类! 提供每次写入都提交的非批量(单线程)和先批量处理再提交的批量两种方式!
 */
public class PreferenceUtil {

    private SharedPreferences sp;
    /**
     * True between begin and end; each write checks it to pick an immediate or deferred commit.
     */
    private boolean batch;
    /**
     * Holds the pending batch between begin and end; outside a batch it is replaced on every
     * write.
     */
    private SharedPreferences.Editor editor;

    /** 默认Preference xml */
    public PreferenceUtil(Context con) {
        this.batch = false;
        this.sp = PreferenceManager.getDefaultSharedPreferences(con);
    }

    /** 具名Preference xml */
    public PreferenceUtil(Context con, String name) {
        this.batch = false;
        this.sp = con.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 开始批量处理<br>
     * 使用此方法前，请保证不会出现异步场景下的调用冲突,否则会造成数据丢失！
     */
    public void begin() {
        batch = true;
        // A fresh editor starts the batch; writes made before this call were already committed.
        editor = sp.edit();
    }

    /** 结束批量处理 */
    public void end() {
        // Must follow begin, since it commits whichever editor the field currently holds.
        editor.commit();
        batch = false;
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (!batch) {
            // commit writes synchronously; its boolean result is not checked.
            editor = sp.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } else
            editor.putBoolean(key, value);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        if (!batch) {
            editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        } else
            editor.putString(key, value);
    }

    public void putLong(String key, long value) {
        if (!batch) {
            editor = sp.edit();
            editor.putLong(key, value);
            editor.commit();
        } else
            editor.putLong(key, value);
    }

    public void putInt(String key, int value) {
        if (!batch) {
            editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
        } else
            editor.putInt(key, value);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void remove(String key) {
        // Like the puts, a remove inside a batch goes into the shared editor that end() commits.
        if (!batch) {
            editor = sp.edit();
            editor.remove(key);
            editor.commit();
        } else
            editor.remove(key);
    }

    public void clear() {
        // Commits at once whatever the batch flag, and leaves editor pointing at this new editor,
        // so a later end() commits that one.
        editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
