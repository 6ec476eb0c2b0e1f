package refresh;

import androidx.annotation.NonNull;

/**
 * 刷新布局 ready 回调
 */
public interface OnRefreshLayoutReadyListener {

    /**
     * 刷新布局ready
     */
    void onRefreshLayoutReady(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout);
}
