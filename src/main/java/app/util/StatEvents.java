/*
 * Holds the string keys for statistics events, one constant per tracked user action. The actions
 * include previews, sets, successes, downloads and collects for pictures, heads, videos, 3D and
 * QQ/WeChat content, plus VIP entry points and QQ group prompts. Renaming a constant only affects
 * Java references to it; changing a string value changes the key itself.
 */
package app.util;

public class StatEvents {

    /**
     * Picture actions follow: set, preview, success, download and collect.
     */
    public static final String VIDEO_COLLECT = "video_collect_200";

    public static final String PICTURE_SET = "picture_set_200";

    public static final String PICTURE_PREVIEW = "picture_preview_100";

    public static final String PICTURE_SUCCEED = "picture_succeed_100";

    public static final String PICTURE_DOWNLOAD = "picture_download_200";

    public static final String PICTURE_COLLECT = "picture_collect_200";

    /**
     * Head-image actions: preview, download and collect.
     */
    public static final String HEAD_PREVIEW = "head_preview_100";

    public static final String HEAD_DOWNLOAD = "head_download_100";

    public static final String HEAD_COLLECT = "head_collect_200";

    /**
     * Entry points that lead into VIP, and the event for a completed payment.
     */
    public static final String START_VIP = "start_vip";

    public static final String WALLPAPER_VIP = "wallpaper_vip";

    public static final String TAB_VIP = "tab_vip";

    public static final String USER_CENTER_VIP = "user_center_vip";

    public static final String INDEX_VIP = "index_vip";

    public static final String VIP_PAYMENT_SUCCEEDED = "vip_payment_succeeded";

    /**
     * QQ group prompt events: shown from home, joined, agreed and closed.
     */
    public static final String HOME_QQ = "home_qq_200";

    public static final String QQ_JOIN = "qq_join_100";

    public static final String QQ_JOIN_AGREE = "qq_join_agree_200";

    public static final String QQ_JOIN_CLOSE = "qq_join_close_200";

    /**
     * Taps on the index and wallpaper tabs.
     */
    public static final String INDEX_QQWECHAT = "index_qqwechat_200";

    public static final String INDEX_3D = "index_3d_200";

    public static final String INDEX_PICTURE = "index_picture_200";

    public static final String INDEX_HEAD = "index_head_200";

    public static final String WALLPAPER_QQWECHAT = "wallpaper_qqwechat_200";


    public static final String APP_REGISTER = "app_register";

    /**
     * 3D, QQ/WeChat and video each have their own set, preview and success keys; video also has a
     * download key.
     */
    public static final String SET_3D = "3d_set_200";
    public static final String PREVIEW_3D = "3d_preview_100";
    public static final String SUCCEED_3D = "3d_succeed_100";

    public static final String QQWECHAT_SET = "qqwechat_set_200";

    public static final String QQWECHAT_PREVIEW = "qqwechat_preview_100";

    public static final String QQWECHAT_SUCCEED = "qqwechat_succeed_100";

    public static final String VIDEO_SET = "video_set_200";

    public static final String VIDEO_PREVIEW = "video_preview_100";

    public static final String VIDEO_SUCCEED = "video_succeed_100";

    public static final String VIDEO_DOWNLOAD = "video_download_200";
}
