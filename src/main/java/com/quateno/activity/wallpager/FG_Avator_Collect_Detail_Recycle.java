package com.quateno.activity.wallpager;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;

import java.util.List;

/**
 * Description: 收藏-头像
 */

public class FG_Avator_Collect_Detail_Recycle extends FG_Avator_Detail_Recycle {

    /**
     * Loads the next page with the inherited pageNumber and pageSize, using the same category key
     * as the home pager. Results are appended. Errors show a toast and reset the spinner and
     * footer.
     */
    @Override
    protected void loadWallpapers() {
        HomeApi.loadRingsByCategory(
                getContext(),
                "head_image_category",
                pageNumber,
                pageSize,
                new HttpCallback<BN_WallpagerBody>(getActivity()) {

            @Override
            protected void onSuccess(BN_WallpagerBody data) {
                List<BN_Wallpager> list = data.getList();
                appendWallpapers(list);
            }

            @Override
            protected void onError(BN_Exception e) {

                ToastUtil.showToast(App.getContext(),

                        e.getErrorDesc());
                resetFailedLoad();
            }
        }, false, mLifeCycleEvents);
    }

}
