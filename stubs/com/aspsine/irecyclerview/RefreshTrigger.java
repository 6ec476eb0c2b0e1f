// Stand-in for IRecyclerView (com.aspsine.irecyclerview, Aspsine), not served by Maven Central.
package com.aspsine.irecyclerview;

/** Implemented by refresh header views to follow the pull/refresh state. */
public interface RefreshTrigger {
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
