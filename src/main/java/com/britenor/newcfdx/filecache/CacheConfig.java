/*
 * Settings for a disk cache: its directory, a size limit and a stored time value. The constructor
 * sets the size limit to the free space currently available on external storage, and
 * FileCache.open sizes its DiskLruCache from that figure.
 */
package com.britenor.newcfdx.filecache;

import android.os.Environment;
import android.os.StatFs;

import com.britenor.newcfdx.app.KApplication;

import java.io.File;

/**
 * 缓存属性配置基类
 */
public class CacheConfig {
    private long cacheSize = 0;
    private File cacheDir;
    /**
     * Only stored and returned by the accessors below; nothing in this class reads it.
     */
    private long mCacheTime = 0;

    public CacheConfig(File file) {
        this.cacheDir = file;
        File sdCardDir = Environment.getExternalStorageDirectory();
        if (sdCardDir != null) {
            StatFs statFs = new StatFs(sdCardDir.getPath());
            System.out.println("statFs.getBlockSize() " + statFs.getBlockSize() + "---statFs.getAvailableBlocks() " + statFs.getAvailableBlocks());
            // Casting to long before multiplying keeps the product from overflowing int; for
            // example, 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000 bytes,
            // which is above Integer.MAX_VALUE.
            cacheSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();    //sd卡剩余空间大小
            System.out.println("cache size is " + cacheSize + "---MB " + cacheSize / 1024 / 1024);
        }
        // A size of 0 makes FileCache.open skip creating the cache.
        if (cacheSize < 0) {
            cacheSize = 0;
        }
    }

    public CacheConfig() {
        // The app's external cache dir can be null when external storage is unavailable;
        // FileCache.open then returns without opening.
        this(KApplication.getContext().getExternalCacheDir());
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public long getmCacheTime() {
        return mCacheTime;
    }

    public void setmCacheTime(long mCacheTime) {
        this.mCacheTime = mCacheTime;
    }
}
