/*
 * Single-method callback handed a non-null RefreshLayout to configure.
 */
package refresh;

import androidx.annotation.NonNull;

/**
 * 初始化刷新布局
 */
public interface RefreshInitializer {

    void initialize(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout);
}
