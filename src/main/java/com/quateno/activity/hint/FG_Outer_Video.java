/*
 * Plays a looping video card with a cover image, close button, play button and a link into
 * LaunchActivity. onCreateView reads a VideoBean from the arguments, sets the shared showing flag,
 * draws the cover and prepares TXVodPlayer without auto play, and the visible play button then
 * starts playback through resume. Player events hide the cover at the first frame and restart the
 * video at the end. onPause pauses the player, and onDestroyView stops it, releases it and clears
 * the flag. Close and link taps call recordShow, which adds one to a persisted video count and
 * stores the time.
 */
package com.quateno.activity.hint;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.quateno.activity.FG_Tab;
import com.quateno.activity.LaunchActivity;
import com.quateno.bean.VideoBean;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import drawable.DrawableUtils;

public class FG_Outer_Video extends FG_Tab {

    @BindView(R.id.videoview)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_inner)
    TextView tv_inner;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    SharedPrefsHelper prefs;
    /**
     * Null before setupPlayer runs and after onDestroyView; every later use checks it.
     */
    private TXVodPlayer player;

    /**
     * Taken from the "videoBean" argument; bindCover, setupPlayer and the link tap all read it.
     */
    private VideoBean videoBean;

    private void bindCover() {
        GradientDrawable backgroundDrawable = DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_16), getResources().getColor(R.color.color_16), 0F, 20f);
        tv_inner.setBackgroundDrawable(backgroundDrawable);
        // The cover stays visible until the player reports its first I-frame.
        ImageLoaderManager.getInstance().getLoader().displayImage(getActivity(), videoBean.getCoverUrl(), iv_bg, R.drawable.icon_wallpager_default);
    }

    /**
     * Called when playback ends: seeking to 0 and resuming loops the video for as long as the
     * listener is set.
     */
    private void replay() {
        if (player != null) {
            player.seek(0);
            player.resume();
        }
    }

    private void setupPlayer() {
        mTXCloudVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);// 设置填充模式
        mTXCloudVideoView.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);//设置竖屏

        player = new TXVodPlayer(getActivity());
        TXVodPlayConfig config = new TXVodPlayConfig();
        player.setConfig(config);//设置配置

        // With auto play off, startPlay below loads the video without playing it. The play button
        // is therefore shown, and tapping it calls resume.
        player.setAutoPlay(false);//设置是否自动播放
        player.setPlayerView(mTXCloudVideoView);//设置绑定播放控件
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                // The first I-frame means a picture is on screen, so the cover is hidden.
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    iv_bg.setVisibility(View.GONE);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    replay();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        player.startPlay(videoBean.getVideoUrl());//开始播放
        iv_play.setVisibility(View.VISIBLE);

        // Sent once per view creation, at setup rather than when playback actually starts.
        AnalyticsEvents.onEvent("recommended_daily_view");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View bindView = bindView(R.layout.fg_outer_video, container);
        View view = addChildView(bindView, "");

        Bundle arguments = getArguments();
        if (arguments != null){
            videoBean = (VideoBean) arguments.getSerializable("videoBean");
        }

        prefs = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
        // Same showing flag as FG_Outer_Notification, reset in onDestroyView.
        prefs.put(AppConstants.adOuterShowing, true);

        bindCover();
        // bindCover and setupPlayer both read videoBean, so they run after the arguments are read.
        setupPlayer();

        return view;
    }

    @Override
    public void onDestroyView() {
        if (prefs != null) {
            prefs.put(AppConstants.adOuterShowing, false);
        }
        if (player != null) {
            // Stopping playback and clearing the listener keep late player events from calling
            // replay or touching views. Setting player to null makes the null checks elsewhere
            // skip.
            player.stopPlay(false);
            player.setVodListener(null);
        }
        player = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing shows the play button again so the user can resume. Exceptions here are printed
        // rather than allowed to escape onPause.
        try {
            if (player != null) {
                player.pause();
                if (iv_play != null){
                    iv_play.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.videoview, R.id.iv_close, R.id.tv_inner, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the video pauses it and shows the play button; the iv_play case resumes
            // playback and hides it.
            case R.id.videoview:
                if (player != null) {
                    player.pause();
                    iv_play.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_close:
                recordShow();
                finishActivity();
                break;
            case R.id.tv_inner:
                // Records the show, passes the bean to LaunchActivity with the same reuse flags as
                // the notification card, then closes this screen.
                recordShow();
                Intent intent = new Intent(getActivity(), LaunchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("videoBean", videoBean);
                startActivity(intent);

                finishActivity();
                break;
            case R.id.iv_play:
                if (player != null) {
                    player.resume();
                    iv_play.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * There is no once-only guard here, so each close or link tap adds one. For example, a count
     * of 2 becomes 3 and the current time is stored.
     */
    protected void recordShow() {

        SharedPrefsHelper prefsHelper = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
        int oldCount = prefsHelper.getInt(AppConstants.outerVideoCount, 0);

        long currentTimeMillis = System.currentTimeMillis();

        prefsHelper.put(AppConstants.outerVideoLastShowTime, currentTimeMillis);
        prefsHelper.put(AppConstants.outerVideoCount, oldCount + 1);
    }
}
