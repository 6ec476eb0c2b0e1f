/*
 * Holds the string names used as storage keys, file names, page paths and ad-unit codes across the
 * app, all as static fields read directly through the class; the singleton accessor at the end
 * adds no state of its own. Final fields are compile-time constants inlined into callers, while
 * the non-final ones are read at run time and can be reassigned by any code.
 */
package com.common.android.library_common.fragment.utils;

import com.common.android.library_common.util_common.BaseConstants;

public class AppConstants extends BaseConstants {
    /**
     * 是否安装第一次的保存变量
     */
    public static String installFirst = "INSTALL_FIRST";
    /**
     * 默认铃声的保存变量
     */
    public static String defaultSoundName = "DEFAULT_SOUND_NAME";
    /**
     * 默认铃声的保存变量url
     */
    public static String defaultSoundUrl = "DEFAULT_SOUND_URL";
    /**
     * 默认铃声播放的保存变量
     */
    public static String defaultSoundPlay = "DEFAULT_SOUND_PLAY";
    /**
     * 视频列表数据缓存
     */
    public static final String videoListCache = "VIDEO_LIST_CACHE";
    /**
     * 默认视频名称的保存变量
     */
    public static String defaultVideoName = "DEFAULT_VIDEO_NAME";
    /**
     * 默认视频id的保存变量
     */
    public static String defaultVideoId = "DEFAULT_VIDEO_ID";
    /**
     * 默认视频url的保存变量
     */
    public static String defaultVideoUrl = "DEFAULT_VIDEO_URL";
    /**
     * 默认视频封面的保存变量
     */
    public static String defaultVideoCover = "DEFAULT_VIDEO_COVER";
    /**
     * 音量
     */
    public static String volSet = "VOL_SET";
    /**
     * 通话背景的保存变量
     */
    public static String callingBg = "CALLING_BG";
    /**
     * 通话时间的保存变量
     */
    public static String callingTime = "CALLING_TIME";
    /**
     * 通话次数的保存变量
     */
    public static String callingNum = "CALLING_NUM";
    /**
     * 是否为通话中的保存变量
     */
    public static String calling = "CALLING";
    /**
     * 应用权限申请的保存变量
     */
    public static String appPermission = "appPermission";
    /**
     * 系统设置的权限申请的保存变量
     */
    public static String sysSet = "sysSet";
    /**
     * 来电显示的权限申请的保存变量
     */
    public static String callNot = "callNot";
    /**
     * 常驻前台显示
     */
    public static String frontDisplay = "frontDisplay";
    /**
     * app key
     */
    public static String appKey = "YOUR_APP_KEY";

    /**
     * 用户引导
     */
    public static String guideTransparent1 = "GUIDE_TRANSPARENT_1";
    /**
     * The eight guide keys differ only in the trailing digit, so each is a separate entry.
     */
    public static String guideTransparent2 = "GUIDE_TRANSPARENT_2";
    public static String guideTransparent3 = "GUIDE_TRANSPARENT_3";
    public static String guideTransparent4 = "GUIDE_TRANSPARENT_4";
    public static String guideTransparent5 = "GUIDE_TRANSPARENT_5";
    public static String guideTransparent6 = "GUIDE_TRANSPARENT_6";
    public static String guideTransparent7 = "GUIDE_TRANSPARENT_7";
    public static String guideTransparent8 = "GUIDE_TRANSPARENT_8";

    /**
     * 高德地图包名
     */
    public static final String autonaviMapPackage = "com.autonavi.minimap";

    /**
     * 分享码
     */
    public static String shareCode = "SHARE_CODE";
    /**
     * Lower-case values such as these coexist with upper-case ones; keys are matched exactly, so
     * case matters when reading back stored data.
     */
    public static String recommendPage = "recommendPage";
    public static String categoryPage = "categoryPage";
    public static String dayTime = "DAY_TIME";
    public static String findData = "FIND_DATA";
    public static String findDataContent = "FIND_DATA_CONTENT";

