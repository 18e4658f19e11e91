/*
 * Sets up the process at startup. It stores itself in a static field so getContext works anywhere,
 * creates the shared ApiAction, resolves the channel name, then initializes JPush, the Umeng SDK
 * and the keys for three social-sharing platforms. getContext throws NullPointerException if it is
 * called before onCreate has assigned application.
 */
package com.britenor.newcfdx.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.britenor.newcfdx.presenter.ApiAction;
import com.britenor.newcfdx.presenter.ApiActionImpl;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class KApplication extends Application {

    private ApiAction appAction;
    /**
     * Filled from the UMENG_CHANNEL_VALUE metadata key, which is separate from the UMENG_CHANNEL
     * value that APPGlobal caches.
     */
    public static String Channel = "";
    private static KApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        appAction = new ApiActionImpl(this);
        ApplicationInfo appInfo = null;
        // "ALI" remains only when the package lookup fails or there is no metadata at all; if
        // metadata exists but lacks the key, getString yields null and the check below turns it
        // into "".
        Channel = "ALI";
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != appInfo && null != appInfo.metaData) {
            Channel = appInfo.metaData.getString("UMENG_CHANNEL_VALUE");
        }
        if (null == Channel)
            Channel = "";
        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);    // 初始化 JPush
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public ApiAction getAppAction() {
        return appAction;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }
}
