/*
 * Supplies the pages of a tab pager for collected items. The titles array sets both the page count
 * and the tab labels. Positions 0 and 1 build the wallpaper collection list with true and false,
 * and every later position builds the avatar list with false. Because getItemPosition always
 * answers POSITION_NONE, the notifyDataSetChanged call in setTitles makes the pager drop and
 * rebuild every page.
 */
package com.quateno.activity.my.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quateno.activity.wallpager.FG_CollectAvator_List;
import com.quateno.activity.wallpager.FG_CollectWallpager_List;

public class AD_Collect_Page extends FragmentStatePagerAdapter {
    private String[] titles;
    private Context context;

    public void setTitles(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public AD_Collect_Page(FragmentActivity context, FragmentManager fm, String[] titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with three titles, positions 0, 1 and 2 give newInstance(true),
        // newInstance(false) and the avatar list; a fourth title would also get the avatar list.
        if (position == 0) {
            return FG_CollectWallpager_List.newInstance(true);
        } else if (position == 1) {
            return FG_CollectWallpager_List.newInstance(false);
        }
        return FG_CollectAvator_List.newInstance(false);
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
