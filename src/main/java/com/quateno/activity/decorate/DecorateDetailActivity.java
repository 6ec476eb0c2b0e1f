/*
 * Previews a wallpaper over a chat-app mock-up and applies it as a decoration for WeChat and/or
 * QQ. The wallpaper arrives as a serialized extra. A dynamic one plays muted and looped through
 * the Tencent VOD player, and a static one is shown as a rounded image. The seek bar sets the
 * alpha of whichever preview is visible. Pressing set runs validateSetup, which either shows the
 * bottom permission dialog or calls applyDecorate. applyDecorate stores the choice in
 * CleanDataManager and preferences and starts DecorateService. The dialog's status views are kept
 * in fields so onActivityResult can restyle a row once the user returns from a settings screen
 * with that permission granted.
 */
package com.quateno.activity.decorate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.common.android.library_common.application.App;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.common.android.library_imageloader.transformations.ImageTransformation;
import com.gyf.immersionbar.ImmersionBar;
import com.quateno.activity.AC_Main_Base;
import com.quateno.bean.DecorateBean;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.project.R;
import com.quateno.service.DecorateService;
import com.quateno.utils.BackgroundRunUtils;
import com.quateno.utils.DialogUtils;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.JsonUtils;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

import permission.PermissionChecker;

/**
 * Handles clicks for the two preview tabs, the set button and the menu icon; the back button and
 * the dialog rows use method references instead.
 */
public class DecorateDetailActivity extends AC_Main_Base implements View.OnClickListener {

    private ImageView bgImage;
    private TextView wechatTab;
    private TextView qqTab;
    private ImageView menuImage;
    private CheckBox wechatCheck;
    private CheckBox qqCheck;

