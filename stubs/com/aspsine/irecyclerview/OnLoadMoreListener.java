// Stand-in for IRecyclerView (com.aspsine.irecyclerview, Aspsine), not served by Maven Central.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
