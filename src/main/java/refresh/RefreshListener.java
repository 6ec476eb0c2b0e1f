package refresh;

/**
 * 刷新监听器
 */
public interface RefreshListener extends BaseRefreshListener, OnStateChangeListener {

    void onFooterStart(refreshapi.RefreshFooter footer, int foot, int fullSpinner);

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
    void onFooterMoving(refreshapi.RefreshFooter footer, boolean isDragging, float percent, int offset, int footHeight, int extendHeight);

    /**
     * 完成时
     */
    void onFooterFinish(refreshapi.RefreshFooter footer, boolean success);

    /**
     * Called as a header refresh begins, with trigger height and maximum extension in px.
     */
    void onHeaderStart(refreshapi.RefreshHeader header, int headHeight, int extendHeight);

    /**
     * 移动中
     *
     * @param header         {@link refreshapi.RefreshHeader} 实例
     * @param isDragging     是否拖动
     * @param percent        0 ~ 1 用户拖动的百分比
     * @param offset         偏移量 。单位：px
     * @param headHeight 刷新触发的高度。单位：px
     * @param extendHeight   列表伸展的最大高度。单位：px
     */
    void onHeaderMoving(refreshapi.RefreshHeader header, boolean isDragging, float percent, int offset, int headHeight, int extendHeight);


    /**
     * 完成时
     */
    void onHeaderFinish(refreshapi.RefreshHeader header, boolean success);

    /**
     * Called when a footer drag is released, with footer height and maximum drag height.
     */
    void onFooterReleased(refreshapi.RefreshFooter footer, int footerHeight, int maxDragHeight);

    /**
     * Header counterpart of onFooterReleased, with header height and maximum drag height.
     */
    void onHeaderReleased(refreshapi.RefreshHeader header, int headerHeight, int maxDragHeight);
}
