/*
 * Shows a settings screen with a WeChat and a QQ on/off switch, a transparency slider for each, a
 * voice toggle, and status rows for usage access, floating window, battery optimization and
 * background running. The "from" intent extra picks the section: 1 hides the voice row and shows
 * the permission group, 2 retitles the page and shows only the voice row, and any other value
 * keeps the layout defaults. Switch and slider values go through the PrefsHelper singleton. Each
 * slider move also writes a clamped alpha into the DecorateBean from CleanDataManager and stores
 * it as JSON under "decorate_info". Permission rows that are not yet granted open system settings,
 * and onActivityResult re-checks the permission for request codes 11121 to 11123 and switches the
 * row to its granted look.
 */
package com.quateno.activity.decorate;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.quateno.activity.AC_Main_Base;
import com.quateno.bean.DecorateBean;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.ttldx.service.LdxWallpaperService;
import com.quateno.utils.BackgroundRunUtils;
import com.quateno.utils.JsonUtils;
import permission.PermissionChecker;

/**
 * 功能包含： 1.权限开启
 * 2.透明度调节
 * 3.功能开启
 * <p>
 */


public class DecoratePermissionActivity extends AC_Main_Base {

    /**
     * Title view; it is only retitled when the screen is opened with from == 2.
     */
    private TextView titleText;
    private ImageView wechatSwitchImage;
    private ImageView qqSwitchImage;
    private SeekBar wechatAlphaSeekBar;
    private SeekBar qqAlphaSeekBar;
    private TextView wechatAlphaValueText;
    private TextView qqAlphaValueText;
    private TextView appUseStatusText;
    private TextView floatWindowStatusText;
    private TextView optimizeBatteryStatusText;
    private TextView backgroundRunStatusText;
    /**
     * Prefs file "sugarBean", used here only for the voice flag under AppConstants.volSet; every
     * other key in this class goes through PrefsHelper instead.
     */
    private SharedPrefsHelper preferences;
    /**
     * Last clamped alpha (0.03 to 0.8) set by each slider listener; the int locals of the same
     * names in onCreate hide these fields and hold the stored percentages.
     */
    private float wechatAlpha, qqAlpha;
    private ConstraintLayout voiceLayout;
    /**
     * Value of the "from" extra; 0 when the extra is absent.
     */
    private int fromType;
    private Group permissionGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_permission);
        ImmersionBar.with(this).statusBarDarkFont(true)
                .statusBarColor(com.qb.adsdk.R.color.white)
                .navigationBarColor(R.color.color_f8f8f8)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .init();
        // The voice flag is read from and written to this file only, so it must stay in step with
        // toggleVoice.
        preferences = new SharedPrefsHelper(this, "sugarBean");
        findViewById(R.id.backIv).setOnClickListener(v -> onBackClicked(v));
        titleText = findViewById(R.id.titleTv);
        voiceLayout = findViewById(R.id.voiceCl);
        permissionGroup = findViewById(R.id.permissionGroup);
        fromType = getIntent().getIntExtra("from", 0);
        // from == 1 shows the permission rows without voice, and from == 2 shows voice without the
        // permission rows; for any other value neither visibility is changed here.
        if (fromType == 1) {
            voiceLayout.setVisibility(View.GONE);
            permissionGroup.setVisibility(View.VISIBLE);
        } else if (fromType == 2) {
            titleText.setText("功能开关");
            voiceLayout.setVisibility(View.VISIBLE);
            permissionGroup.setVisibility(View.GONE);
        }
        wechatSwitchImage = findViewById(R.id.wechatSwitchIv);
        qqSwitchImage = findViewById(R.id.qqSwitchIv);
        // Both switches default to true, so a fresh install shows them as open; toggleWechatSwitch
        // and toggleQqSwitch use the same defaults so the first tap closes them.
        boolean isWechatOpen = PrefsHelper.getInstance().getBoolean("decorate_wechat_switch_info", true);
        boolean isQQOpen = PrefsHelper.getInstance().getBoolean("decorate_qq_switch_info", true);
        if (isWechatOpen) {
            wechatSwitchImage.setImageResource(R.drawable.ic_switch_open);
        } else {
            wechatSwitchImage.setImageResource(R.drawable.ic_switch_close);
        }
        if (isQQOpen) {
            qqSwitchImage.setImageResource(R.drawable.ic_switch_open);
        } else {
            qqSwitchImage.setImageResource(R.drawable.ic_switch_close);
        }
        wechatSwitchImage.setOnClickListener(v -> toggleWechatSwitch(v));
        qqSwitchImage.setOnClickListener(v -> toggleQqSwitch(v));
        /*语音开关*/
        ImageView voiceImage = findViewById(R.id.voiceIv);
        TextView voiceText = findViewById(R.id.voiceTv);
        // Voice defaults to off when the key has never been written.
        boolean voice = preferences.getBoolean(AppConstants.volSet, false);
        if (!voice) {
            voiceImage.setImageResource(R.drawable.ic_voice_close);
        } else {
            voiceImage.setImageResource(R.drawable.ic_voice_open);
        }

        // The click goes on the text view, and the image is passed in so the toggle can redraw it.
        voiceText.setOnClickListener(v -> toggleVoice(voiceImage, v));
        wechatAlphaValueText = findViewById(R.id.wechatAlphaValueTv);
        qqAlphaValueText = findViewById(R.id.qqAlphaValueTv);
        wechatAlphaSeekBar = findViewById(R.id.wechatAlphaSeekBar);
        qqAlphaSeekBar = findViewById(R.id.qqAlphaSeekBar);
        appUseStatusText = findViewById(R.id.appUseSituationStatusTv);
        floatWindowStatusText = findViewById(R.id.floatWindowStatusTv);
        optimizeBatteryStatusText = findViewById(R.id.optimizeBatteryStatusTv);
        backgroundRunStatusText = findViewById(R.id.backgroundRunStatusTv);
        // Stored value is the raw slider percentage, defaulting to 50; it is restored here before
        // the listeners are attached at the next steps, so setting the progress does not re-save
        // anything.
        int wechatAlpha = PrefsHelper.getInstance().getInt("decorate_wechat_alpha_info", 50);
        int qqAlpha = PrefsHelper.getInstance().getInt("decorate_qq_alpha_info", 50);
        wechatAlphaValueText.setText(wechatAlpha + "%");
        qqAlphaValueText.setText(qqAlpha + "%");
        wechatAlphaSeekBar.setProgress(wechatAlpha);
        qqAlphaSeekBar.setProgress(qqAlpha);
        wechatAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                wechatAlphaValueText.setText(progress + "%");
                // Clamp example: progress 1 gives 0.01, raised to 0.03; progress 95 gives 0.95,
                // cut to 0.8; progress 50 stays 0.5. The label still shows the unclamped
                // percentage.
                float realProgress = progress / 100f;
                if (realProgress < 0.03f) {
                    realProgress = 0.03f;
                } else if (realProgress > 0.8f) {
                    realProgress = 0.8f;
                }
                DecoratePermissionActivity.this.wechatAlpha = realProgress;
                // The shared bean is changed in place and then the whole bean is serialized, so
                // the QQ alpha set by the other slider is kept in the stored JSON.
                DecorateBean bean = CleanDataManager.getInstance().getDecorateBean();
                if (null != bean) {
                    bean.wechatAlpha = realProgress;
                }
                PrefsHelper.getInstance().putString("decorate_info", JsonUtils.toJsonString(bean));
                // The raw percentage is saved separately so the slider returns to its exact
                // position, which the clamped float alone could not give (1% and 3% both map to
                // 0.03).
                PrefsHelper.getInstance().putInt("decorate_wechat_alpha_info", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        qqAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                qqAlphaValueText.setText(progress + "%");
                float realProgress = progress / 100f;
                if (realProgress < 0.03f) {
                    realProgress = 0.03f;
                } else if (realProgress > 0.8f) {
                    realProgress = 0.8f;
                }
                DecoratePermissionActivity.this.qqAlpha = realProgress;
                DecorateBean bean = CleanDataManager.getInstance().getDecorateBean();
                if (null != bean) {
                    // Same value as realProgress, taken through the field just assigned.
                    bean.qqAlpha = DecoratePermissionActivity.this.qqAlpha;
                }
                PrefsHelper.getInstance().putString("decorate_info", JsonUtils.toJsonString(bean));
                PrefsHelper.getInstance().putInt("decorate_qq_alpha_info", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        /*应用使用情况*/
        if (PermissionChecker.getInstance().hasUsageAccessPermission(this)) {
            appUseStatusText.setText(getString(R.string.decorate_detail_dialog_already_open_text));
            appUseStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else {
            appUseStatusText.setText(getString(R.string.decorate_detail_dialog_not_open_text));
            appUseStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_fe4662));
            // A click handler is attached only when the permission is missing; a row already shown
            // as open does nothing when tapped.
            appUseStatusText.setOnClickListener(v -> openUsageAccessSettings(v));
        }
        /*美化悬浮窗*/
        if (PermissionChecker.getInstance().hasFloatWindowPermission(this)) {
            floatWindowStatusText.setText(getString(R.string.decorate_detail_dialog_already_open_text));
            floatWindowStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else {
            floatWindowStatusText.setText(getString(R.string.decorate_detail_dialog_not_open_text));
            floatWindowStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_fe4662));
            // Result comes back through onActivityResult only if PermissionChecker starts the
            // request with code 11122.
            floatWindowStatusText.setOnClickListener(v -> requestFloatWindowPermission(v));
        }
        /*优化电池*/
        if (PermissionChecker.getInstance().isIgnoringBatteryOptimizations(this)) {
            optimizeBatteryStatusText.setText(getString(R.string.decorate_detail_dialog_already_open_text));
            optimizeBatteryStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else {
            optimizeBatteryStatusText.setText(getString(R.string.decorate_detail_dialog_not_open_text));
            optimizeBatteryStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_fe4662));
            // Handled in onActivityResult under code 11123 when the request is started with that
            // code.
            optimizeBatteryStatusText.setOnClickListener(v -> requestBatteryOptimization(v));
        }
        /*后台启动*/
        backgroundRunStatusText.setOnClickListener(v -> openBackgroundRunSettings(v));
    }


    /**
     * Back arrow closes this screen with no result.
     */
    private void onBackClicked(View view) {
        finish();
    }

    private void toggleWechatSwitch(View view) {
        // The current state is read from prefs, not from a field, so the image and the stored flag
        // cannot drift apart; the new value is the negation of what was read.
        boolean isOpen = PrefsHelper.getInstance().getBoolean("decorate_wechat_switch_info", true);
        if (isOpen) {
            wechatSwitchImage.setImageResource(R.drawable.ic_switch_close);
        } else {
            wechatSwitchImage.setImageResource(R.drawable.ic_switch_open);
        }
        PrefsHelper.getInstance().putBoolean("decorate_wechat_switch_info", !isOpen);
    }

    private void toggleQqSwitch(View view) {
        boolean isOpen = PrefsHelper.getInstance().getBoolean("decorate_qq_switch_info", true);
        if (isOpen) {
            qqSwitchImage.setImageResource(R.drawable.ic_switch_close);
        } else {
            qqSwitchImage.setImageResource(R.drawable.ic_switch_open);
        }
        PrefsHelper.getInstance().putBoolean("decorate_qq_switch_info", !isOpen);
    }


    private void toggleVoice(ImageView voiceImage, View view) {
        // Flips the stored voice flag, redraws the icon for the new state, then broadcasts the new
        // value through LdxWallpaperService so the running wallpaper can follow it.
        boolean voice = preferences.getBoolean(AppConstants.volSet, false);
        if (voice) {
            voiceImage.setImageResource(R.drawable.ic_voice_close);
        } else {
            voiceImage.setImageResource(R.drawable.ic_voice_open);
        }
        preferences.put(AppConstants.volSet, !voice);
        LdxWallpaperService.sendVolumeBroadcast(this, !voice);
    }

    private void openUsageAccessSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // 11121 is matched in onActivityResult to refresh the usage-access row.
        startActivityForResult(intent, 11121);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not used; each case asks PermissionChecker again, and the row only changes
        // when the permission is now granted, so a denied result leaves it red and clickable.
        switch (requestCode) {
            case 11121:
                if (PermissionChecker.getInstance().hasUsageAccessPermission(this)) {
                    appUseStatusText.setText(getString(R.string.decorate_detail_dialog_already_open_text));
                    appUseStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    appUseStatusText.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
                    // Removing the listener stops a granted row from reopening settings.
                    appUseStatusText.setOnClickListener(null);
                }
                break;
            // This class does not start any request with 11122 or 11123 itself; these cases only
            // act if the PermissionChecker request calls use those codes.
            case 11122:
                if (PermissionChecker.getInstance().hasFloatWindowPermission(this)) {
                    floatWindowStatusText.setText(getString(R.string.decorate_detail_dialog_already_open_text));
                    floatWindowStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    floatWindowStatusText.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
                    floatWindowStatusText.setOnClickListener(null);
                }
                break;
            case 11123:
                if (PermissionChecker.getInstance().isIgnoringBatteryOptimizations(this)) {
                    optimizeBatteryStatusText.setText(getString(R.string.decorate_detail_dialog_already_open_text));
                    optimizeBatteryStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    optimizeBatteryStatusText.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
                    optimizeBatteryStatusText.setOnClickListener(null);
                }
                break;
        }
    }

    private void requestFloatWindowPermission(View view) {
        // Delegates to PermissionChecker with this activity as the host.
        PermissionChecker.getInstance().requestFloatWindowPermission(this);

    }

    private void requestBatteryOptimization(View view) {
        // Delegates to PermissionChecker; the row is refreshed only through the 11123 case.
        PermissionChecker.getInstance().requestIgnoreBatteryOptimizations(this);
    }

    private void openBackgroundRunSettings(View view) {
        // Opens the background-run settings page through BackgroundRunUtils; no result is handled
        // for it.
        BackgroundRunUtils.openSettings(this);
    }
}
