/*
 * Application object that reads the privacy-consent flag and a channel name at process start, then
 * initializes only what the current process needs. A process whose name ends in :channel gets only
 * the SDK setup. The main process also gets the reporter, crash reporting and decoration service
 * (these two only after consent), a foreground/background listener and a build-info log. The
 * listener keeps inBackground current and relays each change to the wallpaper service and over
 * EventBus. A static block sets the default refresh header and footer for SmartRefreshLayout.
 */
package com.quateno.application;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.CommonState;
import com.common.android.library_common.util_common.eventtype.ET_WindowTouch;
import com.common.android.library_common.util_common.DeviceInfoUtils;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.ttldx.service.LdxWallpaperService;
import com.quateno.project.R;
import com.quateno.service.DecorateService;
import com.quateno.utils.AppUtils;
import com.quateno.utils.SdkInitializer;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class MainApplication extends App implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "BtApplication";
    private static final int MIN_API_LEVEL = 18;
    /**
     * Defaults to true and changes only through setWalldetailVolOpen.
     */
    protected boolean walldetailVolOpen = true;
    /**
     * Written only by the lifecycle listener, so it stays false until the first background
     * transition, and always in processes other than the main one.
     */
    protected boolean inBackground = false;
    public String extraString;
    protected View mainCacheView;
    protected View homeCacheView;
    private int unusedFlagF = 0;
    private int unusedFlagG = 0;
    private long startTimeMillis;
    private boolean loginCreate = false;
    private static MainApplication instance;

    /**
     * Returns null until onCreate has assigned instance; each process gets its own Application
     * object here.
     */
    public static MainApplication getInstance() {
            return instance;
    }

    static {
        //设置刷新头部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Runs once when the class loads, before any refresh layout is created, giving the
            // layout a transparent primary colour and a 333333 accent.
            layout.setPrimaryColorsId(R.color.transparent, R.color.color_333333);
            MaterialHeader materialHeader = new MaterialHeader(context);
            materialHeader.setColorSchemeColors(ContextCompat.getColor(
                    context, R.color.color_fe4662
            ), ContextCompat.getColor(context, R.color.clean_yellow_1));
            return materialHeader;
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20.0f);
        });
    }

    public View getHomeCacheView() {
        return homeCacheView;
    }

    public View getMainCacheView() {
        return mainCacheView;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isWalldetailVolOpen() {
        return walldetailVolOpen;
    }

    public void setHomeCacheView(View homeCacheView) {
        this.homeCacheView = homeCacheView;
    }

    public void setLoginCreate(boolean loginCreate) {
        this.loginCreate = loginCreate;
    }

    public void setMainCacheView(View mainCacheView) {
        this.mainCacheView = mainCacheView;
    }

    /**
     * Registered only in the main process. Each callback sets inBackground before broadcasting, so
     * the field already matches the value the broadcast carries.
     */
    AppLifecycle.LifecycleListener lifecycleListener = new AppLifecycle.LifecycleListener() {
        @Override
        public void onBecameForeground() {
            LogUtil.e("playevent", "onBecameForeground");
            inBackground = false;
            LdxWallpaperService.sendPlayStateBroadcast(MainApplication.this, inBackground);
            // Foreground posts TASK_TOUCH_WINDOW and background posts TASK_REMOVE_TOUCH_WINDOW,
            // one event per transition.
            EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
        }

        @Override
        public void onBecameBackground() {
            LogUtil.e("playevent", "onBecameBackground");
            inBackground = true;
            LdxWallpaperService.sendPlayStateBroadcast(MainApplication.this, inBackground);
            EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));
        }
    };
    /**
     * Starts DecorateService only when the decoration is marked as set and at least one of the two
     * switches is on. With nothing stored, the switches default to true but the set flag defaults
     * to false, so nothing starts. With set true, the wechat switch off and the qq switch on, the
     * service starts.
     */
    private void setupDecorateService() {
        // 根据存储的开关状态决定是否启动装饰服务
        boolean wechatSwitch = PrefsHelper.getInstance().getBoolean("decorate_wechat_switch_info", true);
        boolean qqSwitch = PrefsHelper.getInstance().getBoolean("decorate_qq_switch_info", true);
        boolean isDecorateSet = PrefsHelper.getInstance().getBoolean("decorate_already_set_info", false);

        if (isDecorateSet && (wechatSwitch || qqSwitch)) {
            // 开启装饰服务
            startService(new Intent(this, DecorateService.class));
        }
    }
    private void hideHiddenApiWarning() {
        try {
            Class.forName("android.content.pm.PackageParser$Package")
                    .getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes fixed build and configuration values to the debug log on each main-process start.
     */
    private void logBuildInfo() {
        LogUtil.d("BaseInfo", "BUILD_TIME:2023_05_18_17_01");
        LogUtil.d("BaseInfo", "VERSION_NAME:1.0.0");
        LogUtil.d("BaseInfo", "VERSION_CODE:100");
        LogUtil.d("BaseInfo", "QBAD_APP_ID:YOUR_QBAD_APP_ID");
        LogUtil.d("BaseInfo", "UMENG_KEY:YOUR_UMENG_KEY");
        LogUtil.d("BaseInfo", "BUGLY_ID:YOUR_BUGLY_ID");
        LogUtil.d("BaseInfo", "BUGLY_APP_KEY:YOUR_BUGLY_APP_KEY");
        LogUtil.d("BaseInfo", "ADSDK_VERSION:3.6.2");
        LogUtil.d("BaseInfo", "REPORT_SDK_VERSION:2.1.3");
        LogUtil.d("BaseInfo", "QB_ADAPTER_VERSION:2.1.3");
        LogUtil.d("BaseInfo", "USER_AGREEMENT_URL:https://agreement.example/protocol/jpzmbza/user.html");
        LogUtil.d("BaseInfo", "PRIVACY_AGREEMENT_URL:https://agreement.example/protocol/jpzmbza/privacy.html");
        LogUtil.d("BaseInfo", "PAY_AGREEMENT_URL:https://agreement.example/protocol/jpzmbza/privacy_zzfwgm.html");
        LogUtil.d("BaseInfo", "COPYRIGHT_URL:https://service.example/protocol/jpzmbza/copyright.html");
    }
    /**
     * The main process's SDKs. Crash reporting and the decoration service start only after consent:
     * at a consented start, or when LaunchActivity's agree button calls this again with true.
     */
    public void startSdks(String channelName, boolean agreePrivacyFlag) {
        // initSdks and initReporter run whether or not consent was given and receive the flag;
        // when the agree button calls this method again they run a second time.
        SdkInitializer.initSdks(this, channelName, agreePrivacyFlag);
        SdkInitializer.initReporter(channelName, agreePrivacyFlag);
        if (agreePrivacyFlag) {
            SdkInitializer.initCrashReport(this, channelName);
            setupDecorateService();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTimeMillis = System.currentTimeMillis();
        // 读取进程与通道
        String processAppName = AppUtils.getProcessName(instance);
        String channelName = DeviceInfoUtils.getMetaDataValue(this, "UMENG_CHANNEL");
        // Read from the sugarBean preferences with default false, so a first start counts as not
        // consented. The value is also copied into CommonState.agreePrivacy for other code to
        // read.
        SharedPrefsHelper infoHelper = new SharedPrefsHelper(App.getContext(), "sugarBean");
        boolean agreePrivacyFlag = infoHelper.getBoolean("AGREE_PRIVATE_FLAG", false);
        CommonState.agreePrivacy = agreePrivacyFlag;
        boolean isMainProcess = processAppName != null && processAppName.equals(getPackageName());
        // channel 进程初始化（主进程的在 startSdks）
        if (processAppName != null && processAppName.endsWith(":channel")) {
            // Only the SDK setup runs in this process; the reporter, crash reporting and
            // decoration service stay in the main process.
            SdkInitializer.initSdks(this, channelName, agreePrivacyFlag);
        }

        // 仅主进程
        if (isMainProcess) {
            startSdks(channelName, agreePrivacyFlag);
            // The three setup steps share one try, so an exception in any of them is printed and
            // skips the rest of the block, while logBuildInfo still runs.
            try {
                AppLifecycle.init(this);
                AppLifecycle.getInstance().addListener(lifecycleListener);
                AppConstants.getInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            logBuildInfo();
        }

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }


    public void setWalldetailVolOpen(boolean walldetailVolOpen) {
        this.walldetailVolOpen = walldetailVolOpen;
    }
}
