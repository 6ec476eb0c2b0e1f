/*
 * Defines the event-name strings the app passes when it records user actions, plus static
 * reporting methods that take those names. Each constant is a public static final String whose
 * value is a lowercase, underscore-separated name, and related events share a value prefix such as
 * start_page_ or category_ or end in _2. The two overloads that take a Context never read it and
 * forward to the matching overload without one. Every method without a Context parameter has an
 * empty body, so every call returns at once with no effect, and no state is shared or needs a call
 * order.
 */
package com.quateno.utils;

import android.content.Context;

import java.util.Map;

/**
 * Holds only static members and no mutable fields, so callers refer to the constants and methods
 * through the class name and never need an instance.
 */
public class AnalyticsEvents {

    /**
     * 启动页 - 展示（旧）
     */

    public static final String startPage = "start_page";


    /**
     * 启动页 - 展示
     */

    public static final String startPage2 = "start_page_2";


    /**
     * 启动页 - 请求用户组成功
     */

    public static final String startPageGetUserGroup2 = "start_page_get_user_group_2";


    /**
     * 启动页 - 获取设备id成功-对应安卓系统
     */

    public static final String startPageGetDid2 = "start_page_get_did_2";


    /**
     * 启动页 - 使用默认id成功-使用自己获取的默认id还是系统提供的默认id 对应安卓系统
     */

    public static final String startPageUseDefaultId2 = "start_page_use_default_id_2";


    /**
     * 启动页 - 获取设备信息成功-对应安卓系统
     */

    public static final String startPageGetDeviceInfoSuccess2 = "start_page_get_device_info_success_2";


    /**
     * 启动页 - 获取设备信息失败-对应安卓系统
     */

    public static final String startPageGetDeviceInfoError2 = "start_page_get_device_info_error_2";


    /**
     * 启动页 - 提升用户组超时-拉取新的用户组就非本地数据
     */

    public static final String startPageNetworkTimeout2 = "start_page_network_timeout_2";


    /**
     * 启动页 - 提升用户组重试
     */

    public static final String startPageNetworkTimeoutRetry2 = "start_page_network_timeout_retry_2";


    /**
     * 启动页 - 上报用户组成功-用户组来自本地自己就没有上报服务器此事件对应的参数是空
     */

    public static final String startPageReportUserGroupSuccess2 = "start_page_report_user_group_success_2";


    /**
     * 启动页 - 上报用户组失败-用户组来自本地自己
     */

    public static final String startPageReportUserGroupError2 = "start_page_report_user_group_error_2";


    /**
     * 启动页 - 进入首页
     */

    public static final String startPageEnterMainPage2 = "start_page_enter_main_page_2";


    /**
     * 启动页 - 使用默认用户组（hw）
     */

    public static final String startPageUseDefaultUserGroupHw2 = "start_page_use_default_user_group_hw_2";


    /**
     * 启动页 - 请求user_group超时
     */

    public static final String startPageUploadGroupTimeout2 = "start_page_upload_group_timeout_2";


    /**
     * 启动页 - 使用默认用户组
     */

    public static final String startPageUseDefaultUserGroup2 = "start_page_use_default_user_group_2";


    /**
     * 启动页 - 获取网络配置信息
     */

    public static final String startPageGetAppConfig2 = "start_page_get_app_config_2";


    /**
     * 启动页 - 获取网络配置成功
     */

    public static final String startPageGetAppConfigSuccess2 = "start_page_get_app_config_success_2";


    /**
     * 启动页 - 获取网络配置失败
     */

    public static final String startPageGetAppConfigError2 = "start_page_get_app_config_error_2";


    /**
     * 启动页 - 没有网络  点击重试
     */

    public static final String startPageNoNetworkRetry2 = "start_page_no_network_retry_2";


    /**
     * 启动页 - 没有网络  点击退出
     */

    public static final String startPageNoNetworkExit2 = "start_page_no_network_exit_2";


    /**
     * 启动页 - get_app_config超时
     */

    public static final String startPageGetAppConfigTimeOut2 = "start_page_get_app_config_time_out_2";


    /**
     * 启动页 - 没有网络
     */

    public static final String startPageNoNetwork2 = "start_page_no_network_2";


    /**
     * 启动页 - 申请了获取手机状态的权限
     */

    public static final String startPageRequestPhoneStatePermission2 = "start_page_request_phone_state_permission_2";


    /**
     * s启动页 - 隐私政策弹窗 - 展示
     */

    public static final String startPrivacyPolicyShow2 = "start_privacy_policy_show_2";


    /**
     * s启动页 - 隐私政策弹窗 - 同意
     */

    public static final String startPrivacyPolicyAgree2 = "start_privacy_policy_agree_2";


