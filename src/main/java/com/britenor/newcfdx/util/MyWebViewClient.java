package com.britenor.newcfdx.util;

import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    public MyWebViewClient() {
    }
}