    /**
     * onCreate dereferences this without a null check, so the "wallpaperEntity" extra must be
     * present when the activity starts.
     */
    private BN_Wallpager wallpaper; // 传递过来的背景实体
    /**
     * Clamped value that is applied to the visible preview and passed into DecorateBean by
     * applyDecorate.
     */
    private float alpha = 0.3f; // 默认透明度为0.3，范围[0.03 - 0.8]
    /**
     * Taken from progress before clamping, so it can lie outside the 3–80 band that alpha keeps;
     * this is the value saved per app in preferences.
     */
    private int alphaPercent = 30; // 透明度百分比对应的值
    /**
     * Created only on the dynamic path, so it stays null for static wallpapers; onPause, onResume
     * and onDestroy all test for null.
     */
    private TXVodPlayer player;
    private TXCloudVideoView videoView; // 腾讯云播放器控件
    /**
     * These four are assigned only when showPermissionDialog inflates its layout; onActivityResult
     * updates them afterwards.
     */
    private TextView appUsageStatus; // 应用使用情况权限状态
    private TextView floatWindowStatus; // 悬浮窗权限状态
    private TextView batteryStatus; // 优化电池权限状态
    private TextView backgroundRunStatus; // 后台运行权限状态
    /**
     * Created only for the delayed battery recheck in onActivityResult; onDestroy clears its
     * pending callbacks.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_detail);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(com.qb.adsdk.R.color.white)
                .navigationBarColor(R.color.color_f8f8f8)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .init();

        // 点击返回
        findViewById(R.id.backIv).setOnClickListener(this::finishActivity);
        wallpaper = (BN_Wallpager) getIntent().getSerializableExtra("wallpaperEntity");
        bgImage = findViewById(R.id.decorateDetailBgIv);
        wechatCheck = findViewById(R.id.wechatCb);
        qqCheck = findViewById(R.id.qqCb);
        // 点击返回
        ((ImageView)findViewById(R.id.backIv)).setOnClickListener(this::finishOnClick);
        // 点击设置
        TextView setTv = findViewById(R.id.decorateDetailSetTv);
        final ImageView floatIv = findViewById(R.id.decorateDetailFloatIv);

        // 预览事件上报
        AnalyticsEvents.onEvent("qqwechat_preview_100");

        // Only one preview is made visible: the video view when the wallpaper is dynamic (played
        // right after the player is configured), the image view otherwise.
        if (wallpaper.isDynamic()){
            // 初始化视频播放器
            initVideoPlayer();
            videoView.setVisibility(View.VISIBLE);
            player.startPlay(wallpaper.getSourceUrl());
        } else {
            floatIv.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance()
                    .getLoader()
                    .displayRoundedImage(this, wallpaper.getSourceUrl(), floatIv, R.drawable.icon_wallpager_default_8, 10, ImageTransformation.Transformation.ALL);
        }

        menuImage = findViewById(R.id.menuIv);
        wechatTab = findViewById(R.id.decorateDetailWechatTv);
        qqTab = findViewById(R.id.decorateDetailQQTv);
        wechatTab.setOnClickListener(this);
        qqTab.setOnClickListener(this);
        setTv.setOnClickListener(this);
        menuImage.setOnClickListener(this);

        final TextView alphaTv = findViewById(R.id.alphaValueTv);
        SeekBar seekBar = findViewById(R.id.decorateAlphaSeekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.log("progress:" + progress);
                alphaTv.setText(progress + "%");
                // Progress maps to alpha as progress / 100 and is then clamped. For example, 50
                // gives 0.5; 1 gives 0.01, which is raised to 0.03; 90 gives 0.9, which is lowered
                // to 0.8. The label above still shows the raw percent.
                float alphaTmp = progress / 100f;
                if (alphaTmp < 0.03f){
                    alphaTmp = 0.03f;
                } else if (alphaTmp > 0.8f){
                    alphaTmp = 0.8f;
                }
                alpha = alphaTmp;
                // videoView is non-null only on the dynamic path, which is why the choice repeats
                // the test made in onCreate.
                if (wallpaper.isDynamic()){
                    videoView.setAlpha(alpha);
                } else {
                    floatIv.setAlpha(alpha);
                }
                alphaPercent = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    // 初始化腾讯云播放器
    private void initVideoPlayer(){
        // 视频显示控件
        videoView = findViewById(R.id.decorateDetailFloatVideoView);
        videoView.setRenderMode(0);
        // 旋转角度
        videoView.setRenderRotation(0);

        player = new TXVodPlayer(this);
        TXVodPlayConfig config = new TXVodPlayConfig();
        // Fallback path, used only when getExternalFilesDir returns null, which it can do when
        // shared storage is unavailable.
        String path = "/Android/data/" + App.getContext().getPackageName() +  "/files/Download";
        File externalCacheDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalCacheDir != null){
            path = externalCacheDir.getAbsolutePath();
        }
        config.setCacheFolderPath(path);// 设置本地缓存目录
        config.setCacheMp4ExtName("bz");// 设置缓存文件扩展名称
        config.setMaxCacheItems(15); // 设置最大缓存个数
        config.setProgressInterval(200); // 设置进度回调间隔

        player.setConfig(config);
        // Auto play starts playback as soon as startPlay has a source; loop and mute keep the
        // preview running silently and indefinitely.
        player.setAutoPlay(true);
        // 设置视频循环播放
        player.setLoop(true);
        player.setMute(true); // 设置静音
        player.setPlayerView(videoView);
    }

    // 跳转打开权限：应用使用情况权限
    private void openUsageAccessSettings(View v){
        // Request code 11121 is the one onActivityResult matches to refresh the usage-access row.
        startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 11121);
    }

    // 跳转打开权限：悬浮窗权限
    private void openFloatWindowSettings(View v){
        PermissionChecker.getInstance().requestFloatWindowPermission(this);
    }

    // 跳转打开权限：优化电池权限
    private void openBatterySettings(View v){
        PermissionChecker.getInstance().requestIgnoreBatteryOptimizations(this);
    }

    // 跳转打开权限：后台运行权限
    private void openBackgroundRunSettings(View v){
        BackgroundRunUtils.openSettings(this);
    }

    // 点击下一步
    private void onNextClicked(final Dialog dialog, View view){
        // The permission dialog is closed first; requirePermissions may reopen the same instance
        // through the no-permission prompt's callbacks.
        dialog.dismiss();
        requirePermissions(dialog);
    }

    // 判断权限开启情况，开启权限则设置背景，未开启权限则提示开启权限
    private void requirePermissions(final Dialog dialog){
        // Only float window, usage access and battery optimization gate applying; the
        // background-run row of the dialog is not checked here.
        if (PermissionChecker.getInstance().hasFloatWindowPermission(this) &&
                PermissionChecker.getInstance().hasUsageAccessPermission(this) &&
                PermissionChecker.getInstance().isIgnoringBatteryOptimizations(this)){
            // 应用设置壁纸
            applyDecorate();
        } else {
            // Both buttons behave the same: they close the prompt and reshow the permission
            // dialog, returning the user to the list of switches.
            DialogUtils.showDecorateNoPermissionDialog(this, new DialogUtils.DialogCallback() {
                @Override
                public void onPrimaryAction(Dialog d) {
                    d.dismiss();
                    dialog.show();
                }

                @Override
                public void onSecondaryAction(Dialog d) {
                    d.dismiss();
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The tabs only swap the mock-up image and tab styling; which apps receive the decoration
        // comes from the two checkboxes, not from the selected tab.
        if (view.getId() == R.id.decorateDetailWechatTv){
            bgImage.setImageResource(R.drawable.ic_decorate_wechat);
            wechatTab.setTextColor(ContextCompat.getColor(this, com.qb.adsdk.R.color.white));
            wechatTab.setBackgroundResource(R.drawable.bg_decorate_detail_choose_select);
            qqTab.setBackgroundResource(0);
            qqTab.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else if (view.getId() == R.id.decorateDetailQQTv){
            bgImage.setImageResource(R.drawable.ic_decorate_qq);
            wechatTab.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            wechatTab.setBackgroundResource(0);
            qqTab.setBackgroundResource(R.drawable.bg_decorate_detail_choose_select);
            qqTab.setTextColor(ContextCompat.getColor(this, com.qb.adsdk.R.color.white));
        } else if (view.getId() == R.id.decorateDetailSetTv){ // 设置
            AnalyticsEvents.onEvent("qqwechat_set_200");
            // On a false result validateSetup has already shown its toast or dialog, so nothing
            // else is needed on that path.
            if (validateSetup()){
                // 应用设置壁纸
                applyDecorate();
            }
        } else if (view.getId() == R.id.menuIv){ // 点击菜单
            // Same "from" = 1 extra that DecorateListActivity sends when opening the permission
            // page.
            Intent intent = new Intent(this, DecoratePermissionActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
        }
    }

    // 校验微信和QQ的选中状态，没有选中提示选中，然后校验权限并动态申请权限
    private boolean validateSetup(){
        // 判断是否选择要设置的应用
        if (!wechatCheck.isChecked() && !qqCheck.isChecked()){
            // With neither app checked, the user only gets a toast and nothing is saved.
            ToastUtil.show(this, getString(R.string.decorate_detail_no_select_app_text));
            return false;
        }

        // 判断权限开启情况
        if (!PermissionChecker.getInstance().hasFloatWindowPermission(this) ||
                !PermissionChecker.getInstance().hasUsageAccessPermission(this) ||
                !PermissionChecker.getInstance().isIgnoringBatteryOptimizations(this)){
            // 显示开启权限dialog
            showPermissionDialog(this);
            // Returns false while the dialog is open; applying then happens later via the dialog's
            // next button and requirePermissions.
            return false;
        }
        return true;
    }

    /**
     * Reached only after the three permissions checked in validateSetup or requirePermissions are
     * granted. The success toast is shown before anything is stored.
     */
    private void applyDecorate(){
        // 事件上报
        AnalyticsEvents.onEvent("qqwechat_succeed_100");
        ToastUtil.show(this, getString(R.string.decorate_detail_set_success_text));
        // 保存透明度与应用选中状态的对应信息
        String url = wallpaper.getSourceUrl();
        boolean dynamic = wallpaper.isDynamic();
        boolean wechatSwitch = wechatCheck.isChecked();
        boolean qqSwitch = qqCheck.isChecked();

        // The same clamped alpha fills both trailing arguments, and the checkbox states are
        // recorded here.
        DecorateBean bean = new DecorateBean(url, dynamic, wechatSwitch, qqSwitch, alpha, alpha);
        // The bean is handed to CleanDataManager in memory and also saved as JSON under
        // "decorate_info".
        CleanDataManager.getInstance().setDecorateBean(bean);

        PrefsHelper.getInstance().putString("decorate_info", JsonUtils.toJsonString(bean));

        // A percent is written only for checked apps, so an unchecked app keeps any percent saved
        // by an earlier apply.
        if (wechatCheck.isChecked()){
            PrefsHelper.getInstance().putInt("decorate_wechat_alpha_info", alphaPercent);
        }
        if (qqCheck.isChecked()){
            PrefsHelper.getInstance().putInt("decorate_qq_alpha_info", alphaPercent);
        }

        // 记录微信、QQ的开启状态
        // 默认设置后都是开启生效状态
        PrefsHelper.getInstance().putBoolean("decorate_wechat_switch_info", true);
        // Both switch flags are written true regardless of the checkboxes; the checkbox states are
        // stored only in the bean.
        PrefsHelper.getInstance().putBoolean("decorate_qq_switch_info", true);
        PrefsHelper.getInstance().putBoolean("decorate_already_set_info", true);

        // 启动装饰服务
        startService(new Intent(this, DecorateService.class));
    }

