/*
 * Pager adapter that creates one FG_Wallpager_List_2 fragment per category through
 * newInstanceWithPos, passing the page index, the category value and name, and the shared dynamic
 * flag. setCategories replaces the list and notifies the pager, and because getItemPosition
 * returns POSITION_NONE, all existing pages are rebuilt afterwards.
 */
package com.quateno.activity.wallpager.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quateno.activity.wallpager.FG_Wallpager_List_2;
import com.quateno.bean.wallpager.BN_Wallpager_Category;

import java.util.ArrayList;
import java.util.List;

/**
 * des:全部壁纸分类页面适配器
 */

public class AD_Wallpager_Page extends FragmentStatePagerAdapter {

  protected boolean dynamic;
  private Context context;
  /**
   * Empty until setCategories is called, so the pager starts with zero pages.
   */
  private List<BN_Wallpager_Category> categories;

  public AD_Wallpager_Page(FragmentActivity activity, FragmentManager supportFragmentManager,
      boolean dynamic) {
    super(supportFragmentManager);
    this.context = activity;
    categories = new ArrayList<>();
    this.dynamic = dynamic;
  }

  public void setCategories(List<BN_Wallpager_Category> cs) {
    // A null list leaves the pages as they are; an empty list clears them.
    if (cs == null) {
      return;
    }

    categories.clear();
    categories.addAll(cs);
    notifyDataSetChanged();
  }


  @Override
  public Fragment getItem(int position) {
    Fragment fragment = null;
    // Throws if position is not below getCount().
    BN_Wallpager_Category target = categories.get(position);
    fragment = FG_Wallpager_List_2.newInstanceWithPos(position, target.getValue(), target
        .getCategory(), dynamic);

    return fragment;
  }

  @Override
  public int getCount() {
    return categories.size();
  }

  @Override
  public int getItemPosition(Object object) {
    // Forces every page to be recreated on notifyDataSetChanged so fragments never keep stale
    // category arguments.
    return POSITION_NONE;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The tab title matches the category name given to the fragment.
    return categories.get(position).getCategory();
  }
}
