package com.common.android.library_autoscrollview.salvage;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    static final int NO_POSITION = -1;

    private final ViewRecycler recycler;
    private CacheClearListener listener;

    /**
     * Constructor which sets up recycled views cache
     */
    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // Called from the constructor, before subclass fields are set, so an override must return
        // a constant that does not depend on instance state.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    /**
     * Called when {@link #notifyDataSetChanged()} has been called
     */
    public interface CacheClearListener {
        void onCleared();
    }

    @Override
    public void notifyDataSetChanged() {
        // Scrap is dropped before the listener and super run, so re-created pages never get views
        // left from the old data.
        recycler.clearCache();
        if (listener != null) {
            listener.onCleared();
        }
        super.notifyDataSetChanged();
    }

    public void setListener(CacheClearListener listener) {
        this.listener = listener;
    }

    public CacheClearListener getListener() {
        return listener;
    }

    /**
     * Returns an integer indicating what type of view this will create.
     * Returning {@link #NO_POSITION} means the view is neither taken from nor
     * given back to the recycler.
     *
     * @param position position in the adapter
     * @return the view type, 0 by default
     * @see #getViewTypeCount()
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Indicates how many types of views this will create.
     *
     * @return 1 by default
     * @see #getItemViewType(int)
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * {@inheritDoc}.
     * <p/>
     * The order of method calls is:
     * <li>Try and get a view from the recycler (or null if one doesn't exist)
     * <li>Call {@link #getView(int, View, ViewGroup)} passing in any view we got
     * <li>Add the returned view to the container
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        // A NO_POSITION type bypasses the recycler, and an empty scrap cache also yields null, so
        // getView must handle a null convertView.
        final View recycledView = (viewType != NO_POSITION) ? recycler.getScrapView(position, viewType) : null;
        final View view = getView(position, recycledView, container);
        container.addView(view);
        return view;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Removes the view from the container and, unless its view type is
     * {@link #NO_POSITION}, adds it to the recycler.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);

        // The type is recomputed from position at destroy time and must equal the type used at
        // creation, or the view lands in another type's scrap.
        final int viewType = getItemViewType(position);
        if (viewType != NO_POSITION) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Note: just a <code>==</code> comparison.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the view itself as the page key.
        return view == object;
    }



    /**
     * Get a View that displays the data at the specified position.
     * <p/>
     * The passed in <code>convertView</code> may be a recycled view that can be reused
     * instead of creating a new one.
     *
     * @param position The position of the view to be displayed.
     * @param convertView Use this instance rather than inflating or creating a new one.
     * @param container The container for this view.
     * @return The view at <code>position</code>.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
