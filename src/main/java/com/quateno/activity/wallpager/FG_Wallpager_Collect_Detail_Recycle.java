/*
 * Loads pages of wallpapers for a category type and appends them through the parent class's paging
 * flow. The type string is chosen by fromPageDynamic, which onCreateView reads from the arguments
 * after the parent view is created. Each success stores the response body and appends its list,
 * and each failure shows a toast and calls resetFailedLoad.
 */
package com.quateno.activity.wallpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;

import java.util.List;

public class FG_Wallpager_Collect_Detail_Recycle extends FG_Wallpager_Detail_Recycle
{
    protected boolean fromPageDynamic;

    /**
     * Only the "fromPagedymaic" key is read in this class; the arg_* keys are written under the
     * names shown.
     */
    public static Bundle createArguments(int position, int page, String cateId, boolean fromPagedymaic)
    {
        Bundle bundle = new Bundle();

        bundle.putInt("arg_position", position);
        bundle.putInt("arg_page", page);
        bundle.putString("arg_cate_id", cateId);
        bundle.putBoolean("fromPagedymaic", fromPagedymaic);

        return bundle;
    }

    @Override
    protected void fetchWallpagers()
    {
        // Uses the same type strings as the category save in the filter dialog, together with the
        // parent's pageNum and pageSize.
        HomeApi.loadRingsByCategory(getContext(), fromPageDynamic ? "image_dynamic_category" : "image_static_category", pageNum, pageSize, new HttpCallback<BN_WallpagerBody>(getActivity())
        {
            @Override
            protected void onSuccess(BN_WallpagerBody wallpager)
            {
                // The whole body is kept in wallpagerBody, and only its list is appended.
                wallpagerBody = wallpager;
                List<BN_Wallpager> RingLists = wallpagerBody.getList();
                appendWallpagers(RingLists);
            }

            @Override
            protected void onFailure(BN_Exception exception)
            {
                ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
                // After the toast, resetFailedLoad lets the parent class recover its paging state.
                resetFailedLoad();
            }
        },false,mLifeCycleEvents);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            this.fromPageDynamic = bundle.getBoolean("fromPagedymaic", false);
        }

        return view;
    }
}
