/*
 * Feedback form where the user enters a request and a phone contact and sends them to the server.
 * ButterKnife fills the view fields through the generated binding class. setupBackgrounds styles
 * the two inputs, and onClick checks the input before calling HomeApi.submitFeedback. On success a
 * toast appears and the activity closes; on failure the server's error text is shown.
 */
package com.quateno.activity.wallpager;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.activity.FG_BtBase;
import com.quateno.api.home.HomeApi;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;

import drawable.DrawableUtils;

public class FG_WallGuestion extends FG_BtBase {

    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_qq)
    TextView tv_qq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // setupBackgrounds reads the bound EditText fields, so it has to run after the layout is
        // bound here.
        View view = addChildView(bindView(R.layout.fg_wall_feedback, container), getResources().getString(R.string.feedback_hint_13));
        setupBackgrounds();
        return view;
    }

    /**
     * Gives both inputs the same rounded, bordered rectangle style, each with its own drawable
     * instance.
     */
    private void setupBackgrounds() {
        DrawableUtils.ShapeType shapeType = DrawableUtils.ShapeType.RECTANGLE;
        GradientDrawable gradientDrawable = DrawableUtils.createShapeDrawable(getActivity(), shapeType, getResources().getColor(R.color.color_05),
                getResources().getColor(R.color.color_04),
                1, 5);
        mEtFeedback.setBackgroundDrawable(gradientDrawable);
        GradientDrawable gradientDrawable1 = DrawableUtils.createShapeDrawable(getActivity(), shapeType, getResources().getColor(R.color.color_05),
                getResources().getColor(R.color.color_04),
                1, 5);
        mEtPhone.setBackgroundDrawable(gradientDrawable1);
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        AnalyticsEvents.onEvent("fill_in_the_desired_wallpaper_submit_2");
        String content = mEtFeedback.getText().toString();
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(App.getContext(), getResources().getString(R.string.feedback_hint_6));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(App.getContext(), getResources().getString(R.string.feedback_hint_7));
            return;
        }
        // Content of 64 characters is accepted; 65 characters is rejected.
        if (content.length() > 64) {
            ToastUtil.show(App.getContext(), getResources().getString(R.string.feedback_hint_14));
            return;
        }
        // On success the thanks toast shows and the activity finishes. On failure the form stays
        // open with the error description, so the user can edit and submit again.
        HomeApi.submitFeedback(getActivity(), content, phone, new HttpCallback(getActivity(), true) {
            @Override
            protected void onSuccess(Object bean) {
                ToastUtil.show(App.getContext(), FG_WallGuestion.this.getResources().getString(R.string.feedback_hint_10));

                FG_WallGuestion.this.finishActivity();
            }

            @Override
            protected void onFailure(BN_Exception exception) {
                ToastUtil.show(App.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);

    }
}
