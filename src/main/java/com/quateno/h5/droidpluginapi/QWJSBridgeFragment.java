/*
 * Builds the view in onCreateView: a vertical layout with a thin horizontal progress bar above a
 * WebView that has JavaScript and DOM storage on, and a PluginManager bound to that WebView. Page
 * script reaches native code through JSBridge, whose exec hands each call to PluginManager.
 * sendJavascript pushes statements back into the page on the UI thread. Page-finished, title and
 * main-frame error events are posted on the default EventBus as ET_WebviewPageSpecialLogic events.
 * The fragment's resume, pause and destroy are passed on to PluginManager; appView and
 * pluginManager exist only after onCreateView has run.
 */
package com.quateno.h5.droidpluginapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.quateno.activity.FG_BtBase;
import com.quateno.h5.utils.ET_WebviewPageSpecialLogic;

import org.greenrobot.eventbus.EventBus;

/**
 * Web-container fragment: a WebView whose JavaScript calls native plugins (res/xml/plugins.xml) through
 * window.myInterfaceName.exec(service, action, callbackId, argsJson); results go back as JS callbacks.
 */
public class QWJSBridgeFragment extends FG_BtBase implements AC_ContainFGBase.KeyFragment {
    /**
     * Null until onCreateView runs; loadUrl uses it without a check, so it must only be called
     * after the view is created.
     */
    public WebView appView;
    public PluginManager pluginManager;
    protected LinearLayout root;
    /**
     * False from loadUrl or page start until onPageFinished, so it tells whether the current page
     * has finished loading.
     */
    protected boolean loadFinish;
    protected String h5PayData;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only v is returned; root is not attached to v in this method.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT, so the layout fills its parent in both directions.
        root.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        // The bar fills the width and has a fixed height of 6 pixels.
        root.addView(progressBar, new LinearLayout.LayoutParams(-1, 6));
        appView = new WebView(getActivity());
        root.addView(appView, new LinearLayout.LayoutParams(-1, -1));
        WebSettings settings = appView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        appView.setWebViewClient(new BridgeWebViewClient());
        appView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives as 0 to 100; the bar stays hidden unless showProgress makes it
                // visible, and onPageFinished hides it again.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                EventBus.getDefault().post(new ET_WebviewPageSpecialLogic(ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_GET_PAGE_TITLE, title));
            }
        });
        // Page script calls window.myInterfaceName; only the JSBridge methods marked
        // @JavascriptInterface are reachable from it.
        appView.addJavascriptInterface(new JSBridge(), "myInterfaceName");
        // Created after the WebView exists, so the manager is bound to the live view that the
        // bridge and the client use.
        pluginManager = new PluginManager(appView, this);
        return v;
    }

    public void loadUrl(String url) {
        // Reset before loading so that a caller reading loadFinish does not see the finish of the
        // previous page.
        loadFinish = false;
        appView.loadUrl(url);
    }

    /** Runs a statement in the page; callable from any thread. */
    public void sendJavascript(final String statement) {
        if (appView != null) {
            // post runs the call on the view's UI thread, where the WebView must be driven; a
            // javascript: URL evaluates the statement in the current page.
            appView.post(() -> appView.loadUrl("javascript:" + statement));
        }
    }

    public void showProgress(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /** The back key from the host activity (registered with AC_ContainFGBase.registerFragment); subclasses decide. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key to the host activity.
        return false;
    }

    /** Called with the page's share info ("_#QZJS#_"-separated) sent by the page script. */
    public void getPageInfo(String info) {
    }

    /** The page failed to load. */
    protected void receivedErrorLogic() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // pluginManager is null if onCreateView has not run.
        if (pluginManager != null) {
            pluginManager.onResume(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pluginManager != null) {
            pluginManager.onPause(true);
        }
    }

    @Override
    public void onDestroy() {
        // Plugins are torn down before the WebView they are bound to is destroyed, and both happen
        // before the base class's onDestroy.
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
        if (appView != null) {
            appView.destroy();
        }
        super.onDestroy();
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // PluginManager decides whether it consumes the URL; returning true stops the WebView
            // from loading it.
            return pluginManager.onOverrideUrlLoading(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadFinish = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadFinish = true;
            // The bar is hidden on every finish, even if showProgress made it visible.
            progressBar.setVisibility(View.GONE);
            EventBus.getDefault().post(new ET_WebviewPageSpecialLogic(ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_LOAD_FINISH));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a failure of the page itself counts; errors in sub-resources such as images or
            // scripts are ignored.
            if (request.isForMainFrame()) {
                receivedErrorLogic();
                EventBus.getDefault().post(new ET_WebviewPageSpecialLogic(ET_WebviewPageSpecialLogic.TASKID_LOADING_WEBVIEWPAGE_ERROE));
            }
        }
    }

    /** The object the page's JavaScript sees as window.myInterfaceName. */
    private class JSBridge {
        @JavascriptInterface
        public String exec(String service, String action, String callbackId, String args) {
            // Bridge methods run on a WebView background thread, not the UI thread; the returned
            // string goes back to the page script as the call's value.
            return pluginManager.exec(service, action, callbackId, args, true);
        }

        @JavascriptInterface
        public void invokeShareContent(final String info) {
            if (getActivity() != null) {
                // Moves to the UI thread because bridge calls arrive on a background thread; the
                // call is dropped once the fragment has no activity.
                getActivity().runOnUiThread(() -> getPageInfo(info));
            }
        }
    }
}
