/*
 * Full-screen, vertically paged wallpaper detail screen. Dynamic items play through one shared
 * TXVodPlayer and static items show as images, and the user can download, set, collect, share or
 * decorate the current item. The list starts from cached preview JSON and grows through paged
 * HomeApi requests on refresh or load more, while adHandler splices ad-SDK items into the same
 * wallpagers list. ViewPagerLayoutManager page callbacks feed bindPage, which moves the single
 * video view into the selected item and counts page switches for full-screen ads. Set and download
 * requests arrive as EventBus events and pass through a storage-permission check and optional
 * countdown, reward or pay steps, ending in applyPendingWallpaper or downloadWallpager with
 * rewardOk as a one-shot gate.
 */
package com.quateno.activity.wallpager;

import adcallback.DrawVideoCallback;
import adcallback.RewardVideoCallback;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import image.ImageUtils;
import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DownloadRequest;
import com.common.android.library_common.devDownload.DownloadManager;
import com.common.android.library_common.devDownload.DownloadSetup;
import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.FG_BtCommonBase;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.ClickUtil;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.eventtype.ET_WindowTouch;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.recycleview.footer.Wallpager_LoadMoreFooterView;
import com.common.android.library_common.util_common.NetworkUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.common.android.library_custom_dialog.CustomDialog;
import com.common.android.library_imageloader.BitmapCallback;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.quateno.activity.FG_Tab;
import com.quateno.activity.decorate.DecorateDetailActivity;
import com.quateno.activity.home.ChoosePayActivity;
import com.quateno.activity.my.FG_WeixinShare;
import com.quateno.activity.wallpager.adapter.AD_Wallpager_Recycle;
import com.quateno.api.home.HomeApi;
import com.quateno.application.AppLifecycle;
import com.quateno.application.MainApplication;
import com.quateno.bean.ET_AC_Main_SpecialLogic;
import com.quateno.bean.PayRespBean;
import com.quateno.bean.ad.BN_AdConfig;
import com.quateno.bean.ad.BN_RequestAd;
import com.quateno.bean.eventtypes.ET_HomePageDataSpecailLogic;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.eventtypes.ET_PaySpecailLogic;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.bean.wallpager.hm.HM_Wallpager_Id;
import com.quateno.customview.PermissionToastUtil;
import com.quateno.listener.AdRewardAdapter;
import com.quateno.payold.PayManager;
import com.quateno.payold.PayType;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.cleaner.OnPageChangeListener;
import com.quateno.cleaner.ViewPagerLayoutManager;
import com.quateno.ttldx.event.OnAdCountDownFinishEvent;
import com.quateno.ttldx.event.OnFuncSetSuccessEvent;
import com.quateno.ttldx.service.LdxWallpaperService;
import com.quateno.ttldx.ui.fragment.dialog.AdCountDownDialogFragment;
import com.quateno.utils.AdManager;
import com.quateno.utils.AlbumUtil;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.AppUtils2;
import com.quateno.utils.DialogUtils;
import com.quateno.utils.JsonUtils;
import com.quateno.utils.glide.GlideCacheUtil;
import com.qb.adsdk.AdSdk;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdResponse;
import com.tencent.liteav.basic.util.TXCCommonUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import screen.ScreenUtils;

/**
 * Implements EasyPermissions.PermissionCallbacks so storage-permission results come back to
 * onPermissionsGranted and onPermissionsDenied. Implements OnKeyDownListener so a hosting
 * AC_ContainFGBase can forward key presses here; onCreate registers it, and onKeyDown turns a back
 * press into handleBack.
 */
public class FG_Wallpager_Detail_Recycle extends FG_Tab implements EasyPermissions.PermissionCallbacks, OnKeyDownListener {

    /**
     * Argument keys written by buildArguments and read once in loadInitialData; a fragment created
     * without arguments never gets a list, a layout manager or a recycler setup.
     */
    protected static final String ARG_POSITION = "arg_position";
    protected static final String ARG_PAGE = "arg_page";
    protected static final String ARG_CATE_ID = "arg_cate_id";
    public static final int TIMEOUT_MS = 5000;

    private TXCloudVideoView videoView;
    private TXVodPlayer player;

    private ViewPagerLayoutManager layoutManager;

    protected AD_Wallpager_Recycle adapter;

    /**
     * While true, an interstitial that finishes loading in loadInitialData is stored to the SDK
     * cache instead of being shown.
     */
    protected boolean adPending = false;

    /**
     * Read from the F3 entry of the stored ad config in onCreateView and left at 0 when it is
     * absent or unparsable. bindPage shows a full-screen ad every adInterval page binds, and 0
     * turns that off. adHandler also uses the value as the spacing between inserted ad items.
     */
    int adInterval = 0;
    /**
     * Filled by the ad SDK callbacks in loadDrawVideoAds and loadNativeAds and consumed head-first
     * by adHandler, one ad per MSG_AD_READY message; native ads are used before draw video ads.
     */
    protected List<AdSdk.DrawVideoAd> drawVideoAds = new ArrayList<>();
    protected List<AdSdk.NativeAd> nativeAds = new ArrayList<>();

    protected int pageIndex = 0;
    /**
     * Index of the page being shown, -1 until loadInitialData sets it to the initial position;
     * most page, ad and event logic indexes wallpagers or adapter data with it.
     */
    private int currentPosition = -1;

    /**
     * 页面切换次数
     */
    protected int pageSwitchCount = 0;

    private boolean firstLoad = true;

    /**
     * Static, so every instance shares it and each onCreate overwrites it; it must be set before
     * initPlayer runs from onCreateView, because the player's cache folder is taken from it.
     */
    private static String downloadDir = "";
    private static final int BUFFER_SIZE = 4096;
    private static final String CACHE_EXT = "bz";
    /**
     * Mirrors onHiddenChanged so that player events 2004 and 2013 can pause playback while the
     * fragment is hidden.
     */
    private boolean hidden;

    /**
     * Registered with DownloadManager in onCreateView and unregistered in onDestroyView. Each
     * message carries a DownloadRequest whose file name must contain currentPageIdentity,
     * otherwise the message is ignored, so downloads started by other pages do not drive this
     * page's progress dialog.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadRequest request = null;
            if (msg.obj instanceof DownloadRequest) {
                request = (DownloadRequest) msg.obj;
            }
            DLFileInfo fileInfo = request.getFileInfo();
            // downloadWallpager builds the tag from currentPageIdentity followed by the VIP flag,
            // for example identity 7 and isVip false gives "7false"; this check matches the
            // identity part.
            if (fileInfo == null || !fileInfo.getName().contains(String.valueOf(currentPageIdentity))) {
                return;
            }
            switch (msg.what) {
                // download progress
                case 36864:
                    // The percent is handed to updateProgress through runOnUiThread, and only
                    // while the fragment still has an activity.
                    final long percent = request.getProgress();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> updateProgress(percent));
                    }
                    LogUtil.e("percent", "" + percent);
                    break;
                // download finished
                case 36865:
                    if (progressFragment != null) {
                        progressFragment.dismissAllowingStateLoss();
                    }
                    // Kept in a field so that onAdCountDownFinishEvent can later save this same
                    // file to the album without downloading it again.
                    downloadFile = request.getFileInfo();
                    if (downloadFile.getExtension().equalsIgnoreCase("jpg") || downloadFile.getExtension().equalsIgnoreCase("mp4")) {
                        // Only downloads tagged with false, meaning started through
                        // downloadWallpagerAt, are saved right away; a download tagged true waits
                        // until onAdCountDownFinishEvent calls saveToAlbum.
                        if (fileInfo.getName().contains(String.valueOf(false))) {
                            saveToAlbum();
                        }
                    }
                    break;
                // This code only closes the progress dialog and stores nothing.
                case 36872:
                    if (progressFragment != null) {
                        progressFragment.dismissAllowingStateLoss();
                    }
                    break;
                default:
                    break;
            }
        }

        // Shows the percentage in the progress fragment and closes the dialog once the value
        // reaches exactly 100.
        private void updateProgress(long percent) {
            updateProgressText(percent + "%");
            if (percent == 100L) {
                if (progressFragment != null) {
                    progressFragment.dismissAllowingStateLoss();
                }
            }
        }
    };
    protected DLFileInfo downloadFile;
    /**
     * Separate request codes let onPermissionsGranted tell a set-wallpaper request (1059) from a
     * download request (1043) and resume the right action.
     */
    private static final int REQUEST_CODE_SET = 1059;
    private static final int REQUEST_CODE_DOWNLOAD = 1043;

    /**
     * Shows the swipe hint on the current page only if the transparent-guide flag in the
     * "sugarBean" prefs is still false. It returns silently when the page view is not laid out
     * yet. The flag is written as soon as the guide appears, so the hint appears at most once per
     * install, even if the user never dismisses it.
     */
    private void showGuide() {
        View v = layoutManager.findViewByPosition(currentPosition);
        if (v == null) {
            return;
        }
        BN_Wallpager wallpager = wallpagers.get(currentPosition);
        if (wallpager == null) return;
        guideLayout = v.findViewById(R.id.rl_guide);
        SharedPrefsHelper sugarPrefs = new SharedPrefsHelper(App.getContext(), "sugarBean");
        guideShown = sugarPrefs.getBoolean(AppConstants.guideTransparent2, false);
        if (!guideShown) {
            ImageView hand = v.findViewById(R.id.up_scroll_hand_iv);
            // Moves the hand icon from 100 px below its place to 100 px above, one second per
            // pass, repeating without end until togglePlayback cancels it.
            handAnimator = ObjectAnimator.ofFloat(hand, "translationY", 100f, -100f);
            handAnimator.setDuration(1000);//设置动画时间
            handAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            handAnimator.start();
            guideLayout.setVisibility(View.VISIBLE);
            sugarPrefs.put(AppConstants.guideTransparent2, Boolean.TRUE);
            AnalyticsEvents.onEventWithSource("details_page_switch_to_guide_show_2", wallpager.isDynamic() ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the pay chooser with "from" set to 2; the receiving activity decides what that value
     * means.
     */
    private void openPayPage() {
        Intent intent=new Intent(getContext(), ChoosePayActivity.class);
        intent.putExtra("from",2);
        startActivity(intent);
    }

    /**
     * Looks for the wallpaper's source file in the app's external Downloads directory under the
     * name from cacheFileName. If the file exists, a non-preview call applies it at once and a
     * preview call does nothing. If it is missing, a PreviewDownloadTask thread is given the URL,
     * the preview flag, the target file and the dynamic flag. The non-preview path opens a loading
     * dialog that applyWallpaper later closes.
     */
    private void prepareVideo(String sourceUrl, boolean isDynamic, boolean isPreview) {
        if (!isPreview)
            LoadingDialogUtil.showLoading(getActivity(), "设置中...", false);

        // Static images go through this path too, so an image is also cached under a hashed name
        // ending in the video cache extension; applyWallpaper decodes it by path whatever the
        // extension.
        String videoFileName = cacheFileName(sourceUrl);
        File videoFile = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), videoFileName);
        boolean isVideoFileExist = videoFile.exists();
        LogUtil.log("视频文件url = " + sourceUrl + " 视频文件缓存地址 = " + videoFileName + " isVideoFileExist = " + isVideoFileExist);
        // A preview call only makes sure the file is fetched ahead of time, for example while a
        // reward video plays, so that the later non-preview call finds it on disk.
        if (isVideoFileExist) {
            if (!isPreview)
                applyWallpaper(isDynamic, videoFile.getAbsolutePath());
        } else {
            new Thread(new PreviewDownloadTask(this, sourceUrl,  isPreview, videoFile, isDynamic)).start();
        }
    }

    /**
     * Asks the server for a WeChat order for currentWallpager, which must be non-null. Payment
     * only starts when the response says needPay. The "PAY_FILE" prefs entry FROM_PAGE=wallpaper
     * is written first so that the pay result can be routed back; an error only shows the server's
     * message.
     */
    private void requestWechatPay(String payRemark) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", String.valueOf(currentWallpager.getId()));
        params.put("payType", String.valueOf(1));
        params.put("orderProduct", String.valueOf(2));
        HomeApi.queryWithMap(getContext(), params, new HttpCallback<PayRespBean>(getContext()) {
            @Override
            protected void onSuccess(PayRespBean payRespBean) {
                if (payRespBean != null && payRespBean.needPay) {
                    SharedPrefsHelper payPrefs = new SharedPrefsHelper(getContext(),
                            "PAY_FILE");
                    payPrefs.put("FROM_PAGE", "wallpaper");
                    PayManager payManager = new PayManager(getActivity(), PayType.WEIXIN);
                    // The remark joins the category name and payRemark with "#_#", and the order
                    // number from the response goes with it.
                    payManager.pay(new Gson().toJson(payRespBean.payBody), currentWallpager.getCategoryName() + "#_#" + payRemark, payRespBean.orderNo);
                }
            }

            @Override
            protected void onError(BN_Exception error) {
                ToastUtil.show(App.getContext(), error.getErrorDesc());

            }
        }, false,mLifeCycleEvents);

    }