    /**
     * H5协议页面路径
     */
    public static final String userProtocolPath = "/h5/userProtocol.html";
    public static final String purchasesProtocolPath = "/h5/purchasesProtocol.html";
    public static final String vipRulePath = "/h5/vipRule.html";
    public static final String fxRulePath = "/h5/fxRule.html";
    public static final String protocol = "PROTOCL";

    /**
     * 支付相关
     */
    public static final String payFile = "PAY_FILE";
    /**
     * payFile and fromPage hold upper-case key names, while alipay and wechat hold lower-case
     * words matching their field names.
     */
    public static final String fromPage = "FROM_PAGE";
    public static final String alipay = "alipay";
    public static final String wechat = "wechat";
    public static final String shoppingCartData = "SHOPPING_CART_DATA";
    public static final String cartContent = "CART_CONTENT";
    public static final String buyJson = "BUY_JSON";

    /**
     * 搜索历史
     */
    public static final String historySearchList = "HISTORY_SEARCH_LIST";
    public static final String historyName = "HISTORY_NAME";
    /**
     * A three-character delimiter rather than a key name.
     */
    public static final String historySeparator = "#_#";

    /**
     * 版本
     */
    public static final String version = "VERSION";
    /**
     * Differs from version above only in case, so the two are separate keys.
     */
    public static final String versionCode = "versionCode";

    /**
     * 登录及用户信息
     */
    public static final String loginMobile = "LOGIN_MOBILE";
    public static final String verifyMobileDate = "VERIFY_MOBILE_DATE";
    public static final String verifyMobileCount = "VERIFY_MOBILE_COUNT";
    public static final String verifyMobileStart = "VERIFY_MOBILE_START";
    public static final String verifyMobile = "VERIFY_MOBILE";
    public static final String resetPwd = "RESET_PWD";
    public static final String loginAccount = "LOGIN_ACCOUNT";
    /**
     * userToken, passportId, mobile and isLogin carry the same strings that
     * MvpPresenter.loadUserInfo reads, so they address the same stored entries.
     */
    public static final String userToken = "S_USER_TOKEN";
    public static final String passportId = "S_USER_PASSPORTID";
    public static final String createUserTime = "CREATE_USER_TIME";
    public static final String mobile = "mobile";
    public static final String isLogin = "isLogin";
    public static final String nickname = "nickname";
    public static final String userImg = "USER_IMG";
    public static final String isVip = "isVip";
    public static final String pwd = "pwd";
    public static final String serverAddress = "serverAddress";
    public static final String h5Hybrid = "H5_HYBIRD";
    /**
     * Snake case here, so the value cannot be derived from the field name; refer to the field
     * rather than retyping the string.
     */
    public static final String locationInfo = "location_info";

    /*********************************对外发行广告板块使用*****************************/

    /**
     * 启动广告
     */
    public static String adLaunchSp = "AD_LAUNCH_SP";//使用的sp文件名称
    /**
     * 自动开机启动权限申请的保存变量
     */
    public static String autoStartPermission = "AUTO_START_PERMISSION";
    /**
     * 锁屏显示权限申请的保存变量
     */
    public static String lockedShowPermission = "LOCKED_SHOW_PERMISSION";
    /**
     * 常驻前台权限申请的保存变量
     */
    public static String upFlowPermission = "UP_FLOW_PERMISSION";
    /**
     * 外显广告是否展示中
     */
    public static String adOuterShowing = "AD_OUTER_SHOWING";


