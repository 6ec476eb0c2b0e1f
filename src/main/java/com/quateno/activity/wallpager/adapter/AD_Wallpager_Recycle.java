/*
 * Binds the rows of a wallpaper list, where each row shows either an ad or a wallpaper, and turns
 * taps on a wallpaper row's buttons into events posted on the default EventBus. convert puts an
 * express ad or a draw-video ad in the ad container when the item carries one; otherwise it shows
 * the wallpaper content, sets the collect icon and wires four click areas to the handlers. Each
 * handler skips taps that ClickUtil rejects as invalid, hides the guide overlay and saves a flag
 * that it was seen. It then posts an ET_WallpagerSpecialLogic that carries the item's list
 * position and the page identity given to the constructor, so one receiver can tell which list and
 * row the tap came from. setShowGuide affects only rows bound after it is called, since visibility
 * is decided in convert.
 */
package com.quateno.activity.wallpager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.ClickUtil;
import com.common.android.library_common.util_common.NetworkUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_Base;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.project.R;
import com.quateno.ttldx.base.BaseTAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AD_Wallpager_Recycle extends BaseTAdapter<BN_Wallpager> {

    /**
     * False by default, so the guide overlay stays hidden unless setShowGuide(true) is called.
     */
    private boolean showGuide;

    /**
     * Copied into every posted event as fromPageIdentity.
     */
    protected int fromPage = 0;

    /**
     * The base adapter gets the item_wallpager layout, the same id getItemLayoutId returns;
     * pageIdentity is kept for the events.
     */
    public AD_Wallpager_Recycle(AC_Base mAC_base, @Nullable List<BN_Wallpager> data, int pageIdentity) {
        super(mAC_base, data, R.layout.item_wallpager);
        this.fromPage = pageIdentity;

    }

    /**
     * Posts the collect event with no network check, unlike the download and set handlers.
     */
    private void onCollectClick(RelativeLayout rl_guide, SharedPrefsHelper sharedPrefsHelper, int tmp, View v) {
        if (ClickUtil.isValidClick()) {
            // Any button tap also dismisses the guide and writes guideTransparent2, which convert
            // reads, so rows bound later keep the guide hidden.
            if (rl_guide.getVisibility() == View.VISIBLE) {
                rl_guide.setVisibility(View.GONE);
                sharedPrefsHelper.put(AppConstants.guideTransparent2, true);
            }

            ET_WallpagerSpecialLogic event = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT);
            event.pos = tmp;
            event.fromPageIdentity = fromPage;
            EventBus.getDefault().post(event);
        }
    }

    private void onDownloadClick(RelativeLayout rl_guide, SharedPrefsHelper sharedPrefsHelper, ImageView iv_wallpager, int tmp, View v) {
        if (ClickUtil.isValidClick()) {
            if (rl_guide.getVisibility() == View.VISIBLE) {
                rl_guide.setVisibility(View.GONE);
                sharedPrefsHelper.put(AppConstants.guideTransparent2, true);
            }

            // When offline, only a toast is shown and no event is posted.
            if(!NetworkUtil.isNetworkAvailable(iv_wallpager.getContext())){
                ToastUtil.show(App.getContext(),
                        iv_wallpager.getContext().getResources().getString(
                                R.string.network_unnormal_3));
                return ;
            }

            ET_WallpagerSpecialLogic event = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_DOWNLOAD);
            event.pos = tmp;
            event.fromPageIdentity = fromPage;
            EventBus.getDefault().post(event);
        }
    }
    /**
     * Wired to the set-wallpaper button in convert and posts TASKID_WALL_ITEM_CLICK after the same
     * network check as download.
     */
    private void onItemClick(RelativeLayout rl_guide, SharedPrefsHelper sharedPrefsHelper, ImageView iv_wallpager, int tmp, View v) {
        if (ClickUtil.isValidClick()) {
            if (rl_guide.getVisibility() == View.VISIBLE) {
                rl_guide.setVisibility(View.GONE);
                sharedPrefsHelper.put(AppConstants.guideTransparent2, true);
            }

            if(!NetworkUtil.isNetworkAvailable(iv_wallpager.getContext())){
                ToastUtil.show(App.getContext(),
                        iv_wallpager.getContext().getResources().getString(R.string.network_unnormal_3)
                );
                return ;
            }
            ET_WallpagerSpecialLogic event = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_CLICK );
            event.pos = tmp;
            event.fromPageIdentity = fromPage;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Posts the set-decorate event; like collect, it needs no network.
     */
    private void onSetDecorateClick(RelativeLayout rl_guide,SharedPrefsHelper sharedPrefsHelper,int tmp,View v){
        if (ClickUtil.isValidClick()) {
            if (rl_guide.getVisibility() == View.VISIBLE) {
                rl_guide.setVisibility(View.GONE);
                sharedPrefsHelper.put(AppConstants.guideTransparent2, true);
            }
            ET_WallpagerSpecialLogic event = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_SET_DECORATE);
            event.pos = tmp;
            event.fromPageIdentity = fromPage;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final BN_Wallpager item) {
        RelativeLayout rl_content = (RelativeLayout) helper.getView(R.id.rl_content);
        RelativeLayout rl_guide = (RelativeLayout) helper.getView(R.id.rl_guide);
        // Opens the same "sugarBean" preferences that the click handlers write the guide flag
        // into.
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(App.getContext(), "sugarBean");

        // The guide shows only when showGuide is true and the seen flag is still false (its
        // default when missing).
        if (showGuide) {
            if (!sharedPrefsHelper.getBoolean(AppConstants.guideTransparent2,false)) rl_guide.setVisibility(View.VISIBLE);
            else rl_guide.setVisibility(View.GONE);
        } else {
            rl_guide.setVisibility(View.GONE);
        }

        ViewGroup viewGroup = (ViewGroup) helper.getView(R.id.frame_ad_container);
        // Recycled holders may still hold the previous item's ad view, so the container is emptied
        // before each bind.
        viewGroup.removeAllViews();

        // An express ad takes priority over a draw-video ad; INVISIBLE rather than GONE keeps the
        // hidden part's space in the row.
        if (item.mExpressAd != null || item.mDrawVideoAd != null) {
            rl_content.setVisibility(View.INVISIBLE);
            viewGroup.setVisibility(View.VISIBLE);
            //广告
            if (item.mExpressAd != null) {
                item.mExpressAd.show(viewGroup);
            } else {
                item.mDrawVideoAd.show(viewGroup);
            }

        } else {
            rl_content.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.INVISIBLE);
            //壁纸

            int tmp = getData().indexOf(item);

            ImageView iv_wallpager = (ImageView) helper.getView(R.id.iv_wallpager);
            LinearLayout ll_wallpager_download = (LinearLayout) helper.getView(R.id.ll_wallpager_download);
            LinearLayout ll_set_wallpaper = (LinearLayout) helper.getView(R.id.ll_set_wallpaper);

            LinearLayout ll_collect = (LinearLayout) helper.getView(R.id.ll_collect);
            ImageView iv_collect = (ImageView) helper.getView(R.id.iv_collect);

            LinearLayout setDecorateLl = (LinearLayout) helper.getView(R.id.setDecorateLl);

            if (item.isCollected()) {
                iv_collect.setImageResource(R.drawable.icon_collected);
            } else {
                iv_collect.setImageResource(R.drawable.icon_uncollect);
            }

            // Only the default placeholder image is set here.
            iv_wallpager.setImageResource(R.drawable.icon_wallpager_default);

            // The lambdas capture tmp at bind time; if items are inserted or removed without a
            // rebind, the events carry stale positions.
            ll_collect.setOnClickListener(v -> onCollectClick(rl_guide,sharedPrefsHelper, tmp, v));
            ll_wallpager_download.setOnClickListener(v -> onDownloadClick(rl_guide,sharedPrefsHelper, iv_collect, tmp, v));
            ll_set_wallpaper.setOnClickListener(v -> onItemClick(rl_guide,sharedPrefsHelper, iv_collect, tmp, v));
            setDecorateLl.setOnClickListener(v -> onSetDecorateClick(rl_guide,sharedPrefsHelper, tmp, v));
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_wallpager;
    }

    /**
     * Applies to rows bound after the call, since the guide's visibility is set only in convert.
     */
    public void setShowGuide(boolean isShow) {
        showGuide = isShow;
    }
}
