/*
 * Abstract fragment that shows a list of views in a pager above a row of bar-shaped page
 * indicators. Subclasses pass their views to setPages, which builds the adapter, makes this
 * fragment the page listener, reports page 0 through onPageChanged and then draws one bar per
 * page. Each later selection recolours the bars through updateDots and is forwarded to
 * onPageChanged.
 */
package com.quateno.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quateno.project.R;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenUtils;

/**
 * 外层是一个viewpager
 */
public abstract class FG_ViewPager extends FG_BtBase implements ViewPager.OnPageChangeListener {


    ViewPager viewPager;
    protected  List<View> pageViews = new ArrayList<>();
    LinearLayout dotContainer;
    /**
     * Index of the highlighted bar; initDots sets it to 0 and updateDots moves it.
     */
    protected int currentPosition;
    private View dotViews[];


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fg_viewpager,null);
        viewPager = view.findViewById(R.id.viewpager);
        dotContainer = view.findViewById(R.id.ll_point);
        return view;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateDots(position);
        onPageChanged(position);

    }

    protected abstract void onPageChanged(int position);

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void initDots(){
        dotContainer.removeAllViews();
        // With no pages the container stays empty and dotViews is not rebuilt.
        if (pageViews.size() == 0){
            return;
        }
        dotViews=new View[pageViews.size()];
        // Example: a value of 2 from getDensity gives bars 30 by 6 pixels with a 10 pixel right
        // margin. The int cast drops fractions, so 2.75 also gives 2.
        int px = (int) ScreenUtils.getDensity(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px*15, px * 3);
        layoutParams.setMargins(0, 0, px * 5, 0);
        for (int i=0;i<pageViews.size();i++){
            View view = new View(getActivity());
            view.setBackgroundColor(getResources().getColor(R.color.color_08));
            view.setLayoutParams(layoutParams);
            dotContainer.addView(view);
            dotViews[i]=view;
        }
        currentPosition = 0;
        dotViews[currentPosition].setBackgroundColor(getResources().getColor(R.color.color_02));

    }
    private void setupPager() {

        AD_MyViewPager pagerAdapter = new AD_MyViewPager(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Subclasses hear about the first page here directly; setCurrentItem(0) on a pager already
        // at 0 does not report a new selection.
        if (pageViews.size() > 0) {
            onPageChanged(0);
            viewPager.setCurrentItem(0);
        }
    }

    private void updateDots(int position) {
        // Out-of-range positions are ignored, which also covers an empty list.
        if (position < 0 || position > pageViews.size() - 1) {
            return;
        }
        // Highlights the new bar before dimming the previous one at currentPosition, then records
        // the new index.
        dotViews[position].setBackgroundColor(getResources().getColor(R.color.color_02));
        dotViews[currentPosition].setBackgroundColor(getResources().getColor(R.color.color_08));
        currentPosition=position;
    }

    protected void setPages(List<View> pageViews) {
        // The list is stored and handed to the adapter as is, not copied.
        this.pageViews = pageViews;
        // setupPager runs before initDots, so onPageChanged(0) fires before the bars exist.
        setupPager();
        initDots();
    }

    public class AD_MyViewPager extends PagerAdapter {
        private List<View> views = new ArrayList<View>();

        public AD_MyViewPager(List<View> views) {
            this.views = views;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
