/*
 * Sends wallpaper action logs to the server. onCreateView inflates its layout through the
 * FG_BtBase helpers, hides the base view, posts a TASKID_LAUNCH_PIC event and returns the child
 * content view. With the event bus enabled in onCreate, it receives ET_HomePageDataSpecailLogic
 * events and maps the download-log and setting-log tasks to HomeApi calls whose results are
 * ignored.
 */
package com.quateno.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.quateno.activity.FG_BtBase;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.ET_HomePageDataSpecailLogic;
import com.quateno.bean.wallpager.hm.HM_Wallpager_Id;
import com.quateno.project.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Home_Data extends FG_BtBase {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        View cv = bindView(R.layout.fg_home_data, container);
        View contentView = addChildView(cv, "");

        // The base view from super is hidden, and contentView, not v, is what this fragment hands
        // back.
        v.setVisibility(View.GONE);

        EventBus.getDefault().post(new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_LAUNCH_PIC));

        setupData();

        return contentView;
    }

    /**
     * synchronized serializes handling on this instance. Each taskId selects one action, unmatched
     * ids do nothing, and imageid is passed through without checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(ET_HomePageDataSpecailLogic event) {
        if (event.taskId == ET_HomePageDataSpecailLogic.TASKID_ADD_DOWNLOAD_LOG) {
            addDownloadLog(event.imageid);
        } else if (event.taskId == ET_HomePageDataSpecailLogic.TASKID_ADD_EVENT) {
            addEvent(event.imageid, event.type);
        } else if (event.taskId == ET_HomePageDataSpecailLogic.TASKID_ADD_SETTING_LOG) {
            addSettingLog(event.imageid);
        }
    }

    private void setupData() {
    }

    /**
     * A download log goes out through HomeApi.collectWallpaper. Both callbacks are empty, so
     * neither success nor failure shows anything.
     */
    protected void addDownloadLog(String imageId) {
        HM_Wallpager_Id param = new HM_Wallpager_Id();
        param.imageId = imageId;

        HomeApi.collectWallpaper(getActivity(), param, new HttpCallback(getActivity()) {
            @Override
            protected void onSuccess(Object data) {

            }

            @Override
            protected void onFailure(BN_Exception e) {

            }
        }, false, mLifeCycleEvents);
    }

    protected void addEvent(String imageId, String type) {

    }

    /**
     * A setting log goes through HomeApi.favoriteWallpaper in the same way, tied to
     * mLifeCycleEvents like addDownloadLog.
     */
    protected void addSettingLog(String imageId) {
        HM_Wallpager_Id param = new HM_Wallpager_Id();
        param.imageId = imageId;

        HomeApi.favoriteWallpaper(getActivity(), param, new HttpCallback(getActivity()) {
            @Override
            protected void onSuccess(Object data) {

            }

            @Override
            protected void onFailure(BN_Exception e) {

            }
        }, false, mLifeCycleEvents);
    }


    @Override
    protected void setMonSdkUsingReason(boolean isStart) {

    }
}