    /**
     * s启动页 - 隐私政策弹窗 - 不同意
     */

    public static final String startPrivacyPolicyDisagree2 = "start_privacy_policy_disagree_2";


    /**
     * 启动页 - 广告转化（关键）
     */

    public static final String newOpenView = "new_open_view";


    /**
     * 启动页 - 点击结束（关键）
     */

    public static final String newOpenEnd = "new_open_end";


    /**
     * 设置页 - 展示（旧）
     */

    public static final String settingsPageShow2 = "settings_page_show_2";


    /**
     * 底部导航条 - 首页点击（旧）
     */

    public static final String navHomeClick2 = "nav_home_click_2";


    /**
     * 底部导航条 - 会员点击（旧）
     */

    public static final String navMemberClick2 = "nav_member_click_2";


    /**
     * 底部导航条 - 我的点击（旧）
     */

    public static final String navMyClick2 = "nav_my_click_2";


    /**
     * 会员页 - 展示（旧）
     */

    public static final String memberShow2 = "member_show_2";


    /**
     * 会员页 - 30天会员点击（旧）
     */

    public static final String member30dayClick2 = "member_30day_click_2";


    /**
     * 会员页 - 半年会员点击（旧）
     */

    public static final String memberYearClick2 = "member_year_click_2";


    /**
     * 会员页 - 永久会员点击（旧）
     */

    public static final String memberPermanentClick2 = "member_permanent_click_2";


    /**
     * 会员页 - 马上购买A点击（旧）
     */

    public static final String memberBuyAClick2 = "member_buy_a_click_2";


    /**
     * 会员页 - 马上购买B点击（旧）
     */

    public static final String memberBuyBClick2 = "member_buy_b_click_2";


    /**
     * 登录页 - 展示（旧）
     */

    public static final String loginPageShow2 = "login_page_show_2";


    /**
     * 登录页 - 我再看看点击（旧）
     */

    public static final String loginPageQiut2 = "login_page_qiut_2";


    /**
     * 登录页 - 微信点击（旧）
     */

    public static final String loginPageWechatClick2 = "login_page_wechat_click_2";


    /**
     * 登录页 - 查看隐私政策（旧）
     */

    public static final String loginPageCheckPrivacyPolicy2 = "login_page_check_privacy_policy_2";


    /**
     * 微信登录 - 成功返回（旧）
     */

    public static final String wechatLoginSuccessful2 = "wechat_login_successful_2";


    /**
     * 微信支付 - 发起支付（旧）
     */

    public static final String wechatPayInitiate2 = "wechat_pay_initiate_2";


    /**
     * 微信支付 - 支付成功（旧）
     */

    public static final String wechatPaySuccessful2 = "wechat_pay_successful_2";


    /**
     * 微信支付 - 挽留弹窗展示（旧）
     */

    public static final String wechatPayDetainPopupShow2 = "wechat_pay_detain_popup_show_2";


    /**
     * 微信支付 - 挽留弹窗点击支付（旧）
     */

    public static final String wechatPayDetainPopupPayClick2 = "wechat_pay_detain_popup_pay_click_2";


    /**
     * 我的 Tab 点击
     */

    public static final String myTabClick = "my_tab_click";


    /**
     * 详情页 - 展示（旧）（头像、气泡、图片、铃声）
     */

    public static final String detailsPageShow2 = "details_page_show_2";


    /**
     * 详情页 - 返回点击（旧）（头像、气泡、图片、铃声）
     */

    public static final String detailsPageReturnClick2 = "details_page_reurn_click_2";


    /**
     * 详情页 - 收藏（旧）（头像、气泡、图片、铃声）
     */

    public static final String detailsPageCollection2 = "details_page_collection_2";


    /**
     * 详情页 - 设置壁纸（旧）（头像、气泡、图片）
     */

    public static final String detailsPageSetWallpaper2 = "details_page_set_wallpaper_2";


    /**
     * 详情页 - 设置壁纸成功（旧）（头像、气泡、图片）
     */

    public static final String detailsPageSetWallpaperSuccessful2 = "details_page_set_wallpaper_successful_2";


    /**
     * 【已经下载好了】详情页 - 设置成功弹窗 - 点击该头像（旧）（详情、弹窗）
     */

    public static final String detailsPageSetWallpaperSuccessfulHeadPoetraitClick2 = "details_page_set_wallpaper_successful_head_poetrait_click_2";


    /**
     * 详情页 - 设置壁纸成功&再看看（旧）（详情、弹窗）
     */

    public static final String detailsPageSetWallpaperSuccessfulQuit2 = "details_page_set_wallpaper_successful_quit_2";


