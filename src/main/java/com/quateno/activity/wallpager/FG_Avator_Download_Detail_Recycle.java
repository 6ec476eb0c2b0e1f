/*
 * Loads one page of downloaded items in the "head_image_category" category for the avatar detail
 * screen. It does this by overriding the parent's loadWallpapers with a download-page request.
 * Items from a successful response go to appendWallpapers. On failure the error text is shown and
 * resetFailedLoad is called.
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

public class FG_Avator_Download_Detail_Recycle extends FG_Avator_Detail_Recycle {

    @Override
    protected void loadWallpapers() {
        // pageNumber and pageSize come from the parent fragment. The false flag and
        // mLifeCycleEvents are passed to HomeApi as given, the same as in the list fragments.
        HomeApi.loadDownloadPage(getContext(), "head_image_category", pageNumber, pageSize,
                new HttpCallback<BN_WallpagerBody>(getActivity()) {
                    @Override
                    protected void onSuccess(BN_WallpagerBody data) {
                        List<BN_Wallpager> wallpagers = data.getList();
                        appendWallpapers(wallpagers);
                    }

                    @Override
                    protected void onFailure(BN_Exception ex) {
                        // The toast uses the application context rather than the activity.
                        ToastUtil.showToast(App.getContext(), ex.getErrorDesc());
                        resetFailedLoad();
                    }
                }, false, mLifeCycleEvents);
    }
}
