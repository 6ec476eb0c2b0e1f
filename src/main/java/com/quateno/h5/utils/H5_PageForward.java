/*
 * Opens a URL in the web view fragment, hosted inside the web view container activity, with the
 * given title, progress bar flag and source. The intent is built by the container base class.
 */
package com.quateno.h5.utils;

import android.content.Context;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.quateno.activity.AC_WebViewContainBase;
import com.quateno.h5.ui.activity.home.FG_WebviewPage;

public class H5_PageForward {
    public static void h5ForwardToH5Page(Context mContext,String url, String title,int from,boolean showProgressbar,String fromPage){
        // The title is passed twice: once for the container and once inside the fragment's own
        // argument bundle.
        mContext.startActivity(AC_ContainFGBase.createIntent(mContext, FG_WebviewPage.class.getName(),title,
                FG_WebviewPage.createWithTitleBundle(title,url,showProgressbar,from,fromPage),
                AC_WebViewContainBase.class));
    }
    /**
     * Same as the five-argument form, but passes an empty fromPage.
     */
    public static void h5ForwardToH5Page(Context mContext,String url, String title,int from,boolean showProgressbar){
        mContext.startActivity(AC_ContainFGBase.createIntent(mContext, FG_WebviewPage.class.getName(),title,
                FG_WebviewPage.createWithTitleBundle(title,url,showProgressbar,from,""),
                AC_WebViewContainBase.class));
    }
}
