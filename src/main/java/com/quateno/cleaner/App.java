package com.quateno.cleaner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.ActivityMgr;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.eventtype.ET_WindowTouch;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.gson.Gson;
import com.quateno.activity.AC_Main;
import com.quateno.activity.LaunchActivity;
import com.quateno.application.MainApplication;
import com.quateno.bean.ad.BN_AdConfig;
import com.quateno.bean.clean.BN_AppInfo;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.hook.HookUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class App extends MainApplication {

    private static final int HOT_START_DELAY = 60;

    public static Activity topActivity;
    public static Fragment topFragment;

    protected List<BN_AppInfo> appInfos;

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPrefsHelper sharedPreferencesHelper;
        sharedPreferencesHelper = new SharedPrefsHelper(com.common.android.library_common.application.App.getContext(),"sugarBean");
        sharedPreferencesHelper.put(AppConstants.adFileName, Boolean.FALSE);

        registerLifecycleCallbacks();

        HookUtils.hook("");
    }

    public void setMaxAspectRatio(String max_aspect) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null) {
            throw new IllegalArgumentException(" get application info = null ");
        }
        applicationInfo.metaData.putString("android.max_aspect", max_aspect);
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            private int activityCount = 0;
            private long lastStoppedTime = 0;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (activity instanceof AC_ContainFGBase || activity instanceof AC_Main) {
                    topActivity = activity;
                }
                // 只在应用从后台回到前台时触发
                if (activityCount++ == 0) {
                    ActivityMgr.onAppForeground(com.common.android.library_common.application.App.getContext());

                    SharedPrefsHelper sharedPreferencesHelper;
                    //读取缓存的广告配置信息
                    sharedPreferencesHelper = new SharedPrefsHelper(com.common.android.library_common.application.App.getContext(),AppConstants.adFileNameAlt);

                    Gson gson = new Gson();
                    String json = sharedPreferencesHelper.getString(AppConstants.adFileContent,"");
                    if (!TextUtils.isEmpty(json)) {
                        BN_AdConfig adConfig = gson.fromJson(json, BN_AdConfig.class);

                        BN_AdConfig.ParamsBean paramsBean = adConfig.getParams();

                        int fiveSecondAd = 15;

                        try {
                            if (null != paramsBean.getF5()){
                                fiveSecondAd = Integer.parseInt(paramsBean.getF5().getN());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        int finalFiveSecondAd = fiveSecondAd;

                        sharedPreferencesHelper = new SharedPrefsHelper(com.common.android.library_common.application.App.getContext(), "sugarBean");
                        boolean adfile_f = (boolean) sharedPreferencesHelper.getBoolean(AppConstants.adFileName,false);

                        if (!adfile_f){
                            if (activity instanceof AC_ContainFGBase || activity instanceof AC_Main ){
                                if (CleanDataManager.getInstance().isAdReady()) {

                                    boolean isPauseHotStart = CleanDataManager.getInstance().isPauseHotStart();
                                    if (!isPauseHotStart) {
                                        LogUtil.e("hotstart","hotstart");
                                        boolean isNotOuterUI = System.currentTimeMillis() - lastStoppedTime > finalFiveSecondAd * 1000;

                                        if (isNotOuterUI) {
                                            Intent launchIntent = new Intent(activity, LaunchActivity.class);
                                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            launchIntent.putExtra("extra_launch_flag", true);
                                            activity.startActivity(launchIntent);
                                        }
                                    }
                                }
                            }
                        }
                        // 重置状态
                        CleanDataManager.getInstance().setPauseHotStart(false);

                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

                if (--activityCount == 0) {
                    lastStoppedTime = System.currentTimeMillis();
                    if (activity instanceof AC_Main || activity instanceof AC_ContainFGBase) {
                        EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));
                    }
                    AnalyticsEvents.onEvent(com.common.android.library_common.application.App.getContext(), "back_to_background");
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }
}
