/*
 * Wraps a DiskLruCache that holds one string value per key, configured by a CacheConfig. open must
 * be called first: until it succeeds lruCache stays null, and save, append and load do nothing or
 * return null. Keys are hashed with MD5Tool.getMD5, values pass through MD5Tool.JM when written
 * and through MD5Tool.KL when read, and close releases the underlying cache.
 */
package com.britenor.newcfdx.filecache;

import android.text.TextUtils;

import com.britenor.newcfdx.util.MD5Tool;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 缓存操作类
 */
public class FileCache {
    /**
     * Null until open succeeds; every operation checks it before use.
     */
    private DiskLruCache lruCache;
    private CacheConfig cacheConfig;

    public FileCache() {
        super();
        cacheConfig = new CacheConfig();
    }

    public FileCache(File file) {
        super();
        cacheConfig = new CacheConfig(file);
    }

    public FileCache(CacheConfig cacheConfig) {
        super();
        this.cacheConfig = cacheConfig;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    /**
     * A null config is ignored, so the current one stays in place.
     */
    public void setCacheConfig(CacheConfig cacheConfig) {
        if (cacheConfig == null) {
            return;
        }
        this.cacheConfig = cacheConfig;
    }

    /**
     * Opens with app version 1 and one value per entry, limited to the configured size; a null
     * directory, a size of 0 or an IOException leaves lruCache null.
     */
    public void open() {
        try {
            if (cacheConfig.getCacheDir() == null) {
                return;
            }
            if (cacheConfig.getCacheSize() > 0) {
                lruCache = DiskLruCache.open(cacheConfig.getCacheDir(), 1, 1, cacheConfig.getCacheSize());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存
     *
     * @param key   key
     * @param value 数据
     */
    public void save(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (lruCache == null) {
            return;
        }
        // The key is hashed, so the same logical key always maps to the same entry in save, append
        // and load.
        String keyMD5 = MD5Tool.getMD5(key);
        String encodedValue = MD5Tool.JM(value);
        OutputStream os = null;
        try {
            DiskLruCache.Editor editor = lruCache.edit(keyMD5);
            os = editor.newOutputStream(0);
            if (os != null) {
                os.write(encodedValue.getBytes());
            }
            // Committing publishes the written bytes as the entry's value and replaces any earlier
            // value for that key.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 追加
     *
     * @param key   key
     * @param value 数据
     */
    public void append(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        String keyMD5 = MD5Tool.getMD5(key);
        String encodedValue = MD5Tool.JM(value);
        if (lruCache == null) {
            return;
        }
        OutputStream os = null;
        BufferedWriter bw = null;
        try {
            DiskLruCache.Editor editor = lruCache.edit(keyMD5);
            os = editor.newOutputStream(0);
            bw = new BufferedWriter(new OutputStreamWriter(os));
            bw.append(encodedValue);
            bw.flush();
            bw.close();
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
                bw.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 读取
     * key 键
     */
    public String load(String key) {
        // Returns null for an empty key, an unopened cache, a missing entry or an IOException;
        // otherwise it returns the stored text after MD5Tool.KL.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String keyMd5 = MD5Tool.getMD5(key);
        if (lruCache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = lruCache.get(keyMd5);
            if (snapshot != null) {
                InputStream in = snapshot.getInputStream(0);
                if (in == null) {
                    return null;
                }
                int b;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the stream one byte at a time until read returns -1 at the end of the
                // entry.
                while ((b = in.read()) != -1) {
                    baos.write(b);
                }
                snapshot.close();
                return MD5Tool.KL(baos.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing if open never succeeded; call it once after the last operation on this
     * instance.
     */
    public void close() {
        if (lruCache == null) {
            return;
        }
        try {
            lruCache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
