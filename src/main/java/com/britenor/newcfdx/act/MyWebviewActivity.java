/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with JavaScript
 * and DOM storage enabled and every link opened inside the same WebView. A chrome client turns
 * load progress into a horizontal progress dialog. When progress reaches 100, it copies the page
 * title into the header and dismisses the dialog. The back key and the header's back image both
 * step back through the page history first and finish only when there is none. An optional button,
 * shown when the "btnText" extra is not blank, opens MainActivity.
 */
package com.britenor.newcfdx.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.MainActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.util.MyWebViewClient;
import com.britenor.newcfdx.util.StringUtils;

public class MyWebviewActivity extends KBaseActivity implements View.OnClickListener {
    private WebView myWebView;
    /**
     * Created lazily by the progress callback and set back to null when it is dismissed, so each
     * later load builds a fresh dialog.
     */
    private ProgressDialog dialog;
    private ImageView imgVBack;
    private TextView textTitle;
    private Button btnIKown;
    /**
     * Taken from the "url" extra, and null when the intent has no such extra.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);
        textTitle=(TextView) findViewById(R.id.textTitle);
        imgVBack = (ImageView) findViewById(R.id.imgVBack);
        imgVBack.setOnClickListener(this);
        myWebView = (WebView) findViewById(R.id.myWebView);
        btnIKown=(Button)findViewById(R.id.btnIKown);
        initData();
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        // A blank or missing btnText hides the button and gives it no click listener.
        if (StringUtils.isBlank(getIntent().getStringExtra("btnText"))){
            btnIKown.setVisibility(View.GONE);
        }else{
            btnIKown.setVisibility(View.VISIBLE);
            btnIKown.setOnClickListener(this);
        }
        myWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消WebView中滚动或拖动到顶部、底部时的阴影
        //滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //获取设置webview的参数
        WebSettings ws = myWebView.getSettings();
        //设置js可用
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);//使用宽视图端口
        ws.setLoadsImagesAutomatically(true);
        //这个属性是说该设置影响布局算法
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许混合内容加载，仅LOLLIPOP（5）以上可设置
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        ws.setBlockNetworkImage(false);//不阻止加载网络图片
        ws.setDomStorageEnabled(true);//设置可以使用localStorage
        myWebView.loadUrl(url);//加载指定网页
        myWebView.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//在当前活动加载
                return true;
            }
        });
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 30 creates the dialog, 80 updates the same dialog, and 100
                // sets the title and dismisses it.
                if (newProgress == 100) {
                    textTitle.setText(view.getTitle()); //修改标题
                    closeDialog();
                } else {
                    openDialog(newProgress);
                }
            }
            //打开对话框加载进度
            private void openDialog(int newProgress) {
                if (dialog == null) {
                    dialog = new ProgressDialog(MyWebviewActivity.this);
                    dialog.setTitle("正在加载");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setProgress(newProgress);
                    dialog.setCancelable(true);//可按back按钮取消
                    dialog.show();
                } else {
                    dialog.setProgress(newProgress);//设置进度
                }


            }

            private void closeDialog() {
                // Only a dialog that is still showing is dismissed and cleared.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    @Override
    public void doFinish() {
        finish();
    }

    //重新监听回退键，网页可回退时先回退网页
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // With history, the key is consumed by going back; otherwise the activity finishes and the
        // event still goes to the superclass.
        if (keyCoder == KeyEvent.KEYCODE_BACK) {//点击返回键的时候按照网页的回退机制，后退网页
            if (myWebView.canGoBack()) {
                myWebView.goBack();
                return true;
            } else {
                doFinish();
            }
        }
        return super.onKeyDown(keyCoder, event);
    }

    @Override
    public void onClick(View view) {
        // The two checks are separate ifs: the back image is matched by reference and the button
        // by id.
        if (view == imgVBack) {
            customBack();
        }
        if (view.getId() == R.id.btnIKown) {
            // Starts MainActivity without finishing this activity.
            startActivity(new Intent(this,MainActivity.class));
        }
    }

    /**
     * Applies the same history-first rule as the back key, for the header's back image.
     */
    private void customBack() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            doFinish();
        }
    }
}