    // 展示开启权限dialog
    public void showPermissionDialog(final Context context){
        // Inflated with a null parent because the AlertDialog supplies its own container through
        // setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_decorate_detail_permission, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(view).create();
        Window window = dialog.getWindow();
        // Bottom gravity, zero decor padding and MATCH_PARENT width together stretch the dialog
        // edge to edge along the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Kept in fields rather than locals so onActivityResult can update the rows when the user
        // returns from a settings screen.
        appUsageStatus = view.findViewById(R.id.appUseSituationStatusTv);
        floatWindowStatus = view.findViewById(R.id.floatWindowStatusTv);
        batteryStatus = view.findViewById(R.id.optimizeBatteryStatusTv);
        backgroundRunStatus = view.findViewById(R.id.backgroundRunStatusTv);
        TextView nextTv = view.findViewById(R.id.nextTv);

        // 点击关闭dialog
        view.findViewById(R.id.dialogCloseIv).setOnClickListener(v -> dialog.dismiss());

        // 应用使用情况权限的开启状态
        if (PermissionChecker.getInstance().hasUsageAccessPermission(this)){
            // 应用已开启，后期变灰不可操作
            appUsageStatus.setText(getString(R.string.decorate_detail_dialog_already_open_text));
            // A granted row gets grey styling and no click listener, so tapping it does nothing.
            appUsageStatus.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            appUsageStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
        } else {
            appUsageStatus.setText(getString(R.string.decorate_detail_dialog_not_open_text));
            // A missing permission gets red styling and a listener that opens the matching
            // settings screen.
            appUsageStatus.setTextColor(ContextCompat.getColor(this, R.color.color_fe4662));
            appUsageStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_select);
            // 点击跳转打开权限页面
            appUsageStatus.setOnClickListener(this::openUsageAccessSettings);
        }

