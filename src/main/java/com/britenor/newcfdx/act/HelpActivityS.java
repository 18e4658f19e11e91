/*
 * Displays a help center web page inside the app, with a themed title bar and back navigation
 * within the page. initTitleHead does all the setup: it styles the title bar, configures the
 * WebView, installs a client that follows only https links, loads the help page, and attaches a
 * chrome client that shows or hides the progress dialog as loading advances. Back, from either the
 * title button or the device key, steps back through the WebView history before closing the
 * screen. initData calls requestHelp, which has no body.
 */
package com.britenor.newcfdx.act;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.util.MyWebViewClient;
import com.britenor.newcfdx.util.StatusBarUtil;

/**
 * 帮助中心
 */
public class HelpActivityS extends KBaseActivity implements View.OnClickListener {

    /**
     * ButterKnife
     */
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_help);
        ButterKnife.bind(this);

        initTitleHead();

        initData();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 初始化标题栏
     */
    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除水波纹
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled so the page's scripts can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, hence the version check. On those
            // versions, http resources inside an https page are refused.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
        //用JS朝H5存储一些状态
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在应用内打开https链接
                if (url.startsWith("https://")) {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates on its own. https
                // links are loaded explicitly above, and links with any other scheme are dropped
                // without action.
                return true;
            }
        });

        String url = "https://help.example/wap/help";
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Called repeatedly during a load. Every value under 100 calls showProgressDialog
                // again, and reaching 100 dismisses the dialog.
                if (newProgress >= 100) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog("数据请求中……");
                }
            }
        });
    }

    private void initData() {
        requestHelp();
    }

    @Override
    public void doFinish() {
        finish();
    }

    /**
     * 返回
     *
     * @param view
     */
    public void onClickBack(View view) {
        // Steps back through pages visited in the WebView first, and closes the screen only when
        // no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            doFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware Back key is sent to the same handler and consumed, so the default
            // finish on Back does not run. The view argument is unused there, so null is passed.
            case KeyEvent.KEYCODE_BACK:
                onClickBack(null);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求帮助中心
     */
    private void requestHelp() {

    }

}
