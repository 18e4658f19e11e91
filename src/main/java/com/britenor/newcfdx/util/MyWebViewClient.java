/*
 * After each page finishes loading, runs a script that gives every img element a click handler.
 * The handler passes the image's src and name to openImage on a page object called caiFuZhiNanObj,
 * and does so only when that object exists.
 */
package com.britenor.newcfdx.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    /**
     * 给页面里的每张图片加上点击事件：点击时把图片地址和name交给caiFuZhiNanObj.openImage查看大图
     */
    private static final String IMG_CLICK_JS = "(function(){var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){"
            + "if(window.caiFuZhiNanObj)window.caiFuZhiNanObj.openImage(this.src,this.name);};}})()";

    public MyWebViewClient() {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A null callback means the script's result is discarded.
        view.evaluateJavascript(IMG_CLICK_JS, null);
    }
}
