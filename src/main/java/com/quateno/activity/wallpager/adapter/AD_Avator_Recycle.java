/*
 * Binds avatar items as square cards with collect, download and share buttons. The adapter carries
 * out none of these actions itself: each button, once ClickUtil allows the click, posts an
 * ET_WallpagerSpecialLogic event on the default EventBus with a task id, the item's position and
 * fromPage, and a subscriber does the work. Download is refused with a toast when no network is
 * available.
 */
package com.quateno.activity.wallpager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.android.library_common.application.App;
import com.common.android.library_common.util_common.ClickUtil;
import com.common.android.library_common.util_common.NetworkUtil;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_Base;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.project.R;
import com.quateno.ttldx.base.BaseTAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import drawable.DrawableUtils;
import screen.ScreenUtils;

/**
 * des: 头像适配器，带收藏、下载和分享
 */

public class AD_Avator_Recycle extends BaseTAdapter<BN_Wallpager> {

  /**
   * Copied into every posted event so a subscriber can tell which page the tap came from.
   */
  protected int fromPage;

  public AD_Avator_Recycle(AC_Base activity, @Nullable List<BN_Wallpager> data, int fromPage) {
    super(activity, data, R.layout.item_avator);
    this.fromPage = fromPage;
  }

  /**
   * Only the position is sent; the subscriber has to look the item up in its own list.
   */
  private void onCollectClick(int pos, View view) {
    if (ClickUtil.isValidClick()) {
      ET_WallpagerSpecialLogic rt = new ET_WallpagerSpecialLogic(
          ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT);
      rt.pos = pos;
      rt.fromPageIdentity = fromPage;
      EventBus.getDefault().post(rt);
    }
  }

  private void onDownloadClick(ImageView ivImg, int pos, View v) {

    if (ClickUtil.isValidClick()) {
      // Checked before posting, so no download event is sent while offline.
      if (!NetworkUtil.isNetworkAvailable(ivImg.getContext())) {
        ToastUtil.show(App.getContext(),
            ivImg.getContext().getResources().getString(R.string.network_unnormal_3));
        return;
      }

      // Same event shape as collect and share; only the task id differs.
      ET_WallpagerSpecialLogic rt = new ET_WallpagerSpecialLogic(
          ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_DOWNLOAD);
      rt.pos = pos;
      rt.fromPageIdentity = fromPage;
      EventBus.getDefault().post(rt);
    }


  }

  /**
   * Bound to the ll_share layout held in ivInformation.
   */
  private void onShareClick(int pos, View view) {
    if (ClickUtil.isValidClick()) {
      ET_WallpagerSpecialLogic rt = new ET_WallpagerSpecialLogic(
          ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_SHARE);
      rt.pos = pos;
      rt.fromPageIdentity = fromPage;
      EventBus.getDefault().post(rt);
    }
  }

  @Override
  protected void convert(BaseViewHolder helper, BN_Wallpager item) {
    // indexOf returns the first equal item, so duplicate items report the same position.
    final int pos = getData().indexOf(item);
    ImageView ivCover = helper.getView(R.id.iv_wallpager);

    RelativeLayout rlAd = helper.getView(R.id.rl_ad);
    // The ad area is always hidden for this adapter.
    rlAd.setVisibility(View.GONE);

    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
    // Width and height get the same value, which makes a square: screen width minus 20 dp, for
    // example 1080 - 3 * 20 = 1020 px.
    lp.width = (int) (ScreenUtils.getScreenWidth(ivCover.getContext()) - ScreenUtils.getDensity(ivCover.getContext()) * 20.0f);
    lp.height = (int) (ScreenUtils.getScreenWidth(ivCover.getContext()) - ScreenUtils.getDensity(ivCover.getContext()) * 20.0f);
    ivCover.setLayoutParams(lp);

    // Despite its name, ivShare holds the download layout and triggers onDownloadClick.
    LinearLayout ivShare = (LinearLayout) helper.getView(R.id.ll_wallpager_download);
    LinearLayout ivCollect = (LinearLayout) helper.getView(R.id.ll_collect);
    ImageView ivCollectImg = (ImageView) helper.getView(R.id.iv_collect);
    LinearLayout ivInformation = (LinearLayout) helper.getView(R.id.ll_share);
    LinearLayout llContainer = (LinearLayout) helper.getView(R.id.ll_bottom_content);
    llContainer.setBackgroundDrawable(DrawableUtils
        .createShapeDrawable(ivCover.getContext(), DrawableUtils.ShapeType.RECTANGLE,
            ivCover.getContext().getResources().getColor(R.color.transparent_3),
            ivCover.getContext().getResources().getColor(R.color.transparent_3), 0.0f, 34.0f));
    // Set on every bind so a recycled card does not keep the icon of its previous item.
    if (item.isCollected()) {
      ivCollectImg.setImageResource(R.drawable.icon_collected);
    } else {
      ivCollectImg.setImageResource(R.drawable.icon_uncollect);
    }
    // Always the default drawable; this binding loads no remote image.
    ivCover.setImageResource(R.drawable.icon_wallpager_default);
    // Positions are captured at bind time; a card needs a rebind to post a new position.
    ivCollect.setOnClickListener(v -> onCollectClick(pos, v));
    ivShare.setOnClickListener(v -> onDownloadClick(ivCover, pos, v));
    ivInformation.setOnClickListener(v -> onShareClick(pos, v));
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.item_avator;
  }
}