    /**
     * 解锁弹窗 - 展示（旧）（头像、气泡）
     */

    public static final String detailsPageUnlockShow2 = "details_page_unlock_show_2";


    /**
     * 解锁弹窗 - 关闭（旧）（头像、气泡）
     */

    public static final String detailsPageUnlockShutDown2 = "details_page_unlock_shut_down_2";


    /**
     * 解锁弹窗 - 点击广告实名解锁（旧）（头像、气泡）
     */

    public static final String detailsPageUnlockImmediatelyUnlock2 = "details_page_unlock_immediately_unlock_2";


    /**
     * 解锁弹窗 - B-点击【支付0.1元立即解锁】（旧）（头像、气泡）
     */

    public static final String detailsPageUnlockBFreeVipClick2 = "details_page_unlock_b_free_vip_click_2";


    /**
     * 解锁弹窗 - A-点击【立即领取永久会员】（旧）（头像、气泡）
     */

    public static final String detailsPageUnlockAObtainVipClick2 = "details_page_unlock_a_obtain_vip_click_2";


    /**
     * 解锁弹窗 - A-点击【进入赠送福利页】（旧）（头像、气泡）
     */

    public static final String detailsPageUnlockALeafletClick2 = "details_page_unlock_a_leaflet_click_2";


    /**
     * 当日应用解锁成功 A（旧）
     */

    public static final String unlockedSuccessfullyOnTheSameDay2 = "unlocked_successfully_on_the_same_day_2";


    /**
     * 头像详情页 - 展示（气泡）
     */

    public static final String headPoetraitDetailsPageShow2 = "head_poetrait_details_page_show_2";


    /**
     * 头像详情页 - 返回点击
     */

    public static final String headPoetraitDetailsPageReturnClick2 = "head_poetrait_details_page_reurn_click_2";


    /**
     * 头像详情页 - 收藏
     */

    public static final String headPoetraitDetailsPageCollection2 = "head_poetrait_details_page_collection_2";


    /**
     * 头像详情页 - 视频信息流头像按钮点击
     */

    public static final String headPoetraitDetailsPageSwitch2 = "head_poetrait_details_page_switch_2";


    /**
     * 头像详情页 - 下载
     */

    public static final String headPoetraitDetailsPageDownload2 = "head_poetrait_details_page_download_2";


    /**
     * 头像详情页 - 下载成功
     */

    public static final String headPoetraitDetailsPageDownloadSuccessful2 = "head_poetrait_details_page_download_successful_2";


    /**
     * 头像详情页 - 进入页面显示激励视频
     */

    public static final String headPoetraitDetailsPageRvShow2 = "head_poetrait_details_page_rv_show_2";


    /**
     * 头像详情页 - 点击右上角关闭按钮
     */

    public static final String headPoetraitDetailsPageRvQuit2 = "head_poetrait_details_page_rv_quit_2";


    /**
     * 底部导航条 - 首页
     */

    public static final String mainShow2 = "main_show_2";


    /**
     * 首页 - 展示
     */

    public static final String homeShow2 = "home_show_2";


    /**
     * 首页 - 右上角-vip点击
     */

    public static final String homeTopRightVipClick2 = "home_topright_vip_click_2";


    /**
     * 壁纸切换 - 上
     */

    public static final String homeSlideThe2 = "home_slide_the_2";


    /**
     * 壁纸切换 - 下
     */

    public static final String homeSlideDown2 = "home_slide_down_2";


    /**
     * 壁纸点击 - 不限一级分类
     */

    public static final String homeWallpaperClick2 = "home_wallpaper_click_2";


    /**
     * 壁纸点击 - 切换一级分类
     */

    public static final String homeSwitchingLevel1Classification2 = "home_switching_level1_classification_2";


    /**
     * 壁纸点击 - 切换二级分类
     */

    public static final String homeSwitchingLevel2Classification2 = "home_switching_level2_classification_2";


    /**
     * 壁纸点击 - 更多分类
     */

    public static final String homeMoreClassificationClinckType2 = "home_more_classification_clinck_type_2";


    /**
     * 壁纸点击 - 立即使用
     */

    public static final String homeMoreClassificationClinckOn2 = "home_more_classification_clinck_on_2";


    /**
     * 首页 - VIP弹窗展示
     */

    public static final String homeVipPopupShow2 = "home_vip_popup_show_2";


    /**
     * 弹2点击 - VIP点击
     */

    public static final String homeVipPopupAViewClick2 = "home_vip_popup_a_view_click_2";


    /**
     * 弹3点击 - VIP点击
     */

    public static final String homeVipPopupBReceiveClick2 = "home_vip_popup_b_receive_click_2";