        // 悬浮窗权限的开启状态
        if (PermissionChecker.getInstance().hasFloatWindowPermission(this)){
            // 应用已开启，后期变灰不可操作
            floatWindowStatus.setText(getString(R.string.decorate_detail_dialog_already_open_text));
            floatWindowStatus.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            floatWindowStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
        } else {
            floatWindowStatus.setText(getString(R.string.decorate_detail_dialog_not_open_text));
            floatWindowStatus.setTextColor(ContextCompat.getColor(this, R.color.color_fe4662));
            floatWindowStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_select);
            // 点击跳转打开权限页面
            floatWindowStatus.setOnClickListener(this::openFloatWindowSettings);
        }
        // 优化电池权限的开启状态
        if (PermissionChecker.getInstance().isIgnoringBatteryOptimizations(this)){
            // 应用已开启，后期变灰不可操作
            batteryStatus.setText(getString(R.string.decorate_detail_dialog_already_open_text));
            batteryStatus.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            batteryStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
        } else {
            batteryStatus.setText(getString(R.string.decorate_detail_dialog_not_open_text));
            batteryStatus.setTextColor(ContextCompat.getColor(this, R.color.color_fe4662));
            batteryStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_select);
            // 点击跳转打开权限页面
            batteryStatus.setOnClickListener(this::openBatterySettings);
        }

        // 后台运行权限
        backgroundRunStatus.setOnClickListener(this::openBackgroundRunSettings);

        // 点击下一步
        nextTv.setOnClickListener(v -> onNextClicked(dialog, v));

        // The next button reaches applyDecorate only through requirePermissions, which rechecks
        // all three permissions at the moment of the click.
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case restyles its row only when the permission is now granted; a still-missing
        // permission leaves the row red and clickable.
        switch (requestCode){
            // 11121 matches the code passed in openUsageAccessSettings.
            case 11121:
                if (PermissionChecker.getInstance().hasUsageAccessPermission(this)){
                    appUsageStatus.setText(getString(R.string.decorate_detail_dialog_already_open_text));
                    appUsageStatus.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    appUsageStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
                    // 取消点击效果
                    appUsageStatus.setOnClickListener(null);
                }
                break;
            case 11122:
                if (PermissionChecker.getInstance().hasFloatWindowPermission(this)){
                    floatWindowStatus.setText(getString(R.string.decorate_detail_dialog_already_open_text));
                    floatWindowStatus.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    floatWindowStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
                    // 取消点击效果
                    floatWindowStatus.setOnClickListener(null);
                }
                break;
            // A failed battery-optimization check is retried once after 950 ms, in case the new
            // state is not yet reported right after returning.
            case 11123:
                if (PermissionChecker.getInstance().isIgnoringBatteryOptimizations(this)){
                    batteryStatus.setText(getString(R.string.decorate_detail_dialog_already_open_text));
                    batteryStatus.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    batteryStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
                    // 取消点击效果
                    batteryStatus.setOnClickListener(null);
                } else {
                    // 延迟后再次检查权限
                    handler = new Handler();
                    // Stored in a field so onDestroy can drop this callback if the screen closes
                    // before it runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.log("再次获取悬浮窗权限");
                            if (PermissionChecker.getInstance().isIgnoringBatteryOptimizations(DecorateDetailActivity.this)){
                                batteryStatus.setText(getString(R.string.decorate_detail_dialog_already_open_text));
                                batteryStatus.setTextColor(ContextCompat.getColor(DecorateDetailActivity.this, R.color.color_999999));
                                batteryStatus.setBackgroundResource(R.drawable.bg_decorate_detail_permission_btn_unselect);
                                // 取消点击效果
                                batteryStatus.setOnClickListener(null);
                            }
                        }
                    }, 950);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed battery recheck so it cannot run against a destroyed activity's
        // views.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        // Player and video view are released together because both exist only for dynamic
        // wallpapers.
        if (player != null){
            player.stopPlay(true); // true 代表清除最后一帧画面
            videoView.stop(true);
            player = null;
            videoView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null){
            // false keeps the last frame on screen while paused; onResume restarts playback from
            // the source URL.
            player.stopPlay(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a dynamic wallpaper's player that is not playing, as after onPause; the
        // isPlaying test avoids a second startPlay when playback is already running.
        if (player != null && wallpaper != null && wallpaper.isDynamic() && !player.isPlaying()){
            player.startPlay(wallpaper.getSourceUrl());
        }
    }

    private void finishActivity(View view) {
        finish();
    }

    private void finishOnClick(View view) {
        finish();
    }
}
