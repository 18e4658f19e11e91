/*
 * Static helpers for cache directories and for one-shot cache access. The directory helpers build
 * paths under the app's external cache dir or under external storage, create folders as needed,
 * and return null when a name is empty or storage is unavailable. Each save, load and append
 * helper opens a new FileCache through newInstance, runs one operation and closes it, so no cache
 * stays open between calls. The overloads that take a dir use that folder instead of the default
 * external cache dir.
 */
package com.britenor.newcfdx.filecache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.britenor.newcfdx.app.KApplication;

import java.io.File;

/**
 * 本地数据缓存工具类
 */

public class FileCacheTool {

    //在 path 下创建名为 name 的文件夹
    public static String getCacheDirectory(String path, String name) {
        // The folder is created if it is missing, and the path is returned whether or not mkdirs
        // succeeded.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            return null;
        }
        File file = new File(path, name);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    public static String getCacheSubpath(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Context context = KApplication.getContext();
        // getExternalCacheDir() is null while external storage is unavailable.
        File cacheDir = context == null ? null : context.getExternalCacheDir();
        // For example, with an external cache dir of /x/cache and a name of "img", this returns
        // /x/cache/img.
        if (cacheDir != null) {
            return getCacheDirectory(cacheDir.getPath(), name);
        }
        return null;
    }

    public static String getImgPath() {
        return getCacheSubpath("img");
    }

    public static String getVideoPath() {
        return getCacheSubpath("video");
    }

    /**
     * 禁用词语path
     */
    public static String getForbiddenCachePath() {
        String path;
        String status = Environment.getExternalStorageState();
        // Any state other than mounted, including read-only, returns null; when mounted, the
        // result is <storage root>/caifuzhinan/forbidden/ns.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/caifuzhinan/forbidden";
            return getCacheDirectory(path, "ns");
        } else {
            return null;
        }
    }

    /**
     * The returned cache may be unopened, for example with a null directory or a size of 0, and
     * then its operations silently do nothing.
     */
    public static FileCache newInstance() {
        FileCache cache;
        cache = new FileCache();
        cache.open();
        return cache;
    }

    public static FileCache newInstance(File file) {
        FileCache cache;
        cache = new FileCache(file);
        cache.open();
        return cache;
    }

    public static FileCache newInstance(CacheConfig filecacheconfig) {
        FileCache cache;
        cache = new FileCache(filecacheconfig);
        cache.open();
        return cache;
    }

    public static void save(String key, String value) {

        FileCache cache = newInstance();
        cache.save(key, value);
        cache.close();
    }


    /**
     * Returns null only for an empty path; otherwise it returns the File, creating folders when
     * needed.
     */
    private static File createDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists() == false) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Entries written under one dir are seen only by load calls given the same dir and key,
     * because each dir has its own cache.
     */
    public static void save(String dir, String key, String value) {
        File path = createDirectory(dir);
        if (path == null) {
            return;
        }
        FileCache cache = newInstance(path);
        cache.save(key, value);
        cache.close();
    }

    /**
     * Reads from the default external cache dir and returns null when there is no entry for the
     * key.
     */
    public static String load(String key) {
        FileCache cache = newInstance();
        String value = cache.load(key);
        cache.close();
        return value;
    }

    public static String load(String dir, String key) {
        File path = createDirectory(dir);
        if (path == null) {
            return null;
        }
        FileCache cache = newInstance(path);
        String result = cache.load(key);
        cache.close();
        return result;
    }

    public static void append(String key, String value) {
        FileCache cache = newInstance();
        cache.append(key, value);
        cache.close();
    }

    public static void append(String dir, String key, String value) {
        File path = createDirectory(dir);
        if (path == null) {
            return;
        }
        FileCache cache = newInstance(path);
        cache.append(key, value);
        cache.close();
    }

}
