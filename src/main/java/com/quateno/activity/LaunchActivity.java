/*
 * onCreate picks the path. A hot start only posts the ad event and finishes. A cold start
 * registers for EventBus, then either goes straight to start() or waits for the privacy dialog's
 * agree button. start() fires both config requests without waiting for them, then compares the
 * stored versionCode with the installed one to choose between showing FG_Guide inside this
 * activity and forwarding to AC_Main. When FG_Guide posts ET_LaunchLogic.TASKID_FINISH_PAGE, the
 * subscriber opens the category pick screen.
 */
package com.quateno.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.CommonInfo;
import com.common.android.library_common.util_common.CommonState;
import com.common.android.library_common.util_common.DeviceInfoUtils;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.gson.Gson;
import com.quateno.activity.guide.FG_Guide_Select_Catelog;
import com.quateno.api.home.HomeApi;
import com.quateno.api.system.SystemApi;
import com.quateno.application.MainApplication;
import com.quateno.bean.ad.BN_AdConfig;
import com.quateno.bean.ET_AC_Main_SpecialLogic;
import com.quateno.bean.eventtypes.ET_LaunchLogic;
import com.quateno.project.R;
import com.quateno.utils.AppUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * Launcher. Hot start (extra_launch_flag, from cleaner.App): asks the main screen for the hot-start ad
 * and closes, back to where the user was. Cold start: privacy consent (sugarBean/AGREE_PRIVATE_FLAG) once,
 * the intro FG_Guide while this version's guide is unseen (VERSION/versionCode), then the category
 * pick FG_Guide_Select_Catelog (which opens AC_Main); on later runs AC_Main at once.
 */
public class LaunchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hot-start path returns before register(), which is why onDestroy checks isRegistered
        // before unregistering.
        if (getIntent().getBooleanExtra("extra_launch_flag", false)) {
            EventBus.getDefault().post(new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_SHOW_HOT_LAUNCHER_AD));
            finish();
            return;
        }
        // Registers before the guide can be shown, so its finish event is not missed.
        EventBus.getDefault().register(this);
        final SharedPrefsHelper sugarBean = new SharedPrefsHelper(this, "sugarBean");
        // Once the consent flag is saved, later launches skip the dialog; on this path startSdks
        // is not called here.
        if (sugarBean.getBoolean("AGREE_PRIVATE_FLAG", false)) {
            start();
            return;
        }
        // Not cancelable, so back or an outside touch cannot dismiss it; the user must agree, or
        // disagree, which only closes the activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.launch_privacy_title)
                .setMessage(R.string.launch_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.launch_privacy_agree, (dialog, which) -> {
                    // The flag is persisted before the SDKs start and start() runs, so a crash
                    // after this point does not ask for consent again.
                    sugarBean.put("AGREE_PRIVATE_FLAG", true);
                    CommonState.agreePrivacy = true;
                    MainApplication.getInstance().startSdks(DeviceInfoUtils.getMetaDataValue(this, "UMENG_CHANNEL"), true);
                    start();
                })
                .setNegativeButton(R.string.launch_privacy_disagree, (dialog, which) -> finish())
                .show();
    }

    private void start() {
        loadConfigs();
        // Stays 0 if the package lookup fails. The stored value also defaults to 0, so a failed
        // lookup with no stored entry skips the guide, while a fresh install with versionCode 12
        // compares 0 != 12 and shows it.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (new SharedPrefsHelper(this, "VERSION").getInt("versionCode", 0) != versionCode) {
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FG_Guide()).commitAllowingStateLoss();
            return;
        }
        Intent intent = new Intent(this, AC_Main.class);
        // Launch extras are copied onto the AC_Main intent so whatever started the app still
        // reaches the main screen.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    /** Caches the app config and the ad config that the screens read from their preferences. */
    private void loadConfigs() {
        final Gson gson = new Gson();
        HomeApi.loadNewRings(this, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> config) {
                // Writes through App.getContext() because the response can arrive after start()
                // has already finished this activity.
                new SharedPrefsHelper(App.getContext(), "APP_CONFIG_INFO").put("SP_APP_CONFIG_KEY", gson.toJson(config));
                CommonInfo.email = AppUtils2.getAppConfigValue("contact", "email");
            }
        }, false, null);
        SystemApi.requestAdConfig(this, DeviceInfoUtils.getMetaDataValue(this, "UMENG_CHANNEL"),
                DeviceInfoUtils.getVersionName(this), "", DeviceInfoUtils.getDeviceId(this), AppConstants.appKey,
                new HttpCallback<BN_AdConfig>(this) {
                    @Override
                    protected void onSuccess(BN_AdConfig config) {
                        // The ad config is stored as JSON under the shared ad file and key from
                        // AppConstants, for the screens to read later.
                        new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt).put(AppConstants.adFileContent, gson.toJson(config));
                    }
                }, false, null);
    }

    /** FG_Guide ends (it then closes this activity): show the category pick, which goes on to AC_Main. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_LaunchLogic event) {
        // Ignores other task ids, and does nothing while this activity is already finishing.
        if (event.taskId == ET_LaunchLogic.TASKID_FINISH_PAGE && !isFinishing()) {
            startActivity(AC_ContainFGBase.createIntent(this, FG_Guide_Select_Catelog.class.getName(), ""));
        }
    }

    @Override
    protected void onDestroy() {
        // Only a cold start registers, so an unconditional unregister would fail on the hot-start
        // path.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
