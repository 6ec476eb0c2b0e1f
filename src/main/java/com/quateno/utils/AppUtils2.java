/*
 * Utility methods shared across the app: reading a two-level JSON app configuration from shared
 * preferences, and deciding from it, with stored counters and the clock, whether promotions may be
 * shown. Most other methods stand alone: device memory and installed-app queries, file-size and
 * colour helpers, a few flags kept in shared preferences, and launching system or external
 * screens. getAppConfigValue is the common entry for config reads; getLdxPlayCount, shouldEject
 * and shouldRecommendVideo build on it. recordId and isIdRecorded share one preference file and
 * one encoding of ids. markPrivacyShown and isPrivacyShown also share that file.
 */
package com.quateno.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.application.App;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quateno.bean.clean.BN_AppInfo;
import com.quateno.bean.op.BN_OpVo;
import com.quateno.bean.op.BN_OuterData;
import com.quateno.cleaner.CleanDataManager;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import entity.UserEntity;

public class AppUtils2 {

    /**
     * Returns true when there is no user or the user is flagged expired. The in-memory entity held
     * by CleanDataManager is checked first. Only when it is null is the "user_info" JSON read from
     * preferences and stored back, so later calls skip the parse. A null parse result is stored
     * too, so a missing user keeps counting as expired.
     */
    public static boolean isUserExpired() {
        UserEntity entity = CleanDataManager.getInstance().getUserEntity();
        if (entity == null) {
            entity = JsonUtils.fromJsonWithNulls(PrefsHelper.getInstance().getString("user_info"), UserEntity.class);
            CleanDataManager.getInstance().setUserEntity(entity);
        }
        if (entity == null || entity.isExpired) {
            return true;
        }
        return false;
    }

    public static final String EJECT_DURATION_KEY = "ejectDuration";
    public static final String SHOW_KEY = "show";
    public static final String QUANTITY_KEY = "quantity";
    public static final String CONTENT_KEY = "content";
    public static final String SHOW_1_KEY = "show_1";
    public static final String SHOW_2_KEY = "show_2";
    public static final String QUANTITY_1_KEY = "quantity_1";
    public static final String CONTENT_1_KEY = "content_1";
    public static final String SET_SHOW_KEY = "set_show";
    public static final String CONTENT_2_KEY = "content_2";
    public static final String PRIVACY_KEY = "privacy";
    public static final String VIDEO_1_KEY = "video_1";
    public static final String VIDEO_2_KEY = "video_2";
    public static final String WALLPAPER_1_KEY = "wallpaper_1";
    public static final String WALLPAPER_2_KEY = "wallpaper_2";
    public static final String RING_1_KEY = "ring_1";
    public static final String RING_2_KEY = "ring_2";
    public static final String SHOW_PRIVACY_KEY = "showPrivacy";
    public static final String SHOW_NOVICE_GUIDE_REWARD_VIDEO_KEY = "showNoviceGuideRewardVideo";
    public static final String SHOW_RING_ICON_KEY = "showRingIcon";
    public static final String HOME_MANTLE_KEY = "homeMantle";
    public static final String HOME_KEY = "home";
    public static final String WALL_PAPER_KEY = "wallPaper";
    public static final String RING_KEY = "ring";
    public static final String USER_KEY = "user";
    public static final String COPYRIGHT_STATEMENT_KEY = "copyrightstatement";
    public static final String VALUE_ONE = "1";
    public static final String COPYRIGHT_STATEMENT_NAME_KEY = "copyrightstatementName";
    public static final String VALUE_ZERO = "0";
    public static final String PRIVACY_PROTOCOL_VALUE_KEY = "privacyProtocalValue";
    public static final String BUTTON_SHOW_KEY = "buttonShow";
    public static final String USER_PROTOCOL_VALUE_KEY = "userProtocalValue";
    public static final String TAB_BAR_KEY = "tabBar";
    public static final String DOWNLOAD_VALUE_KEY = "downloadValue";
    public static final String COMMON_KEY = "common";
    public static final String PRIVACY_PROTOCOL_NAME_KEY = "privacyProtocalName";
    public static final String DOC_KEY = "doc";
    public static final String USER_PROTOCOL_NAME_KEY = "userProtocalName";
    public static final String NEWBIE_KEY = "newbie";
    public static final String DOWNLOAD_NAME_KEY = "downloadName";
    public static final String COPY_KEY = "copy";
    public static final int TYPE_ONE = 1;
    public static final String CUT_USER_KEY = "cutuser";
    public static final int TYPE_TWO = 2;
    public static final String RECOMMEND_VIDEO_CONFIG_KEY = "recommendVideoConfig";
    public static final int TYPE_THREE = 3;
    public static final String YYWTC_KEY = "yywtc";
    public static final String SET_LDX_KEY = "set_ldx";
    public static final String VIEW_KEY = "view";
    public static final String PLAY_KEY = "play";
    public static final String VIEW_1_KEY = "view_1";
    public static final String QUANTITY_2_KEY = "quantity";
    public static final String VIEW_2_KEY = "view_2";
    public static final String QUANTITY_3_KEY = "quantity_1";
    public static final String RECOMMEND_TIMES_KEY = "recommendTimes";
    public static final String RECOMMEND_INTERVAL_KEY = "recommendInterval";
    public static final String START_DATE_KEY = "startDate";
    public static final String END_DATE_KEY = "endDate";
    public static final String DATA_KEY = "data";
    public static final String FREQUENCY_KEY = "frequency";
    public static final String OPEN_TIME_KEY = "openTime";
    public static final String EJECT_MAX_TIME_KEY = "ejectMaxTime";

