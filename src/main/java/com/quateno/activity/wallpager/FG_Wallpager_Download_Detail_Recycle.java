/*
 * Replaces the inherited page fetch with a request for the download list of the
 * head_image_category category, using the inherited pageNum and pageSize. A successful page is
 * stored in wallpagerBody and its list is handed to appendWallpagers. A failure shows the error
 * text and calls resetFailedLoad.
 */
package com.quateno.activity.wallpager;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;

import java.util.List;

public class FG_Wallpager_Download_Detail_Recycle extends FG_Wallpager_Detail_Recycle {
    @Override
    protected void fetchWallpagers() {
        // The category is a fixed string, so every instance requests the same list.
        HomeApi.loadDownloadPage(getContext(), "head_image_category", pageNum, pageSize,
                new HttpCallback<BN_WallpagerBody>(getActivity()) {

            @Override
            protected void onSuccess(BN_WallpagerBody dataResult) {
                wallpagerBody = dataResult;
                List<BN_Wallpager> wallpagers = dataResult.getList();
                appendWallpagers(wallpagers);
            }

            @Override
            protected void onFailure(BN_Exception exception) {
                ToastUtil.show(App.getContext(), exception.getErrorDesc());
                resetFailedLoad();
            }
        }, false, mLifeCycleEvents);
    }
}
