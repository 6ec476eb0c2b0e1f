package com.common.android.library_autoscrollview.salvage;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views of destroyed pages, per view type, so new pages can reuse them.
 */
public class ViewRecycler {
    private SparseArray<View>[] scrapViews;

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
    }

    /**
     * The scrap view of this type kept for this position, else any of this type; null if none.
     */
    public View getScrapView(int position, int viewType) {
        SparseArray<View> scrap = scrapViews[viewType];
        int index = scrap.indexOfKey(position);
        if (index < 0) {
            if (scrap.size() == 0) {
                return null;
            }
            index = scrap.size() - 1;
        }
        View view = scrap.valueAt(index);
        scrap.removeAt(index);
        return view;
    }

    public void addScrapView(View view, int position, int viewType) {
        scrapViews[viewType].put(position, view);
    }

    public void clearCache() {
        for (SparseArray<View> scrap : scrapViews) {
            scrap.clear();
        }
    }
}
