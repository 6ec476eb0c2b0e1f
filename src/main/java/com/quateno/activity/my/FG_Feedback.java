/*
 * Feedback form where the user picks a category in a grid, which switches between a general
 * message form and a refund form. General submissions are validated and sent at once with
 * HomeApi.submitFeedbackWithTags. A refund first shows a confirmation dialog: its
 * RefundConfirmListener sends the request, and RefundSubmitCallback calls back into
 * showSubmitResult. Both success paths toast, post an ET_Clean close-menu event and show a result
 * dialog whose button finishes the activity. The @BindView fields are filled and cleared by
 * FG_Feedback_ViewBinding.
 */
package com.quateno.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.CommonInfo;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.view.MyGridView;
import com.quateno.activity.FG_BtBase;
import com.quateno.activity.home.adapter.GuestionMenuAdapter;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.clean.ET_Clean;
import com.quateno.bean.my.BN_Guestion;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.utils.AppUtils2;
import com.quateno.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import drawable.DrawableUtils;
import entity.UserEntity;
import org.greenrobot.eventbus.EventBus;

public class FG_Feedback extends FG_BtBase {

    @BindView(R.id.et_feedback)
    EditText mEtFeedback;

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.et_phone2)
    EditText mEtPhone2;

    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @BindView(R.id.gv_menu)
    MyGridView mGvMenu;

    @BindView(R.id.layoutOther)
    ViewGroup layoutOther;

    @BindView(R.id.layoutRefund)
    ViewGroup layoutRefund;

    @BindView(R.id.tvContentTitle)
    TextView tvContentTitle;

    @BindView(R.id.tvRefundTips)
    TextView tvRefundTips;

    @BindView(R.id.tvPhoneTitle)
    TextView tvPhoneTitle;

    @BindView(R.id.tvEmail)
    TextView tvEmail;

    @BindView(R.id.tvEmail2)
    TextView tvEmail2;

    /**
     * Selection state lives in each BN_Guestion. onItemClick keeps exactly one entry selected, and
     * onClick reads the first selected key.
     */
    protected List<BN_Guestion> questions = new ArrayList<>();
    protected GuestionMenuAdapter adapter;


    /**
     * Kept so that updateFormForKey can restore the refund phone field's shape after greying it
     * out for an expired user.
     */
    private Drawable phoneBackground;

    /**
     * Entries are added in display order: function_suggest, code_crash, apply_refund only when
     * allowed, then other, so the grid has 3 or 4 entries. The first entry starts selected, so a
     * submission has a key even if the user never taps.
     */
    private void initQuestions() {
        BN_Guestion bn1 = new BN_Guestion();
        bn1.setValue("功能建议");
        bn1.setKey("function_suggest");
        bn1.setSelect(true);
        questions.add(bn1);

        BN_Guestion bn2 = new BN_Guestion();
        bn2.setValue("闪退/崩溃");
        bn2.setKey("code_crash");
        questions.add(bn2);

        // The refund option is only offered when the user entity allows it
        UserEntity user = CleanDataManager.getInstance().getUserEntity();
        // A null user entity also hides the refund option.
        if (user != null && user.showRefundBtn) {
            BN_Guestion bn4 = new BN_Guestion();
            bn4.setValue("申请退款");
            bn4.setKey("apply_refund");
            questions.add(bn4);
        }

        BN_Guestion bn5 = new BN_Guestion();
        bn5.setValue("其他");
        bn5.setKey("other");
        questions.add(bn5);
    }

    private void copyEmail(View view, View v) {
        // Copies whatever tvEmail currently shows, which is the placeholder text when
        // CommonInfo.email was empty.
        String txt = ((TextView) view.findViewById(R.id.tvEmail)).getText().toString();
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, txt));
        ToastUtil.showToast(getActivity(), "复制成功");
    }



    private void initViews(View view) {

        // Each EditText gets its own drawable built with the same colours, stroke and radius. The
        // third one is kept in phoneBackground for later reuse.
        Drawable top_backgroud = DrawableUtils.createShapeDrawable(getContext(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_11), 1, 5);
        mEtFeedback.setBackgroundDrawable(top_backgroud);
        Drawable background = DrawableUtils.createShapeDrawable(getContext(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_11), 1, 5);
        mEtPhone.setBackgroundDrawable(background);
        this.phoneBackground = DrawableUtils.createShapeDrawable(getContext(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_11), 1, 5);
        mEtPhone2.setBackgroundDrawable(phoneBackground);


        tvContentTitle.setText(HtmlCompat.fromHtml(getResources().getString(R.string.feedback_hint_2_required),0));
        tvPhoneTitle.setText(HtmlCompat.fromHtml(getResources().getString(R.string.feedback_hint_3_required),0));

        String email;
        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder in
        // both email labels.
        if (TextUtils.isEmpty(CommonInfo.email)) {
            email = "网络异常";
        } else {
            email = CommonInfo.email;
        }
        tvEmail.setText(email);
        tvEmail2.setText(email);

        // initQuestions must fill the list before setData hands it to the adapter.
        initQuestions();

        adapter = new GuestionMenuAdapter(getContext());
        adapter.setData(questions);
        mGvMenu.setAdapter(adapter);
        mGvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps single selection. For
                // example, with four entries, tapping position 2 selects apply_refund and switches
                // to the refund form.
                for (BN_Guestion question : adapter.getData()) {
                    question.setSelect(false);
                }

                BN_Guestion item = adapter.getData().get(position);
                item.setSelect(true);
                adapter.notifyDataSetChanged();

                updateFormForKey(item.getKey());

            }
        });

        view.findViewById(R.id.tvEmailCopy).setOnClickListener(v -> copyEmail(view, v));
    }


    // Switches between the refund form and the general feedback form
    private void updateFormForKey(String key) {
        // The refund key hides the general layout and shows the refund layout. Whether it can be
        // submitted depends on AppUtils2.isUserExpired.
        if ("apply_refund".equals(key)) {
            layoutOther.setVisibility(View.GONE);
            layoutRefund.setVisibility(View.VISIBLE);
            if (AppUtils2.isUserExpired()) {
                // For an expired user the tips are shown, the phone field is disabled and grey,
                // and submit is disabled at half opacity. The else branch undoes each of these
                // steps.
                tvRefundTips.setVisibility(View.VISIBLE);
                mEtPhone2.setEnabled(false);
                mEtPhone2.setBackgroundColor(getResources().getColor(R.color.grey));
                mTvSubmit.setEnabled(false);
                mTvSubmit.setAlpha(0.5f);
            } else {
                tvRefundTips.setVisibility(View.GONE);
                mEtPhone2.setEnabled(true);
                mEtPhone2.setBackgroundDrawable(phoneBackground);
                mTvSubmit.setEnabled(true);
                mTvSubmit.setAlpha(1f);
            }
        } else {
            layoutOther.setVisibility(View.VISIBLE);
            layoutRefund.setVisibility(View.GONE);
            // Submit is re-enabled here because the refund branch may have disabled it for an
            // expired user.
            mTvSubmit.setEnabled(true);
            mTvSubmit.setAlpha(1f);
        }
    }


    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // If no entry is selected, selectKey stays "" and the general branch below handles
                // the submission.
                String selectKey = "";
                for (BN_Guestion bn : adapter.getData()) {
                    if (bn.isSelect()) {
                        selectKey = bn.getKey();
                        break;
                    }
                }

                String phone = mEtPhone.getText().toString();
                String phone2 = mEtPhone2.getText().toString();
                String msg = mEtFeedback.getText().toString();

                // The refund path checks only phone2: it is required and may be at most 50
                // characters, so 51 characters shows feedback_hint_8. The message text is
                // forwarded without checks.
                if ("apply_refund".equals(selectKey)) {
                    if (TextUtils.isEmpty(phone2)) {
                        ToastUtil.showToast(App.getContext(), getResources().getString(R.string.feedback_hint_6));
                        return;
                    }
                    if (!TextUtils.isEmpty(phone2)) {
                        if (phone2.length() > 50) {
                            ToastUtil.showToast(App.getContext(), getResources().getString(R.string.feedback_hint_8));
                            return;
                        }
                    }
                    // Nothing is sent here; confirmRefund only shows the confirmation dialog.
                    confirmRefund(getActivity(),msg, phone2, selectKey);
                } else {
                    // The general path requires a message of at most 255 characters, so 256 shows
                    // feedback_hint_9. The phone field is sent without checks.
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(App.getContext(), getResources().getString(R.string.feedback_hint_7));
                        return;
                    }
                    if (msg.length() > 255) {
                        ToastUtil.showToast(App.getContext(), getResources().getString(R.string.feedback_hint_9));
                        return;
                    }

                    // An effectively final copy, so the anonymous callback can use the key after
                    // the loop reassigned selectKey.
                    String finalSelectKey = selectKey;
                    HomeApi.submitFeedbackWithTags(getActivity(), msg, phone, selectKey, new HttpCallback(getActivity(), true) {
                        @Override
                        protected void onSuccess(Object data) {
                            ToastUtil.showToast(App.getContext(), getResources().getString(R.string.feedback_hint_10));
                            EventBus.getDefault().post(new ET_Clean(ET_Clean.TASKID_CLOSE_MENU));
                            showSubmitResult(finalSelectKey);
                        }

                        @Override
                        protected void onFailure(BN_Exception bn) {
                            ToastUtil.showToast(App.getContext(), bn.getErrorDesc());
                        }
                    }, false, null);
                }

                break;

        }
    }

    /**
     * Package-private so that RefundSubmitCallback can call it. apply_refund picks row 1 of
     * dialogTexts, any other key picks row 0, and row 2 is used only by confirmRefund. The
     * dialog's listener finishes the activity.
     */
    final void showSubmitResult(String selectKey) {


        int i = "apply_refund".equals(selectKey) ? 1 : 0;
        DialogUtils.showResultDialog(getActivity(), dialogTexts[i], null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });

    }

    /**
     * Each row holds four strings for DialogUtils.showResultDialog. Row 0 is the general result,
     * row 1 the refund result, and row 2 the refund confirmation, the only row whose third entry
     * is non-empty.
     */
    private final String[][] dialogTexts = new String[][]{
            {"您的问题提交成功", "尊敬的用户，您的问题已提交成功，感谢您对我们的支持。", "", "确定"},
            {"您的退款申请已提交", "尊敬的用户，您的退款申请已提交成功，我们将尽快为您处理，请关注您的支付账户。", "", "确定"},
            {"确认申请退款", "尊敬的用户，请确认需要退款吗？提交退款申请审核通过后，退款会原路返回到您的支付账户，同时会关闭VIP服务。", "再想想", "确认退款"}
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super.onCreateView is discarded. The layout comes from bindView, is
        // wrapped by addChildView with the feedback_hint_4 title, and initViews runs last on that
        // final view, which copyEmail later searches.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_feedback, container);
        view = addChildView(view, getResources().getString(R.string.feedback_hint_4));
        initViews(view);
        return view;
    }

    /**
     * 确认退款
     */
    private void confirmRefund(Context context, String msg, String phone2, String selectKey) {
        // Shows confirmation row 2 with two listeners: one finishes the activity without
        // submitting, the other is a RefundConfirmListener that carries the form values and sends
        // the request.
        DialogUtils.showResultDialog(getActivity(), dialogTexts[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                },
                new RefundConfirmListener(this, context, msg, phone2, selectKey));
    }

}
