/*
 * Pager adapter whose page count and page titles both come from the titles array, which starts
 * empty and is replaced only by a non-null array through setTitles.
 */
package com.common.android.library_common.fragment.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Tab的Adapter
 *
 */

public class AD_Tab_Base extends FragmentPagerAdapter {
    public Context context;
    protected String[] titles;

    public AD_Tab_Base(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        titles = new String[]{};
    }

    public void setTitles(String[] titles) {
        if (titles != null) {
            this.titles = titles;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array, e.g. three titles and position 4 give
        // titles[1].
        return titles[position % titles.length];
    }

}