    /**
     * Most of these are non-final, so they can be reassigned at run time, but the named aliases
     * below copy whatever value they hold when the class is initialised.
     */
    public static String codeA1 = "fv201";
    public static String codeB1 = "fv601";
    public static String codeC1 = "fv501";
    public static String codeD1 = "t501";
    public static String codeE1 = "fv202";
    public static String codeF1 = "l506";
    public static String codeG1 = "dv502";
    public static String codeH1 = "dv501";
    public static String codeI1 = "l505";
    public static String codeJ1 = "l503";
    public static String codeK1 = "l504";
    public static String codeL1 = "l605";
    public static String codeM1 = "l606";
    public static String codeN1 = "l501";
    public static String codeO1 = "rv501";
    public static String codeP1 = "l502";
    public static String codeQ1 = "l601";
    public static String codeR1 = "rv601";
    public static String codeS1 = "l701";
    public static String codeT1 = "rv701";
    public static String codeU1 = "l702";
    public static String codeV1 = "l604";
    public static String codeW1 = "dv602";
    public static String codeX1 = "dv601";
    /**
     * codeY1, codeZ1 and several codeLow entries are final, so unlike their neighbours they cannot
     * be reassigned and are inlined into callers.
     */
    public static final String codeY1 = "fv203";
    public static final String codeZ1 = "l507";
    public static final String codeLowA2 = "fv701";
    public static final String codeLowB2 = "t701";
    public static final String codeLowC2 = "fv801";
    public static String codeLowD1 = "l102";
    public static final String codeLowD2 = "fv901";
    public static String codeLowE1 = "o101";
    public static final String codeLowE2 = "fv1001";
    public static String codeLowF1 = "o102";
    public static String codeLowG1 = "o103";
    public static String codeLowH1 = "t201";
    public static String codeLowI1 = "t202";
    public static String codeLowJ1 = "t203";
    public static String codeLowK1 = "t204";
    public static String codeLowL1 = "l101";
    public static String codeLowM1 = "fv101";
    public static String codeLowN1 = "fv102";
    public static String codeLowO1 = "l103";
    public static String codeLowP1 = "rv101";
    public static String codeLowQ1 = "rv102";
    public static String codeLowR1 = "l104";
    public static String codeLowS1 = "l105";
    public static String codeLowT1 = "fv103";
    public static String codeLowU1 = "l106";
    public static String codeLowV1 = "t205";
    public static String codeLowW1 = "t206";
    public static String codeLowX1 = "fv104";
    public static String codeLowY1 = "l107";
    public static String codeLowZ1 = "l108";
    /**
     * Ad units named by the screens that use them, each one of the codes above of its kind.
     */
    public static String detailFullVideoAdId = codeA1;
    public static String switchFullVideoAdId = codeE1;
    public static String fullVideoAdCode = codeB1;
    public static String detailRewardAdId = codeO1;
    public static String rewardVideoAdId = codeR1;
    public static String rewardVideoAdCode = codeT1;
    public static String rewardAdCodeDefault = codeLowP1;
    public static String rewardAdCodeOther = codeLowQ1;
    public static String drawAdId = codeH1;
    public static String firstDrawAdId = codeG1;
    public static String nativeAdId = codeN1;
    public static String firstNativeAdId = codeP1;
    public static String defaultNativeAdCode = codeLowL1;

    /**
     * 特殊广告，共用SP
     */
    public static String adFileName = "AD_FILE_NAME";
    public static String adFileContent = "AD_FILE_CONTENT";
    /**
     * adFileNameAlt holds the same value as adFileName, so both fields address one stored entry
     * and writes through either overwrite the other.
     */
    public static String adFileNameAlt = "AD_FILE_NAME";
    public static String lookedSpName = "LOOKED_SP_NAME";
    public static String lookedVideo = "LOOKED_VIDEO";
    public static String lookedWallpager = "LOOKED_WALLPAGER";
    public static String lookedRing = "LOOKED_RING";
    public static String looked = "looked";
    public static String lookedRemember = "LOOKED_REMEMBER";
    public static String adRecommendScrollInterval = "AD_RECOMMEND_SCROLL_INTERVAL";

    /**
     * 外显广告
     */
    public static String fileWallpager = "file_wallpager";
    public static String fileRing = "file_ring";
    public static String fileNaozhong = "file_naozhong";
    public static String fileShow = "file_show";
    public static String contactInfos = "contact_infos";

