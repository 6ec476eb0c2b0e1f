/*
 * Shows one web page full screen under a plain title bar. start packs the title and the page
 * address into the intent. onCreate sets the layout, and setupWebView reads both extras,
 * configures the WebView and loads the page. Links open in the same WebView, long presses are
 * consumed, and the back icon finishes the activity.
 */
package com.quateno.activity.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.quateno.activity.AC_Main_Base;
import com.quateno.project.R;

public class HtmlWebActivity extends AC_Main_Base {
    TextView titleView;
    WebView webView;

    /**
     * The extras are keyed title and url, and setupWebView reads the same two keys; the context
     * starts the activity directly.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, HtmlWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_html_web);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        // Sets a white status bar with dark icons and a light navigation bar. It also fits the
        // content inside the system bars and lets the keyboard adjust the layout.
        ImmersionBar.with(this).statusBarColor(com.qb.adsdk.R.color.white)
                .navigationBarColor(R.color.color_f8f8f8)
                .statusBarDarkFont(true).keyboardEnable(true).fitsSystemWindows(true)
                .init();
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        ImageView backView = findViewById(R.id.iv_back);
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);       //启用或禁用DOM缓存
        settings.setAllowFileAccess(true);       //设置可以访问文件
        settings.setBuiltInZoomControls(false);    //不显示内置的缩放控件
        settings.setLoadWithOverviewMode(true);     //自适应屏幕
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//禁止加载混合内容
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        // A fixed 100 percent text zoom keeps the page text from scaling with the system font size
        // setting.
        settings.setTextZoom(100);
        // Any exception from these two storage calls is printed and ignored, so the page still
        // loads without them.
        try {
            // 开启 database storage API 功能
            settings.setDatabaseEnabled(true);
            // 开启 Application Caches 功能
            settings.setAppCacheEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.loadUrl(getIntent().getStringExtra("url"));
        // Every link, whatever its address, is loaded in this same WebView rather than being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        webView.setLongClickable(true);
        // consumeLongClick always returns true and so takes the long press. The WebView's own
        // long-press handling, such as text selection, therefore does not run.
        webView.setOnLongClickListener((v) -> consumeLongClick(v));
        backView.setOnClickListener((v) -> onBackClick(v));
    }

    private static boolean consumeLongClick(View w) {
        return true;
    }

    /**
     * The back icon only finishes this activity, returning to whatever screen started it.
     */
    private void onBackClick(View v) {
        finish();
    }
}
