/*
 * Shows a full-screen, non-cancellable progress dialog that starts as a spinner at 0% and then
 * switches to a "set", "collected" or "downloaded" result view chosen from its arguments. The
 * static build*Args helpers create the argument bundles that onActivityCreated reads, and it calls
 * at most one result method. Each result method then shows the sound options, shows a native ad
 * through showAd, or queues a two-second dismiss. The shared handler carries the MSG_DISMISS
 * messages: a 30-second dismiss queued when the dialog is built, plus any shorter one. Whichever
 * arrives first closes the dialog, and onDismiss then drops the rest and stops the animation.
 */
package com.quateno.activity.wallpager;

import adload.NativeAdLoadCallback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.DensityUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.activity.FG_DialogBase;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.ttldx.service.LdxWallpaperService;
import com.quateno.utils.AnalyticsEvents;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.AdSdk;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;

import screen.ScreenUtils;

import drawable.DrawableUtils;

public class FG_ProgressViewShow extends FG_DialogBase {
    /**
     * Every queued auto-dismiss uses this one message code, so a single removeMessages call clears
     * all of them.
     */
    protected static final int MSG_DISMISS = 136;
    /**
     * Milliseconds before the dialog closes itself whatever its state, here 30 seconds.
     */
    protected static final int DISMISS_TIMEOUT = 30000;