    /**
     * 首页顶部广告按钮点击 - 汽车动图
     */

    public static final String homeVipRidesClick2 = "home_vip_rides_click_2";


    /**
     * 详情页顶部广告按钮点击 - 汽车动图
     */

    public static final String detailVipRidesClick2 = "detail_vip_rides_click_2";


    /**
     * 获取VIP配置
     */

    public static final String getVipConfig2 = "get_vip_config_2";


    /**
     * 免费领取结果弹窗展示
     */

    public static final String freeVipResultPopupShow2 = "free_vip_result_popup_show_2";


    /**
     * 免费领取结果弹窗点击继续享受
     */

    public static final String freeVipResultPopupContinueClick2 = "free_vip_result_popup_continue_click_2";


    /**
     * Unlike most neighbouring constants, this value has no _2 suffix, so a filter that selects
     * values ending in _2 will not include it.
     */
    public static final String backToBackground = "back_to_background";


    /**
     * 开屏到导流页
     */

    public static final String fullscreenVideoToGuideShow = "fullscreen_video_to_guide_show";


    /**
     * 默认应用调用页（旧）
     */

    public static final String defaultApplicationCallPage = "default_application_call_page";


    /**
     * 隐私政策弹窗
     */
    public static final String privacyPolicyView = "privacy_policy_view";

    /**
     * 非强制升级曝光
     */
    public static final String unforcedUpgradeView = "unforced_upgrade_view";

    /**
     * 非强制升级点击 立即更新
     */
    public static final String unforcedUpgradeButtonUpgrade = "unforced_upgrade_button_upgrade";

    /**
     * 非强制升级点击 暂不更新
     */
    public static final String unforcedUpgradeButtonNotToUpgrade = "unforced_upgrade_button_not_to_upgrade";

    /**
     * 强制升级曝光
     */
    public static final String forcedToUpgradeView = "forced_to_upgrade_view";

    /**
     * 强制升级点击 立即更新
     */
    public static final String forcedToUpgradeButtonUpgrade = "forced_to_upgrade_button_upgrade";

    /***
     * 个性化推荐
     */

    public static final String recommandTabClick   = "recommand_tab_click";

    /**个性化  头像**/
    public static final String recommandLdxClick   = "recommand_ldx_click";
    /**个性化  头像设置成功**/
    public static final String recommandLdxSuccessfullySet = "recommand_ldx_successfully_set";
    /**个性化  气泡**/
    public static final String recommandBellClick   = "recommand_bell_click";
    /**个性化  气泡设置成功**/
    public static final String recommandBellSuccessfullySet   = "recommand_bell_successfully_set";
    /**个性化  壁纸**/
    public static final String recommandImageClick   = "recommand_image_click";
    /**个性化  壁纸设置成功**/
    public static final String recommandImageSuccessfullySet   = "recommand_image_successfully_set";

    /**个性化 新人首次登录引导展示**/
    public static final String recommandLdxNewbieShow   = "recommand_ldx_newbie_show";
    /**个性化 新人首次登录引导点击**/
    public static final String recommandLdxNewbieClick   = "recommand_ldx_newbie_click";

    /**个性化 p视频内容**/
    public static final String recommandVideoPlay   = "recommand_video_play";
    /**
     * Shares the recommand_video_ value prefix with recommandVideoPlay and recommandVideoComplete,
     * so all three can be matched together by that prefix.
     */
    public static final String recommandVideoSwitch   = "recommand_video_switch";
    /**
     * Its value differs from category_video_play_complete only by prefix, so the recommend and
     * category flows report completion under separate names.
     */
    public static final String recommandVideoComplete   = "recommand_video_complete";

    /**个性化 推荐设置头像倒计时 展示**/
    public static final String recommandSetLdxCountdown   = "recommand_set_ldx_countdown";

    /**个性化 推荐列表点击设置导流 **/
    public static final String recommandNLdxClickGuideClick   = "recommand_n_ldx_click_guide_click";
    /**
     * Forms a show/click pair with recommandNLdxClickGuideClick: both values share the
     * recommand_n_ldx_click_guide_ prefix and differ only in the last word.
     */
    public static final String recommandNLdxClickGuideShow   = "recommand_n_ldx_click_guide_show";

    /**个性化  推荐列表点击设置导流 进入激励 点击 **/
    public static final String recommandCategoryClickGuideClick   = "recommand_category_click_guide_click";
    /**
     * Holds the same string as recommandSwitchVideoToGuideShowAlt, so an event sent through either
     * constant carries an identical name.
     */
    public static final String recommandSwitchVideoToGuideShow   = "recommand_switch_video_to_guide_show";
    /**
     * Its value is identical to recommandSwitchVideoToGuideShow's, so events reported with this
     * constant cannot be told apart from events reported with that one; changing one value without
     * the other would split them.
     */
    public static final String recommandSwitchVideoToGuideShowAlt   = "recommand_switch_video_to_guide_show";

