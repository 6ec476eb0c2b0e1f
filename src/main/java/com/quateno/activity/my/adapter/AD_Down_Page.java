/*
 * Supplies the pages of a tab pager for downloaded items. The titles array sets both the page
 * count and the labels. Positions 0 and 1 build the download list through newDownloadInstance with
 * true and false, and any later position builds the avatar list with true. Because getItemPosition
 * returns POSITION_NONE, setTitles followed by notifyDataSetChanged makes the pager recreate every
 * fragment rather than keep the old ones.
 */
package com.quateno.activity.my.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quateno.activity.wallpager.FG_CollectAvator_List;
import com.quateno.activity.wallpager.FG_DownloadWallpager_List;

public class AD_Down_Page extends FragmentStatePagerAdapter {
    private String[] titles;
    private Context context;

    public void setTitles(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public AD_Down_Page(FragmentActivity context, FragmentManager fm, String[] titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with three titles, pages 0, 1 and 2 get newDownloadInstance(true),
        // newDownloadInstance(false) and newInstance(true); any extra title repeats the last case.
        if (position == 0) {
            return FG_DownloadWallpager_List.newDownloadInstance(true);
        } else if (position == 1) {
            return FG_DownloadWallpager_List.newDownloadInstance(false);
        }
        return FG_CollectAvator_List.newInstance(true);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * 要支持对tablayout动态更新的话，需要重写此方法
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
