/*
 * Binds wallpaper items into a three-column grid: each cell is either an express ad rendered into
 * its ad container or a cover image loaded from the item's small URL with one of nine rotating
 * placeholders. Cell height is reset on every bind, to wrap content for ad items or a 9:16
 * portrait height for regular ones, because recycled views keep earlier params. Taps on regular
 * cells pass through ClickUtil and then reach the listener with the item's position; ad cells get
 * no click listener.
 */
package com.quateno.activity.wallpager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.android.library_common.util_common.ClickUtil;
import com.common.android.library_common.util_ui.AC_Base;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.listener.ItemClickListener;
import com.quateno.project.R;
import com.quateno.ttldx.base.BaseTAdapter;

import java.util.List;

import drawable.DrawableUtils;
import screen.ScreenUtils;

/**
 * des: 全部壁纸页适配器
 */

public class AD_Wallpager_List extends BaseTAdapter<BN_Wallpager> {

  private AC_Base activity;
  /**
   * May be null; taps are then dropped.
   */
  protected ItemClickListener itemClickListener;


  private int selectedPosition = -1;

  /**
   * Indexed by position modulo 9, so each run of nine cells shows distinct placeholders while
   * images load.
   */
  protected int[] placeholderIcons = new int[] {
      R.drawable.icon_wallpager_default_1,
      R.drawable.icon_wallpager_default_2,
      R.drawable.icon_wallpager_default_3,
      R.drawable.icon_wallpager_default_4,
      R.drawable.icon_wallpager_default_5,
      R.drawable.icon_wallpager_default_6,
      R.drawable.icon_wallpager_default_7,
      R.drawable.icon_wallpager_default_8,
      R.drawable.icon_wallpager_default_9
  };

  public AD_Wallpager_List(AC_Base activity, @Nullable List<BN_Wallpager> data,
      ItemClickListener itemClickListener1) {
    super(activity, data, R.layout.item_wallpager_category);
    this.activity = activity;
    this.itemClickListener = itemClickListener1;
  }

  /**
   * The listener gets the root cell layout, not the tapped view, and the position fixed at bind
   * time.
   */
  private void handleItemClick(RelativeLayout v, int pos, View view) {
    if (ClickUtil.isValidClick() && itemClickListener != null) {
      itemClickListener.onItemClick(v, pos);
    }
  }

  @Override
  protected void convert(BaseViewHolder helper, BN_Wallpager item) {
    RelativeLayout rootItemLayout = (RelativeLayout) helper.getView(R.id.rl_root);
    // 如果这一项的数据是广告,则需要重新布局
    if (item.mExpressAd != null || item.mDrawVideoAd != null) {
      // Both kinds of ad item wrap their content, since the ad sets its own height.
      GridLayoutManager.LayoutParams mLayoutParams = (GridLayoutManager.LayoutParams) rootItemLayout
          .getLayoutParams();
      mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      rootItemLayout.setLayoutParams(mLayoutParams);
    } else { // 该项为本地的数据，需要重新进行处理
      GridLayoutManager.LayoutParams mLayoutParams = (GridLayoutManager.LayoutParams) rootItemLayout
          .getLayoutParams();
      // 三列，高度按 9:16 比例计算
      mLayoutParams.height = (int) ((int) (ScreenUtils.getScreenWidth(activity) - ScreenUtils.getDensity(activity) * 20.0f)
          / 3 / 0.5625);
      rootItemLayout.setLayoutParams(mLayoutParams);
    }

    RelativeLayout content = helper.getView(R.id.rl_content);
    // 广告容器
    RelativeLayout frameAdContainer = helper.getView(R.id.frame_ad_container);
    // 广告容器
    RelativeLayout rlAdContainer = helper.getView(R.id.rl_ad);
    // 先移除，避免被重用
    rlAdContainer.removeAllViews();
    // 是否可以显示广告
    if (item.mExpressAd != null) {
      content.setVisibility(View.GONE);
      frameAdContainer.setVisibility(View.VISIBLE);
      item.mExpressAd.render(rlAdContainer);
      // Removes a listener left from a regular item that this recycled cell showed before.
      helper.itemView.setOnClickListener(null);
    } else {
      content.setVisibility(View.VISIBLE);
      frameAdContainer.setVisibility(View.GONE);
      // First index of an equal item, so duplicates share both the position and the placeholder.
      final int pos = getData().indexOf(item);
      ImageView ivCover = helper.getView(R.id.iv_cover);
      TextView mTvDynamic = helper.getView(R.id.tv_dyamaic);
      TextView mTvReomend = helper.getView(R.id.tv_recommend);
      mTvReomend.setVisibility(View.GONE);
      com.common.android.library_imageloader.ImageLoaderManager.getInstance().getLoader()
          .displayImage(
              ivCover.getContext(),
              item.getSmallUrl(),
              ivCover,
              placeholderIcons[pos % 9]
          );

      if (item.isDynamic()) {
        // 动态
        mTvDynamic.setBackgroundDrawable(
            DrawableUtils
                .createShapeDrawable(activity, DrawableUtils.ShapeType.RECTANGLE,
                    activity.getResources().getColor(R.color.color_20),
                    activity.getResources().getColor(R.color.color_20), 0.0f, 8.0f));

        // The badge stays hidden in both branches; only dynamic items also get its rounded
        // background.
        mTvDynamic.setVisibility(View.GONE);
      } else {
        mTvDynamic.setVisibility(View.GONE);
      }

      // The captured pos does not change until the cell is bound again.
      helper.itemView.setOnClickListener(
          v -> AD_Wallpager_List.this.handleItemClick(rootItemLayout, pos, v));
    }

  }

  @Override
  public int getItemLayoutId() {
    // Must match the layout passed to the super constructor.
    return R.layout.item_wallpager_category;
  }
}