    /**
     * Entry point of the actual set step, called from applyPendingWallpaper. Without both storage
     * permissions it asks for them under REQUEST_CODE_SET; after a grant, onPermissionsGranted
     * goes through handleWallpaperAction and applyPendingWallpaper and comes back here, now
     * passing the check. With permissions it prepares the file for a real, non-preview set.
     */
    private void checkStoragePermissionAndSet(String sourceUrl, boolean toLdx) {
        if (getActivity() == null) {
            return;
        }
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.ring_permission_hint),
                    REQUEST_CODE_SET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            prepareVideo(sourceUrl, toLdx, false);
        }
    }

    boolean hasPending;

    /**
     * Download path with an optional ad. dailyCount and dailyLimit decide first: with the default
     * dailyLimit of 0, any count of 0 or more already meets the limit, so the download starts
     * directly. Otherwise a non-VIP user with an ad ready gets the countdown dialog, and
     * onAdCountDownFinishEvent continues the flow.
     */
    private void trySetWallpaper(int position) {
        if (dailyCount >= dailyLimit) {
            downloadWallpagerAt(position);
        } else {
            getUserInfo();
            if (CleanDataManager.getInstance().isAdReady() && !FG_BtCommonBase.ISVIP) {
                currentWallpager = (BN_Wallpager) adapter.getData().get(position);
                // The tag lookup keeps a second countdown dialog from stacking on one that is
                // already open.
                if (getFragmentManager().findFragmentByTag("AdCountDownDialogFragment") == null) {
                    AdCountDownDialogFragment.newInstanceWithTask(0, countDownTaskId, 1, currentWallpager.isDynamic(), currentWallpager.getCategoryName()).show(getFragmentManager(), "AdCountDownDialogFragment");
                }
            } else {
                downloadWallpagerAt(position);
            }
        }
    }

    /**
     * Packs the start index in the list, the page number that list came from, and the category id
     * used for further paging.
     */
    public static Bundle buildArguments(int position, int page, String cateId) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_PAGE, page);
        args.putString(ARG_CATE_ID, cateId);
        return args;
    }

    /**
     * One TXCloudVideoView is shared by all pages, so it has to be removed from the page it sat in
     * before it can be added to the new one; Android's addView throws if a child still has a
     * parent.
     */
    private void attachVideoView(ViewGroup rootLayout) {
        ViewGroup oldParent = (ViewGroup) videoView.getParent();
        if (oldParent != null) {
            oldParent.removeView(videoView);
        }

        // index 0 keeps the video behind the item's other children
        rootLayout.addView(videoView, 0);
    }

    /**
     * Download requests go straight to a non-VIP download. Set requests raise rewardOk so the
     * following applyPendingWallpaper call goes ahead.
     */
    private void handleWallpaperAction(String currentWallpagerId, int position, boolean isDownLoad) {
        if (isDownLoad) {
            downloadWallpagerAt(position);
        } else {
            rewardOk = true;
            applyPendingWallpaper();
        }
    }

    /**
     * Installs the paging layout manager and the recycler's adapter. It then hooks page selection
     * to bindPage, load-more and pull-to-refresh to fetchWallpagers, and finally shows the
     * first-visit set-wallpaper guide.
     */
    private void setupRecycler(int startPosition) {
        layoutManager = new ViewPagerLayoutManager(getActivity());
        // The recycler gets its own adapter instance built over the same wallpagers list as the
        // field adapter. Items are read through adapter.getData(), while change notices go through
        // mRecyclerview.getAdapter().
        mRecyclerview.setAdapter(new AD_Wallpager_Recycle((AC_Base) getActivity(), wallpagers, currentPageIdentity));
        // Keeps only one off-screen item view cached besides the visible ones.
        mRecyclerview.setItemViewCacheSize(1);
        mRecyclerview.setLayoutManager(layoutManager);
        // The scroll to the start item runs 500 ms later through adHandler and checks
        // mRecyclerview again, since the view may be gone by then.
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerview != null) mRecyclerview.scrollToPosition(startPosition);
            }
        }, 500);

        layoutManager.setOnViewPagerListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }

                // Direction is worked out from the old currentPosition before it is overwritten,
                // for example 3 to 4 gives true and 4 to 3 gives false.
                final boolean isNextVideo = currentPosition < position ? true : false;
                currentPosition = position;
                if (guideLayout != null) {
                    guideLayout.setVisibility(View.GONE);
                }
                LogUtil.log("onPageSelected position = " + position + " mCurrentPosition = " + initialPosition + " isBottom = " + isBottom);
                BN_Wallpager bnWallpager = wallpagers.get(position);
                AnalyticsEvents.onEventWithSourceAndType("details_page_switch_2", bnWallpager.isDynamic() ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, bnWallpager.getCategoryName());
                AnalyticsEvents.onEvent(bnWallpager.isDynamic() ? "video_preview_100" : "picture_preview_100");
                // bindPage runs after currentPosition is updated, because its player event
                // handlers and ad checks read the field.
                bindPage(position, isNextVideo);
            }

            @Override
            public void onPageAttached() {
                // Runs the first bind once the page at currentPosition has a view; until then it
                // returns, and bindPage would also bail out on a missing view.
                if (layoutManager.findViewByPosition(currentPosition) == null) {
                    return;
                }
                currentPosition = initialPosition;
                bindPage(initialPosition, true);
            }

            @Override
            public void onPageReleased(boolean isNext, int position) {
                LogUtil.log("onPageRelease isNext = " + isNext + " position = " + position + " isPlay = " + player.isPlaying());
            }
        });

        mRecyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mRecyclerview == null) {
                    return;
                }
                final Wallpager_LoadMoreFooterView loadMoreFooterView = (Wallpager_LoadMoreFooterView) mRecyclerview.getLoadMoreFooterView();
                // A new page is asked for only when the footer allows it and the list is not
                // empty; pageNum is incremented first, and resetFailedLoad takes it back if the
                // request fails.
                if (loadMoreFooterView.canLoadMore()) {
                    if (mRecyclerview.getAdapter().getItemCount() > 0) {
                        loadMoreFooterView.setStatus(Wallpager_LoadMoreFooterView.Status.LOADING);

                        pageNum++;
                        fetchWallpagers();
                    }
                }
            }
        });

        mRecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRecyclerview == null) {
                    return;
                }
                // A refresh starts again at page 1. refreshPending tells appendWallpagers to clear
                // the list before adding, and tells resetFailedLoad not to decrement pageNum.
                pageNum = 1;
                refreshPending = true;

                final Wallpager_LoadMoreFooterView loadMoreFooterView = (Wallpager_LoadMoreFooterView) mRecyclerview.getLoadMoreFooterView();
                loadMoreFooterView.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);

                fetchWallpagers();
            }
        });
        showSetWallpaperGuide();
    }

    /**
     * Builds the screen state in order. It creates the player, rebuilds the item list from the
     * cached preview JSON, adjusts the start index and sets up the recycler, then refreshes user
     * state and, for non-VIP users only, loads an interstitial and a detail full-screen video ad.
     */
    private void loadInitialData() {
        // The player must exist before setupRecycler, because the page callbacks and bindPage use
        // it.
        initPlayer();

        adapter = new AD_Wallpager_Recycle((AC_Base) getActivity(), wallpagers, currentPageIdentity);
        Bundle args = getArguments();
        if (args != null) {
            initialPosition = args.getInt(ARG_POSITION, 0);
            // The page is stored one lower, clamped at 0, because load-more increments before
            // fetching. An argument of 3 becomes 2 here, so the first load-more asks for page 3
            // again; an argument of 0 or 1 becomes 0.
            pageNum = args.getInt(ARG_PAGE, 1);
            cateId = args.getString(ARG_CATE_ID, "");
            pageNum = pageNum - 1 < 0 ? 0 : pageNum - 1;

            // The list shown here is the one the caller left in the "sugarBean" prefs, not a fresh
            // server request.
            String wallpagerListDataStr = new SharedPrefsHelper(App.getContext(), "sugarBean").getString(AppConstants.wallpagerListDataPreview, "{}");
            List<BN_Wallpager> beanList = JsonUtils.fromJson(wallpagerListDataStr, new TypeToken<List<BN_Wallpager>>() {
            }.getType());
            int offset = 0;
            List<Integer> offsetList = new ArrayList<>();
            List<BN_Wallpager> needRemove = new ArrayList<>();
            // Entries without an id are dropped. offset counts the dropped entries before the
            // start index, so the index still points at the same wallpaper after removal.
            for (int i = 0; i < beanList.size(); i++) {
                BN_Wallpager wallpagerTmp = beanList.get(i);
                if (TextUtils.isEmpty(wallpagerTmp.getId())) {
                    offsetList.add(i);
                    needRemove.add(wallpagerTmp);

                    // For example, start index 5 with empty ids at 1, 3 and 7 gives offset 2: the
                    // list loses three entries and the start index becomes 3.
                    if (i < initialPosition) {
                        offset++;
                    }
                }
            }
            if (needRemove.size() > 0) {
                beanList.removeAll(needRemove);
            }
            wallpagers.addAll(beanList);
            initialPosition = initialPosition - offset >= 0 ? initialPosition - offset : 0;
            currentPosition = initialPosition;

            setupRecycler(initialPosition);
        }
        getUserInfo();
        // VIP users skip both ad loads; everything above still runs for them.
        if (FG_BtCommonBase.ISVIP) {
            return;
        }
        AdManager.loadInterstitialAd(getActivity(), 2, new AdManager.AdCallback() {
            @Override
            public void onAdLoaded(AdResponse adResponse) {
                // The adPending check comes before the null and activity checks; otherwise the
                // interstitial is shown on the current activity.
                if (adPending) {
                    adResponse.storeToCache();
                } else if (adResponse == null || getActivity() == null) {
                    return;
                } else {
                    ((AdInterstitialResponse) adResponse).show(getActivity(), new AdInterstitialResponse.AdInterstitialInteractionListener() {
                        @Override
                        public void onAdShow() {
                            // The window-touch events are paired: TASK_REMOVE_TOUCH_WINDOW when an
                            // ad covers the screen, TASK_TOUCH_WINDOW when it is dismissed or
                            // fails to show; AdManager.adShowing follows the same pair.
                            EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));

                            AdManager.adShowing = true;
                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdDismiss() {
                            EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));

                            AdManager.adShowing = false;
                        }

                        @Override
                        public void onAdShowError(int code, String message) {
                            EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));

                            AdManager.adShowing = false;
                        }
                    });
                }
            }

            @Override
            public void callback() {

            }
        });

        // The detail full-screen video ad is only kept in fullVideoAd for later use; if the
        // activity is already gone, it goes back to the SDK cache instead.
        AdManager.loadFullVideoAd(getActivity(), AppConstants.detailFullVideoAdId, new AdManager.AdCallback() {
            @Override
            public void onAdLoaded(AdResponse adResponse) {
                if (getActivity() == null) {
                    adResponse.storeToCache();
                } else {
                    fullVideoAd = (AdFullVideoResponse) adResponse;
                }
            }

            @Override
            public void callback() {

            }
        });
    }



    /**
     * The one-element array lets click lambdas share and flip the choice. Each call swaps the icon
     * to the state opposite the current value, then flips the value.
     */
    private static void toggleRememberChoice(boolean[] isAgree, ImageView imageView, View positiveView) {
        if (isAgree[0]) {
            imageView.setImageResource(R.drawable.icon_remember_unselect);
        } else {
            imageView.setImageResource(R.drawable.icon_remember_selected);
        }
        isAgree[0] = !isAgree[0];
    }

    /**
     * Records the quit click and closes the unlock dialog without showing any ad.
     */
    private void onUnlockDialogQuit(View v) {
        AnalyticsEvents.onEvent("ldx_unlock_page_quit_click");
        unlockDialog.dismiss();
    }

    /**
     * Records the item id with type 2 when a wallpaper is selected, marks the privacy notice as
     * shown only if the remember box is ticked, then starts the reward video and closes the
     * dialog.
     */
    private void onUnlockConfirm(boolean[] isAgree, View v) {
        if (currentWallpager != null)
            AppUtils2.recordId(2, currentWallpager.getId());
        AnalyticsEvents.onEvent("ldx_unlock_page_unlock_click");
        if (isAgree[0]) {
            AppUtils2.markPrivacyShown();
        }
        showRewardVideo();
        unlockDialog.dismiss();
    }

    /**
     * Item tap handler. The first tap while the swipe guide is up marks the guide as seen, hides
     * it and stops the hand animation. For dynamic items the tap flips between pause, with the
     * play icon shown, and resume, with the play icon and cover image hidden. Static items only
     * dismiss the guide.
     */
    private void togglePlayback(BN_Wallpager wallpagersWrapper, View playView, ImageView wallpagerImageView, View v) {
        if (!guideShown && guideLayout != null) {
            SharedPrefsHelper sugarPrefs = new SharedPrefsHelper(App.getContext(), "sugarBean");
            sugarPrefs.put(AppConstants.guideTransparent2, Boolean.TRUE);
            guideLayout.setVisibility(View.GONE);
            if (handAnimator != null) {
                handAnimator.cancel();
            }
        }
        if (wallpagersWrapper.isDynamic()) {
            if (player != null) {
                if (player.isPlaying()) {
                    playView.setVisibility(View.VISIBLE);
                    player.pause();
                } else {
                    playView.setVisibility(View.GONE);
                    wallpagerImageView.setVisibility(View.GONE);
                    player.resume();
                }
            }
        }
    }

    /**
     * Set to false when each reward ad starts and to true only in onReward; onAdDismiss reads it
     * to decide whether the user finished the ad.
     */
    boolean rewardEarned = false;

    /**
     * Plays a reward video, then either downloads the item at position or applies the pending
     * wallpaper, but only after onReward has fired. Closing early does nothing more, and a failed
     * show only shows a toast.
     */
    private synchronized void showRewardAd(boolean downloadAfter, int position) {
        rewardEarned = false;
        AdManager.showRewardVideoAd(getActivity(), AppConstants.detailRewardAdId, new AdRewardAdapter() {
            @Override
            public void onAdShowError(int code, String message) {
                super.onAdShowError(code, message);
                ToastUtil.show(getContext(), getString(R.string.ad_load_failed_text));
            }
            @Override
            public void onRewardCallback(String type, int code, String message) {
                super.onRewardCallback(type, code, message);
                ToastUtil.show(getContext(), getString(R.string.ad_load_failed_text));
            }
            @Override
            public void onReward() {
                super.onReward();
                AnalyticsEvents.onEvent("unlocked_successfully_on_the_same_day_2");

                rewardEarned = true;
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                AnalyticsEvents.onEvent("head_poetrait_details_page_rv_show_2");

            }

            @Override
            public void onAdDismiss() {
                super.onAdDismiss();
                AnalyticsEvents.onEvent("head_poetrait_details_page_rv_quit_2");

                if (!rewardEarned) {
                    return;
                }
                // The choice between download and set is captured when the ad is requested, not
                // read from current state when it closes.
                if (downloadAfter) {
                    downloadWallpagerAt(position);
                } else {
                    rewardOk = true;
                    applyPendingWallpaper();
                }
            }

        });
    }

    /**
     * Starts a reward video from the unlock dialog. The cached file is prefetched in preview mode
     * meanwhile, and the wallpaper toast icon shows after one second. The wallpaper is applied as
     * soon as the ad shows, or when it fails; onReward only raises rewardOk again, so a later
     * applyPendingWallpaper call would go ahead.
     */
    private void showRewardVideo() {
        String rewardVideoCodeId = AppConstants.rewardVideoAdId;

        // A posted Runnable runs directly on the handler's thread and never reaches
        // downloadHandler's handleMessage, so it cannot be mistaken for a download message.
        downloadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionToastUtil.showIcon(R.drawable.icon_wallpager_toast);
            }
        }, 1000);
        // The prefetch is skipped when no wallpaper is selected, but the reward video is still
        // requested.
        if (currentWallpager != null) {
            prepareVideo(currentWallpager.getSourceUrl(), currentWallpager.isDynamic(), true);
        }

        AdSdk.getInstance().requestRewardVideo(getActivity(), rewardVideoCodeId, false, new RewardVideoCallback() {
            @Override
            public void onAdLoad(String posId) {
                super.onAdLoad(posId);
                EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));

            }

            @Override
            public void onAdShow(String posId) {
                super.onAdShow(posId);
                EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
                // Showing the ad is enough to apply: rewardOk is raised and consumed right away by
                // applyPendingWallpaper.
                rewardOk = true;
                applyPendingWallpaper();
            }

            @Override
            public void onAdClose(String posId) {
                super.onAdClose(posId);
            }

            @Override
            public void onReward(String posId) {
                LogUtil.d("RewardVideoAd onReward");
                rewardOk = true;
                LogUtil.log("激励视频观看完毕 mRewardVideoOk = " + rewardOk);
            }

            @Override
            public void onError(String posId, int code, String msg) {
                super.onError(posId, code, msg);
                EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));

                // An ad error unlocks the set as well, so a failed ad never blocks the user.
                rewardOk = true;
                applyPendingWallpaper();
            }

        });
    }

    /**
     * Binds the page at position, which is assumed to be a valid index in wallpagers. Ad items
     * pause the player. Dynamic items get the volume button, a thumbnail cover, the shared video
     * view and a new player listener before playback starts. Static items load the full image and
     * pause the player. Every bind that gets past the view check may also show a full-screen ad
     * and counts toward pageSwitchCount.
     */
    private void bindPage(int position, boolean isNext) {
        // Being offline only shows a toast; the bind still goes on and the loads fail in their own
        // callbacks.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(App.getContext(), getResources().getString(R.string.network_unnormal_2));
        }
        // Returning here also skips the pageSwitchCount increment, so only binds with a laid-out
        // view count toward the ad interval.
        if (layoutManager.findViewByPosition(position) == null) return;

        BN_Wallpager wallpagersWrapper = wallpagers.get(position);
        // Ad items need no wallpaper UI, so only the shared player is paused.
        if (wallpagersWrapper.mDrawVideoAd != null || wallpagersWrapper.mExpressAd != null) {
            if (player != null) player.pause();
        } else {
            View v = layoutManager.findViewByPosition(position);

            if (wallpagersWrapper.isDynamic()) {
                iv_vol.setVisibility(View.VISIBLE);
                if (MainApplication.getInstance().isWalldetailVolOpen()) {
                    iv_vol.setImageResource(R.drawable.icon_vol_normal);
                } else {
                    iv_vol.setImageResource(R.drawable.icon_vol_slient);
                }
            } else {
                iv_vol.setVisibility(View.GONE);
            }
            AnalyticsEvents.onEventWithSourceAndType("details_page_show_2", wallpagersWrapper.isDynamic() ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, wallpagersWrapper.getCategoryName());


            RelativeLayout rlRoot = v.findViewById(R.id.rl_root);
            ImageView wallpagerImageView = v.findViewById(R.id.iv_wallpager);
            TextView setWallpaperText = v.findViewById(R.id.tv_set_wallpaper);
            View playView = v.findViewById(R.id.iv_play);
            playView.setVisibility(View.GONE);

            final String sourceUrl = wallpagersWrapper.getSourceUrl();
            // The swipe guide is offered only after the set-wallpaper guide has been done and
            // before the transparent guide has been seen.
            if (PrefsHelper.getInstance().getBoolean("already_show_detail_guide_key") && !new SharedPrefsHelper(App.getContext(),
                    "sugarBean").getBoolean(AppConstants.guideTransparent2, false)) {
                showGuide();
            }
            // The click listener is attached again on every bind, so it always captures this
            // bind's item and views.
            rlRoot.setOnClickListener(v1 -> togglePlayback(wallpagersWrapper, playView, wallpagerImageView, v1));

            wallpagerImageView.setVisibility(View.VISIBLE);
            // For dynamic items the small URL only fills the cover image until the video's first
            // frame hides it.
            if (wallpagersWrapper.isDynamic()) {
                ImageLoaderManager.getInstance().getLoader().loadBitmapWithListener(getActivity(), wallpagersWrapper.getSmallUrl(), wallpagerImageView, new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LoadingDialogUtil.dismissLoading();
                        // A successful cover load cancels any pending MSG_RELOAD_PAGE, which would
                        // otherwise bind the current page again.
                        adHandler.removeMessages(MSG_RELOAD_PAGE);
                        GlideCacheUtil.cacheUrl(wallpagersWrapper.getSmallUrl());
                        wallpagerImageView.setImageBitmap(bitmap);
                        wallpagersWrapper.picLoadSuccess = true;
                        if (progressFragment != null) {
                            progressFragment.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

                // The video view goes in before the new listener is set and playback starts, so
                // frames render inside this page.
                attachVideoView(rlRoot);
                if (player != null) {
                    // The listener is replaced on each bind; its event handlers read
                    // currentPosition, inBackground and hidden when each event arrives, not when
                    // the listener was set.
                    player.setVodListener(new ITXVodPlayListener() {
                        @Override
                        public void onPlayEvent(TXVodPlayer vodPlayer, int event, Bundle param) {
                            switch (event) {
                                // first frame rendered
                                case 2003:
                                    wallpagerImageView.setVisibility(View.GONE);
                                    LoadingDialogUtil.dismissLoading();
                                    if (progressFragment != null) {
                                        progressFragment.dismissAllowingStateLoss();
                                    }
                                    LogUtil.e("playevent", inBackground + "," + hidden);
                                    // The first frame can arrive after the app has gone to the
                                    // background; pausing here keeps it from playing while unseen.
                                    if (inBackground) {
                                        player.pause();
                                    }
                                    break;
                                // playback finished
                                case 2006:
                                    // Finished videos loop through replayVideo.
                                    replayVideo();
                                    break;
                                case 2004:
                                case 2013:
                                    try {
                                        // Negative positions are clamped to 0 before the lookup.
                                        // The try keeps an index error on a changed list from
                                        // escaping the player callback.
                                        BN_Wallpager bnWallpager = (BN_Wallpager) adapter.getData().get(currentPosition <= 0 ? 0 : currentPosition);
                                        if (bnWallpager != null && (bnWallpager.mExpressAd != null || bnWallpager.mDrawVideoAd != null)) {
                                            player.pause();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A page hidden by fragment changes or an app in the
                                    // background stays paused even when the player reports these
                                    // events.
                                    if (hidden || inBackground) {
                                        if (player != null) {
                                            player.pause();
                                        }
                                    }
                                    LogUtil.e("playevent2", inBackground + "," + hidden);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onNetStatus(TXVodPlayer vodPlayer, Bundle status) {

                        }
                    });
                    // The mute state follows the app-wide volume flag that the volume button
                    // toggles.
                    if (MainApplication.getInstance().isWalldetailVolOpen()) {
                        player.setMute(false);
                    } else {
                        player.setMute(true);
                    }
                    player.startPlay(sourceUrl);
                }
            } else {
                // Static items load the full source image, not the small one, straight into the
                // page.
                ImageLoaderManager.getInstance().getLoader().loadBitmapWithListener(getActivity(), wallpagersWrapper.getSourceUrl(), wallpagerImageView, new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LoadingDialogUtil.dismissLoading();
                        adHandler.removeMessages(MSG_RELOAD_PAGE);
                        GlideCacheUtil.cacheUrl(wallpagersWrapper.getSourceUrl());
                        wallpagerImageView.setImageBitmap(bitmap);
                        wallpagersWrapper.picLoadSuccess = true;
                        if (progressFragment != null) {
                            progressFragment.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
                // Pausing keeps the previous dynamic page's audio and video from running behind a
                // static page.
                if (player != null) player.pause();
            }
        }
        getUserInfo();
        if (CleanDataManager.getInstance().isAdReady()) {
            // The count is taken before this bind's increment. With adInterval 5 and
            // pageSwitchCount 4, (4 + 1) % 5 is 0, so the fifth counted bind shows the ad.
            // adInterval > 0 keeps a missing config from causing a modulo by zero.
            if (adInterval > 0 && !FG_BtCommonBase.ISVIP && (pageSwitchCount + 1) % adInterval == 0) {
                AdManager.loadFullVideoAd(getActivity(), AppConstants.switchFullVideoAdId, new AdManager.AdCallback() {
                    @Override
                    public void onAdLoaded(AdResponse adResponse) {
                        AdFullVideoResponse fullVideoAd = (AdFullVideoResponse) adResponse;
                        if (getActivity() != null) {
                            // If the activity is gone when the ad arrives, the ad is stored back
                            // to the SDK cache instead of being shown.
                            fullVideoAd.show(getActivity(), new AdFullVideoResponse.AdFullVideoInteractionListener() {
                                @Override
                                public void onSkip() {

                                }

                                @Override
                                public void onAdClick() {
                                }

                                @Override
                                public void onAdShow() {
                                    EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));
                                    // Playback pauses while the full-screen ad covers it and
                                    // resumes on dismiss; a show error only restores touch
                                    // handling.
                                    if (player != null) {
                                        player.pause();
                                    }
                                }

                                @Override
                                public void onVideoComplete() {

                                }

                                @Override
                                public void onAdDismiss() {
                                    if (player != null) {
                                        player.resume();
                                    }
                                    EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
                                }

                                @Override
                                public void onAdShowError(int code, String message) {
                                    EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));

                                }
                            });
                        } else {
                            adResponse.storeToCache();
                        }
                    }

                    @Override
                    public void callback() {
                    }
                });
            }
        }
        // Runs for every bind that reached this point, including rebinds from MSG_RELOAD_PAGE,
        // removeAd and TASKID_SHOW_NEXT_ITEM.
        pageSwitchCount++;
    }

    /**
     * Restarts the shared player from the start so the current dynamic wallpaper loops.
     */
    private void replayVideo() {
        if (player != null) {
            player.seek(0);
            player.resume();
        }
    }

    protected Bitmap previewBitmap;
    protected int dailyLimit;
    protected int dailyCount;

    /**
     * Copies downloadFile into the system album through AlbumUtil: a jpg extension saves an image
     * and any other extension saves a video. The loading dialog is closed first, even when there
     * is no file, and any exception is printed and ignored.
     */
    private void saveToAlbum() {
        try {
            LoadingDialogUtil.dismissLoading();
            if (downloadFile == null) return;
            // The full path is the download directory plus the stored file name.
            String path = downloadFile.getDirectory() + File.separator + downloadFile.getFileName();
            Log.i("apiJsonfilelocal", path);
            if (currentWallpager != null)
                AnalyticsEvents.onEventWithSourceAndType("details_page_download_successful_2", currentWallpager.isDynamic() ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, currentWallpager.getCategoryName());
            File sourceFile = new File(path);
            if (downloadFile.getExtension().equalsIgnoreCase("jpg")) {
                AlbumUtil.saveImage(App.getContext(), sourceFile);
                ToastUtil.show(App.getContext(), "图片已保存到相册");
            } else {
                AlbumUtil.saveVideo(App.getContext(), sourceFile);
                ToastUtil.show(App.getContext(), "视频已保存到相册");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean payCompleted;

    private String payCategory;

    /**
     * Set path with an optional ad. dailyCount is refreshed from the rewardCountDaily pref.
     * Reaching dailyLimit, being VIP or having no ad ready applies at once; otherwise the
     * countdown dialog runs and onAdCountDownFinishEvent applies. currentWallpager must be
     * non-null, because it is read on the ad path and for the "set" event posted at the end in
     * every case.
     */
    private void prepareSetWallpaper() {
        dailyCount = appSharedPreferences.getInt(AppConstants.rewardCountDaily, 0);
        if (dailyCount >= dailyLimit) {
            rewardOk = true;
            applyPendingWallpaper();
        } else {
            getUserInfo();
            if (CleanDataManager.getInstance().isAdReady() && !FG_BtCommonBase.ISVIP) {
                if (getFragmentManager().findFragmentByTag("AdCountDownDialogFragment") == null) {
                    AdCountDownDialogFragment.newInstanceWithTask(0, countDownTaskId, 2, currentWallpager.isDynamic(), currentWallpager.getCategoryName()).show(getFragmentManager(), "AdCountDownDialogFragment");
                }
            } else {
                rewardOk = true;
                applyPendingWallpaper();
            }
        }
        // The "set" event is posted even when the wallpaper is not applied yet and waits for the
        // countdown.
        ET_HomePageDataSpecailLogic event = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_ADD_EVENT);
        event.imageid = currentWallpager.getId();
        event.type = "set";
        EventBus.getDefault().post(event);
    }

    /**
     * Shows the cancel-unlock dialog. The primary button switches the main screen to the VIP tab
     * and closes this activity. Any dismissal brings back the swipe guide and tells the adapter to
     * show it on the current item.
     */
    private void showVipDialog(boolean isDownLoad) {
        Dialog vipDialog = DialogUtils.showCancelUnlockDialog(getContext(), isDownLoad, new DialogUtils.DialogCallback() {
            @Override
            public void onPrimaryAction(Dialog dialog) {
                AnalyticsEvents.onEvent("details_page_unlock_b_free_vip_click_2");
                EventBus.getDefault().post(new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_SWITCH_VIP_TAB));
                dialog.dismiss();
                finishActivity();
            }

            @Override
            public void onSecondaryAction(Dialog dialog) {
            }
        });

        vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                showGuide();
                adapter.setShowGuide(true);
                adapter.notifyItemChanged(currentPosition);
            }
        });
    }

    /**
     * Random per instance, so handlers for the countdown and set-success events can ignore events
     * that belong to other instances of this fragment.
     */
    public int countDownTaskId = UUID.randomUUID().hashCode();
    public int wallpagerTaskId = UUID.randomUUID().hashCode();

    /**
     * Handles the back, volume and more buttons bound by ButterKnife.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_vol})
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.iv_back:

                handleBack();

                break;
            case R.id.iv_vol:
                // The app-wide volume flag is flipped, the icon and the player's mute state follow
                // the new value, and the flag is written back so later binds use it.
                boolean old = MainApplication.getInstance().isWalldetailVolOpen();
                old = !old;
                if (old) {
                    iv_vol.setImageResource(R.drawable.icon_vol_normal);
                    if (player != null) {
                        player.setMute(false);
                    }
                } else {
                    iv_vol.setImageResource(R.drawable.icon_vol_slient);
                    if (player != null) {
                        player.setMute(true);
                    }
                }
                MainApplication.getInstance().setWalldetailVolOpen(old);
                break;
            case R.id.iv_more:
                // The more menu is built for the item at currentPosition and shows that item's
                // author.
                currentWallpager = (BN_Wallpager) adapter.getData().get(currentPosition);
                ViewFlowMenuPopup viewFlowMenuPopup = new ViewFlowMenuPopup(getActivity(), currentWallpager.getAuthor(), null);
                viewFlowMenuPopup.toggleAtLocation(view);
                break;
        }
    }

    /**
     * Shows the first-visit set-wallpaper overlay until the guide pref is set. guideShowing blocks
     * handleBack while the overlay is up. The tap posts the same TASKID_WALL_ITEM_CLICK event as
     * the set button, for the current page.
     */
    private void showSetWallpaperGuide() {
        if (!PrefsHelper.getInstance().getBoolean("already_show_detail_guide_key")) {
            guideShowing = true;
            set_wallpaper_guide_cl.setVisibility(View.VISIBLE);
            ll_set_wallpaper_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isValidClick()) return;
                    // The pref is written before the network check, so the overlay will not come
                    // back on later visits even if this tap fails offline.
                    PrefsHelper.getInstance().putBoolean("already_show_detail_guide_key", true);
                    // Offline, the tap returns with the overlay still visible and guideShowing
                    // still true, so back stays blocked until a later tap gets through.
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        ToastUtil.show(App.getContext(), getContext().getResources().getString(R.string.network_unnormal_3));
                        return;
                    }
                    ET_WallpagerSpecialLogic event = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_CLICK);
                    event.pos = currentPosition;
                    event.fromPageIdentity = currentPageIdentity;
                    EventBus.getDefault().post(event);

                    guideShowing = false;
                    set_wallpaper_guide_cl.setVisibility(View.GONE);
                }
            });

        }
    }


    /**
     * Continues a download or a set after the countdown dialog. Events from other instances or
     * other ad positions are ignored. funType 1 is the download path and any other value is the
     * set path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdCountDownFinishEvent(OnAdCountDownFinishEvent et) {
        if (et == null || et.taskId != countDownTaskId || et.mAdPosition != 0)
            return;
        if (et.funType == 1) {
            if (et.adShow) {
                // After an ad the download is tagged true, so downloadHandler does not save it to
                // the album on completion; a later event with showSuccess and a stored
                // downloadFile does the save.
                downloadWallpager(currentPosition, true);
            } else {
                if (et.showSuccess) {
                    // A finished earlier download is saved from disk; otherwise the download
                    // starts now and saves itself on completion.
                    if (downloadFile != null) {
                        saveToAlbum();
                    } else {
                        downloadWallpagerAt(currentPosition);
                    }
                } else {
                    downloadWallpagerAt(currentPosition);
                }
            }
        } else {
            // On the set path, an ad that is showing only prefetches the file. Both outcomes
            // without an ad apply the wallpaper through rewardOk.
            if (et.adShow) {
                if (currentWallpager != null)
                    prepareVideo(currentWallpager.getSourceUrl(), currentWallpager.isDynamic(), true);
            } else {
                if (et.showSuccess) {
                    rewardOk = true;
                    applyPendingWallpaper();
                } else {
                    rewardOk = true;
                    applyPendingWallpaper();
                }
            }
        }
    }

    /**
     * Reacts to WeChat pay results. Success downloads the item recorded in pendingPos when
     * payCompleted is true, otherwise applies the wallpaper. Cancellation shows a retain dialog
     * whose primary button sends the pay request again with payCategory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_PaySpecailLogic et) {
        if (et.taskId == ET_PaySpecailLogic.TASKID_WEIXIN_PAY_WALLPAPER) {
            if (payCompleted) {
                downloadWallpagerAt(pendingPos);
            } else {
                rewardOk = true;
                applyPendingWallpaper();
            }
        }
        if (et.taskId == ET_PaySpecailLogic.TASKID_WALLPAPER_WEIXIN_PAY_CANCEL) {
            AnalyticsEvents.onEvent("wechat_pay_detain_popup_show_2");
            DialogUtils.showBuyVipCancelDialog(getContext(), new DialogUtils.DialogCallback() {
                @Override
                public void onPrimaryAction(Dialog dialog) {
                    AnalyticsEvents.onEvent("wechat_pay_detain_popup_pay_click_2");
                    dialog.dismiss();
                    requestWechatPay(payCategory);
                }

                @Override
                public void onSecondaryAction(Dialog dialog) {
                }
            });
        }
    }

    @SuppressLint("LongLogTag")
    private void showRewardVideoSafely() {
        showRewardVideo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);

        // The string is only a fallback for when getExternalFilesDir returns null; normally the
        // absolute path from the system replaces it.
        downloadDir = "/Android/data/" + App.getContext().getPackageName() + "/files/Download";
        File directory = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (directory != null) {
            downloadDir = directory.getAbsolutePath();
        }

        // Key forwarding only works when the host is an AC_ContainFGBase; with any other host,
        // back presses are not routed to handleBack.
        if (getActivity() instanceof AC_ContainFGBase) {
            ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_wallpager_detail_recycle, container);
        View rootView = addChildView(view, "");
        // Registered here and unregistered in onDestroyView, so download messages reach this page
        // only while its view exists.
        DownloadManager.getInstance(getActivity()).registerHandler(this.downloadHandler);
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.transparent).navigationBarColor(R.color.transparent).keyboardEnable(false).fitsSystemWindows(false).init();
        // The foreground listener is added here and removed in onDestroyView; it keeps
        // inBackground current for the player events.
        AppLifecycle.getInstance().addListener(foregroundListener);

        // Ad pacing comes from the ad config JSON stored in prefs. F3 gives adInterval and F4
        // gives dailyLimit. Both are parsed in one try, so a bad F3 value also leaves dailyLimit
        // at 0.
        sugarPrefs = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
        Gson gson = new Gson();
        String adFileContent = sugarPrefs.getString(AppConstants.adFileContent, "");
        try {
            if (!TextUtils.isEmpty(adFileContent)) {
                BN_AdConfig bnAdConfig = gson.fromJson(adFileContent, BN_AdConfig.class);
                BN_AdConfig.ParamsBean paramsBean = bnAdConfig.getParams();
                if (paramsBean != null) {
                    BN_AdConfig.ParamsBean.F2Bean s3 = paramsBean.getF3();
                    if (s3 != null) adInterval = Integer.parseInt(s3.getN());
                    BN_AdConfig.ParamsBean.F2Bean s4 = paramsBean.getF4();
                    if (s4 != null) dailyLimit = Integer.parseInt(s4.getN());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the config is parsed, so the first page binds already see the configured
        // adInterval.
        loadInitialData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player.stopPlay(false);
            player.setVodListener(null);
        }
        // Player callbacks elsewhere check for null, so after this point they do nothing instead
        // of touching a stopped player.
        player = null;

        AppLifecycle.getInstance().removeListener(foregroundListener);
        DownloadManager.getInstance(getActivity()).unregisterHandler(this.downloadHandler);
        super.onDestroyView();
    }

    /**
     * Handles item actions posted by the adapter or by this fragment, each naming its item by
     * index through pos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_WallpagerSpecialLogic et) {
        if (et.taskId == ET_WallpagerSpecialLogic.TASKID_SHOW_NEXT_ITEM) {

            // Moves to the next item unless already on the last one. With 10 items, index 9 stays
            // at 9 and is bound again.
            currentPosition = currentPosition < adapter.getData().size() - 1 ? ++currentPosition : currentPosition;
            mRecyclerview.scrollToPosition(currentPosition);
            bindPage(currentPosition, false);
        } else if (et.taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT) {
            int pos = et.pos;
            currentWallpager = (BN_Wallpager) adapter.getData().get(pos);
            // Analytics count only the collect direction, not un-collect.
            if (!currentWallpager.isCollected()) {
                AnalyticsEvents.onEventWithSourceAndType("details_page_collection_2", currentWallpager.isDynamic() ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, currentWallpager.getCategoryName());
                AnalyticsEvents.onEvent(currentWallpager.isDynamic() ? "video_collect_200" : "picture_collect_200");

            }
            // If the item's view is not on screen, nothing is toggled and no "collect" event is
            // posted.
            View v = layoutManager.findViewByPosition(pos);
            if (v == null) return;
            ImageView collectView = v.findViewById(R.id.iv_collect);
            toggleCollect(currentWallpager, collectView);
            ET_HomePageDataSpecailLogic event = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_ADD_EVENT);
            event.imageid = currentWallpager.getId();
            event.type = "collect";
            EventBus.getDefault().post(event);
        } else if (et.taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_DOWNLOAD) {
            loadVipState(true);
            int pos = et.pos;
            Log.i("apiJsonfilelocal", "position:" + pos);
            currentWallpager = (BN_Wallpager) adapter.getData().get(pos);
            // pendingPos is what the pay-success path downloads later; the permission-grant path
            // uses currentPosition instead.
            pendingPos = pos;
            AnalyticsEvents.onEventWithSourceAndType("details_page_download_2", currentWallpager.isDynamic() ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, currentWallpager.getCategoryName());
            AnalyticsEvents.onEvent(currentWallpager.isDynamic() ? "video_download_200" : "picture_download_200");

            // The daily count is refreshed here so trySetWallpaper-style checks see the stored
            // value.
            dailyCount = appSharedPreferences.getInt(AppConstants.rewardCountDaily, 0);
            if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(this, getString(R.string.ring_permission_hint),
                        REQUEST_CODE_DOWNLOAD,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                handleWallpaperAction(currentWallpager.getId(), pos, true);
            }
        } else if (et.taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_CLICK) {
            int pos = et.pos;
            currentWallpager = (BN_Wallpager) adapter.getData().get(pos);
            loadVipState(false);
            AnalyticsEvents.onEventWithSourceAndType("details_page_set_wallpaper_2", currentWallpager.isDynamic() ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, currentWallpager.getCategoryName());
            AnalyticsEvents.onEvent(currentWallpager.isDynamic() ? "video_set_200" : "picture_set_200");

            // The activity check comes before the permission check because EasyPermissions needs a
            // live activity.
            if (getActivity() == null) return;
            if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(FG_Wallpager_Detail_Recycle.this, getString(R.string.ring_permission_hint),
                        REQUEST_CODE_SET,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                handleWallpaperAction(currentWallpager.getId(), pos, false);
            }
        } else if (et.taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_SHARE) {
            int pos = et.pos;
            currentWallpager = (BN_Wallpager) adapter.getData().get(pos);

            // The share sheet uses fixed title, description and link strings, not data from the
            // selected wallpaper.
            FG_WeixinShare fragment = new FG_WeixinShare();
            fragment.setArguments(FG_WeixinShare.createArguments(getResources().getString(R.string.share_title),
                    getResources().getString(R.string.share_desc),
                    "",
                    getResources().getString(R.string.share_url)));
            fragment.show(getChildFragmentManager(), "FG_WeixinShare");
        } else if (et.taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_SET_DECORATE) {
            int pos = et.pos;
            currentWallpager = (BN_Wallpager) adapter.getData().get(pos);
            AnalyticsEvents.onEvent("wallpaper_qqwechat_200");

            Intent intent = new Intent(getActivity(), DecorateDetailActivity.class);
            // The whole wallpaper object travels as an intent extra to the decorate screen.
            intent.putExtra("wallpaperEntity", currentWallpager);
            startActivity(intent);
        }
    }

    /**
     * Requests up to adCount native ads at full screen width. Both success and error send
     * MSG_AD_READY, so adHandler runs either way and does nothing when the lists are empty.
     * Closing an ad removes its item through removeAd.
     */
    protected synchronized void loadNativeAds(BN_WallpagerBody body, String nativeId, int adCount, boolean first) {

        AdSdk.getInstance().requestNativeAds(getActivity(), nativeId, ScreenUtils.getScreenWidth(getActivity()), adCount, new AdSdk.NativeAdCallback() {
            @Override
            public void onAdLoaded(List<AdSdk.NativeAd> list) {
                nativeAds.addAll(list);
                Message msg = new Message();
                msg.what = MSG_AD_READY;
                adHandler.sendMessage(msg);
            }

            @Override
            public void onError(String codeId, int code, String message) {
                Message msg = new Message();
                msg.what = MSG_AD_READY;
                adHandler.sendMessage(msg);
                LogUtil.d("onError--native" + codeId + "," + code + "," + message);
            }

            @Override
            public void onAdShow(String codeId) {

            }

            @Override
            public void onAdClick(String codeId) {

            }

            @Override
            public void onAdClose(String codeId) {
                removeAd(codeId);
            }
        });
    }


    /**
     * EventBus delivers ET_HomeSpecialLogic to both subscriber methods of this type; this one only
     * handles the pay request and the other only handles the tab change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread1(ET_HomeSpecialLogic et) {
        if (et.taskId == ET_HomeSpecialLogic.TASKID_WALLPAPER_SEND_PAY_REQUEST) {
            requestWechatPay(payCategory);
        }
    }

    /**
     * This fragment also posts TASKID_CHANGE_TOP_TAB from the set-success dialog, so it receives
     * its own event and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_HomeSpecialLogic et) {
        if (et.taskId == ET_HomeSpecialLogic.TASKID_CHANGE_TOP_TAB) {
            finishActivity();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    /**
     * 应用在后台时为 true，此时播放事件会暂停播放
     */
    protected boolean inBackground = false;
    /**
     * Tracks whether the whole app is in the background; player events read inBackground to keep
     * playback paused there.
     */
    AppLifecycle.LifecycleListener foregroundListener = new AppLifecycle.LifecycleListener() {
        @Override
        public void onBecameBackground() {
            LogUtil.e("playevent", "onBecameBackground111111");
            inBackground = true;
        }

        @Override
        public void onBecameForeground() {
            LogUtil.e("playevent", "onBecameForeground1111");
            inBackground = false;
        }
    };


    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
        }
    }

    /**
     * Exceptions from the player are printed and ignored, so pausing can never break the lifecycle
     * call.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The try also covers the case where loadInitialData had no arguments and layoutManager
        // was never created.
        try {
            resumePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the system wallpaper from a stream and posts the success event tagged with
     * wallpagerTaskId; an IOException is printed and no event is posted.
     */
    public void setWallpaperStream(InputStream stream) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        try {
            wallpaperManager.setStream(stream);
            OnFuncSetSuccessEvent event = new OnFuncSetSuccessEvent();
            event.taskId = wallpagerTaskId;
            EventBus.getDefault().post(event);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected Bitmap cachedBitmap;

    /**
     * Applies a cached file. A live wallpaper records the file path in prefs and starts
     * LdxWallpaperService after 300 ms. A static wallpaper is decoded and scaled to the screen on
     * a worker thread and set through WallpaperManager. Both close the loading dialog that
     * prepareVideo opened.
     */
    protected void applyWallpaper(boolean isLiveWallpager, String filePath) {
        if (isLiveWallpager) {
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogUtil.dismissLoading();
                    SharedPrefsHelper f = new SharedPrefsHelper(App.getContext(), AppConstants.spExportFile);
                    // The path is stored under spKeyFirstSetFilePath in the spExportFile prefs
                    // before the service starts.
                    f.put(AppConstants.spKeyFirstSetFilePath, filePath);
                    setMonSdkUsingReason(true);
                    LdxWallpaperService.startWallpaperTaskFrom(getActivity(), wallpagerTaskId, isLiveWallpager, 0);
                }
            }, 300);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The target height adds the navigation bar to the screen height; for
                        // example 1080 x 2340 with a 132 px bar gives a 1080 x 2472 bitmap.
                        int height = ScreenUtils.getScreenHeight(App.getContext()) + ScreenUtils.getNavigationBarHeight(App.getContext());
                        int width = ScreenUtils.getScreenWidth(App.getContext());
                        // The file is decoded at about screen size and then scaled exactly to it.
                        // Any exception, including a failed decode, is caught below, where the
                        // loading dialog is closed and a toast is shown.
                        Bitmap bitmap = Bitmap.createScaledBitmap(ImageUtils.decodeSampledBitmap(getActivity(), filePath, width, height), width, height, true);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                        wallpaperManager.setBitmap(bitmap);
                        OnFuncSetSuccessEvent event = new OnFuncSetSuccessEvent();
                        event.taskId = wallpagerTaskId;
                        // Posted from the worker thread; the MAIN-mode subscriber still receives
                        // it on the main thread.
                        EventBus.getDefault().post(event);

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialogUtil.dismissLoading();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialogUtil.dismissLoading();
                                    ToastUtil.show(App.getContext(), "设置失败");
                                }
                            });
                        }
                    }

                }
            }).start();
        }
    }

    /**
     * Only a success from this instance's wallpagerTaskId records analytics and opens the success
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnFuncSetSuccessEvent et) {
        LogUtil.log("壁纸设置成功 1");
        if (et.taskId == wallpagerTaskId) {
            LogUtil.log("壁纸设置成功 2");
            if (currentWallpager != null) {
                AnalyticsEvents.onEventWithSourceAndType("details_page_set_wallpaper_successful_2", currentWallpager.isDynamic() ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, currentWallpager.getCategoryName());
                AnalyticsEvents.onEvent(currentWallpager.isDynamic() ? "video_succeed_100" : "picture_succeed_100");
            }
            // The argument 2 picks the dialog variant inside DialogUtils.
            showSetSuccessDialog(2);

            LogUtil.log("壁纸设置成功 4");
        }
    }

    /**
     * Shows the success dialog. Its secondary button asks the main screen to switch to top tab 2,
     * then dismisses and finishes this activity.
     */
    private void showSetSuccessDialog(int i) {
        DialogUtils.showWallpaperDownloadSuccessDialog(getContext(), i, false, new DialogUtils.DialogCallback() {
            @Override
            public void onPrimaryAction(Dialog dialog) {

            }

            @Override
            public void onSecondaryAction(Dialog dialog) {
                AnalyticsEvents.onEvent("details_page_set_wallpaper_successful_head_poetrait_click_2");

                ET_HomeSpecialLogic event = new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_CHANGE_TOP_TAB);
                event.pos = 2;
                EventBus.getDefault().post(event);
                dialog.dismiss();
                getActivity().finish();
            }
        });
    }

    /**
     * Opens the download progress fragment for the current item, at most one at a time under the
     * "FG_ProgressViewShow" tag. It throws if currentPosition is not a valid index, which
     * showProgressSafely catches.
     */
    protected void showProgressDialog() {

        BN_Wallpager wallpagersWrapper = wallpagers.get(currentPosition);
        if (getChildFragmentManager().findFragmentByTag("FG_ProgressViewShow") == null) {
            progressFragment = new FG_ProgressViewShow();
            progressFragment.setArguments(FG_ProgressViewShow.buildDownloadArgs(true, wallpagersWrapper.isDynamic(), wallpagersWrapper.getCategoryName()));
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(progressFragment, "FG_ProgressViewShow");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Same tag and check as showProgressDialog, but without item arguments; downloadWallpager uses
     * this one.
     */
    protected void showPlainProgressDialog() {
        if (getChildFragmentManager().findFragmentByTag("FG_ProgressViewShow") == null) {
            progressFragment = new FG_ProgressViewShow();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(progressFragment, "FG_ProgressViewShow");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Variant that passes set-wallpaper arguments to the progress fragment instead of download
     * ones.
     */
    protected void showAltProgressDialog() {
        BN_Wallpager wallpagersWrapper = wallpagers.get(currentPosition);
        if (getFragmentManager().findFragmentByTag("FG_ProgressViewShow") == null) {
            progressFragment = new FG_ProgressViewShow();
            progressFragment.setArguments(FG_ProgressViewShow.buildSetArgs(true, wallpagersWrapper.isDynamic(), wallpagersWrapper.getCategoryName()));
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(progressFragment, "FG_ProgressViewShow");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Shared by every progress variant; download messages, cover-image loads and the first video
     * frame all dismiss whichever one is current.
     */
    protected FG_ProgressViewShow progressFragment;

    /**
     * Does nothing while no progress fragment has been created.
     */
    protected void updateProgressText(String progressText) {
        if (progressFragment != null) {
            progressFragment.showLoading(progressText);
        }
    }

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.recyclerview)
    IRecyclerView mRecyclerview;
    @BindView(R.id.set_wallpaper_guide_cl)
    ConstraintLayout set_wallpaper_guide_cl;
    @BindView(R.id.ll_set_wallpaper_guide)
    LinearLayout ll_set_wallpaper_guide;

    /**
     * Message codes for adHandler: MSG_AD_READY inserts one loaded ad and MSG_RELOAD_PAGE binds
     * the current page again.
     */
    public static final int MSG_AD_READY = 51;
    public static final int MSG_RELOAD_PAGE = 85;


    /**
     * Exceptions such as an index error while currentPosition is -1 are printed and ignored.
     */
    protected void showProgressSafely() {
        try {
            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a user action with type and id to the server; both results are ignored.
     */
    protected void loadHomeData(String type, String id) {
        HomeApi.logUserAction(getActivity(), type, id, new HttpCallback(getActivity()) {
            @Override
            protected void onError(BN_Exception error) {

            }

            @Override
            protected void onSuccess(Object data) {

            }
        }, false, null);
    }

    @BindView(R.id.iv_vol)
    ImageView iv_vol;
    @BindView(R.id.fl_vip)
    ConstraintLayout fl_vip;
    @BindView(R.id.tv_vip_price)
    TextView tv_vip_price;
    @BindView(R.id.fl_ad_show_count_tv)
    TextView fl_ad_show_count_tv;
    /**
     * Start index from the arguments, adjusted for dropped entries; onPageAttached returns to it
     * on the first bind.
     */
    protected int initialPosition = 0;
    /**
     * Server page number for fetchWallpagers. Refresh sets it to 1, load-more increments it first,
     * and resetFailedLoad undoes a failed increment.
     */
    protected int pageNum = 1;
    /**
     * True from pull-to-refresh until appendWallpagers or resetFailedLoad clears it.
     */
    private boolean refreshPending = false;
    protected int pageSize = 15;
    private String cateId;
    /**
     * Runs on the main thread. MSG_AD_READY inserts at most one ad item per message and removes
     * that ad from its list. MSG_RELOAD_PAGE rebinds the current page unless arg1 is 100.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AD_READY:
                    try {
                        // Native ads take priority: a draw video ad is only placed when no native
                        // ad is waiting.
                        if (nativeAds.size() > 0 || drawVideoAds.size() > 0) {
                            if (nativeAds.size() > 0) {
                                BN_Wallpager bnWallpager;
                                // On the first page the ad goes at index 3 when more than three
                                // items exist, otherwise at the end.
                                if (currentPosition == 0) {
                                    bnWallpager = new BN_Wallpager();
                                    bnWallpager.mExpressAd = nativeAds.get(0);

                                    if (adapter.getData().size() > 3) {
                                        adapter.getData().add(3, bnWallpager);
                                        mRecyclerview.getAdapter().notifyItemInserted(3);
                                        mRecyclerview.getAdapter().notifyItemRangeChanged(3, (adapter.getData().size() - 3));
                                    } else {
                                        adapter.getData().add(bnWallpager);
                                        mRecyclerview.getAdapter().notifyItemInserted(adapter.getData().size() - 1);
                                        mRecyclerview.getAdapter().notifyItemRangeChanged(adapter.getData().size() - 1, adapter.getData().size());
                                    }
                                } else {
                                    // findLastAdIndex scans wallpagers for the last ad item, -1 if
                                    // none exists.
                                    int lastItemIndex = findLastAdIndex();
                                    if (lastItemIndex != -1) {
                                        // When the last ad is more than adInterval items behind
                                        // the current page, the ad goes right after the current
                                        // page. For example, last ad 3, adInterval 5 and current
                                        // 10 give 8 < 10, so it goes at 11 if the list has more
                                        // than 11 items.
                                        if ((lastItemIndex + adInterval) < currentPosition) {
                                            if ((currentPosition + 1) < adapter.getData().size()) {
                                                bnWallpager = new BN_Wallpager();
                                                bnWallpager.mExpressAd = nativeAds.get(0);
                                                adapter.getData().add(currentPosition + 1, bnWallpager);
                                                mRecyclerview.getAdapter().notifyItemInserted(currentPosition + 1);
                                                mRecyclerview.getAdapter().notifyItemRangeChanged(currentPosition + 1, (adapter.getData().size() - (currentPosition + 1)));

                                            }
                                        } else {
                                            // Otherwise it goes adInterval items after the last
                                            // ad. Last ad 3, adInterval 5 and current 6 give index
                                            // 9, but only if the list has more than 9 items.
                                            if ((lastItemIndex + adInterval + 1) < adapter.getData().size()) {
                                                bnWallpager = new BN_Wallpager();
                                                bnWallpager.mExpressAd = nativeAds.get(0);
                                                adapter.getData().add(lastItemIndex + adInterval + 1, bnWallpager);
                                                mRecyclerview.getAdapter().notifyItemInserted(lastItemIndex + adInterval + 1);
                                                mRecyclerview.getAdapter().notifyItemRangeChanged(lastItemIndex + adInterval + 1,
                                                        (adapter.getData().size() - (lastItemIndex + adInterval + 1)));
                                            }
                                        }
                                    } else {
                                        if ((currentPosition + 1) < adapter.getData().size()) {
                                            bnWallpager = new BN_Wallpager();
                                            bnWallpager.mExpressAd = nativeAds.get(0);
                                            // With no earlier ad, the slot is three items ahead of
                                            // the current page, or the end of the list when that
                                            // is past it. Current 4 in a 10-item list inserts at
                                            // 7.
                                            int sec = currentPosition + 3;
                                            if (sec > adapter.getData().size() - 1) {
                                                adapter.getData().add(bnWallpager);
                                                mRecyclerview.getAdapter().notifyItemInserted(adapter.getData().size() - 1);
                                                mRecyclerview.getAdapter().notifyItemRangeChanged(adapter.getData().size() - 1, adapter.getData().size());
                                            } else {
                                                adapter.getData().add(sec, bnWallpager);
                                                mRecyclerview.getAdapter().notifyItemInserted(sec);
                                                mRecyclerview.getAdapter().notifyItemRangeChanged(sec, (adapter.getData().size() - sec));
                                            }
                                        }
                                    }
                                }
                                // The native ad is dropped from the queue even when no slot
                                // qualified, so each message uses up one ad.
                                nativeAds.remove(0);
                            } else {
                                // Same placement rules as the native branch, applied to draw video
                                // ads.
                                BN_Wallpager bnWallpager;
                                if (currentPosition == 0) {
                                    bnWallpager = new BN_Wallpager();
                                    bnWallpager.mDrawVideoAd = drawVideoAds.get(0);

                                    if (adapter.getData().size() > 3) {
                                        adapter.getData().add(3, bnWallpager);
                                        mRecyclerview.getAdapter().notifyItemInserted(3);
                                        mRecyclerview.getAdapter().notifyItemRangeChanged(3, (adapter.getData().size() - 3));
                                    } else {
                                        adapter.getData().add(bnWallpager);
                                        mRecyclerview.getAdapter().notifyItemInserted(adapter.getData().size() - 1);
                                        mRecyclerview.getAdapter().notifyItemRangeChanged(adapter.getData().size() - 1, adapter.getData().size());
                                    }
                                } else {
                                    int lastItemIndex = findLastAdIndex();
                                    if (lastItemIndex != -1) {
                                        if ((lastItemIndex + adInterval) < currentPosition) {
                                            if ((currentPosition + 1) < adapter.getData().size()) {
                                                bnWallpager = new BN_Wallpager();
                                                bnWallpager.mDrawVideoAd = drawVideoAds.get(0);
                                                adapter.getData().add(currentPosition + 1, bnWallpager);
                                                mRecyclerview.getAdapter().notifyItemInserted(currentPosition + 1);
                                                mRecyclerview.getAdapter().notifyItemRangeChanged(currentPosition + 1, (adapter.getData().size() - (currentPosition + 1)));

                                            }
                                        } else {
                                            if ((lastItemIndex + adInterval + 1) < adapter.getData().size()) {
                                                bnWallpager = new BN_Wallpager();
                                                bnWallpager.mDrawVideoAd = drawVideoAds.get(0);
                                                adapter.getData().add(lastItemIndex + adInterval + 1, bnWallpager);
                                                mRecyclerview.getAdapter().notifyItemInserted(lastItemIndex + adInterval + 1);
                                                mRecyclerview.getAdapter().notifyItemRangeChanged(lastItemIndex + adInterval + 1,
                                                        (adapter.getData().size() - (lastItemIndex + adInterval + 1)));
                                            }
                                        }
                                    } else {
                                        if ((currentPosition + 1) < adapter.getData().size()) {
                                            bnWallpager = new BN_Wallpager();
                                            bnWallpager.mDrawVideoAd = drawVideoAds.get(0);
                                            int sec = currentPosition + 3;
                                            if (sec > adapter.getData().size() - 1) {
                                                adapter.getData().add(bnWallpager);
                                                mRecyclerview.getAdapter().notifyItemInserted(sec);
                                                mRecyclerview.getAdapter().notifyItemRangeChanged(adapter.getData().size() - 1, adapter.getData().size());
                                            } else {
                                                adapter.getData().add(sec, bnWallpager);
                                                mRecyclerview.getAdapter().notifyItemInserted(sec);
                                                mRecyclerview.getAdapter().notifyItemRangeChanged(sec, (adapter.getData().size() - sec));
                                            }
                                        }
                                    }
                                }
                                drawVideoAds.remove(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // arg1 of 100 suppresses the rebind; other values bind currentPosition again.
                case MSG_RELOAD_PAGE:
                    if (msg.arg1 != 100)
                        bindPage(currentPosition, false);
                    break;
            }

        }
    };
    /**
     * One-shot gate for applyPendingWallpaper, raised by reward, countdown, pay and permission
     * paths and cleared as soon as it is consumed.
     */
    private boolean rewardOk = false;
    /**
     * The single list behind both adapters; wallpaper items and inserted ad items live in it
     * together.
     */
    protected List<BN_Wallpager> wallpagers = new ArrayList<>();
    protected BN_Wallpager currentWallpager;
    protected BN_WallpagerBody wallpagerBody;
    /**
     * True while the set-wallpaper overlay is up; handleBack ignores back presses during that
     * time.
     */
    private boolean guideShowing = false;

    List<BN_RequestAd> requestAds;
    protected SharedPrefsHelper sugarPrefs;
    protected AdFullVideoResponse fullVideoAd;
    private ObjectAnimator handAnimator;
    private boolean guideShown;
    private RelativeLayout guideLayout;
    /**
     * Index saved by the download event for the pay-success path.
     */
    private int pendingPos;
    CustomDialog unlockDialog;

    /**
     * Runs the set only when rewardOk is raised, clearing it first so a second caller does
     * nothing. It passes isDynamic as the live-wallpaper flag and logs the setting event.
     * Exceptions are printed and ignored.
     */
    public void applyPendingWallpaper() {
        try {
            if (rewardOk) {
                rewardOk = false;
                if (currentWallpager != null) {
                    if (currentWallpager.isDynamic()) {
                        checkStoragePermissionAndSet(currentWallpager.getSourceUrl(), true);
                    } else {
                        checkStoragePermissionAndSet(currentWallpager.getSourceUrl(), false);
                    }
                    ET_HomePageDataSpecailLogic event = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_ADD_SETTING_LOG);
                    event.imageid = currentWallpager.getId();
                    EventBus.getDefault().post(event);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is ignored while the guide overlay is up and when clicks come too fast; otherwise user
     * info is refreshed before the activity closes.
     */
    protected void handleBack() {
        if (guideShowing) return;
        if (ClickUtil.isValidClick()) {
            AnalyticsEvents.onEvent("details_page_reurn_click_2");
            getUserInfo();
            finishActivity();
        }
    }

    /**
     * Refreshes user info, which updates FG_BtCommonBase.ISVIP for the checks that follow in the
     * event handlers.
     */
    protected void loadVipState(boolean isDownLoad) {
        getUserInfo();
        if (FG_BtCommonBase.ISVIP) {
            return;
        }
        String nativeAdId = AppConstants.nativeAdId;
    }

    /**
     * Removes the first ad item whose draw or native ad id equals codeId, then refreshes the whole
     * list and rebinds currentPosition, which may now point at a different item.
     */
    protected void removeAd(String codeId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            BN_Wallpager bnWallpapers = (BN_Wallpager) adapter.getData().get(i);
            if (bnWallpapers.mDrawVideoAd != null || bnWallpapers.mExpressAd != null) {
                if (bnWallpapers.mDrawVideoAd != null) {
                    if (bnWallpapers.mDrawVideoAd.getId().equals(codeId)) {
                        adapter.getData().remove(i);
                        mRecyclerview.getAdapter().notifyDataSetChanged();
                        bindPage(currentPosition, false);
                        break;
                    }
                } else {
                    if (bnWallpapers.mExpressAd.getId().equals(codeId)) {
                        adapter.getData().remove(i);
                        mRecyclerview.getAdapter().notifyDataSetChanged();
                        bindPage(currentPosition, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Flips the favourite state on the server; the model and icon change only after success.
     * Failures show the server message and leave the state as it was. Success posts a refresh
     * event carrying currentPosition, which may differ from the index of the toggled item.
     */
    protected void toggleCollect(BN_Wallpager bnWallpager, ImageView collectView) {
        HM_Wallpager_Id hmWallpagerId = new HM_Wallpager_Id();
        hmWallpagerId.imageId = bnWallpager.getId();
        if (bnWallpager.isCollected()) {
            HomeApi.removeWallpaperFavorite(getActivity(), hmWallpagerId, new HttpCallback(getActivity()) {
                @Override
                protected void onSuccess(Object data) {
                    bnWallpager.setCollected(false);
                    collectView.setImageResource(R.drawable.icon_uncollect);

                    ET_WallpagerSpecialLogic et = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT_REFRESH);
                    et.mWallpager = bnWallpager;
                    et.pos = currentPosition;
                    EventBus.getDefault().post(et);
                }

                @Override
                protected void onError(BN_Exception error) {
                    ToastUtil.show(App.getContext(), error.getErrorDesc());
                }
            }, false,mLifeCycleEvents);
        } else {
            HomeApi.cancelWallpaperCollect(getActivity(), hmWallpagerId, new HttpCallback(getActivity()) {
                @Override
                protected void onSuccess(Object data) {
                    bnWallpager.setCollected(true);
                    collectView.setImageResource(R.drawable.icon_collected);

                    ET_WallpagerSpecialLogic et = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT_REFRESH);
                    et.mWallpager = bnWallpager;
                    et.pos = currentPosition;
                    EventBus.getDefault().post(et);
                }

                @Override
                protected void onError(BN_Exception error) {
                    ToastUtil.show(App.getContext(), error.getErrorDesc());
                }
            }, false,mLifeCycleEvents);
        }
    }

    /**
     * Creates the one video view and player used by every page. Playback is cached in downloadDir
     * with the bz extension, the same directory and extension that prepareVideo uses for its
     * files.
     */
    public void initPlayer() {
        videoView = new TXCloudVideoView(getActivity());
        videoView.setRenderMode(0);
        videoView.setRenderRotation(0);

        player = new TXVodPlayer(getActivity());
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(downloadDir);
        config.setCacheMp4ExtName(CACHE_EXT);
        // At most 15 cached items; progress is reported every 200 ms, and a failed connection is
        // retried up to 100 times, 200 ms apart.
        config.setMaxCacheItems(15);
        config.setProgressInterval(200);
        config.setConnectRetryCount(100);
        config.setConnectRetryInterval(200);
        config.setHeaders(new HashMap<>());
        player.setConfig(config);
        player.setAutoPlay(true);
        player.setPlayerView(videoView);
    }

    /**
     * Starts a download of the item at position into the "wallpager" download path, as mp4 for
     * dynamic items and jpg otherwise, showing the plain progress dialog. It also posts the
     * download log and "download" events. downloadHandler then follows it by the tag built here.
     */
    protected void downloadWallpager(int position, boolean isVip) {
        showPlainProgressDialog();
        currentWallpager = (BN_Wallpager) adapter.getData().get(position);
        String type = "jpg";
        if (currentWallpager.isDynamic()) {
            type = "mp4";
        }
        String url = currentWallpager.getSourceUrl();
        // The tag is the page identity followed by isVip, for example "7true". downloadHandler
        // matches the identity part and saves to the album only when the tag contains false.
        DownloadSetup.startDownload(getActivity(), url, type, DownloadSetup.getDownloadPath(getActivity(), "wallpager"),
                "" + currentPageIdentity + isVip);

        ET_HomePageDataSpecailLogic et = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_ADD_DOWNLOAD_LOG);
        et.imageid = currentWallpager.getId();
        EventBus.getDefault().post(et);
        ET_HomePageDataSpecailLogic event = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_ADD_EVENT);
        event.imageid = currentWallpager.getId();
        event.type = "download";
        EventBus.getDefault().post(event);
    }

    /**
     * Caps the request at three ads, so a count of 5 becomes 3, then asks for draw video ads when
     * adInfor is true and native ads otherwise.
     */
    protected void loadAds(BN_WallpagerBody body, String id, boolean adInfor, int adCount) {

        if (adCount > 3) adCount = 3;
        if (adInfor) {
            loadDrawVideoAds(body, id, adCount, false);
        } else {
            loadNativeAds(body, id, adCount, false);
        }
    }

    /**
     * Scans from the end of wallpagers and returns the index of the last item holding a native or
     * draw video ad, or -1 for an empty list or one without ads.
     */
    protected int findLastAdIndex() {
        int itemIndex = -1;
        if (wallpagers.size() != 0) {
            for (int i = wallpagers.size() - 1; i >= 0; i--) {
                BN_Wallpager wallpaper = wallpagers.get(i);
                if (wallpaper.mExpressAd != null || wallpaper.mDrawVideoAd != null) {
                    itemIndex = i;
                    break;
                }
            }
        }
        return itemIndex;
    }

    /**
     * Builds a stable cache name from the URL without its query, so v.mp4?sig=1 and v.mp4?sig=2
     * map to the same file. A "?" at index 0 is not stripped, since the check requires index > 0.
     */
    protected String cacheFileName(String videoUrl) {
        int index = videoUrl.indexOf("?");
        if (index > 0) {
            videoUrl = videoUrl.substring(0, index);
        }
        LogUtil.log("md5Url = " + videoUrl);
        return TXCCommonUtil.getMD5(videoUrl) + "." + CACHE_EXT;
    }

    /**
     * Adds one server page. A null list changes nothing except clearing refreshPending. An empty
     * list marks the footer as the end; otherwise the footer is hidden.
     */
    protected void appendWallpagers(List<BN_Wallpager> newWallpagers) {
        // The first page of a refresh replaces the list.
        if (refreshPending && newWallpagers != null) {
            wallpagers.clear();
            mRecyclerview.getAdapter().notifyDataSetChanged();
        }
        refreshPending = false;
        if (newWallpagers != null) {
            mRecyclerview.setRefreshing(false);
            int pos = adapter.getData().size();
            if (newWallpagers != null) {
                wallpagers.addAll(newWallpagers);
                // Change notices are shifted by two from the data index. With 15 items already
                // present and 15 new ones, positions 17 to 31 are notified.
                mRecyclerview.getAdapter().notifyItemRangeInserted(pos + 2, newWallpagers.size());
                mRecyclerview.getAdapter().notifyItemRangeChanged(pos + 2, newWallpagers.size());
            }
            final Wallpager_LoadMoreFooterView loadMoreFooterView = (Wallpager_LoadMoreFooterView) mRecyclerview.getLoadMoreFooterView();
            if (newWallpagers.isEmpty()) {
                loadMoreFooterView.setStatus(Wallpager_LoadMoreFooterView.Status.THE_END);
            } else {
                loadMoreFooterView.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
            }
        }
    }

    /**
     * The caller chooses the page. Refresh sets pageNum to 1 and load more increments it before
     * calling. A refresh result replaces the list and a load-more result is appended. Errors show
     * a toast and reset the refresh spinner and footer.
     */
    protected void fetchWallpagers() {
        HomeApi.loadWallpapersByValue(getContext(), cateId, pageNum, pageSize, new HttpCallback<BN_WallpagerBody>(getActivity()) {
            @Override
            protected void onSuccess(BN_WallpagerBody data) {
                // The last successful response body is kept in wallpagerBody, and its list goes
                // through appendWallpagers.
                wallpagerBody = data;
                List<BN_Wallpager> wallpagersTmp = data.getList();
                appendWallpagers(wallpagersTmp);
            }

            @Override
            protected void onError(BN_Exception error) {
                ToastUtil.show(App.getContext(), error.getErrorDesc());
                resetFailedLoad();
            }
        }, false, mLifeCycleEvents);
    }

    /**
     * After a failed load the spinner and footer are reset. A failed refresh keeps the list, a
     * failed load more asks for the same page next time.
     */
    protected void resetFailedLoad() {
        if (refreshPending) {
            refreshPending = false;
        } else {
            // If loading page 3 fails, pageNum returns to 2, and the next load-more increments it
            // back to 3.
            pageNum--;
        }
        mRecyclerview.setRefreshing(false);
        ((Wallpager_LoadMoreFooterView) mRecyclerview.getLoadMoreFooterView()).setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
    }

    /**
     * Only a permanent denial opens the app-settings prompt; an ordinary denial does nothing, and
     * the pending action is dropped.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("提示")
                    .setRationale("此功能需要存储权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("是")
                    .setNegativeButton("否")
                    .build()
                    .show();
        }
    }

    /**
     * Called from onResume to restore playback of the current page. A hidden play icon means the
     * user had not paused, so the player resumes. A visible icon keeps the player paused and shows
     * the cover image again.
     */
    protected void resumePlayback() {
        if (layoutManager.findViewByPosition(currentPosition) == null) return;

        BN_Wallpager wallpagersWrapper = wallpagers.get(currentPosition);
        View v = layoutManager.findViewByPosition(currentPosition);

        View playView = v.findViewById(R.id.iv_play);
        final ImageView wallpagerImageView = v.findViewById(R.id.iv_wallpager);
        if (playView.getVisibility() == View.GONE) {
            if (player != null) {
                if (!player.isPlaying()) {
                    player.resume();
                }
            }
        } else {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            wallpagerImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        String[] granted = new String[perms.size()];
        perms.toArray(granted);
        switch (requestCode) {
            case REQUEST_CODE_SET:
                // The granted list may hold only some of the requested permissions, so both
                // storage permissions are checked again before continuing.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (currentWallpager != null) {
                        handleWallpaperAction(currentWallpager.getId(), currentPosition, false);
                    }
                } else {
                    LoadingDialogUtil.dismissLoading();
                    ToastUtil.show(App.getContext(), "用户没有开启存储权限，影响后续操作");
                }
                break;
            case REQUEST_CODE_DOWNLOAD:
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The download continues for currentPosition, not for the position in the
                    // original event.
                    handleWallpaperAction(currentWallpager.getId(), currentPosition, true);
                } else {
                    LoadingDialogUtil.dismissLoading();
                    ToastUtil.show(App.getContext(), "用户没有开启存储权限，影响后续操作");
                }
                break;
        }
    }

    /**
     * The first page uses the firstDrawAdId and firstNativeAdId ids; later pages use the regular
     * ones. An exception still sends MSG_AD_READY, so adHandler's flow carries on.
     */
    protected void loadAdsForPage(BN_WallpagerBody body, int adCount, boolean first, boolean draw) {
        try {
                String drawId=AppConstants.drawAdId;
                String nativeId=AppConstants.nativeAdId;
            if(first){
                drawId = AppConstants.firstDrawAdId;
                nativeId = AppConstants.firstNativeAdId;
            }
            loadAds(body, draw? drawId:nativeId, draw, adCount);
        }catch (Exception e){
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_AD_READY;
            if(adHandler!=null) adHandler.sendMessage(msg);
        }
    }


    /**
     * Requests up to adCount draw video ads; both success and error send MSG_AD_READY, and loaded
     * ads queue in drawVideoAds for adHandler.
     */
    protected synchronized void loadDrawVideoAds(BN_WallpagerBody body, String id, int adCount, boolean first) {


        AdSdk.getInstance().requestDrawVideoAds(getActivity(), id, adCount, new DrawVideoCallback() {
            @Override
            public void onAdLoaded(List<AdSdk.DrawVideoAd> list) {
                super.onAdLoaded(list);
                drawVideoAds.addAll(list);
                Message msg = new Message();
                msg.what = MSG_AD_READY;
                adHandler.sendMessage(msg);
            }

            @Override
            public void onError(String codeId, int code, String message) {
                super.onError(codeId, code, message);
                Message msg = new Message();
                msg.what = MSG_AD_READY;
                adHandler.sendMessage(msg);
                LogUtil.d("onError--draw" + codeId + "," + code + "," + message);
            }
        });

    }

    /**
     * Download without the VIP flag, so the finished file is saved to the album by
     * downloadHandler.
     */
    protected void downloadWallpagerAt(int position) {
        downloadWallpager(position, false);
    }
}
