/*
 * Lays a ViewPager over the full area with a CircleIndicator on top; both read the sliders list,
 * and the indicator listens to page changes to move its filled dot. In infinite mode the adapter
 * reports the slider count times 2000 and maps each position back with modulo, so swiping seems
 * endless. Auto-scroll is a Runnable on a main-looper Handler that reposts itself every interval.
 * Touch, attach and detach remove and repost it, sharing the autoScroll and interval fields.
 */
package com.common.android.library_autoscrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.common.android.library_autoscrollview.indicator.CircleIndicator;
import com.common.android.library_autoscrollview.salvage.RecyclingPagerAdapter;
import com.common.android.library_autoscrollview.slideview.SliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager over SliderViews with a page indicator and optional auto-scroll. In infinite mode
 * the pager wraps around in both directions.
 */
public class InfiniteIndicatorLayout extends RelativeLayout {

    public enum IndicatorStyle {
        Default, CircleNew, AnimLine
    }

    public enum IndicatorPosition {
        Center_Bottom, Right_Bottom
    }

    /**
     * Pages repeated on each side of the start in infinite mode.
     */
    private static final int INFINITE_REPEAT = 1000;

    private final ViewPager viewPager;
    private final CircleIndicator indicator;
    private final List<SliderView> sliders = new ArrayList<>();
    private final SliderAdapter adapter = new SliderAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean infinite;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll;
    private int interval;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Steps one page forward, and past the last adapter item jumps back to item 0 without
            // animation. With 3 sliders and infinite off, item 2 gives next 3, so
            // setCurrentItem(0, false). With one page or none it does not move but still reposts
            // itself.
            int count = adapter.getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            handler.postDelayed(this, interval);
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(IndicatorStyle.Default, context);
    }

    public InfiniteIndicatorLayout(IndicatorStyle style, Context context) {
        super(context);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only AnimLine changes the indicator, drawing the current page as a bar; Default and
        // CircleNew give the same dots.
        indicator = new CircleIndicator(context, style == IndicatorStyle.AnimLine);
        addView(indicator);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(indicator);
        setIndicatorPosition(IndicatorPosition.Center_Bottom);
    }

    public void addSlider(SliderView slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
        indicator.setCount(sliders.size());
    }

    public CircleIndicator getPagerIndicator() {
        return indicator;
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        // 10dp converted to pixels; at density 2 this is a 20px margin on every side.
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(position == IndicatorPosition.Right_Bottom ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        indicator.setLayoutParams(lp);
    }

    /**
     * In infinite mode the pager starts in the middle of the repeated pages, on the first slider.
     */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        adapter.notifyDataSetChanged();
        // The start item uses the slider count at this moment, so call this after adding sliders.
        // With 3 sliders the adapter has 6000 items and the pager starts on 3000, which is 3000 %
        // 3 = slider 0, leaving 3000 pages each way.
        viewPager.setCurrentItem(infinite ? sliders.size() * INFINITE_REPEAT : 0, false);
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll(int interval) {
        this.interval = interval;
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * Restarts auto-scroll with the last interval, if it was ever started.
     */
    public void resumeAutoScroll() {
        // interval stays 0 until startAutoScroll sets it, so resuming does nothing if auto-scroll
        // never began.
        if (interval > 0) {
            startAutoScroll(interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removed the task, so a view reattached while autoScroll is set
        // posts it again here.
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a finger is down the pending scroll is dropped, and on release or cancel a full
        // interval starts again, so no page change is scheduled while the user is touching.
        if (stopScrollWhenTouch && autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private class SliderAdapter extends RecyclingPagerAdapter {
        @Override
        public int getCount() {
            // With no sliders this is 0, so the pager asks for no views and getView's modulo is
            // not reached.
            return infinite ? sliders.size() * INFINITE_REPEAT * 2 : sliders.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // With 3 sliders, infinite positions 3000, 3001 and 3002 map to sliders 0, 1 and 2.
            return sliders.get(position % sliders.size()).getView(convertView);
        }
    }
}
