/*
 * Shows a full-screen, non-cancelable sign-in dialog that requires the user to tick an agreement
 * box before a WeChat authorization request is sent. The authorization answer arrives through
 * EventBus in onWeixinAuth, which calls loginWithWechat. On success, loginWithWechat stores the
 * user data, posts a pay event when the arguments asked for one, posts a bind-success event and
 * closes the dialog. The needPay and isMain flags come from the arguments built by the static
 * builders. They are read in onActivityCreated, which also registers with EventBus; onDestroy
 * unregisters, and each dismissal posts a refresh-user-data event.
 */
package com.quateno.activity.my;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.BaseConstants;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForResultListener;
import com.quateno.activity.AC_Main;
import com.quateno.activity.FG_DialogBase;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.UserBean;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.pay.hm.HM_WxInfo;
import com.quateno.h5.utils.H5_PageForward;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.AppUtils2;
import com.quateno.utils.JsonUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import drawable.DrawableUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_WeixinLogin extends FG_DialogBase implements OnActivityForResultListener {
    public static final String TAG = "FG_WeixinLogin";

    protected TextView wxTitleHintView;

    /**
     * These argument keys are shared by the builders and onActivityCreated; a key that was left
     * out reads as false.
     */
    private static final String KEY_NEED_PAY = "needPay";
    private static final String KEY_IS_MAIN = "isMain";
    protected boolean needPay;
    protected boolean isMain;

    /**
     * Starts unticked, so the login button does nothing until toggleProtocl has run an odd number
     * of times.
     */
    protected boolean protoclChecked = false;
    protected TextView wxTitleView;
    TextView noSelectHintView;

    /**
     * Sets only the pay flag, so isMain reads as false. With needPay true, a successful login then
     * posts TASKID_WALLPAPER_SEND_PAY_REQUEST, not TASKID_SEND_PAY_REQUEST.
     */
    public static Bundle buildNeedPayArguments(boolean needPay) {
        final Bundle args = new Bundle();
        args.putBoolean(KEY_NEED_PAY, needPay);
        return args;
    }

    /**
     * With needPay and isMain both true, a successful login posts TASKID_SEND_PAY_REQUEST. When
     * needPay is false, isMain has no effect.
     */
    public static Bundle buildMainArguments(boolean needPay, boolean isMain) {
        final Bundle args = new Bundle();
        args.putBoolean(KEY_NEED_PAY, needPay);
        args.putBoolean(KEY_IS_MAIN, isMain);
        return args;
    }

    /**
     * Flips the agreement state and swaps the check icon. The no-selection hint is hidden while
     * the box is ticked and shown while it is unticked, and the same analytics event is logged in
     * both directions.
     */
    private void toggleProtocl(ImageView protoclViewIV, View v) {
        protoclChecked = !protoclChecked;
        if (protoclChecked) {
            protoclViewIV.setImageResource(R.drawable.icon_protocl_selected_2);
            noSelectHintView.setVisibility(View.GONE);
        } else {
            protoclViewIV.setImageResource(R.drawable.icon_protocl_unselect);
            noSelectHintView.setVisibility(View.VISIBLE);
        }

        AnalyticsEvents.onEvent("login_page_check_privacy_policy_2");
    }

    private void onQuitClick(View v) {
        AnalyticsEvents.onEvent("login_page_qiut_2");
        //发个event，刷新显示数据
        EventBus.getDefault().post(new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_REFRESH_USER_DATA));
        // dismissAllowingStateLoss still works after state is saved, where dismiss would throw.
        // onDismiss sends TASKID_REFRESH_USER_DATA as well.
        dismissAllowingStateLoss();
    }

    /**
     * Empty arguments leave needPay and isMain false. The title then stays as the layout defines
     * it, and login posts no pay event.
     */
    public static FG_WeixinLogin newInstance() {
        Bundle args = new Bundle();
        FG_WeixinLogin fragment = new FG_WeixinLogin();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the openId, name and avatar address as a map through HomeApi.postConfig, and receives
     * a UserBean in the callback.
     */
    private void loginWithWechat(HM_WxInfo ex) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openId", ex.openid);
        map.put("name", ex.nickname);
        map.put("avatarUrl", ex.headimgurl);
        HomeApi.postConfig(getActivity(), map, new HttpCallback<UserBean>(getActivity()) {
            @Override
            protected void onSuccess(UserBean userBean) {
                // The user is saved as JSON under user_info_json_key. The USER_INFO preferences
                // then get isLogin set to true and isVip set from whether memberVip is present,
                // and loginCache is cleared in between.
                String userJsonString = JsonUtils.toJsonString(userBean);
                PrefsHelper.getInstance().putString("user_info_json_key", userJsonString);
                AnalyticsEvents.onEvent("wechat_login_successful_2");
                BaseConstants.loginCache = null;
                SharedPrefsHelper helper = new SharedPrefsHelper(App.getContext(), "USER_INFO");
                helper.put("isLogin", true);
                helper.put("isVip", userBean.memberVip != null);
                // The pay event is posted before the bind-success event, so a receiver sees the
                // pay request first. isMain chooses between the main and the wallpaper pay task.
                if (needPay) {
                    if (isMain) {
                        EventBus.getDefault().post(new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_SEND_PAY_REQUEST));
                    } else {
                        EventBus.getDefault().post(new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_WALLPAPER_SEND_PAY_REQUEST));
                    }
                }
                EventBus.getDefault().post(new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_WECHAT_BIND_SUCCESS));
                // Closing here also triggers onDismiss, which posts the refresh event after the
                // bind-success event.
                dismissAllowingStateLoss();
            }

            @Override
            protected void onFailure(BN_Exception ex) {
                ToastUtil.show(App.getContext(), ex.getErrorDesc());
            }
        }, false, null);
    }

    /** WeChat's sign-in answer, posted on by wxapi.WXEntryActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinAuth(SendAuth.Resp resp) {
        // Any other result code, such as a cancel or a denial, is ignored and the dialog stays as
        // it is.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only the openId is taken from the response; the other HM_WxInfo fields keep whatever
            // values a new bean holds.
            HM_WxInfo info = new HM_WxInfo();
            info.openid = resp.openId;
            loginWithWechat(info);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated, so a destroyed dialog no longer
        // receives sign-in answers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens here, so a sign-in answer posted before this point is not delivered
        // to this dialog.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            needPay = bundle.getBoolean(KEY_NEED_PAY, false);
            isMain = bundle.getBoolean(KEY_IS_MAIN, false);
        }

        // The dialog installs itself as the result listener on either host activity type; any
        // other host gets no listener.
        if (getActivity() instanceof AC_Main) {
            ((AC_Main) getActivity()).setOnActivityForResultListener(this);
        } else if (getActivity() instanceof AC_ContainFGBase) {
            ((AC_ContainFGBase) getActivity()).setOnActivityForResultListener(this);
        }

        // wxTitleView was found in onCreateDialog, which runs earlier in the DialogFragment
        // lifecycle, so it is set by this point. Without needPay, the title keeps the layout's
        // text and visibility.
        if (needPay) {
            wxTitleView.setText(getResources().getString(R.string.bind_wx));
            wxTitleView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // Zero decor padding and a transparent background let the inflated content fill the
            // whole window edge to edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            //解决刘海屏全屏适配
            if (Build.VERSION.SDK_INT >= 28) {
                layoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            window.setAttributes(layoutParams);
        }

        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_dialog_weixin_login, null);

        ImageView quitView = rootView.findViewById(R.id.iv_close);
        wxTitleView = rootView.findViewById(R.id.tv_wx_title);
        wxTitleHintView = rootView.findViewById(R.id.tv_wx_title_hint);
        LinearLayout protoclView = rootView.findViewById(R.id.ll_protocl);
        TextView protoclContentView = rootView.findViewById(R.id.tv_protocl);
        ImageView protoclViewIV = rootView.findViewById(R.id.iv_protocl);
        noSelectHintView = rootView.findViewById(R.id.tv_no_select_hint);

        // Both the color spans and the click spans use fixed offsets. The first pair covers
        // indexes 6 to 11, and the second pair covers the last six characters. For a 30-character
        // hint, for example, the second pair covers 24 to 29. The hint text must therefore be at
        // least twelve characters long for the two ranges to stay apart.
        String protoclContent = getResources().getString(R.string.login_protocl_hint);
        SpannableStringBuilder userProtocl = new SpannableStringBuilder(protoclContent);
        userProtocl.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocl_private_color)), 6, 6 + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//改变颜色
        userProtocl.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocl_private_color)), protoclContent.length() - 6, protoclContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//改变颜色
        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpans
        // below.
        protoclContentView.setMovementMethod(LinkMovementMethod.getInstance());
        //需要点击的部分
        userProtocl.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The document address and title come from the app config under doc. When the
                // address is empty nothing opens, but the click is still logged.
                String protocalUrl = AppUtils2.getAppConfigValue("doc", "userProtocalValue");
                String protocalName = AppUtils2.getAppConfigValue("doc", "userProtocalName");
                if (!TextUtils.isEmpty(protocalUrl)) {
                    H5_PageForward.h5ForwardToH5Page(getActivity(), protocalUrl,
                            protocalName, 2023, true);
                }
                AnalyticsEvents.onEvent(App.getContext(), "button_user_agreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Redrawing in the same color with no underline keeps the clickable part looking
                // like the colored span instead of a default link.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.protocl_private_color));
                ds.setUnderlineText(false);
            }
        }, 6, 6 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //需要点击的部分
        userProtocl.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Same flow as the user agreement span, but with the privacy config keys and the
                // privacy analytics event.
                String protocalUrl = AppUtils2.getAppConfigValue("doc", "privacyProtocalValue");
                String protocalName = AppUtils2.getAppConfigValue("doc", "privacyProtocalName");
                if (!TextUtils.isEmpty(protocalUrl)) {
                    H5_PageForward.h5ForwardToH5Page(getActivity(), protocalUrl,
                            protocalName, 2023, true);
                }
                AnalyticsEvents.onEvent(App.getContext(), "button_privacy_policy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.protocl_private_color));
                ds.setUnderlineText(false);
            }
        }, protoclContent.length() - 6, protoclContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protoclContentView.setText(userProtocl);

        protoclContentView.setHighlightColor(getResources().getColor(R.color.transparent)); //设置点击后的颜色为透明

        RelativeLayout wxLoginLayout = rootView.findViewById(R.id.rl_login);

        wxLoginLayout.setBackgroundDrawable(DrawableUtils.createShapeDrawable(getActivity(),
                DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_16),
                getResources().getColor(R.color.color_16), 0.0F, 22.0F));

        protoclView.setOnClickListener((v) -> toggleProtocl(protoclViewIV, v));

        quitView.setOnClickListener((v) -> onQuitClick(v));

        wxLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.onEvent("login_page_wechat_click_2");
                // The click event is logged before this check, so taps while the box is unticked
                // are still counted but send no request.
                if (!protoclChecked) {
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo requests the user-info scope; the answer comes back through
                // onWeixinAuth.
                req.scope = "snsapi_userinfo";
                WXAPIFactory.createWXAPI(getActivity(), "").sendReq(req);
            }
        });

        dialog.setContentView(rootView);
        // Neither back nor a touch outside closes the dialog. The code paths that call
        // dismissAllowingStateLoss, such as the close icon and a successful login, are then the
        // ways it closes.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Swallowing the back key-down stops the dialog from reacting to it; key-up events
                // and other keys still pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
        // DialogFragment sets its own dismiss listener over this one; onDismiss below sends
        // TASKID_REFRESH_USER_DATA on every dismissal, including after a successful login.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //发个event，刷新显示数据
                EventBus.getDefault().post(new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_REFRESH_USER_DATA));
            }
        });

        // Logged each time onCreateDialog builds the dialog, not each time the login button is
        // used.
        AnalyticsEvents.onEvent("login_page_show_2");

        return dialog;
    }

    /**
     * Posts the main pay task whatever isMain holds, then closes the dialog, which also posts the
     * refresh event through onDismiss.
     */
    protected void sendPayRequestAndDismiss() {
        EventBus.getDefault().post(new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_SEND_PAY_REQUEST));
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        //发个event，刷新显示数据
        EventBus.getDefault().post(new ET_HomeSpecialLogic(ET_HomeSpecialLogic.TASKID_REFRESH_USER_DATA));
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Results are only logged; no step of the sign-in flow reads them.
        Log.i("loginPage handler", requestCode + "," + resultCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
