/*
 * Shows a full-screen confirmation dialog with a native template ad inside it. onCreateDialog
 * inflates the views, and onActivityCreated wires both buttons to dismiss and starts loading the
 * ad. onDestroy releases the ad. The destroyed flag, set in onDestroy, handles an ad that finishes
 * loading after the dialog is gone.
 */
package com.quateno.ttldx.ui.fragment.dialog;

import adlistener.NativeAdLoadListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.android.library_common.util_common.DensityUtil;
import com.quateno.activity.FG_DialogBase;
import com.quateno.project.R;
import com.qb.adsdk.AdSdk;

import java.util.List;

import screen.ScreenUtils;

public class FavSuccessDialogFragment extends FG_DialogBase {
    public static final String TAG = "FavSuccessDialogFragment";

    private ImageView closeView;

    private TextView okView;
    private ViewGroup adContainer;

    private AdSdk.NativeExpressAd nativeAd;

    /**
     * Set in onDestroy and read by the load callback, which may arrive after destruction.
     */
    private boolean destroyed;

    //加载原生模板广告到广告容器
    @SuppressLint("LongLogTag")
    private void loadNativeAd() {
        AdSdk adSdk = AdSdk.getInstance();
        // The ad width is the screen width minus 30 dp on each side, converted to dp. On a 1080 px
        // screen where 30 dp is 90 px, that gives 1080 − 180 = 900 px, which is 300 dp at that
        // density.
        float width = ScreenUtils.getScreenWidth(getActivity());
        float padding = DensityUtil.dip2px(getActivity(), 30);
        float adw = width - padding * 2;
        adw = DensityUtil.px2dp(getActivity(), adw);

        adSdk.loadNativeExpressAd(getActivity(), "l507", adw, 1, new NativeAdLoadListener() {
            @Override
            public void onAdLoad(List<AdSdk.NativeExpressAd> list) {

                Log.d(TAG, "NativeExpressAd onAdLoad");
                // An ad that loads late is destroyed at once instead of being shown in a container
                // that is going away.
                if (destroyed) {
                    list.get(0).destroy();
                    return;
                }
                // The first ad of the list is kept and shown; onDestroy releases it.
                nativeAd = list.get(0);
                nativeAd.show(adContainer);
            }
        });
    }

    public static FavSuccessDialogFragment newInstance() {
        Bundle args = new Bundle();
        FavSuccessDialogFragment fragment = new FavSuccessDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here because the views were looked up in onCreateDialog, which
        // runs earlier.
        closeView.setOnClickListener(this::onDismissClicked);
        okView.setOnClickListener(this::onDismissClicked);
        loadNativeAd();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_dialog_fav_success, null);
        adContainer = contentView.findViewById(R.id.frame_ad_container);
        closeView = contentView.findViewById(R.id.iv_close);
        okView = contentView.findViewById(R.id.tv_ok);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Together with setCancelable(false) above, consuming back-key down events means neither
        // the back key nor an outside touch closes the dialog; the close and OK buttons do.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Clearing the field after destroy keeps the ad from being released twice.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd  = null;
        }
    }

    private void onDismissClicked(View view) {
        dismissAllowingStateLoss();
    }
}
