package refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Reports each RefreshState transition; the method is restricted to library and subclass use.
 */
public interface OnStateChangeListener {
    /**
     * 状态改变
     *
     * @param refreshLayout 刷新布局
     * @param oldState      原 状态
     * @param newState      新 状态
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState, @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState);
}