    /** 点击分类设置头像,再次点击设置按钮引导**/
    public static final String  setAsDefaultClick  = "set_as_default_click";

    /** 开屏广告 **/
    public static final String tAdShow = "t_ad_show";
    /**
     * Differs from tAdShow only by the _error suffix, so the t_ad_show prefix matches both the
     * normal and the error case.
     */
    public static final String tAdShowError = "t_ad_show_error";
    /**
     * Keeps the _2 suffix while tAdShow and tAdShowError do not, so a prefix filter on t_ad_
     * catches all three but a suffix filter on _2 catches only this one.
     */
    public static final String tAdBack2 = "t_ad_back_2";

    /** 启动页 **/
    public static final String userAgreementClick2 = "user_agreement_click_2";
    /**
     * Paired with userAgreementClick2 above: both values end in _click_2 and differ only in which
     * document they name.
     */
    public static final String privatePolicyClick2 = "private_policy_click_2";
    public static final String quitApp2 = "quit_app_2";
    /**
     * Its value, start_page_show, is distinct from start_page_2 and start_page, so these count as
     * three separate event names.
     */
    public static final String startPageShow = "start_page_show";
    /**
     * Uses the start_page_ prefix, so a start_page_ prefix filter selects it along with the start
     * page constants defined earlier in this class.
     */
    public static final String startPageEndShow = "start_page_end_show";
    public static final String privatePolicyPopup = "private_policy_popup";
    /**
     * The value keeps the argee spelling exactly as written; any lookup by string must match it
     * character for character.
     */
    public static final String privatePolicyArgeeClick = "private_policy_argee_click";
    /**
     * The value begins startpage_ with no underscore after start, so a filter on the start_page_
     * prefix does not match this constant or startpageButtonAgree.
     */
    public static final String startpageButtonDisagree = "startpage_button_disagree";
    public static final String startpageButtonAgree = "startpage_button_agree";
    /**
     * Shares the button_ prefix with buttonPrivacyPolicy; neither value carries a page prefix, so
     * they are not grouped with the start_page_ events by value.
     */
    public static final String buttonUserAgreement = "button_user_agreement";
    public static final String buttonPrivacyPolicy = "button_privacy_policy";
    /**
     * One of the values in this group that carries neither the start_page_ prefix nor the _2
     * suffix.
     */
    public static final String powerOn = "power_on";

    /** 详情页 **/
    public static final String detailsPageSwitchToGuideShow2 = "details_page_switch_to_guide_show_2";
    /**
     * Uses the details_page_ prefix and _2 suffix, so it groups with detailsPageShow2 and the
     * other details page values defined earlier.
     */
    public static final String detailsPageSwitch2 = "details_page_switch_2";
    /**
     * Pairs with detailsPageDownloadSuccessful2: the second value is this one with successful
     * inserted before _2.
     */
    public static final String detailsPageDownload2 = "details_page_download_2";
    /**
     * Has the same shape as headPoetraitDetailsPageDownloadSuccessful2 but a different prefix, so
     * the two detail screens report downloads under separate names.
     */
    public static final String detailsPageDownloadSuccessful2 = "details_page_download_successful_2";

    /** 新人选择分类 **/
    public static final String fillInTheDesiredWallpaperClick2 = "fill_in_the_desired_wallpaper_click_2";
    /**
     * Pairs with fillInTheDesiredWallpaperClick2; the two values differ only in click versus
     * submit.
     */
    public static final String fillInTheDesiredWallpaperSubmit2 = "fill_in_the_desired_wallpaper_submit_2";
    /**
     * First of five values sharing the newbie_choose_classification_ prefix, which lets one prefix
     * filter cover show, dynamic, static, next step and skip.
     */
    public static final String newbieChooseClassificationShow = "newbie_choose_classification_show";
    public static final String newbieChooseClassificationDynamic = "newbie_choose_classification_dynamic";
    public static final String newbieChooseClassificationStatic = "newbie_choose_classification_static";
    public static final String newbieChooseClassificationNextStep = "newbie_choose_classification_next_step";
    /**
     * The last of the newbie_choose_classification_ values; none of this family carries the _2
     * suffix.
     */
    public static final String newbieChooseClassificationSkip = "newbie_choose_classification_skip";
    /**
     * Starts a three-value family with the home_view_classification_boot_ prefix, ending in show,
     * click and shut_down.
     */
    public static final String homeViewClassificationBootShow = "home_view_classification_boot_show";
    public static final String homeViewClassificationBootClick = "home_view_classification_boot_click";
    /**
     * The value uses shut_down with an underscore, matching details_page_unlock_shut_down_2
     * defined earlier.
     */
    public static final String homeViewClassificationBootShutDown = "home_view_classification_boot_shut_down";

