package refresh;

/**
 * 刷新监听器
 */
public interface RefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener, OnStateChangeListener {

    void onFooterStart(com.scwang.smart.refresh.layout.api.RefreshFooter footer, int foot, int fullSpinner);

    /**
     * 移动中
     *
     * @param footer         Footer 实例
     * @param isDragging     是否拖动
     * @param percent        0 ~ 1 用户拖动的百分比
     * @param offset         偏移量 px
     * @param footHeight 刷新触发的高度 px
     * @param extendHeight   列表伸展的最大高度 px
     */
    void onFooterMoving(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int footHeight, int extendHeight);

    /**
     * 完成时
     */
    void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean success);

    /**
     * Called as a header refresh begins, with trigger height and maximum extension in px.
     */
    void onHeaderStart(com.scwang.smart.refresh.layout.api.RefreshHeader header, int headHeight, int extendHeight);

    /**
     * 移动中
     *
     * @param header         {@link com.scwang.smart.refresh.layout.api.RefreshHeader} 实例
     * @param isDragging     是否拖动
     * @param percent        0 ~ 1 用户拖动的百分比
     * @param offset         偏移量 。单位：px
     * @param headHeight 刷新触发的高度。单位：px
     * @param extendHeight   列表伸展的最大高度。单位：px
     */
    void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headHeight, int extendHeight);


    /**
     * 完成时
     */
    void onHeaderFinish(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean success);

    /**
     * Called when a footer drag is released, with footer height and maximum drag height.
     */
    void onFooterReleased(com.scwang.smart.refresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight);

    /**
     * Header counterpart of onFooterReleased, with header height and maximum drag height.
     */
    void onHeaderReleased(com.scwang.smart.refresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight);
}
