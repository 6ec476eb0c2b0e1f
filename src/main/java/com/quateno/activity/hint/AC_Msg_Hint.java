/*
 * Shows a small screen without a title that gives a permission hint worded for each phone maker,
 * and reacts to its close or confirm button. The caller passes a step number in the "pos" extra.
 * On Vivo phones, that step picks a sound resource and a toast text, and the sound is sent as an
 * EventBus event. On other phones, a highlighted toast is shown and an accessibility-forward event
 * is posted. Either way the screen then finishes, and window transitions are turned off on create,
 * start and pause.
 */
package com.quateno.activity.hint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.android.library_common.application.App;
import com.quateno.bean.eventtypes.ET_PermissionSpecialLogic;
import com.quateno.customview.PermissionToastUtil;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.AppUtils2;
import com.quateno.utils.SystemHelper;

import java.util.ArrayList;
import java.util.List;

import drawable.DrawableUtils;

import org.greenrobot.eventbus.EventBus;

public class AC_Msg_Hint extends Activity implements View.OnClickListener {
    /**
     * The step number from the "pos" extra; it is 0 when the extra is missing or the intent is
     * null.
     */
    protected int position;

    /**
     * Posts the forward request for whatever subscribes to that event, and logs the confirm press.
     */
    protected void forwardToAccessibility() {
        EventBus.getDefault().post(new ET_PermissionSpecialLogic(ET_PermissionSpecialLogic.TASKID_ACCESSIBILTY_FORWARD));
        AnalyticsEvents.onEvent(App.getContext(), "auxiliarytool_page_button_ok");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and confirm do the same thing, and any other view id is ignored.
        if (id == R.id.iv_close || id == R.id.tv_sure) {
            if (SystemHelper.isVivo()) {
                ET_PermissionSpecialLogic event = new ET_PermissionSpecialLogic(ET_PermissionSpecialLogic.TASKID_PLAY_SOUND);
                AnalyticsEvents.onEvent("vivo_open_access_shut");
                // Steps 1 to 4 each pick a fixed sound and text, while any other step, such as the
                // default 0, is decided by platform level. Example: step 0 on API 30 or higher
                // gets the same list-item sound and app-name hint as step 2, and below API 30 it
                // gets the same as step 1.
                if (this.position == 1) {
                    event.resRaw = R.raw.vivo_top_right_turn_click;
                    PermissionToastUtil.showMessage(getResources().getString(R.string.hint_msg_3), true);
                } else if (this.position == 2) {
                    event.resRaw = R.raw.vivo_list_obj_click;
                    List<String> permis = new ArrayList<>();
                    permis.add(getResources().getString(com.qq.e.R.string.app_name));
                    // The app name is used both as the format argument and as the word to
                    // highlight in the message.
                    PermissionToastUtil.showHighlightedMessage(getResources().getString(R.string.hint_msg_4, getResources().getString(com.qq.e.R.string.app_name)), false, permis);
                } else if (this.position == 3 || this.position == 4) {
                    event.resRaw = R.raw.vivo_lock_and_back_click;
                    List<String> permis2 = new ArrayList<>();
                    permis2.add(getResources().getString(R.string.hint_msg_6));
                    PermissionToastUtil.showHighlightedMessage(getResources().getString(R.string.hint_msg_5), false, permis2);
                } else if (Build.VERSION.SDK_INT >= 30) {
                    event.resRaw = R.raw.vivo_list_obj_click;
                    List<String> permis3 = new ArrayList<>();
                    permis3.add(getResources().getString(com.qq.e.R.string.app_name));
                    PermissionToastUtil.showHighlightedMessage(getResources().getString(R.string.hint_msg_4, getResources().getString(com.qq.e.R.string.app_name)), false, permis3);
                } else {
                    event.resRaw = R.raw.vivo_top_right_turn_click;
                    PermissionToastUtil.showMessage(getResources().getString(R.string.hint_msg_3), true);
                }
                // Each branch above sets resRaw, so the posted event always carries a sound
                // resource.
                EventBus.getDefault().post(event);
            } else {
                List<String> permis4 = new ArrayList<>();
                permis4.add(getResources().getString(R.string.hint_msg_8, getResources().getString(com.qq.e.R.string.app_name)));
                PermissionToastUtil.showHighlightedMessage(getResources().getString(R.string.hint_msg_7, getResources().getString(com.qq.e.R.string.app_name)), false, permis4);
                forwardToAccessibility();
            }
            // Both the Vivo path and the other path end here, so the hint closes after a single
            // press.
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is FEATURE_NO_TITLE, which must be requested before setContentView or the call
        // throws.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_msg_hint);
        Intent intent = getIntent();
        if (intent != null) {
            this.position = intent.getIntExtra("pos", 0);
        }
        setupViews();
        // A zero enter and exit animation makes the hint appear in place; the same call in onStart
        // and onPause keeps transitions off when the screen returns or leaves.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(0, 0);
    }

    private void setupViews() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvContent1 = (TextView) findViewById(R.id.tv_content_1);
        TextView mTvContent2 = (TextView) findViewById(R.id.tv_content_2);
        ImageView mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        LinearLayout mRlRoot = (LinearLayout) findViewById(R.id.ll_root);
        ImageView mIvClose = (ImageView) findViewById(R.id.iv_close);
        TextView mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvSure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_corner_22));
        mIvClose.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mRlRoot.setBackgroundDrawable(DrawableUtils.createShapeDrawable(this, DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_05), 0.0f, 5.0f));
        // The phone-maker checks run in this order and the first match returns, so a device
        // matching more than one gets only the first setup. A device matching none keeps the texts
        // from the layout file.
        if (SystemHelper.isXiaomi()) {
            mTvContent1.setText(getResources().getString(R.string.hint_msg_10));
            if (AppUtils2.needsExtraHint()) {
                // When needsExtraHint is true, an extra sentence is placed in front of the usual
                // app-name hint.
                mTvContent2.setText(getResources().getString(R.string.hint_msg_111) + getResources().getString(R.string.hint_msg_11, getResources().getString(com.qq.e.R.string.app_name)));
            } else {
                mTvContent2.setText(getResources().getString(R.string.hint_msg_11, getResources().getString(com.qq.e.R.string.app_name)));
            }
            mTvContent2.setTextColor(getResources().getColor(R.color.color_21));
            // The icon and title are only shown for this ROM group, and the title also for the
            // title-hint group.
            mIvIcon.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            return;
        }
        if (SystemHelper.isHuaweiOrHonor()) {
            mTvContent2.setText(getResources().getString(R.string.hint_msg_11, getResources().getString(com.qq.e.R.string.app_name)));
            return;
        }
        if (SystemHelper.isOppoOrRealme()) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvContent1.setText(getResources().getString(R.string.hint_msg_10));
            mTvContent2.setText(getResources().getString(R.string.hint_msg_11, getResources().getString(com.qq.e.R.string.app_name)));
            mTvContent2.setTextColor(getResources().getColor(R.color.color_21));
            return;
        }
        if (SystemHelper.isVivo()) {
            mTvContent2.setText(getResources().getString(R.string.hint_msg_11, getResources().getString(com.qq.e.R.string.app_name)));
            AnalyticsEvents.onEvent("vivo_open_access_view");
        }
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AC_Msg_Hint.class);
        // This lets the screen be started from a non-activity context and makes it the only
        // activity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