    /**
     * Count and last-show-time keys come in pairs, one pair for video and one for notification,
     * plus a stored position key.
     */
    public static String outerVideoCount = "OUTER_VIDEO_COUNT";
    public static String outerVideoLastShowTime = "OUTER_VIDEO_LAST_SHOW_TIME";
    public static String outerNotificationCount = "OUTER_NOTIFICATION_COUNT";
    public static String outerNotificationLastShowTime = "OUTER_NOTIFICATION_LAST_SHOW_TIME";
    public static String outerShowDataPos = "OUTER_SHOW_DATA_POS";

    /**
     * 锁屏数据预览存储
     */
    public static String videoListDataPreview = "VIDEO_LIST_DATA_PREVIEW";
    public static String wallpagerListDataPreview = "WALLPAGER_LIST_DATA_PREVIEW";


    public static String plaque1 = "plaque_1";
    public static String fullScreen1 = "full_screen_1";
    public static String plaqueShow1 = "plaque_show_1";
    public static String fullScreenShow1 = "full_screen_show_1";
    public static String currentHomeShow1 = "current_home_show_1";
    public static String currentHomeShowHotAd1 = "current_home_show_hot_ad_1";
    public static String currentRecommendScrollShow1 = "current_recommend_scroll_show_1";
    public static String currentTabShow1 = "current_tab_show_1";
    public static String currentVideoShow1 = "current_video_show_1";
    /**
     * currentVideoShow and currentVideoShow1 are distinct keys, so writing one never changes the
     * other.
     */
    public static String currentVideoShow = "current_video_show";

    public static String currentWallpagerShow1 = "current_wallpager_show_1";
    public static String rewardCountDaily = "REWARD_COUNT_DAILY";
    public static String rewardCountDailyTime = "REWARD_COUNT_DAILY_TIME";
    public static String changeHint = "CHANGE_HINT";
    //广告标识相关SP
    public static final String adRingTime = "AD_RING_TIME";
    public static final String adCategoryTime = "AD_CATEGORY_TIME";
    public static final String adAlarmClockTime = "AD_ALARM_CLOCK_TIME";
    public static final String adFlag = "AD_FLAG";

    /**
     * 发现屏广告
     */
    public static String findEngageAdImage = "FIND_ENGAGE_AD_IMAGE";
    /**
     * The image and navigate keys come in three numbered pairs, the first pair without a suffix.
     */
    public static String findEngageAdNavigate = "FIND_ENGAGE_AD_NAVIGATE";
    public static String findEngageAdImage2 = "FIND_ENGAGE_AD_IMAGE_2";
    public static String findEngageAdNavigate2 = "FIND_ENGAGE_AD_NAVIGATE_2";
    public static String findEngageAdImage3 = "FIND_ENGAGE_AD_IMAGE_3";
    public static String findEngageAdNavigate3 = "FIND_ENGAGE_AD_NAVIGATE_3";

    /**
     * These hold Chinese words rather than key strings, so editing them changes the text itself,
     * not a lookup name.
     */
    public static String dynamicTabLabel = "动态";
    public static String staticTabLabel = "静态";
    public static String avatarTabLabel = "头像";
    public static String homeTabLabel = "首页";
    public static String unlockDialogLabel = "解锁弹窗";

    /**
     * 设置多种展示状态
     */
    public static String showCollection = "SHOW_COLLECTION";
    public static String showDefaultSet = "SHOW_DEFAULT_SET";

    /**
     * sp导出文件夹路径
     */
    public static String spExportFile = "SP_EXPORT_FILE";
    /**
     * 首次配置文件路径的保存变量
     */
    public static String spKeyFirstSetFilePath = "SP_KEY_FIRST_SET_FILEPATH";

    /**
     * Holds the single object made by getInstance; every field above is static, so the object
     * carries no data.
     */
    private static AppConstants instance = null;

    /**
     * Creates the object on a call that finds the field null and returns the stored one
     * afterwards.
     */
    public static AppConstants getInstance() {
        if (instance == null) {
            synchronized (AppConstants.class) {
                instance = new AppConstants();
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an object; the static fields need none.
     */
    private AppConstants() {
    }
}
