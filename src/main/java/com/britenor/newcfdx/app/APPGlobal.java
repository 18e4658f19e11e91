/*
 * Holds app-wide static state: constants, the logged-in user model, and the image and data
 * directory paths. initFilePath must run before ALBUM_PATH_IMG or ALBUM_PATH_Data are read,
 * because both stay null until then. getChannel reads the channel from manifest metadata through
 * KApplication's static context and caches it, so KApplication.onCreate must have run first.
 */
package com.britenor.newcfdx.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.britenor.newcfdx.model.UserDataModel;

import java.io.File;

public final class APPGlobal {

    public static final boolean IsDebug = false;
    public static final int MaxWaitTime = 60;
    public final static String HOLDER = "UFFFC";
    public final static String VERSION = "1.0.0";
    /**
     * Null means no user is loaded, and getUserId then reports -1.
     */
    public static UserDataModel UserDataBean = null;
    public static final String PreferenceKey_UserBean = "LocalUserBean";
    public static final String PreferenceKey_IsNoDisturb = "IsNoDisturb";
    public static String ALBUM_PATH_IMG;
    public static String ALBUM_PATH_Data;

    /**
     * 创建图片和数据目录
     */
    public static void initFilePath() {
        // Each path ends with a slash so a file name can be appended directly; for example
        // ALBUM_PATH_IMG ends up as <external storage root>/caifukuaiche/img/.
        ALBUM_PATH_IMG = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/caifukuaiche/";
        File dir = new File(ALBUM_PATH_IMG);
        if (!dir.exists())
            dir.mkdirs();
        ALBUM_PATH_IMG = ALBUM_PATH_IMG + "img/";
        dir = new File(ALBUM_PATH_IMG);
        if (!dir.exists())
            dir.mkdirs();
        // Recomputes the root rather than reusing ALBUM_PATH_IMG, which already has "img/"
        // appended at this point.
        ALBUM_PATH_Data = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/caifukuaiche/";
        dir = new File(ALBUM_PATH_Data);
        if (!dir.exists())
            dir.mkdirs();
        ALBUM_PATH_Data += "data/";
        dir = new File(ALBUM_PATH_Data);
        if (!dir.exists())
            dir.mkdirs();
    }

    /**
     * 渠道信息
     */
    private static String Channel;

    /**
     * Reads UMENG_CHANNEL from the application metadata on first use; if the lookup fails or the
     * key is absent, Channel stays null, the lookup repeats on the next call, and "eyunshu" is
     * returned.
     */
    public static String getChannel() {
        if (null == Channel) {
            Context context = KApplication.getContext();
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (null != appInfo && null != appInfo.metaData) {
                Channel = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        }
        return null == Channel ? "eyunshu" : Channel;
    }

    /**
     * 用户的id
     */
    public static int getUserId() {
        // Both null checks are needed: getId is compared with null, so it returns a boxed value,
        // and unboxing a null at the return would throw NullPointerException.
        if (null == APPGlobal.UserDataBean) {
            return -1;
        }
        if (null == APPGlobal.UserDataBean.getId()) {
            return -1;
        }

        return APPGlobal.UserDataBean.getId();
    }

    public static String getToken() {
        return "to=ken";
    }
}