    protected GifDrawable gifDrawable = null;
    protected ImageView rotateImage;
    protected TextView loadText, descText, successHint;
    /**
     * Set by each of the three result methods; once it is true, a tap on the background closes the
     * dialog.
     */
    protected boolean complete;
    protected LinearLayout wallVolSetLayout;
    protected RelativeLayout noVolLayout, hadVolLayout, adRoot, adLayout;
    protected boolean setComplete, dynamic;
    protected TextView changeText;
    protected String categoryName;
    protected RelativeLayout noAdLayout;
    protected CardView adContainer;
    protected boolean downloadComplete;
    protected boolean collectComplete;
    /**
     * Read from the "fromAvator" argument. It sends avatar downloads down the no-ad path and makes
     * the timed dismiss post an extra event.
     */
    protected boolean fromAvatar;
    /**
     * Holds the ad loaded by showAd, so the object shown in the layout stays referenced by this
     * fragment.
     */
    private AdSdk.ExpressAd nativeAd;
    protected String unitId;
    /**
     * A no-argument Handler is bound to the looper of the thread that creates the fragment; this
     * one reacts only to MSG_DISMISS.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_DISMISS) {
                // Only the timed path posts this event. The close button and the background tap
                // remove the pending message before they dismiss, so they never reach this line.
                if (fromAvatar) {
                    EventBus.getDefault().post(new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_DOWNLOAD_SUCCESS_INTER));
                }
                // Allowing state loss lets the delayed message close the dialog even after the
                // host has saved its state.
                dismissAllowingStateLoss();
            }
        }
    };

    /**
     * Shows a native ad for the code onlyCode inside rlAd, and hides container when the ad is
     * dismissed or fails to load. It repeats the ad-ready and non-VIP check itself, so VIP users
     * see no ad from any caller.
     */
    private void showAd(RelativeLayout rlAd, RelativeLayout container, String onlyCode) {
        boolean b = new SharedPrefsHelper(App.getContext(), "USER_INFO").getBoolean("isVip", false);
        boolean s = CleanDataManager.getInstance().isAdReady();
        if (s && !b) {
            // A response already cached for this code is used first. It is removed from the cache
            // once it shows or fails to show, so it is never shown twice.
            if (CleanDataManager.getInstance().hasAdResponse(onlyCode)) {
                AdNativeExpressResponse mAdInterstitialFullResponse = (AdNativeExpressResponse) CleanDataManager.getInstance().getAdResponse(onlyCode);
                mAdInterstitialFullResponse.show(rlAd, new AdNativeExpressResponse.AdNativeExpressInteractionListener() {
                    @Override
                    public void onAdShow() {
                        CleanDataManager.getInstance().removeAdResponse(onlyCode);
                    }

                    @Override
                    public void onAdShowError(int code, String message) {
                        CleanDataManager.getInstance().removeAdResponse(onlyCode);
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismiss(AdNativeExpressResponse mAd) {

                        container.setVisibility(View.GONE);
                    }
                });

            } else {
                // The ad width is the screen width minus 30 dp on each side, passed to the SDK in
                // dp. On a 1080 px screen where 30 dp is 90 px, that is the dp value of 900 px.
                float width = ScreenUtils.getScreenWidth(getActivity());
                float paddingWidth = DensityUtil.dip2px(getActivity(), 30);
                float adWidth = DensityUtil.px2dp(getActivity(), width - (paddingWidth * 2));
                try {
                    // Requests a single ad; the first ad in the returned list is kept and shown.
                    AdSdk.getInstance().loadNativeExpressAd(getActivity(), onlyCode, adWidth, 1, new NativeAdLoadCallback() {

                        @Override
                        public void onAdLoaded(List<AdSdk.ExpressAd> list) {
                            nativeAd = list.get(0);
                            nativeAd.show(rlAd);

                        }

                        @Override
                        public void onError(String message) {
                            super.onError(message);
                            // When loading fails, the whole ad area is hidden rather than left
                            // empty.
                            container.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The bundles built below use the same keys that onActivityCreated reads, so a key renamed
     * here must also be renamed there.
     */
    public static Bundle buildCollectArgs(boolean collectComplete) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("collectComplete", collectComplete);
        return bundle;
    }

    public static Bundle buildCollectUnitArgs(boolean collectComplete, String unitId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("collectComplete", collectComplete);
        bundle.putString("unitId", unitId);
        return bundle;
    }

    /**
     * Set and download bundles both store the wallpaper type under "dynmaic" and the category
     * under "categoryName"; the analytics calls later use both values.
     */
    public static Bundle buildSetArgs(boolean setComplete, boolean dynmaic, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("setComplete", setComplete);
        bundle.putBoolean("dynmaic", dynmaic);
        bundle.putString("categoryName", categoryName);
        return bundle;
    }

    public static Bundle buildDownloadArgs(boolean downloadComplete, boolean dynmaic, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("downloadComplete", downloadComplete);
        bundle.putBoolean("dynmaic", dynmaic);
        bundle.putString("categoryName", categoryName);
        return bundle;
    }

    /**
     * Avatar bundles always set "fromAvator" to true. No other builder writes that key, so for all
     * other bundles it reads back as false.
     */
    public static Bundle buildAvatarArgs(boolean downloadComplete, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("downloadComplete", downloadComplete);
        bundle.putBoolean("fromAvator", true);
        bundle.putString("categoryName", categoryName);
        return bundle;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments every flag stays false, and the dialog simply shows the loading state
        // at 0%.
        Bundle bundle = getArguments();
        if (bundle != null) {
            setComplete = bundle.getBoolean("setComplete", false);
            dynamic = bundle.getBoolean("dynmaic", false);
            categoryName = bundle.getString("categoryName", "");
            downloadComplete = bundle.getBoolean("downloadComplete", false);
            collectComplete = bundle.getBoolean("collectComplete", false);
            unitId = bundle.getString("unitId", "");
            fromAvatar = bundle.getBoolean("fromAvator", false);
        }

        // These views already exist here because the dialog built in onCreateDialog is created
        // before onActivityCreated runs.
        loadText.setText("0%");

        // If the GIF cannot be read, the error is logged and the spinner image keeps whatever the
        // layout gave it.
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.load);

            rotateImage.setVisibility(View.VISIBLE);
            rotateImage.setImageDrawable(gifDrawable);
            gifDrawable.setSpeed(0.8f);
            gifDrawable.setLoopCount(1800);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only one result view is shown, in this order of priority: set, then collect, then
        // download. A bundle with several flags set to true shows only the first.
        if (setComplete) {
            showSetComplete();
        } else if (collectComplete) {
            showCollectComplete();
        } else if (downloadComplete) {
            showDownloadComplete(dynamic, categoryName);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // A transparent background, zero decor padding and MATCH_PARENT size let the layout cover
        // the whole screen. On Android P and later it also extends into short-edge display
        // cutouts.
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lParams = window.getAttributes();
            lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            lParams.gravity = Gravity.CENTER;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            window.setAttributes(lParams);
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fg_progress_download_dialog, null);
        rotateImage = view.findViewById(R.id.iv_rotate);
        loadText = view.findViewById(R.id.tv_load);
        descText = view.findViewById(R.id.tv_desc);
        wallVolSetLayout = view.findViewById(R.id.ll_wall_vol_set);
        noVolLayout = view.findViewById(R.id.rl_no_vol);
        hadVolLayout = view.findViewById(R.id.rl_had_vol);
        // rl_no_vol
        GradientDrawable gradientDrawable = DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0, 22);
        // Both sound buttons share one rounded background, created with a corner argument of 22.
        noVolLayout.setBackgroundDrawable(gradientDrawable);
        hadVolLayout.setBackgroundDrawable(gradientDrawable);
        noVolLayout.setOnClickListener(this::onNoVolClick);
        hadVolLayout.setOnClickListener(this::onHadVolClick);
        changeText = view.findViewById(R.id.tv_change);
        GradientDrawable shapeDrawable = DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0, 22);
        changeText.setBackgroundDrawable(shapeDrawable);
        // This button asks the home screen to switch its top tab to index 2, then closes the
        // dialog.
        changeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.onEvent("details_page_set_wallpaper_successful_head_poetrait_click_2");
                ET_HomeSpecialLogic et_homeSpecialLogic = new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_CHANGE_TOP_TAB);
                et_homeSpecialLogic.pos = 2;
                EventBus.getDefault().post(et_homeSpecialLogic);
                dismissAllowingStateLoss();
            }
        });
        noAdLayout = view.findViewById(R.id.rl_no_ad);
        adContainer = view.findViewById(R.id.frame_ad_container);
        ImageView close = view.findViewById(R.id.iv_close);
        close.setOnClickListener(this::onCloseClick);
        successHint = view.findViewById(R.id.tv_success_hint);
        adRoot = view.findViewById(R.id.rl_ad_root);
        adLayout = view.findViewById(R.id.rl_ad);
        // A tap on the root view closes the dialog only after a result is shown; see onRootClick.
        view.setOnClickListener(this::onRootClick);
        dialog.setContentView(view);
        // The dialog is not cancellable, ignores outside touches and swallows the back key below.
        // It therefore closes only through its buttons, a background tap after completion, or a
        // timed dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true on the back key's down event consumes it; all other keys fall
                // through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }

                return false;
            }
        });

        // Safety timeout: closes the dialog after 30 seconds even if no result method is ever
        // called.
        handler.sendEmptyMessageDelayed(MSG_DISMISS, DISMISS_TIMEOUT);

        return dialog;
    }

    /**
     * Turns wallpaper sound off. It saves the choice, tells the wallpaper service, asks the home
     * screen to refresh its sound icon, and then closes the dialog.
     */
    private void onNoVolClick(View view) {
        new SharedPrefsHelper(App.getContext(), "sugarBean").put(AppConstants.volSet, false);
        LdxWallpaperService.sendVolumeBroadcast(getActivity(), false);
        // 发送通知给首页， 去更换设置图标
        ET_HomeSpecialLogic et_homeSpecialLogic = new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_REFRESH_VOL_SET);
        et_homeSpecialLogic.volOpen = false;
        EventBus.getDefault().post(et_homeSpecialLogic);
        dismissAllowingStateLoss();
    }

    /**
     * Works like onNoVolClick but turns wallpaper sound on.
     */
    private void onHadVolClick(View view) {
        new SharedPrefsHelper(App.getContext(), "sugarBean").put(AppConstants.volSet, true);
        LdxWallpaperService.sendVolumeBroadcast(getActivity(), true);
        // 发送通知给首页， 去更换设置图标
        ET_HomeSpecialLogic et_homeSpecialLogic = new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_REFRESH_VOL_SET);
        et_homeSpecialLogic.volOpen = true;
        EventBus.getDefault().post(et_homeSpecialLogic);
        dismissAllowingStateLoss();
    }

    /**
     * Closes the dialog at once. The pending timed dismiss is removed first, so the handler cannot
     * run afterwards.
     */
    private void onCloseClick(View view) {
        if (setComplete) {
            AnalyticsEvents.onEvent("details_page_set_wallpaper_successful_quit_2");
        }
        handler.removeMessages(MSG_DISMISS);
        dismissAllowingStateLoss();
    }

    private void onRootClick(View view) {
        if (complete) {
            handler.removeMessages(MSG_DISMISS);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Switches to the collected view. With an ad ready and a non-VIP user, it shows an ad for
     * unitId, or for the default code when unitId is empty. Otherwise it shows the no-ad layout
     * and closes after 2 seconds.
     */
    public void showCollectComplete() {
        complete = true;

        // The check on loadText skips the spinner and text update when the views are not yet
        // bound.
        if (loadText != null) {
            rotateImage.setImageResource(R.drawable.icon_download_complete);

            loadText.setText(getResources().getString(R.string.collect_complete));
            loadText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.GONE);
            loadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        successHint.setText(getResources().getString(R.string.collect_complete));
        boolean b = new SharedPrefsHelper(App.getContext(), "USER_INFO").getBoolean("isVip", false);
        boolean s = CleanDataManager.getInstance().isAdReady();
        if (s && !b) {
            noAdLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            showAd(adLayout, adRoot, TextUtils.isEmpty(unitId) ? AppConstants.defaultNativeAdCode : unitId);
        } else {
            handler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
            noAdLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the set view and logs the event with the dynamic or static tab label and the
     * category. Unlike the other results, it queues no short dismiss, so the dialog stays open
     * until a user action or the 30-second timeout.
     */
    public void showSetComplete() {
        complete = true;

        if (loadText != null) {
            rotateImage.setImageResource(R.drawable.icon_download_complete);

            loadText.setText(getResources().getString(R.string.set_complete));
            loadText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.GONE);
            loadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        SharedPrefsHelper sugarBean = new SharedPrefsHelper(App.getContext(), "sugarBean");
        // The hint flag defaults to true. On the first call this hides the change button and
        // stores false, so later calls leave the button as the layout defines it.
        if (sugarBean.getBoolean(AppConstants.changeHint, true)) {
            changeText.setVisibility(View.GONE);
            sugarBean.put(AppConstants.changeHint, false);
        }
        AnalyticsEvents.onEventWithSourceAndType("details_page_set_wallpaper_successful_2", dynamic ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, categoryName);
        successHint.setText(getResources().getString(R.string.set_complete));
        // Dynamic wallpapers get the sound on/off choice and the ad area; static ones show the
        // no-ad layout.
        if (dynamic) {
            wallVolSetLayout.setVisibility(View.VISIBLE);
            noAdLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            noAdLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the progress text, for example to "45%", in the larger 36 sp size. It does nothing
     * before the views are bound.
     */
    public void showLoading(String loadTxt) {
        if (loadText != null) {
            loadText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            loadText.setText(loadTxt);
            loadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }
    }

    /**
     * Switches to the downloaded view and logs either an avatar or a detail-page download event.
     * An ad, always with the default code, is shown only when one is ready, the user is not VIP
     * and the download is not from an avatar. Every other case closes the dialog after 2 seconds.
     */
    public void showDownloadComplete(boolean dynmaic, String categoryName) {
        complete = true;

        if (loadText != null) {
            rotateImage.setImageResource(R.drawable.icon_download_complete);

            loadText.setText(getResources().getString(R.string.download_complete));
            loadText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.GONE);
            loadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        if (fromAvatar) {
            AnalyticsEvents.onEventWithType("head_poetrait_details_page_download_successful_2", categoryName);
        } else {
            AnalyticsEvents.onEventWithSourceAndType("details_page_download_successful_2", dynmaic ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, categoryName);
        }
        successHint.setText(getResources().getString(R.string.download_complete));
        boolean b = new SharedPrefsHelper(App.getContext(), "USER_INFO").getBoolean("isVip", false);
        boolean s = CleanDataManager.getInstance().isAdReady();
        if (s && !b) {
            if (fromAvatar) {
                handler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
                noAdLayout.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
            } else {
                noAdLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                showAd(adLayout, adRoot, AppConstants.defaultNativeAdCode);
            }
        } else {
            handler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
            noAdLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Drops any queued dismiss so the handler cannot dismiss again or post the avatar event after
     * the dialog is gone, then stops the GIF animation.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (handler != null) {
            handler.removeMessages(MSG_DISMISS);
        }

        if (gifDrawable != null) {
            gifDrawable.pause();
            gifDrawable.stop();
        }
    }

}
