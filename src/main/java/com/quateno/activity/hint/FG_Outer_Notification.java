/*
 * Shows a notification card at the top of the screen, built from a JSON list in the app config,
 * and shows one entry per showing in rotation. onCreateView sets a shared prefs flag to mark a
 * card as showing, styles the views, builds the gesture detector, loads and binds the data, and
 * sizes the window. The card closes on a close tap, an upward fling, a pause or an optional timer,
 * while a look tap opens LaunchActivity. onDestroyView clears the flag and any pending timer.
 * Every exit path calls recordShow, which adds one to a persisted show count and stores the time,
 * at most once per instance.
 */
package com.quateno.activity.hint;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_ui.TouchEventDispatcher;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.common.android.library_imageloader.transformations.ImageTransformation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quateno.activity.FG_Tab;
import com.quateno.activity.LaunchActivity;
import com.quateno.bean.op.BN_OuterData;
import com.quateno.project.R;
import com.quateno.utils.AppUtils2;
import drawable.DrawableUtils;
import screen.ScreenUtils;

import java.util.List;

public class FG_Outer_Notification extends FG_Tab implements
        TouchEventDispatcher {

    /**
     * Minimum upward travel in pixels, measured as start Y minus end Y, that onFling treats as a
     * swipe-away.
     */
    private static final float FLING_DISTANCE_THRESHOLD = 100;

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_look)
    TextView mTvLook;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Kept so onDestroyView can reset the showing flag that onCreateView sets.
     */
    SharedPrefsHelper prefs;

    /**
     * The entry on screen. It stays null when the config list is missing, unparsable or empty, and
     * then a look tap only records the show.
     */
    BN_OuterData outerData;

    GestureDetector gestureDetector;

    private String logTag = "FG_Outer_Notification";

    /**
     * Guards recordShow so the count rises once per instance, even though the close tap, look tap,
     * fling, timer and onPause can each reach it.
     */
    private boolean showRecorded;

    /**
     * Reads two config values from the same group: a timer in seconds and a JSON list of cards.
     */
    private void loadData() {
        String ejectDuration = AppUtils2.getAppConfigValue("yywtc", "ejectDuration");
        try {
            // A value that does not parse throws here and is caught, so no timer is set, and zero
            // also means no timer. For example, "5" posts dismiss after 5000 ms.
            int duration = Integer.parseInt(ejectDuration);
            if (duration != 0){
                // Posted to the fragment's handler so onDestroyView can cancel it with
                // removeCallbacksAndMessages.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, duration * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String data = AppUtils2.getAppConfigValue("yywtc", "data");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            List<BN_OuterData> commonBannerBeans = null;
            try {
                commonBannerBeans = gson.fromJson(data,
                        new TypeToken<List<BN_OuterData>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // A parse failure leaves the list null. Both that and an empty list leave the layout's
            // default content and outerData unset.
            if (commonBannerBeans == null || commonBannerBeans.isEmpty()) {
                return;
            }

            SharedPrefsHelper prefsHelper = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
            // Rotation index kept across showings. With 3 entries, a stored 7 gives index 1 and
            // stores 2, and a stored 2 gives index 2 and stores 3, which wraps to index 0 next
            // time. Storing showPos + 1 rather than pos + 1 keeps the value no larger than the
            // list size.
            int pos = prefsHelper.getInt(AppConstants.outerShowDataPos, 0);
            int showPos = pos % commonBannerBeans.size();
            BN_OuterData outerData = commonBannerBeans.get(showPos);
            this.outerData = outerData;
            // Writes to mIvTitle and mTvTitle, so loadData has to run after bindView in
            // onCreateView.
            bindOuterData(outerData);

            prefsHelper.put(AppConstants.outerShowDataPos, showPos + 1);
        }
    }

    /**
     * Gives the look button and content area rectangle-shape backgrounds filled from color_16 and
     * color_05, then creates the gesture detector.
     */
    private void setupBackgrounds() {
        GradientDrawable gradientDrawable = DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_16),getResources().getColor(R.color.color_16) , 0f, 16);
        mTvLook.setBackgroundDrawable(gradientDrawable);

        GradientDrawable gradientDrawable2 = DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),getResources().getColor(R.color.color_05) , 0f, 5);
        mLlContent.setBackgroundDrawable(gradientDrawable2);

        setupGestureDetector();
    }

    // 监听手势，触发滑动退出
    @Override
    public void dispatchTouchEvent(android.view.MotionEvent ev) {
        // Events that arrive before setupBackgrounds has built the detector are dropped.
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(ev);
    }

    /**
     * Shared exit for the timer, the fling and onPause: records the show, then finishes the host
     * activity.
     */
    protected void dismiss() {
        recordShow();
        finishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touch forwarding, and with it fling-to-dismiss, is registered only when the host is
        // AC_OuterDialog.
        if (getActivity() instanceof AC_OuterDialog) {
            ((AC_OuterDialog) getActivity()).setTouchEventDispatcher(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View bindView = bindView(R.layout.fg_outer_notification, container);
        View view = addChildView(bindView, "");

        prefs = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
        // Marks an outer card as showing in the shared ad prefs. FG_Outer_Video writes the same
        // key, and onDestroyView resets it.
        prefs.put(AppConstants.adOuterShowing, true);

        setupBackgrounds();

        loadData();

        // 设置窗口定位
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Edits the host window's attributes object in place: gravity top, height 200 times
        // density, for example 600 px at density 3.
        lp.gravity = Gravity.TOP;
        lp.height = (int) (ScreenUtils.getDensity(getActivity()) * 200);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the showing flag before teardown. Removing the handler callbacks afterwards
        // cancels a pending timed dismiss so it cannot run once the view is gone.
        if (prefs != null){
            prefs.put(AppConstants.adOuterShowing, false);
        }
        super.onDestroyView();
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause closes the card, including one caused by the look tap starting LaunchActivity.
        // The showRecorded guard keeps the count from rising twice.
        dismiss();
    }

    @OnClick({R.id.iv_close,  R.id.tv_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                recordShow();
                finishActivity();
                break;
            case R.id.tv_look:
                recordShow();
                if (outerData != null){
                    // Link types 2, 3 and 5 are passed on as they are; any other value is sent as
                    // 5.
                    if (outerData.getLinkType() == 2 || outerData.getLinkType() == 3 || outerData.getLinkType() == 5){
                        Intent intent = new Intent(getActivity(), LaunchActivity.class);
                        // NEW_TASK lets the start go ahead from this context. CLEAR_TOP together
                        // with SINGLE_TOP reuses an existing LaunchActivity instance instead of
                        // creating another.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("linkType", outerData.getLinkType());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LaunchActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("linkType", 5);
                        startActivity(intent);
                    }

                }
                break;
        }
    }

    /**
     * Stores the current wall-clock time and the count plus one, so a count of 4 becomes 5. Only
     * the first call on an instance writes.
     */
    protected void recordShow() {
        if (showRecorded) {
            return;
        }
        showRecorded = true;

        SharedPrefsHelper prefsHelper = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
        int oldCount = prefsHelper.getInt(AppConstants.outerNotificationCount, 0);

        long currentTimeMillis = System.currentTimeMillis();

        prefsHelper.put(AppConstants.outerNotificationLastShowTime, currentTimeMillis);
        prefsHelper.put(AppConstants.outerNotificationCount, oldCount + 1);
    }

    protected void bindOuterData(BN_OuterData outerData) {
        // Passes app_icon as the fallback resource and 5 for rounding on all corners.
        ImageLoaderManager.getInstance().getLoader().displayRoundedImage(getActivity(), outerData.getPic(), mIvTitle, R.drawable.app_icon, 5, ImageTransformation.Transformation.ALL);
        mTvTitle.setText(outerData.getTitle());
    }

    private void setupGestureDetector() {
        // Only onFling acts; the other callbacks just log.
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Log.e(logTag, "onDown");
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Log.e(logTag, "onShowPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.e(logTag, "onSingleTapUp");
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {//distanceX = e1.getX() - e2.getX() distanceY = e1.getY() - e2.getY()
                Log.e(logTag, "onScroll");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Log.e(logTag, "onLongPress");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Acts on upward flings only: the start Y must exceed the end Y by more than the
                // threshold. For example, 300 to 150 gives 150 and dismisses. Velocity is not
                // checked, and other flings return false.
                if (e1.getY() - e2.getY() > FLING_DISTANCE_THRESHOLD) {
                    Log.i(logTag, "向上滑...");
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

}