    /** 每日推荐 / 解锁 **/
    public static final String payForTheEntranceClick = "pay_for_the_entrance_click";
    /**
     * First of four values with the recommended_daily_ prefix; note recommended here versus
     * recommand in the recommand_ constants, so the two families never share a prefix.
     */
    public static final String recommendedDailyView = "recommended_daily_view";
    public static final String recommendedDailyLdxClick = "recommended_daily_ldx_click";
    public static final String recommendedDailyWallpaperClick = "recommended_daily_wallpaper_click";
    public static final String recommendedDailyClose = "recommended_daily_close";
    /**
     * Starts the ldx_unlock_page_ family of view, unlock click and quit click values.
     */
    public static final String ldxUnlockPageView = "ldx_unlock_page_view";
    public static final String ldxUnlockPageUnlockClick = "ldx_unlock_page_unlock_click";
    public static final String ldxUnlockPageQuitClick = "ldx_unlock_page_quit_click";
    public static final String setShowCompletedOkClick = "set_show_completed_ok_click";
    /**
     * Forms a pair with the next constant; the two values share a prefix and differ only in shut
     * versus view.
     */
    public static final String vivoOpenAccessShut = "vivo_open_access_shut";
    public static final String vivoOpenAccessView = "vivo_open_access_view";

    /** 关于我们 / 反馈 / 权限 **/
    public static final String aboutUsButtonPrivacy = "about_us_button_privacy";
    /**
     * Shares the about_us_button_ prefix with the privacy and update values on the neighbouring
     * lines.
     */
    public static final String aboutUsButtonUser = "about_us_button_user";
    public static final String aboutUsButtonUpdate = "about_us_button_update";
    /**
     * The only feedback_ value in this class.
     */
    public static final String feedbackButtonSubmit = "feedback_button_submit";
    /**
     * Has the home0_button_ prefix, which it shares with home0ButtonMore, home0ButtonTab and
     * home0ButtonShare further down.
     */
    public static final String home0ButtonSetWallpaperCompleted = "home0_button_set_wallpaper_completed";
    /**
     * Each of the two permission families here has one allow and one prohibit value, with the
     * permission kind as a single unbroken word before _button_.
     */
    public static final String storagepermissionsButtonProhibit = "storagepermissions_button_prohibit";
    public static final String storagepermissionsButtonAllow = "storagepermissions_button_allow";
    public static final String setShowAll = "set_show_all";
    /**
     * Mirrors the storagepermissions pair above with the contactpermissions prefix.
     */
    public static final String contactpermissionsButtonAllow = "contactpermissions_button_allow";
    public static final String contactpermissionsButtonProhibit = "contactpermissions_button_prohibit";
    /**
     * Pairs with home0NewButtonNoSetShow further down: both start home0_new_button_ and differ in
     * the rest of the value.
     */
    public static final String home0NewButtonSetShowCompleted = "home0_new_button_set_show_completed";
    /**
     * Its value starts wallpaper_, the prefix shared by the wallpaper_button_ and wallpaper_back_
     * values that follow.
     */
    public static final String wallpaperView = "wallpaper_view";

