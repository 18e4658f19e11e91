/*
 * Script-bridge object for a WebView, bound to an Activity and optionally a Fragment. earnMoney
 * and openImage carry @JavascriptInterface, the marker WebView requires before page script may
 * call a method. earnMoney forwards to jsCallBack. openImage opens a photo gallery over the image
 * URLs last stored by setWebViewImgUrls, starting at the clicked image. start launches the intent
 * from the fragment when one is set, otherwise from the activity.
 */
package com.britenor.newcfdx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.britenor.newcfdx.act.PhotoGalleryActivityS;
import com.britenor.newcfdx.fragmentview.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 内置java对象,供js调用
 */
public class MyJavaScriptInterface {

    private Activity context;
    private BaseFragment fragment;
    /**
     * Stays null until setWebViewImgUrls is called; while null, openImage does nothing.
     */
    private String[] webViewImgUrls = null; //用于记录当前WebView中最后请求的图片url，用于点击查看大图

    public MyJavaScriptInterface(Activity context) {
        this.context = context;
    }

    /**
     * getActivity is read once here, so the fragment must already be attached or context stays
     * null.
     */
    public MyJavaScriptInterface(BaseFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
    }

    /**
     * 打印参数后交给jsCallBack处理
     */
    public void h5ToLocal(String type, final String url, String html) {
        System.out.println("----------activeType=" + type + ",url=" + url + ",content=" + html);
        jsCallBack(type, url, html, this.context, this.fragment);
    }

    /**
     * js回调（Fragment）
     *
     * @param type 活动类型
     * @param url  活动url
     * @param html 活动html文本
     */
    public static void jsCallBack(String type, String url, String html, BaseFragment baseFragment) {
        // Fragment-only entry point; the activity slot is passed as null.
        jsCallBack(type, url, html, null, baseFragment);
    }

    /*
     * 调用Activity
     * */
    public static void jsCallBack(String type, String url, String html, Activity context) {
        jsCallBack(type, url, html, context, null);
    }

    /**
     * js回调
     *
     * @param type 活动类型
     * @param url  活动url
     * @param html 活动html文本
     */
    public static void jsCallBack(String type, String url, String html, Activity context,
                                  BaseFragment fragment) {
        // A blank type means there is nothing to handle, so the call returns at once.
        if (StringUtils.isBlank(type)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("http") != -1 || url.indexOf("Http") != -1
                    || url.indexOf("HTTP") != -1) {
                try {
                    URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
        }

        Bundle bundle = new Bundle();
    }

    /**
     * 赚钱 //url为参数
     */
    @JavascriptInterface
    public void earnMoney(String type, final String url) {
        jsCallBack(type, url, "", this.context, this.fragment);
    }

    /**
     * 记录当前WebView中最后请求的图片url，用于点击查看大图
     *
     * @param imgUrls 图片url
     */
    public void setWebViewImgUrls(String[] imgUrls) {
        this.webViewImgUrls = imgUrls;
    }

    /***
     * 点击图片进行是否进行“放大”查看
     */
    @JavascriptInterface
    public void openImage(String img, String count) {  //noimg为点击图片无法放大
        // The "noimg" marker means the image is not to be enlarged.
        if (count.equals("noimg")) {
            return;
        }
        if (webViewImgUrls != null) {
            Intent intent = PhotoGalleryActivityS.newIntent(webViewImgUrls, getCurrSelImg(img),
                    context);
            start(context, fragment, intent);
        }
    }

    /***
     * webView获取html对象
     */
    public void getHtmlObject(String html) {
        System.out.println(html);
    }

    @Override
    public String toString() {
        return "injectedObject";
    }

    /***
     * 获取指定url图片，在webViewImgUrls数组的下标index
     */
    private int getCurrSelImg(String imgUrl) {
        if (webViewImgUrls == null) {
            return 0;
        }
        int size = webViewImgUrls.length;
        for (int _i = 0; _i < size; _i++) {
            if (webViewImgUrls[_i] != null && webViewImgUrls[_i].equals(imgUrl)) {
                return _i;
            }
        }
        return 0;
    }

    private static void start(Context context, BaseFragment from, Intent intent) {
        // The Activity constructor leaves fragment null, which selects the context branch.
        if (from != null) {
            from.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }
}
