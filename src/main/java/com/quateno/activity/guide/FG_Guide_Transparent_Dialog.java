/*
 * Shows a full-screen transparent guide overlay whose content and behaviour depend on a guide type
 * read from the argument bundle that newInstance builds. Type 1 shows a tappable image that posts
 * a show-more-dialog event, and closing it any other way logs a shut-down event and requests an
 * ad. Type 2 tracks vertical swipes and posts a show-next-item event on an upward one, while a
 * plain tap just closes it. When the dialog is shown, a shared-preferences flag for its type is
 * set to true.
 */
package com.quateno.activity.guide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.FG_Dialog_Base;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.project.R;
import com.quateno.utils.AdManager;
import com.quateno.utils.AnalyticsEvents;

import org.greenrobot.eventbus.EventBus;

public class FG_Guide_Transparent_Dialog extends FG_Dialog_Base {
    /**
     * Touch coordinates of the current gesture in view pixels: the down point and the most recent
     * move point, which are compared when the finger lifts.
     */
    protected float downX;
    protected float downY;
    protected float lastX;
    protected float lastY;
    protected int guideType;
    /**
     * Set only by a tap on the type 1 guide image, so onDismiss can tell that close apart from any
     * other.
     */
    protected boolean clicked = false;

    /**
     * Lets subscribers move to the next item, then closes the overlay without a state-loss check,
     * so this also works after the host has saved its state.
     */
    private void showNextItem() {
        EventBus.getDefault().post(new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_SHOW_NEXT_ITEM));
        dismissAllowingStateLoss();
    }

    /**
     * Returns only the argument bundle, not a dialog; the caller must set it as this fragment's
     * arguments so createContentView can read "guideType".
     */
    public static Bundle newInstance(int type) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("guideType", type);
        return mBundle;
    }

    @Override
    protected View createContentView() {
        View mView;
        // Without arguments, guideType stays 0, which falls through to the last branch and returns
        // a null view.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            this.guideType = mBundle.getInt("guideType");
        }
        LayoutInflater line = LayoutInflater.from(getActivity());
        if (this.guideType == 1) {
            AnalyticsEvents.onEvent("home_view_classification_boot_show");
            mView = line.inflate(R.layout.dialog_guide_transparent_hint_1, null);
            ImageView iv_guide = (ImageView) mView.findViewById(R.id.iv_guide);
            LinearLayout rl_root = (LinearLayout) mView.findViewById(R.id.rl_root);
            iv_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clicked is set before dismissing because dismissal runs onDismiss, which
                    // would otherwise also log a shut-down and show an ad.
                    FG_Guide_Transparent_Dialog.this.clicked = true;
                    AnalyticsEvents.onEvent("home_view_classification_boot_click");
                    EventBus.getDefault().post(new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_SHOW_MORE_DIALOG));
                    FG_Guide_Transparent_Dialog.this.dismissAllowingStateLoss();
                }
            });
        } else if (this.guideType == 2) {
            AnalyticsEvents.onEventWithSource("details_page_switch_to_guide_show_2", "");
            mView = line.inflate(R.layout.dialog_guide_transparent_hint_2, null);
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Move keeps the latest point, and up compares it with the down point.
                        case MotionEvent.ACTION_DOWN:
                            FG_Guide_Transparent_Dialog.this.downX = event.getX();
                            FG_Guide_Transparent_Dialog.this.downY = event.getY();
                            // Seeding the last point with the down point means a press with no
                            // move reads as zero distance and falls through to the click listener.
                            FG_Guide_Transparent_Dialog.this.lastX = FG_Guide_Transparent_Dialog.this.downX;
                            FG_Guide_Transparent_Dialog.this.lastY = FG_Guide_Transparent_Dialog.this.downY;
                            break;
                        case MotionEvent.ACTION_UP:
                            // Only an upward swipe of more than 25px moves on to the next item
                            if (FG_Guide_Transparent_Dialog.this.lastY - FG_Guide_Transparent_Dialog.this.downY > 0.0f && Math.abs(FG_Guide_Transparent_Dialog.this.lastY - FG_Guide_Transparent_Dialog.this.downY) > 25.0f) {
                                break;
                            } else if (FG_Guide_Transparent_Dialog.this.lastY - FG_Guide_Transparent_Dialog.this.downY < 0.0f && Math.abs(FG_Guide_Transparent_Dialog.this.lastY - FG_Guide_Transparent_Dialog.this.downY) > 25.0f) {
                                FG_Guide_Transparent_Dialog.this.showNextItem();
                                break;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            FG_Guide_Transparent_Dialog.this.lastX = event.getX();
                            FG_Guide_Transparent_Dialog.this.lastY = event.getY();
                            break;
                    }
                    // Only a release that ends a swipe of more than 25px is consumed, so other
                    // touches reach the click listener.
                    return event.getAction() == MotionEvent.ACTION_UP && Math.abs(FG_Guide_Transparent_Dialog.this.lastY - FG_Guide_Transparent_Dialog.this.downY) > 25.0f;
                }
            });
            // Only a touch that the listener above does not consume reaches this click and closes
            // the overlay.
            mView.setOnClickListener(view -> onDismissClick(view));
        } else {
            mView = null;
        }
        return mView;
    }

    private void onDismissClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, before onCreateDialog, so the dialog is built with the
        // full-screen theme that has no title bar.
        fullScreen = true;
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Full screen hides the status bar behind the overlay.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Gravity 48 is top and 17 is centre, so the type 1 guide sits at the top while the others
        // are centred. A width and height of -1 mean match parent.
        if (this.guideType == 1) {
            layoutParams.gravity = 48;
        } else {
            layoutParams.gravity = 17;
        }
        layoutParams.width = -1;
        layoutParams.height = -1;
        window.setAttributes(layoutParams);
        window.setLayout(-1, -1);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                // Each type writes only its own key, and it is set to true as soon as the overlay
                // is shown rather than when it is closed.
                if (FG_Guide_Transparent_Dialog.this.guideType == 1) {
                    new SharedPrefsHelper(App.getContext(), "sugarBean").put(AppConstants.guideTransparent1, Boolean.TRUE);
                } else if (FG_Guide_Transparent_Dialog.this.guideType == 2) {
                    new SharedPrefsHelper(App.getContext(), "sugarBean").put(AppConstants.guideTransparent2, Boolean.TRUE);
                }
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only a type 1 overlay that is closed by any route other than the guide image logs this
        // event and requests the ad.
        if (!this.clicked && this.guideType == 1) {
            AnalyticsEvents.onEvent("home_view_classification_boot_shut_down");
            AdManager.showAd(getActivity(), 273);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        // The full-size layout is set again each time the dialog starts; this is skipped if no
        // dialog or window exists yet.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
        }
    }
}