    /** 壁纸 / 铃声 / 首页按钮 **/
    public static final String wallpaperButtonSort = "wallpaper_button_sort";
    /**
     * Starts with wallpaper_click_, so it falls under the same wallpaper_ prefix as wallpaperView.
     */
    public static final String wallpaperClickWallpaper = "wallpaper_click_wallpaper";
    /**
     * First of four values sharing the fullscreen_ prefix: switch, return, set and set completed.
     */
    public static final String fullscreenWallpaperSwitch = "fullscreen_wallpaper_switch";
    public static final String fullscreenWallpaperReturn = "fullscreen_wallpaper_return";
    public static final String fullscreenButtonSetWallpaper = "fullscreen_button_set_wallpaper";
    /**
     * Equals fullscreenButtonSetWallpaper's value with _completed appended, so a prefix match on
     * the shorter value also selects this one.
     */
    public static final String fullscreenButtonSetWallpaperCompleted = "fullscreen_button_set_wallpaper_completed";
    public static final String wallpaperButtonMore = "wallpaper_button_more";
    /**
     * Parallel to wallpaperButtonMore and home0ButtonMore: the three values end in _button_more
     * and differ only in the leading word.
     */
    public static final String ringButtonMore = "ring_button_more";
    public static final String home0ButtonMore = "home0_button_more";
    /**
     * Parallel to ringButtonTab and wallpaperButtonTab, each ending in _button_tab.
     */
    public static final String home0ButtonTab = "home0_button_tab";
    public static final String ringButtonTab = "ring_button_tab";
    public static final String wallpaperButtonTab = "wallpaper_button_tab";
    /**
     * Holds the same string as ringButtonTab, so either constant produces the identical event name
     * and the two cannot be distinguished once reported.
     */
    public static final String ringButtonTabAlt = "ring_button_tab";
    public static final String home0ButtonShare = "home0_button_share";
    /**
     * The two share values differ only by a trailing s on the last word, so exact string matching
     * is needed to separate them.
     */
    public static final String home0Share2ButtonFriend = "home0_share2_button_friend";
    public static final String home0Share2ButtonFriends = "home0_share2_button_friends";
    /**
     * Shares the fullscreen_video_ prefix with the fullscreenVideoBack values below, so a filter
     * on that prefix selects this one too.
     */
    public static final String fullscreenVideoComplete = "fullscreen_video_complete";
    public static final String home0NewButtonNoSetShow = "home0_new_button_no_set_show";
    /**
     * Pairs with exclusiveRingCompleted; both values start exclusive_ and end _completed.
     */
    public static final String exclusiveShowCompleted = "exclusive_show_completed";
    public static final String exclusiveRingCompleted = "exclusive_ring_completed";
    public static final String permissionpageFzgjTurnon = "permissionpage_fzgj_turnon";
    /**
     * One of three values ending in _turn_the_page; home2 here differs from the home0 prefix used
     * elsewhere.
     */
    public static final String home2TurnThePage = "home2_turn_the_page";
    public static final String ringTurnThePage = "ring_turn_the_page";
    public static final String wallpaperTurnThePage = "wallpaper_turn_the_page";
    /**
     * The only value in this class with the end_calls_ prefix.
     */
    public static final String endCallsView = "end_calls_view";

    /** 返回挽留 **/
    public static final String fullscreenVideoBackShowT = "fullscreen_video_back_show_t";
    /**
     * Back-press values follow one scheme for both fullscreen_video_back_ and wallpaper_back_: _t
     * has show and quit, and _fv has show, skip and quit.
     */
    public static final String fullscreenVideoBackQuitT = "fullscreen_video_back_quit_t";
    /**
     * Starts the _fv group, which adds a skip value that the _t group does not have.
     */
    public static final String fullscreenVideoBackShowFv = "fullscreen_video_back_show_fv";
    public static final String fullscreenVideoBackSkipFv = "fullscreen_video_back_skip_fv";
    public static final String fullscreenVideoBackQuitFv = "fullscreen_video_back_quit_fv";
    /**
     * Repeats the fullscreen_video_back_ scheme above with the wallpaper_back_ prefix, so the two
     * flows report under parallel but distinct names.
     */
    public static final String wallpaperBackShowT = "wallpaper_back_show_t";
    public static final String wallpaperBackQuitT = "wallpaper_back_quit_t";
    /**
     * Like the fullscreen_video_back_ _fv group, this one has a skip value alongside show and
     * quit.
     */
    public static final String wallpaperBackShowFv = "wallpaper_back_show_fv";
    public static final String wallpaperBackSkipFv = "wallpaper_back_skip_fv";
    public static final String wallpaperBackQuitFv = "wallpaper_back_quit_fv";

    /** 辅助工具 / 头像设置 **/
    public static final String auxiliarytoolPage = "auxiliarytool_page";
    /**
     * Holds the same string as permissionToOpenPageAlt further down, so the two constants name one
     * event.
     */
    public static final String permissionToOpenPage = "permission_to_open_page";
    /**
     * Its value extends auxiliarytool_page with _button_ok, so a prefix match on
     * auxiliarytool_page also selects it.
     */
    public static final String auxiliarytoolPageButtonOk = "auxiliarytool_page_button_ok";
    /**
     * First of three values with the home0_set_ldx_ prefix, covering a countdown display, an rv
     * display and an rv quit.
     */
    public static final String home0SetLdxShowCountdown = "home0_set_ldx_show_countdown";
    public static final String home0SetLdxShowRv = "home0_set_ldx_show_rv";
    /**
     * Matches the shape of headPoetraitDetailsPageRvQuit2, ending in rv_quit but without the _2
     * suffix.
     */
    public static final String home0SetLdxRvQuit = "home0_set_ldx_rv_quit";