    /**
     * The stored config is a JSON object whose values are themselves JSON object strings, so it is
     * parsed twice: first into itemKey to JSON string, then that string into valueKey to value.
     * Returns "" when nothing is stored, when itemKey is absent (parsing a null string gives a
     * null map) or when any parse throws. Returns null when the item exists but lacks valueKey.
     * Callers compare with "1".equals or parse inside try blocks, which copes with both.
     */
    public static String getAppConfigValue(String itemKey, String valueKey) {
        String result = "";

        try {
            SharedPrefsHelper helper = new SharedPrefsHelper(App.getContext(), "APP_CONFIG_INFO");
            String appConfigJson = helper.getString("SP_APP_CONFIG_KEY", "");
            if (!TextUtils.isEmpty(appConfigJson)) {
                // 配置项的值本身也是一段 JSON，需要再解析一次
                Gson gson = new Gson();
                Map<String, String> appConfigMap = gson.fromJson(appConfigJson, new TypeToken<Map<String, String>>() {
                }.getType());
                LinkedHashMap<String, String> itemMap = gson.fromJson(appConfigMap.get(itemKey), new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
                if (itemMap != null) {
                    result = itemMap.get(valueKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the configured play count only when the item's view flag is exactly "1". Returns -1
     * when the flag is anything else or the play value does not parse, including null.
     */
    public static int getLdxPlayCount() {
        String show = getAppConfigValue(SET_LDX_KEY, VIEW_KEY);
        if ("1".equals(show)) {
            try {
                String str = getAppConfigValue(SET_LDX_KEY, PLAY_KEY);
                return Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    @Deprecated
    public static String formatFileSizeLegacy(Context context, long fileSize) {
        Formatter.formatFileSize(context, fileSize);
        return formatFileSize(context, fileSize);
    }

    /**
     * 格式化文件大小，Formatter 文件大小格式化在各个版本上存在差异，此处使用本地方法做统一
     */
    public static String formatFileSize(Context context, long fileSize) {
        Formatter.formatFileSize(context, fileSize);
        return formatSize(fileSize);
    }

    /**
     * Scales by 1000 on API 24 and above and by 1024 below, matching the system formatter's unit
     * change. Always prints two decimals. Example: 1,500,000 bytes gives 1.5, so "1.50MB" with
     * base 1000. With base 1024 it is 1,500,000 / 1,048,576, so "1.43MB". Below one base unit it
     * prints bytes, such as "512.00B". Sizes of a base cubed or more all print as GB.
     */
    private static String formatSize(long size) {

        String suffix = null;
        float fileSize= size;
        long numBase=0;
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){  //7.0以后
            numBase=1000;
        }else {
            numBase=1024;
        }

        if (size < numBase) {
            suffix = "B";
        } else if (size < numBase * numBase) {
            fileSize = 1f * size / numBase;
            suffix = "KB";
        } else if (size < numBase * numBase * numBase) {
            fileSize = 1f * size / (numBase * numBase);
            suffix = "MB";
        } else {
            fileSize = 1f * size / (numBase * numBase * numBase);
            suffix = "GB";
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(fileSize) + suffix;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The data URI has the
     * form "package:<name>" and names this app's own package, taken from App.getContext() and not
     * from the passed context.
     */
    public static void openAppSettings(Context context) {

        Intent intent = new Intent();
        //以新任务的方式打开应用详情界面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS 注意这里的字符串
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", App.getContext().getPackageName(), null));
        context.startActivity(intent);

    }

    /**
     * Returns ActivityManager's availMem in bytes; each call fills a fresh MemoryInfo, so the
     * value is current.
     */
    public static long getAvailableMemory(Context context) {
        long availableSize = 0;
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        availableSize = mi.availMem;
        return availableSize;
    }

    private static ArrayList<String> getSpecialPackageNames() {
        ArrayList<String> packages = new ArrayList<>();
        packages.add("com.tencent.mm");//微信
        packages.add("com.tencent.mobileqq");//QQ
        packages.add("com.eg.android.AlipayGphone");//支付宝
        packages.add("com.sina.weibo");//微博
        packages.add("com.baidu.BaiduMap");//百度地图
        packages.add("com.autonavi.minimap");//高德地图
        packages.add("com.ss.android.ugc.aweme");//抖音
        packages.add("com.android.mms");//信息
        packages.add("com.android.settings");//设置
        packages.add("com.android.browser");//浏览器
        packages.add("com.android.calendar");//日历
        packages.add("com.android.contacts");//电话本
        packages.add("com.android.deskclock");//时钟
        return packages;
    }

    /**
     * Used bytes are derived as totalMem minus availMem from the same MemoryInfo snapshot, so the
     * two readings are consistent.
     */
    public static long getUsedMemory(Context context) {
        long unusedSize = 0;
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        unusedSize = mi.totalMem - mi.availMem;
        return unusedSize;
    }

    public static long getTotalMemory(Context context) {
        long totalSize = 0;
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        totalSize = mi.totalMem;
        return totalSize;
    }


    /**
     * Counts packages whose ApplicationInfo lacks the FLAG_SYSTEM bit. Flag 0 asks for basic
     * package info only, which is enough to read the flags.
     */
    public static int countNonSystemApps(Context context) {
        int nonSystemAppCount = 0;
        PackageManager packageManager = context.getPackageManager();
        //获取已经安装的应用
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if ((applicationInfo.flags & applicationInfo.FLAG_SYSTEM) > 0) {
            } else {
                nonSystemAppCount++;
            }
        }
        return nonSystemAppCount;
    }

    /**
     * Each stored value is a concatenation of separator+id entries, as written by recordId.
     * Appending one separator to the stored string and searching for separator+id+separator
     * matches whole ids only. Example with separator S: stored "S12S3" becomes "S12S3S"; id "3"
     * matches via "S3S", while id "2" finds no "S2S" and returns false. Type 1 and type 2 use
     * their own keys; every other type uses a third key.
     */
    public static boolean isIdRecorded(int type, String id) {
        SharedPrefsHelper sp = new SharedPrefsHelper(App.getContext(), AppConstants.lookedSpName);
        String lastTime = "";
        if (type == 1) {
            lastTime = sp.getString(AppConstants.lookedVideo, "");
        } else if (type == 2) {
            lastTime = sp.getString(AppConstants.lookedWallpager, "");
        } else {
            lastTime = sp.getString(AppConstants.lookedRing, "");
        }
        if ((lastTime + AppConstants.looked).contains(AppConstants.looked + id + AppConstants.looked)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通过系统属性 hw_sc.build.os.enable 判断
     */
    public static boolean isHwScEnabled() {
        // SystemProperties is a hidden platform class, so its static get(String) is reached by
        // reflection; the receiver passed to invoke is ignored for a static method. Any reflection
        // failure leaves the value "", so only the exact string "true" gives true.
        String enable = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", new Class<?>[]{String.class});
            enable = String.valueOf(method.invoke(clazz, new Object[]{"hw_sc.build.os.enable"}));
        } catch (Exception e) {
            e.printStackTrace();
            enable = "";
        }

        if ("true".equals(enable)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the flag that markPrivacyShown sets in the same preference file; it stays false until
     * that call has run.
     */
    public static boolean isPrivacyShown() {
        SharedPrefsHelper sp = new SharedPrefsHelper(App.getContext(), AppConstants.lookedSpName);
        boolean result = sp.getBoolean(AppConstants.lookedRemember, false);
        return result;
    }

    /**
     * Appends separator+id to the list chosen by type, with the same key mapping as isIdRecorded.
     * Nothing is deduplicated: recording an id twice stores it twice, and isIdRecorded still
     * returns true for it.
     */
    public static void recordId(int type, String id) {
        SharedPrefsHelper sp = new SharedPrefsHelper(App.getContext(), AppConstants.lookedSpName);
        if (type == 1) {
            String oriValue = sp.getString(AppConstants.lookedVideo, "");
            sp.put(AppConstants.lookedVideo, oriValue + AppConstants.looked + id);
        } else if (type == 2) {
            String oriValue = sp.getString(AppConstants.lookedWallpager, "");
            sp.put(AppConstants.lookedWallpager, oriValue + AppConstants.looked + id);
        } else {
            String oriValue = sp.getString(AppConstants.lookedRing, "");
            sp.put(AppConstants.lookedRing, oriValue + AppConstants.looked + id);
        }
    }

    /**
     * 记录用户点击同意隐私政策
     */
    public static void markPrivacyShown() {
        SharedPrefsHelper sp = new SharedPrefsHelper(App.getContext(), AppConstants.lookedSpName);
        sp.put(AppConstants.lookedRemember, Boolean.TRUE);
    }

    /**
     * 判断是否可以弹出应用外推广
     */
    public static boolean shouldEject() {
        // All three values are parsed in one try block, so after the first failure the remaining
        // ones stay 0. If any of them fails, ejectMaxTime is 0 and count < 0 is false for any
        // non-negative count, so the method returns false. Parsing null also throws
        // NumberFormatException.
        long installSavedMin = 0;
        int ejectMaxTime = 0;
        long freInterval = 0;

        String frequency = getAppConfigValue(YYWTC_KEY, FREQUENCY_KEY);
        String openTime = getAppConfigValue(YYWTC_KEY, OPEN_TIME_KEY);
        String endTime = getAppConfigValue(YYWTC_KEY, EJECT_MAX_TIME_KEY);
        try {
            freInterval = Long.parseLong(frequency);
            installSavedMin = Long.parseLong(openTime);
            // openTime is configured in minutes and is converted to milliseconds here; frequency
            // is in seconds and is multiplied by 1000 in the final check.
            installSavedMin = installSavedMin * 60 * 1000;
            ejectMaxTime = Integer.parseInt(endTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The counters are only read here, not updated.
        SharedPrefsHelper sp = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
        int count = sp.getInt(AppConstants.outerNotificationCount, 0);
        long lastShowTime = sp.getLong(AppConstants.outerNotificationLastShowTime, 0L);
        long installTime = SystemHelper.getAppInstallTime();
        long now = System.currentTimeMillis();
        String data = getAppConfigValue(YYWTC_KEY, DATA_KEY);
        boolean hasData = false;
        if (!TextUtils.isEmpty(data)) {
            List<BN_OuterData> dataList = null;
            try {
                dataList = new Gson().fromJson(data, new TypeToken<List<BN_OuterData>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dataList != null && dataList.size() > 0) {
                hasData = true;
            }
        }
        // All four must hold. Example: openTime 30, ejectMaxTime 3, frequency 3600. It then needs
        // 30 minutes since install, fewer than 3 shows, more than 3600 seconds since the last
        // show, and a non-empty data list.
        if (now > installTime + installSavedMin && count < ejectMaxTime && ((now - lastShowTime) > (freInterval * 1000)) && hasData) {
            return true;
        }
        return false;
    }

    public static boolean shouldRecommendVideo() {
        String times = getAppConfigValue(RECOMMEND_VIDEO_CONFIG_KEY, RECOMMEND_TIMES_KEY);
        String interval = getAppConfigValue(RECOMMEND_VIDEO_CONFIG_KEY, RECOMMEND_INTERVAL_KEY);
        String startDate = getAppConfigValue(RECOMMEND_VIDEO_CONFIG_KEY, START_DATE_KEY);
        String endDate = getAppConfigValue(RECOMMEND_VIDEO_CONFIG_KEY, END_DATE_KEY);

        int count = 0;
        long lastShowTime = 0;

        SharedPrefsHelper sp = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
        count = sp.getInt(AppConstants.outerVideoCount, 0);
        lastShowTime = sp.getLong(AppConstants.outerVideoLastShowTime, 0L);

        int intTimes = 0;
        int intInterval = 0;
        int intStartDate = 0;
        int intEndDate = 0;

        // Values after the first one that fails to parse stay 0. A bad times value gives count < 0
        // and so false. A bad startDate or endDate narrows the hour window to 0.
        try {
            intTimes = Integer.parseInt(times);
            intInterval = Integer.parseInt(interval);
            intStartDate = Integer.parseInt(startDate);
            intEndDate = Integer.parseInt(endDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        long now = System.currentTimeMillis();
        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        // The hour window is inclusive at both ends. Example: startDate 8 and endDate 22 allow
        // 08:00 through 22:59 local time, provided intInterval seconds have passed since the last
        // show and fewer than intTimes shows are counted.
        return now - lastShowTime > intInterval * 1000 && count < intTimes && hour >= intStartDate && hour <= intEndDate;

    }

    /**
     * Returns null for a null context or name and for a package that is not installed; the lookup
     * asks for GET_GIDS.
     */
    private static PackageInfo getPackageInfoOrNull(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return null;
        }

        PackageInfo pkgInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return pkgInfo;
    }

    public interface ProgressCallback {

        void onProgress(float percentage, long currentTimeMillis);
    }

    /**
     * Case-insensitive match against four fixed channel names. equalsIgnoreCase is called on
     * channel itself, so channel must not be null.
     */
    public static boolean isKnownChannel(String channel) {
        return channel.equalsIgnoreCase("huawei")
                || channel.equalsIgnoreCase("xiaomi")
                || channel.equalsIgnoreCase("vivo")
                || channel.equalsIgnoreCase("oppo");
    }

    /**
     * Sorts the list in place, newest update time first, because rhs is compared against lhs.
     * Long.compare avoids the overflow that subtracting two long times could cause.
     */
    private static void sortByUpdateTimeDesc(List<BN_AppInfo> unsortList) {
        Collections.sort(unsortList, new Comparator<BN_AppInfo>() {
            @Override
            public int compare(BN_AppInfo lhs, BN_AppInfo rhs) {
                return Long.compare(rhs.getLastUpdateTime(), lhs.getLastUpdateTime());
            }
        });
    }


    public static void prepare(Context context) {

    }

    public static void showOpVo(Context context, BN_OpVo templateVo) {
    }

    /**
     * Blends each 8-bit channel, alpha included, linearly by f. f = 0 gives rgba1 and f = 1 gives
     * rgba2. Example: f = 0.5, 0xFF000000 and 0xFFFFFFFF. Alpha stays 255. Each colour channel is
     * 0 + (int)(0.5 * 255) = 127, giving 0xFF7F7F7F. The & 0xFF masks drop the sign bits that >>
     * copies in from a negative int.
     */
    public static int interpolateColor(float f, int rgba1, int rgba2) {
        int a1 = rgba1 >> 24 & 0xFF;
        int r1 = rgba1 >> 16 & 0xFF;
        int g1 = rgba1 >> 8 & 0xFF;
        int b1 = rgba1 & 0xFF;

        int a2 = rgba2 >> 24 & 0xFF;
        int r2 = rgba2 >> 16 & 0xFF;
        int g2 = rgba2 >> 8 & 0xFF;
        int b2 = rgba2 & 0xFF;

        a1 += (int) (f * (a2 - a1));
        r1 += (int) (f * (r2 - r1));
        g1 += (int) (f * (g2 - g1));
        b1 += (int) (f * (b2 - b1));

        return a1 << 24 | r1 << 16 | g1 << 8 | b1;
    }

    /**
     * Reads "isLogin" from the "USER_INFO" preference file; false when it was never written.
     */
    public static boolean isLoggedIn(){
        return new SharedPrefsHelper(App.getContext(),"USER_INFO").getBoolean("isLogin",false);
    }

    /**
     * Starts whichever activity handles the fixed URI. When none does, startActivity throws, a
     * toast is shown and false is returned.
     */
    public static boolean openQqScan(Context context)  {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtil.showToast(context, "未安装手Q或安装的版本不支持");
        }
        return false;
    }


    /**
     * MIUI above version 10 needs the extra hint line; a version name that is not a plain "V<n>"
     * counts as not needing it.
     */
    public static boolean needsExtraHint() {
        // A null property makes replace throw, and text left after removing "V"/"v" makes parseInt
        // throw; both fall into the catch and give false. Example: "V12" parses to 12, which is
        // then compared with the major-version constant.
        try {
            String name = SystemHelper.getSystemProperty(SystemHelper.MIUI_VERSION_NAME_PROP);
            return Integer.parseInt(name.replace("V", "").replace("v", "")) > SystemHelper.MIUI_MAJOR_VERSION;
        } catch (Exception e) {
            return false;
        }
    }
}
