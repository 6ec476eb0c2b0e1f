/*
 * Factory callback that builds a non-null RefreshHeader for a given context and refresh layout.
 */
package refresh;

import android.content.Context;

import androidx.annotation.NonNull;

public interface RefreshHeaderCreator {

    /**
     * 创建下拉刷新Header
     *
     * @param context 上下文
     * @return RefreshHeader
     */
    @NonNull
    com.scwang.smart.refresh.layout.api.RefreshHeader createHeader(@NonNull Context context, @NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout);
}
