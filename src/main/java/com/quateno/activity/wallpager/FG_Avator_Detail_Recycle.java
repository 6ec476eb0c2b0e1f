/*
 * Shows a full-screen vertical pager of avatar wallpapers and lets the user collect, share and
 * download each item. The list starts from one cached in shared preferences and grows page by page
 * from HomeApi. Item actions from the adapter arrive over EventBus and start downloads, which
 * report back through downloadHandler; a finished download is saved to the album and followed by a
 * success dialog. Non-VIP users get an interstitial on open and a preloaded full-screen video on
 * back, and adShowing keeps the interstitial from opening over that video. onCreateView must
 * register downloadHandler and run initData before paging starts, and onDestroyView unregisters
 * the handler.
 */
package com.quateno.activity.wallpager;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.common.android.library_common.application.App;
import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DownloadManager;
import com.common.android.library_common.devDownload.DownloadRequest;
import com.common.android.library_common.devDownload.DownloadSetup;
import com.common.android.library_common.fragment.FG_BtCommonBase;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.ClickUtil;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.NetworkUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.eventtype.ET_WindowTouch;
import com.common.android.library_common.util_common.recycleview.footer.Wallpager_LoadMoreFooterView;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.common.android.library_imageloader.BitmapCallback;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quateno.activity.FG_Tab;
import com.quateno.activity.home.ChoosePayActivity;
import com.quateno.activity.my.FG_WeixinShare;
import com.quateno.activity.wallpager.adapter.AD_Avator_Recycle;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.ET_AC_Main_SpecialLogic;
import com.quateno.bean.PayRespBean;
import com.quateno.bean.eventtypes.ET_HomePageDataSpecailLogic;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.bean.wallpager.hm.HM_Wallpager_Id;
import com.quateno.listener.AdRewardAdapter;
import com.quateno.payold.PayManager;
import com.quateno.payold.PayType;
import com.quateno.project.R;
import com.quateno.cleaner.OnPageChangeListener;
import com.quateno.cleaner.ViewPagerLayoutManager;
import com.quateno.ttldx.event.OnAdCountDownFinishEvent;
import com.quateno.utils.AdManager;
import com.quateno.utils.AlbumUtil;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.AppUtils2;
import com.quateno.utils.DialogUtils;
import com.quateno.utils.JsonUtils;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FG_Avator_Detail_Recycle extends FG_Tab implements EasyPermissions.PermissionCallbacks, OnKeyDownListener {
    /**
     * Message code handled by delayHandler; when it arrives with arg1 other than 100, the current
     * page's image is reloaded. A successful image load removes any pending one.
     */
    public static final int MSG_PROGRESS_TIMEOUT = 85;

    /**
     * Request code passed to EasyPermissions for the storage request; onPermissionsGranted acts
     * only on this code.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1043;

    /**
     * Bundle keys shared by createArguments and initData; the category name uses the literal key
     * "cateName" in both places, so the two must change together.
     */
    private static final String ARG_POSITION = "arg_position";
    private static final String ARG_PAGE = "arg_page";
    private static final String ARG_CATE_ID = "arg_cate_id";

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.recyclerview)
    IRecyclerView mRecyclerview;

    ConstraintLayout constraintContainer;
    @BindView(R.id.tv_vip_price)
    TextView tv_vip_price;
    @BindView(R.id.fl_ad_show_count_tv)
    TextView fl_ad_show_count_tv;
    /**
     * Pages one item per screen and reports page changes to the listener set in setupRecycler;
     * loadItemImage also uses it to find the view for a position.
     */
    private ViewPagerLayoutManager layoutManager;
    private String cateId;
    private String cateName;
    /**
     * Built in initData over the wallpagers list; clicks, downloads and item events look items up
     * by position through its getData(), and appendWallpapers takes the current count from it.
     */
    protected AD_Avator_Recycle adapter;
    /**
     * The progress child fragment, replaced whenever showLoadingFragment or showLoadingDialog adds
     * a new one and dismissed on download finish, on message 36872, at 100% progress and after an
     * image loads.
     */
    protected FG_ProgressViewShow loadingFragment;
    /**
     * The item last acted on, set by the menu, download, collect and share paths; saveImageToAlbum
     * reads it for analytics and requestPayment needs it non-null.
     */
    protected BN_Wallpager currentWallpager;
    /**
     * Set when a download finishes; saveImageToAlbum returns early while it is null, and
     * onAdCountDownFinishEvent uses it to choose between saving and downloading again.
     */
    protected DLFileInfo downloadInfo;
    /**
     * Set once the back-press full-screen video shows; an interstitial that loads after that is
     * stored to cache instead of shown.
     */
    protected boolean adShowing = false;
    /**
     * Held only if the ad loaded while the fragment still had its activity; handleBack shows it,
     * and finishes at once when it is null.
     */
    protected AdFullVideoResponse fullVideoAd;
    /**
     * -1 until initData or a page callback sets it; the menu, permission grants, ad countdown
     * events and the timeout retry all act on this index.
     */
    private int currentPosition = -1;
    /**
     * Marks a pull-to-refresh in flight, so appendWallpapers replaces the list and resetFailedLoad
     * leaves pageNumber alone.
     */
    private boolean refreshRequested = false;
    /**
     * Receives download messages while registered between onCreateView and onDestroyView. It first
     * drops requests whose file name lacks this page's identity, so downloads started elsewhere
     * are ignored.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DownloadRequest downloadRequest = null;
            if (msg.obj instanceof DownloadRequest) {
                downloadRequest = (DownloadRequest) msg.obj;
            }

            DLFileInfo dlFileInfo = downloadRequest.getFileInfo();
            if (dlFileInfo == null) {
                return;
            }

            // 非本fragment的下载任务 不处理
            if (!dlFileInfo.getName().contains(String.valueOf(currentPageIdentity))) {
                return;
            }

            switch (msg.what) {
                case 36864: // progress
                    // The request's progress is shown as text, e.g. 42 becomes "42%", and a value
                    // of 100 also closes the loading fragment.
                    long percent = downloadRequest.getProgress();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> updateProgress(percent));
                    }
                    LogUtil.e("percent", "" + percent);
                    break;
                case 36865: // finished
                    if (loadingFragment != null) {
                        loadingFragment.dismissAllowingStateLoss();
                    }
                    // Keeping the file info here is what lets saveImageToAlbum and a later ad
                    // countdown event find the finished file.
                    downloadInfo = downloadRequest.getFileInfo();
                    // Only jpg and mp4 files reach the save step, and saveImageToAlbum itself
                    // copies only jpg files to the album.
                    if (downloadInfo.getExtension().equalsIgnoreCase("jpg") || downloadInfo.getExtension().equalsIgnoreCase("mp4")) {
                        // only downloads started without the cache flag are saved here
                        if (dlFileInfo.getName().contains(String.valueOf(false))) {
                            saveImageToAlbum();
                        }
                    }
                    break;
                // Message 36872 only closes the loading fragment; downloadInfo is left as it was.
                case 36872:
                    if (loadingFragment != null) {
                        loadingFragment.dismissAllowingStateLoss();
                    }
                    break;
            }
        }

        // At exactly 100 the loading fragment is dismissed here, ahead of the finished message.
        private void updateProgress(long percent) {
            updateProgressText(percent + "%");
            if (percent == 100) {
                if (loadingFragment != null) {
                    loadingFragment.dismissAllowingStateLoss();
                }
            }
        }
    };
    /**
     * Handles the progress-timeout message and also runs the delayed initial scroll posted by
     * setupRecycler.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS_TIMEOUT) {
                if (msg.arg1 != 100) {
                    // A timeout without full progress (arg1 not 100) retries the image of
                    // whichever page is current when the message runs.
                    loadItemImage(currentPosition);
                }
            }
        }
    };
    /**
     * Random per-instance code compared with OnAdCountDownFinishEvent.taskId, so countdown events
     * from other fragments' ads are ignored.
     */
    public int identityCode = UUID.randomUUID().hashCode();

    /**
     * Items requested per page from HomeApi.loadWallpapersByValue.
     */
    protected int pageSize = 15;
    /**
     * Index in the cached list to open at, shifted by initData after it drops entries with empty
     * ids.
     */
    protected int startPosition = 0;
    /**
     * Page last loaded; onLoadMore increments it before requesting, and resetFailedLoad steps it
     * back after a failed load more.
     */
    protected int pageNumber = 1;
    /**
     * Backing list for the pager; both adapters are built on it and appendWallpapers adds to it.
     */
    protected List<BN_Wallpager> wallpagers = new ArrayList<>();

    /**
     * Builds the arguments read by initData; page is the page the position came from, which
     * initData turns into the last loaded page.
     */
    public static Bundle createArguments(int position, int page, String cateId, String cateName) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        bundle.putInt(ARG_PAGE, page);
        bundle.putString(ARG_CATE_ID, cateId);
        bundle.putString("cateName", cateName);
        return bundle;
    }

    /**
     * Wires the pager: adapter, layout manager, a delayed jump to the opening position, page
     * callbacks that load images, and load-more and refresh listeners that call loadWallpapers.
     */
    private void setupRecycler(final int position) {

        layoutManager = new ViewPagerLayoutManager(getActivity());
        // The RecyclerView gets its own AD_Avator_Recycle instance, separate from the adapter
        // field. Both are built on the same wallpagers list, which is what lets adapter.getData()
        // be indexed by page position.
        mRecyclerview.setAdapter(new AD_Avator_Recycle((AC_Base) getActivity(), wallpagers, currentPageIdentity));
        mRecyclerview.setItemViewCacheSize(1);
        mRecyclerview.setLayoutManager(layoutManager);

        // The scroll waits 500 ms so it runs after the list has been set up; the null check covers
        // a view torn down in the meantime.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerview != null) {
                    mRecyclerview.scrollToPosition(position);
                }
            }
        }, 500);

        layoutManager.setOnViewPagerListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // currentPosition follows each selected page, so later menu, download and timeout
                // actions use the page on screen.
                currentPosition = position;
                LogUtil.log("onPageSelected position = " + position + " mCurrentPosition = " + startPosition + " isBottom = " + isBottom);
                BN_Wallpager w = wallpagers.get(position);
                AnalyticsEvents.onEventWithSourceAndType("details_page_switch_2", w.isDynamic() ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, w.getCategoryName());
                AnalyticsEvents.onEventWithType("head_poetrait_details_page_switch_2", w.getCategoryName());

                AnalyticsEvents.onEvent("head_preview_100");
                loadItemImage(position);
            }

            @Override
            public void onPageAttached() {
                // On first attach the opening item becomes current and its image is loaded.
                currentPosition = startPosition;
                loadItemImage(startPosition);
            }

            @Override
            public void onPageReleased(boolean isNext, int position) {
                LogUtil.log("onPageRelease isNext = " + isNext + " position = " + position);
            }
        });

        mRecyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mRecyclerview == null) {
                    return;
                }

                Wallpager_LoadMoreFooterView loadMoreFooterView = (Wallpager_LoadMoreFooterView) mRecyclerview.getLoadMoreFooterView();
                // Loads more only when the footer allows it and the list is not empty; pageNumber
                // advances first, e.g. from 2 to 3, so loadWallpapers asks for page 3.
                if (loadMoreFooterView.canLoadMore() && mRecyclerview.getAdapter().getItemCount() > 0) {
                    loadMoreFooterView.setStatus(Wallpager_LoadMoreFooterView.Status.LOADING);
                    pageNumber++;
                    loadWallpapers();
                }
            }
        });

        mRecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRecyclerview == null) {
                    return;
                }

                // Refresh restarts at page 1; appendWallpapers clears the old items when the
                // result arrives, and the footer stays hidden until then.
                pageNumber = 1;
                refreshRequested = true;
                Wallpager_LoadMoreFooterView loadMoreFooterView = (Wallpager_LoadMoreFooterView) mRecyclerview.getLoadMoreFooterView();
                loadMoreFooterView.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
                loadWallpapers();
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            handleBack();
        } else if (id == R.id.iv_more) {
            // The overflow menu opens for the item at currentPosition, with that item's author.
            currentWallpager = (BN_Wallpager) (adapter.getData()).get(currentPosition);
            new ViewFlowMenuPopup(getActivity(), currentWallpager.getAuthor(), null).toggleAtLocation(view);
        }
    }

    /**
     * Reads the arguments, rebuilds the list from the preview cache in shared preferences, opens
     * the pager at the chosen item, then loads ads unless the user is VIP.
     */
    private void initData() {
        adapter = new AD_Avator_Recycle((AC_Base) getActivity(), wallpagers, currentPageIdentity);

        Bundle arguments = getArguments();
        if (arguments != null) {
            startPosition = arguments.getInt(ARG_POSITION, 0);
            pageNumber = arguments.getInt(ARG_PAGE, 1);
            cateId = arguments.getString(ARG_CATE_ID, "");
            cateName = arguments.getString("cateName", "");

            // Keeps the page already loaded: an argument of 3 becomes 2, so the first load more
            // asks for 3; an argument of 1 or less gives 0.
            pageNumber -= 1;
            if (pageNumber < 0) {
                pageNumber = 0;
            }
            AnalyticsEvents.onEventWithType("head_poetrait_details_page_show_2", cateName);

            String localData = new SharedPrefsHelper(App.getContext(), "sugarBean").getString(AppConstants.wallpagerListDataPreview, "{}");

            List<BN_Wallpager> list = JsonUtils.fromJson(localData,
                    new TypeToken<List<BN_Wallpager>>() {
                    }.getType());

            List<Integer> needRemovePositions = new ArrayList<>();
            List<BN_Wallpager> removeWallpapers = new ArrayList<>();
            int removedBeforeStart = 0;

            // Entries with an empty id are dropped, and those before the start are counted so the
            // start still points at the same item.
            for (int i = 0; i < list.size(); i++) {
                BN_Wallpager w = list.get(i);
                if (TextUtils.isEmpty(w.getId())) {
                    needRemovePositions.add(i);
                    removeWallpapers.add(w);

                    if (i < startPosition) {
                        removedBeforeStart++;
                    }
                }
            }

            if (removeWallpapers.size() > 0) {
                list.removeAll(removeWallpapers);
            }

            wallpagers.addAll(list);

            // E.g. start 5 with empty ids at 1 and 3 gives 3, the same item as before; the result
            // never goes below 0.
            startPosition = startPosition - removedBeforeStart >= 0 ? startPosition - removedBeforeStart : 0;

            currentPosition = startPosition;
            setupRecycler(currentPosition);
        }

        // VIP users skip both ad loads below.
        getUserInfo();
        if (FG_BtCommonBase.ISVIP)
            return;

        // The interstitial is shown as soon as it loads, unless the back-press video is already
        // showing, in which case it goes to the ad cache.
        AdManager.loadInterstitialAd(getActivity(), 2, new AdManager.AdCallback() {
            @Override
            public void onAdLoaded(AdResponse adResponse) {
                if (adShowing) {
                    adResponse.storeToCache();
                } else {
                    if (adResponse != null && getActivity() != null) {
                        ((AdInterstitialResponse) adResponse).show(getActivity(), new AdInterstitialResponse.AdInterstitialInteractionListener() {
                            @Override
                            public void onAdShow() {
                                // While the interstitial shows, TASK_REMOVE_TOUCH_WINDOW is posted
                                // and AdManager.interstitialShowing is set; a show error or
                                // dismissal posts TASK_TOUCH_WINDOW and clears the flag.
                                EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));
                                AdManager.interstitialShowing = true;
                            }

                            @Override
                            public void onAdShowError(int i, String s) {
                                EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
                                AdManager.interstitialShowing = false;
                            }

                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onAdDismiss() {
                                EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
                                AdManager.interstitialShowing = false;
                            }
                        });
                    }
                }
            }

            @Override
            public void callback() {
            }
        });

        // The full-screen video is only preloaded here and shown later by handleBack; if the
        // activity is already gone, it goes to the ad cache.
        AdManager.loadFullVideoAd(getActivity(), AppConstants.fullVideoAdCode, new AdManager.AdCallback() {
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
     * Set only by onReward and read when the reward video is dismissed.
     */
    boolean rewarded = false;

    /**
     * Shows a reward video and starts the download for pos only if the reward fired before the
     * video was dismissed; a show error or a reward callback shows a failure toast instead.
     */
    private synchronized void showRewardAd(final int pos) {
        // Cleared first so a reward from an earlier video cannot unlock this download.
        rewarded = false;

        AdManager.showRewardVideoAd(getActivity(), AppConstants.rewardVideoAdCode, new AdRewardAdapter() {
            @Override
            public void onAdShow() {
                super.onAdShow();
                AnalyticsEvents.onEvent("head_poetrait_details_page_rv_show_2");
            }

            @Override
            public void onAdDismiss() {
                super.onAdDismiss();
                AnalyticsEvents.onEvent("head_poetrait_details_page_rv_quit_2");
                if (!rewarded) {
                    return;
                }

                showAdAndDownload(pos);
            }

            @Override
            public void onAdShowError(int code, String message) {
                super.onAdShowError(code, message);
                ToastUtil.showToast(getContext(), getString(R.string.ad_load_failed_text));
            }

            @Override
            public void onRewardCallback(String message, int code, String customData) {
                super.onRewardCallback(message, code, customData);
                ToastUtil.showToast(getContext(), getString(R.string.ad_load_failed_text));
            }

            @Override
            public void onReward() {
                super.onReward();
                rewarded = true;
            }
        });
    }

    /**
     * Shows the full image for a page; it returns early when that page's view isn't laid out, so
     * positions off screen do nothing.
     */
    private void loadItemImage(int position) {
        // A missing network only shows a toast; the load still goes ahead.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(App.getContext(), getResources().getString(R.string.network_unnormal_2));
        }

        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }

        final BN_Wallpager w = wallpagers.get(position);

        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_wallpager);
        final RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.rl_ad);
        // The ad container is emptied and hidden so the image is the only thing shown on the page.
        adContainer.setVisibility(View.GONE);
        adContainer.removeAllViews();
        imageView.setVisibility(View.VISIBLE);

        ImageLoaderManager.getInstance().getLoader().loadBitmapWithListener(getActivity(), w.getSourceUrl(), imageView, new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // On success the timeout message is cancelled, the loader's cache entry for the
                // URL is cleared, the bitmap is set directly and picLoadSuccess marks the item as
                // loaded.
                LoadingDialogUtil.dismissLoadingDialog();
                delayHandler.removeMessages(MSG_PROGRESS_TIMEOUT);
                com.quateno.utils.glide.GlideCacheUtil.clear(w.getSourceUrl());
                imageView.setImageBitmap(bitmap);
                w.picLoadSuccess = true;

                if (loadingFragment != null) {
                    loadingFragment.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Starts a download of the item at pos and posts a download-log event and a "download" event
     * for its id. fromCache true marks downloads whose finish must not trigger the album save.
     */
    protected void downloadWallpaper(int pos, boolean fromCache) {
        showLoadingFragment();

        currentWallpager = (BN_Wallpager) adapter.getData().get(pos);
        String url = currentWallpager.getSourceUrl();
        // The last argument is currentPageIdentity followed by fromCache, e.g. "7false" for
        // identity 7; downloadHandler reads both parts back from the file name.
        DownloadSetup.startDownload(getActivity(), url, "jpg", DownloadSetup.getDownloadPath(getActivity(), "wallpager"), currentPageIdentity + "" + fromCache);

        //添加
        ET_HomePageDataSpecailLogic event = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_ADD_DOWNLOAD_LOG);
        event.imageid = currentWallpager.getId();
        EventBus.getDefault().post(event);

        ET_HomePageDataSpecailLogic event2 = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_ADD_EVENT);
        event2.imageid = currentWallpager.getId();
        event2.type = "download";
        EventBus.getDefault().post(event2);

    }

    /**
     * Saves the finished download: it builds the path from directory and file name, logs
     * analytics, shows the type-3 success dialog, then copies jpg files to the album; any
     * exception is printed and swallowed.
     */
    private void saveImageToAlbum() {
        try {
            LoadingDialogUtil.dismissLoadingDialog();

            if (downloadInfo == null) {
                return;
            }
            String url = downloadInfo.getDirectory() + File.separator + downloadInfo.getFileName();
            Log.i("apiJsonfilelocal", url);

            if (currentWallpager != null) {
                AnalyticsEvents.onEventWithType("head_poetrait_details_page_download_successful_2", currentWallpager.getCategoryName());
            }

            // The success dialog is shown before the copy, so it also appears for mp4 files, which
            // are not copied.
            showRewardDialog(3);

            File file = new File(url);
            if (downloadInfo.getExtension().equalsIgnoreCase("jpg")) {
                AlbumUtil.saveImage(App.getContext(), file);
                ToastUtil.showToast(App.getContext(), "图片已保存到相册");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles a loaded page: a refresh result replaces the list, any other result is appended, and
     * the footer shows the end once a page comes back empty.
     */
    protected void appendWallpapers(List<BN_Wallpager> list) {
        // The first page of a refresh replaces the list.
        if (refreshRequested && list != null) {
            wallpagers.clear();
            mRecyclerview.getAdapter().notifyDataSetChanged();
        }
        // The flag is cleared even for a null result, so the next result is treated as a load
        // more.
        refreshRequested = false;
        // A null page leaves the spinner and footer untouched.
        if (list == null) {
            return;
        }

        mRecyclerview.setRefreshing(false);
        int start = adapter.getData().size();
        if (list != null) {
            wallpagers.addAll(list);
            // Notifications use the wrapped adapter's positions, two ahead of the data index; e.g.
            // 15 items plus 15 new gives a range starting at 17.
            this.mRecyclerview.getAdapter().notifyItemRangeInserted(start + 2, list.size());
            this.mRecyclerview.getAdapter().notifyItemRangeChanged(start + 2, list.size());
        }
        Wallpager_LoadMoreFooterView loadMoreFooterView = (Wallpager_LoadMoreFooterView) mRecyclerview.getLoadMoreFooterView();
        // An empty page sets the footer to the end state; a non-empty one hides it.
        if (list.isEmpty()) {
            loadMoreFooterView.setStatus(Wallpager_LoadMoreFooterView.Status.THE_END);
        } else {
            loadMoreFooterView.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * After a failed load the spinner and footer are reset. A failed refresh keeps the list, a
     * failed load more asks for the same page next time.
     */
    protected void resetFailedLoad() {
        if (refreshRequested) {
            refreshRequested = false;
        } else {
            pageNumber--;
        }
        mRecyclerview.setRefreshing(false);
        ((Wallpager_LoadMoreFooterView) mRecyclerview.getLoadMoreFooterView()).setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
    }

    /**
     * Requests page pageNumber of cateId with pageSize items; success goes to appendWallpapers,
     * failure to a toast and resetFailedLoad.
     */
    protected void loadWallpapers() {
        HomeApi.loadWallpapersByValue(getContext(), cateId, pageNumber, pageSize
                , new HttpCallback<BN_WallpagerBody>(getActivity()) {
                    @Override
                    protected void onSuccess(BN_WallpagerBody body) {
                        List<BN_Wallpager> list = body.getList();
                        appendWallpapers(list);
                    }

                    @Override
                    protected void onFailure(BN_Exception exception) {
                        ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
                        resetFailedLoad();
                    }
                }, false, mLifeCycleEvents);
    }

    /**
     * Adds a progress fragment labelled with the current item's category, only when the tag lookup
     * finds none.
     */
    protected void showLoadingDialog() {
        BN_Wallpager w = wallpagers.get(currentPosition);
        if (getFragmentManager().findFragmentByTag("FG_ProgressViewShow") == null) {
            loadingFragment = new FG_ProgressViewShow();
            Bundle args = FG_ProgressViewShow.buildAvatarArgs(true, w.getCategoryName());
            loadingFragment.setArguments(args);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(loadingFragment, "FG_ProgressViewShow");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Adds a plain progress fragment unless one with this tag is already in the child fragment
     * manager, in which case loadingFragment is left as it was; commitAllowingStateLoss lets this
     * run after state is saved.
     */
    protected void showLoadingFragment() {
        if (getChildFragmentManager().findFragmentByTag("FG_ProgressViewShow") == null) {
            loadingFragment = new FG_ProgressViewShow();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(loadingFragment, "FG_ProgressViewShow");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Progress text goes to the current loading fragment; nothing happens when none has been
     * created.
     */
    protected void updateProgressText(String text) {

        if (loadingFragment != null) {
            loadingFragment.showLoading(text);
        }
    }

    /**
     * Only permanently denied permissions lead to the settings dialog; a plain denial does nothing
     * further.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("此功能需要存储权限，否则无法正常使用，是否打开设置").setPositiveButton("是").setNegativeButton("否").build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        // Both storage permissions are checked again since a grant may cover only one; the
        // download then continues for currentPosition, not for the position whose button asked.
        if (i == REQUEST_STORAGE_PERMISSION) {
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Expired users go to the payment page instead of downloading.
                if (AppUtils2.isUserExpired()) {
                    goChoosePay();
                } else {
                    showAdAndDownload(currentPosition);
                }
            } else {
                LoadingDialogUtil.dismissLoadingDialog();
                ToastUtil.showToast(App.getContext(), "用户没有开启存储权限，影响后续操作");
            }
        }
    }

    /**
     * Acts only on countdown events for this instance with mAdPosition 0 and funType 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdCountDownFinishEvent(OnAdCountDownFinishEvent event) {
        if (event == null) return;
        if (event.taskId != identityCode) return;//不是本任务（多个fragment同时使用广告组件）

        if (event.mAdPosition != 0) return;

        if (event.funType != 1) {
            return;
        }

        // If the ad showed, the image is downloaded with fromCache true, so the finish skips the
        // album save. If not, but showSuccess is set, a finished download is saved directly;
        // otherwise the ad-then-download path runs again.
        if (event.adShow) {
            //展示成功
            downloadWallpaper(currentPosition, true);

        } else {//未展示成功
            if (event.showSuccess) {
                //直接保存
                if (downloadInfo != null) {
                    saveImageToAlbum();
                } else {//未下载完成
                    showAdAndDownload(currentPosition);
                }
            } else {
                showAdAndDownload(currentPosition);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables EventBus delivery to the @Subscribe methods; the activity hook sends hardware
        // keys to onKeyDown.
        setNeedEventBus(true);
        if (getActivity() instanceof AC_ContainFGBase) {
            ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, matching the registration in onCreateView.
        DownloadManager.getInstance(getActivity()).unregisterHandler(downloadHandler);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = addChildView(bindView(R.layout.fg_avator_detail_recycle, container), "");

        // Registered before initData so download messages are received from the first action.
        DownloadManager.getInstance(getActivity()).registerHandler(downloadHandler);

        // The fullscreen flag is set on the hosting activity's window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initData runs last because setupRecycler needs the bound mRecyclerview.
        initData();
        return contentView;
    }


    /**
     * Dispatches item actions posted over EventBus: collect, download, share and the
     * after-download interstitial, each looking up the item at event.pos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_WallpagerSpecialLogic event) {
        int taskId = event.taskId;
        if (taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT) {
            int pos = event.pos;
            currentWallpager = (BN_Wallpager) adapter.getData().get(pos);
            // The collect analytics fire only when the item is not yet collected, so an uncollect
            // is not counted.
            if (!currentWallpager.isCollected()) {
                AnalyticsEvents.onEventWithType("head_poetrait_details_page_collection_2", currentWallpager.getCategoryName());
                AnalyticsEvents.onEvent("head_collect_200");
            }

            View view = layoutManager.findViewByPosition(pos);
            // If the page's view is gone, nothing is toggled and no collect event is posted.
            if (view == null) {
                return;
            }

            ImageView imgCollect = (ImageView) view.findViewById(R.id.iv_collect);
            toggleCollect(currentWallpager, imgCollect);

            //添加
            ET_HomePageDataSpecailLogic event2 = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_ADD_EVENT);
            event2.imageid = currentWallpager.getId();
            event2.type = "collect";
            EventBus.getDefault().post(event2);

        } else if (taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_DOWNLOAD) {
            int pos = event.pos;
            currentWallpager = (BN_Wallpager) (adapter.getData()).get(pos);

            AnalyticsEvents.onEventWithType("head_poetrait_details_page_download_2", currentWallpager.getCategoryName());
            AnalyticsEvents.onEvent("head_download_100");

            // Without storage permission the request starts and this returns; onPermissionsGranted
            // later resumes the download for currentPosition.
            if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(this, getString(R.string.ring_permission_hint),
                        REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }

            if (AppUtils2.isUserExpired()) {
                goChoosePay();
            } else {
                showAdAndDownload(pos);
            }
        } else if (taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_SHARE) {
            int pos = event.pos;
            currentWallpager = (BN_Wallpager) (adapter.getData()).get(pos);

            // The share sheet uses fixed title, description and link strings, not the selected
            // item.
            FG_WeixinShare share = new FG_WeixinShare();
            Bundle bundle = FG_WeixinShare.createArguments(getResources().getString(R.string.share_title),
                    getResources().getString(R.string.share_desc),
                    "",
                    getResources().getString(R.string.share_url));
            share.setArguments(bundle);
            share.show(getChildFragmentManager(), "FG_WeixinShare");


        } else if (taskId == ET_WallpagerSpecialLogic.TASKID_DOWNLOAD_SUCCESS_INTER) {
            // Shows the ad for code 21, the same code that showAdAndDownload preloads.
            AdManager.showAd(getActivity(), 21);
        }
    }

    /**
     * Preloads the ad for code 21 into the cache and starts the download at once without waiting
     * for it; fromCache is false here, so the finished download is saved to the album.
     */
    private void showAdAndDownload(final int pos) {
        AdManager.loadAdByType(getActivity(), new AdManager.AdCallback() {
            @Override
            public void onAdLoaded(AdResponse adResponse) {
                adResponse.storeToCache();
            }

            @Override
            public void callback() {
            }
        }, 21);

        downloadWallpaper(pos, false);
    }

    /**
     * Offers a VIP unlock: the primary action switches the main screen to the VIP tab and
     * finishes; the secondary action does nothing.
     */
    private void showVipUnlockDialog() {
        DialogUtils.showCancelUnlockDialog(getContext(), true, new DialogUtils.DialogCallback() {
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
    }

    /**
     * Shows the success dialog of the given type (3 after a save, 1 after a collect); its primary
     * action switches the home screen to top tab 0 and finishes the activity.
     */
    private void showRewardDialog(int type) {
        DialogUtils.showWallpaperDownloadSuccessDialog(getContext(), type, true, new DialogUtils.DialogCallback() {
            @Override
            public void onPrimaryAction(Dialog dialog) {
                ET_HomeSpecialLogic event = new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_CHANGE_TOP_TAB);
                event.pos = 0;
                EventBus.getDefault().post(event);

                dialog.dismiss();
                //回到首页
                getActivity().finish();
            }

            @Override
            public void onSecondaryAction(Dialog dialog) {

            }
        });
    }

    /**
     * Opens ChoosePayActivity with from set to 2.
     */
    private void goChoosePay() {
        Intent it = new Intent(getContext(), ChoosePayActivity.class);
        it.putExtra("from", 2);
        startActivity(it);
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event counts, so one back press runs handleBack once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//返回
            handleBack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Back press, debounced by ClickUtil: a non-VIP user with a loaded full-screen video sees it
     * first and the activity finishes on dismiss or show error; everyone else leaves at once.
     */
    protected void handleBack() {
        if (!ClickUtil.isValidClick()) return;
        AnalyticsEvents.onEvent("head_poetrait_details_page_reurn_click_2");

        getUserInfo();
        if (!FG_BtCommonBase.ISVIP) {
            if (fullVideoAd != null) {
                fullVideoAd.show(getActivity(), new AdFullVideoResponse.AdFullVideoInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Marks the video as showing so an interstitial that loads late is cached
                        // instead of opened.
                        adShowing = true;

                        EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));


                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
                        finishActivity();
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismiss() {
                        EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
                        finishActivity();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkip() {

                    }
                });
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * 收藏和取消收藏
     */
    protected void toggleCollect(final BN_Wallpager w, final ImageView imageView) {
        // A collected item goes through removeWallpaperFavorite, otherwise through
        // cancelWallpaperCollect; the local flag and icon change only after the server call
        // succeeds.
        HM_Wallpager_Id hmWallpagerId = new HM_Wallpager_Id();
        hmWallpagerId.imageId = w.getId();
        if (w.isCollected()) {
            HomeApi.removeWallpaperFavorite(getActivity(), hmWallpagerId, new HttpCallback(getActivity()) {
                @Override
                protected void onSuccess(Object o) {
                    w.setCollected(false);
                    imageView.setImageResource(R.drawable.icon_uncollect);

                    ET_WallpagerSpecialLogic event = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT_REFRESH);
                    event.mWallpager = w;
                    // The refresh event carries currentPosition, not the position the collect came
                    // from.
                    event.pos = currentPosition;
                    EventBus.getDefault().post(event);
                }

                @Override
                protected void onFailure(BN_Exception bn_exception) {
                    ToastUtil.showToast(App.getContext(), bn_exception.getErrorDesc());
                }
            }, false, mLifeCycleEvents);
        } else {
            HomeApi.cancelWallpaperCollect(getActivity(), hmWallpagerId, new HttpCallback(getActivity()) {
                @Override
                protected void onSuccess(Object o) {
                    w.setCollected(true);
                    imageView.setImageResource(R.drawable.icon_collected);

                    ET_WallpagerSpecialLogic event = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT_REFRESH);
                    event.mWallpager = w;
                    event.pos = currentPosition;
                    EventBus.getDefault().post(event);

                    // A successful collect also shows the type-1 success dialog; an uncollect does
                    // not.
                    showRewardDialog(1);
                }

                @Override
                protected void onFailure(BN_Exception bn_exception) {
                    ToastUtil.showToast(App.getContext(), bn_exception.getErrorDesc());
                }
            }, false, mLifeCycleEvents);
        }
    }

    /**
     * Creates an order for currentWallpager, which must be set, and starts a PayType.WEIXIN
     * payment when the reply asks for one.
     */
    private void requestPayment(final String title) {
        HashMap<String, Object> params = new HashMap<>();
        // Product id, payType 1 and orderProduct 2 are all sent as strings.
        params.put("productId", String.valueOf(currentWallpager.getId()));
        params.put("payType", String.valueOf(1));
        params.put("orderProduct", String.valueOf(2));

        HomeApi.queryWithMap(getContext(), params, new HttpCallback<PayRespBean>(getContext()) {
            @Override
            protected void onSuccess(PayRespBean payOrder) {
                if (payOrder == null) {
                    return;
                }
                // A reply without needPay ends here; otherwise the pay body goes as JSON with a
                // description of category name, "#_#" and title, e.g. "Cats#_#Unlock".
                if (payOrder.needPay) {
                    PayManager payManager = new PayManager(getActivity(), PayType.WEIXIN);
                    payManager.pay(new Gson().toJson(payOrder.payBody),
                            currentWallpager.getCategoryName() + "#_#" + title,
                            payOrder.orderNo);
                }
            }

            @Override
            protected void onFailure(BN_Exception bn_exception) {
                ToastUtil.showToast(App.getContext(), bn_exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }
}