    /** Tab 点击 **/
    public static final String videoCategoryTabClick = "video_category_tab_click";
    /**
     * All four tab values end in _tab_click, so they can be matched together by suffix.
     */
    public static final String homeTabClick = "home_tab_click";
    public static final String imageTabClick = "image_tab_click";
    /**
     * Shares the _tab_click suffix with the other three tab values above.
     */
    public static final String bellTabClick = "bell_tab_click";

    /** 分类 **/
    public static final String categoryTabClick = "category_tab_click";
    /**
     * Its value has no category_ prefix, unlike the rest of this group, so a category_ filter
     * skips it.
     */
    public static final String videoListPull = "video_list_pull";
    public static final String categoryVideoClick = "category_video_click";
    /**
     * Differs from categoryVideoPlayFinish only in the last word, complete versus finish, so they
     * are two separate event names.
     */
    public static final String categoryVideoPlayComplete = "category_video_play_complete";
    public static final String categoryVideoPlayFinish = "category_video_play_finish";
    public static final String categoryVideoSwitch = "category_video_switch";
    public static final String categoryLdxClick = "category_ldx_click";
    /**
     * Follows the same shape as recommandSetLdxCountdown, with category in place of recommand and
     * set_ldx in the same place.
     */
    public static final String categorySetLdxCountdown = "category_set_ldx_countdown";
    /**
     * Category click and successfully-set values come in three pairs, for ldx, image and bell,
     * mirroring the recommand_ pairs defined earlier.
     */
    public static final String categoryLdxSuccessfullySet = "category_ldx_successfully_set";
    public static final String categoryImageClick = "category_image_click";
    public static final String categoryImageSuccessfullySet = "category_image_successfully_set";
    public static final String categoryBellClick = "category_bell_click";
    public static final String categoryBellSuccessfullySet = "category_bell_successfully_set";
    public static final String categoryVideoPlayBackClick = "category_video_play_back_click";
    /**
     * Both open-the-success values end in _open_the_success and differ only in the leading word.
     */
    public static final String auxiliarytoolOpenTheSuccess = "auxiliarytool_open_the_success";
    public static final String permissionsOpenTheSuccess = "permissions_open_the_success";
    /**
     * Uses a single unbroken word with no underscore, so it does not share a prefix with the
     * ldx-bearing values above.
     */
    public static final String ttldxClick = "ttldx_click";

    /** 页面名称 **/
    public static final String homePage = "home_page";
    /**
     * Values in this group are named by page rather than action, for example recommand_page and
     * home_page.
     */
    public static final String recommandPage = "recommand_page";
    public static final String videoCategoryPage = "video_category_page";
    public static final String categoryVideoPlayPage = "category_video_play_page";
    /**
     * Holds the same string as auxiliarytoolPage, so either constant yields the identical name.
     */
    public static final String auxiliarytoolPageAlt = "auxiliarytool_page";
    /**
     * Holds the same string as permissionToOpenPage, so either constant yields the identical name.
     */
    public static final String permissionToOpenPageAlt = "permission_to_open_page";


    /**
     * Never reads context, so callers may pass any Context, including null, without effect here;
     * the name and map go straight to onEvent(String, Map).
     */
    public static void onEvent(Context context, String eventName, Map<String, String> map) {
        onEvent(eventName, map);
    }

    /**
     * Like the three-argument overload, drops context unread and forwards only the event name to
     * onEvent(String).
     */
    public static void onEvent(Context context, String eventName) {
        onEvent(eventName);
    }

    /**
     * The body is empty: none of the four arguments is read, so the call returns immediately
     * whatever the values, including null.
     */
    public static void onPurchase(String userId, String orderId, String productName, String amount){}

    /**
     * Has an empty body, just like onEvent(String, Map), so choosing either method for a name and
     * parameter map currently makes no difference.
     */
    public static void onEventWithParams(String eventName,Map<String,String> param){}

    /**
     * Empty body, so onEvent(Context, String), which forwards here, also ends with no effect.
     */
    public static void onEvent(String eventName){}

    /**
     * Empty body; this is where onEvent(Context, String, Map) ends up, so that overload also has
     * no effect.
     */
    public static void onEvent(String eventName, Map<String,String> param){}

    /**
     * The trailing semicolons after these method bodies are empty member declarations, which Java
     * allows and which change nothing.
     */
    public static void onEventWithSource(String eventName, String source){};
    public static void onEventWithType(String eventName, String type){};
    public static void onEventWithSourceAndType(String eventName, String source, String type){};
    /**
     * Empty body, like the other onEvent variants without a Context parameter.
     */
    public static void onEventSelf(String eventName){};
    /**
     * Empty body; its four string arguments are never read.
     */
    public static void reportPaySuccess(String passportId, String orderId, String userId, String channel){}
}
