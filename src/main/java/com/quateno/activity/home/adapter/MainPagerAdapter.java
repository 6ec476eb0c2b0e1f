/*
 * Serves a list of fragments, supplied by the caller through setFragments, to a ViewPager via
 * FragmentPagerAdapter.
 */
package com.quateno.activity.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public MainPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        // Returns 0 while fragments is null, so the pager can be attached before setFragments runs
        // and asks for no page until the list exists.
        return fragments != null ? fragments.size() : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
