/*
 * Keeps the state for a share panel and a third-party login flow that concrete screens get by
 * extending this class. openShareBoard stores the title, text, image and link, using a default
 * title and a default image when those are blank, and then shows layoutShare. Each platform button
 * passes those stored values to ShareUtils.shareWeb and hides the panel, so openShareBoard has to
 * run before any share button is used. The login buttons hand a SHARE_MEDIA to authorization,
 * which asks UMShareAPI for the user's platform info. onActivityResult forwards results to
 * UMShareAPI so its listeners can fire.
 */
package com.britenor.newcfdx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.britenor.newcfdx.umengshare.ShareUtils;
import com.britenor.newcfdx.util.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 分享界面封装基类，需要实现此功能必须继承此类
 */
public abstract class ShareBaseActivity extends KBaseActivity {

    /**
     * Built from the runtime class, so log lines carry the concrete subclass name rather than this
     * base class.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Every subclass layout needs a RelativeLayout with id layoutShare, because the binder treats
     * this view as required.
     */
    @BindView(R.id.layoutShare)
    protected RelativeLayout layoutShare;
    /**
     * Image shown in the share card when the caller passes a blank image URL.
     */
    private static final String DefaultImgUrl = "http://img.share-images.example/images/WebAdmin/89/34/13441922E505F119E68832F1D358.png";
    /**
     * Only openShareBoard sets these four fields; the share handlers read whatever it last stored.
     */
    private String title;
    private String text;
    private String imageurl;
    private String shareUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 打开第三方分享
     */
    public void openShareBoard(String stitle, String stext, String simageurl, String sshareUrl) {
        // Blank input falls back to a fixed title. text and shareUrl below get no fallback and are
        // stored exactly as passed.
        if (StringUtils.isBlank(stitle)) {
            title = "财富短线";
        } else {
            title = stitle;
        }
        text = stext;
        if (StringUtils.isBlank(simageurl)) {
            imageurl = DefaultImgUrl;
        } else {
            imageurl = simageurl;
        }
        shareUrl = sshareUrl;
        layoutShare.setVisibility(View.VISIBLE);
    }

    //关闭分享界面
    public void closeShareBoard(View view) {
        layoutShare.setVisibility(View.GONE);
    }

    //-----------------------------------------第三方分享操作-------------------------------------

    public void shareQq(View view) {
        // Each share handler differs only in the SHARE_MEDIA target; the launcher drawable is
        // passed alongside the stored image URL.
        ShareUtils.shareWeb(this, shareUrl, title, text, imageurl, R.drawable.ic_launcher_share, SHARE_MEDIA.QQ);
        // closeShareBoard ignores its View argument, so passing null here is enough.
        closeShareBoard(null);
    }

    public void shareWeiXin(View view) {
        ShareUtils.shareWeb(this, shareUrl, title, text, imageurl, R.drawable.ic_launcher_share, SHARE_MEDIA.WEIXIN);
        closeShareBoard(null);
    }

    public void shareWeixinCircle(View view) {
        ShareUtils.shareWeb(this, shareUrl, title, text, imageurl, R.drawable.ic_launcher_share, SHARE_MEDIA.WEIXIN_CIRCLE);
        closeShareBoard(null);
    }

    public void shareSina(View view) {
        ShareUtils.shareWeb(this, shareUrl, title, text, imageurl, R.drawable.ic_launcher_share, SHARE_MEDIA.SINA);
        closeShareBoard(null);
    }

    public void shareQzone(View view) {
        ShareUtils.shareWeb(this, shareUrl, title, text, imageurl, R.drawable.ic_launcher_share, SHARE_MEDIA.QZONE);
        closeShareBoard(null);
    }

    //--------------------------------------第三方登录操作---------------------------------------
    public void qqLogin(View view) {
        authorization(SHARE_MEDIA.QQ);
    }

    public void weiXinLogin(View view) {
        authorization(SHARE_MEDIA.WEIXIN);
    }

    public void sinaLogin(View view) {
        authorization(SHARE_MEDIA.SINA);
    }

    /**
     * 授权。如果授权成功，则获取用户信息
     */
    private void authorization(SHARE_MEDIA platform) {
        // getPlatformInfo authorizes with the platform and fetches the user profile, and reports
        // the outcome through this listener.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart " + "授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(TAG, "onComplete " + "授权完成");

                // Values are read from the returned map by key; a key the platform did not send
                // gives null.
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");

                // Only name and gender reach the user, as a toast.
                showToast("name=" + name + ",gender=" + gender);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d(TAG, "onError " + "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "onCancel " + "授权取消");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this forwarded result to finish a share or login that went through the
        // platform's own screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
