/*
 * Builds and shows the app's dialogs through static factory methods. Each one inflates its own
 * layout, fills in texts from arguments or string resources, wires click listeners and then shows
 * the dialog. Clicks go to small private handlers. These either dismiss the dialog themselves or
 * pass it to the caller's DialogCallback, and in that case they leave dismissal to the caller.
 * Several methods also send analytics events, write a preference flag, or read the VIP flag from
 * the USER_INFO preferences to decide whether to load an ad into a container view. The class has
 * no fields, so calls share no state beyond preferences, and each call must run on the UI thread
 * with a Context that can host a window.
 */
package com.quateno.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.ClickUtil;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.project.R;

public class DialogUtils {

    /**
     * Two-action contract that receives the dialog itself. Every handler in this class calls these
     * methods without dismissing first, so the implementer decides whether and when the dialog
     * closes.
     */
    public interface DialogCallback {
        void onPrimaryAction(Dialog dialog);

        void onSecondaryAction(Dialog dialog);
    }
    //======================= 主页面弹窗逻辑

    public static Dialog showMainBottomDialog(Context context,String price,String oldPrice, final DialogCallback callBack) {
        // The window is pinned to the bottom edge and stretched to full width before show(), so
        // the dialog first appears at that size and position.
        Dialog bottomDialog = new Dialog(context, R.style.DialogTheme);
        View contentView = View.inflate(context, R.layout.dialog_bottom, null);
        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Views are looked up through the dialog after show(). Because setContentView has already
        // attached contentView, these lookups find the same views the inflated layout holds.
        bottomDialog.show();

        TextView dialogHintTv = bottomDialog.findViewById(R.id.main_dialog_hint_tv);
        TextView topRight = bottomDialog.findViewById(R.id.main_dialog_top_hint_tv);
        TextView dialogReceiveTv = bottomDialog.findViewById(R.id.main_dialog_receive_tv);
        TextView dialogtime = bottomDialog.findViewById(R.id.main_dialog_time_limit_tv);
        TextView dialogprice = bottomDialog.findViewById(R.id.main_dialog_price_tv);

        // Writes true to this preference key on every call, before any click happens. Nothing here
        // ever sets it back to false.
        PrefsHelper.getInstance().putBoolean("is_show_main_bottom_dialog", true);

        View dialogCloseIv = bottomDialog.findViewById(R.id.main_dialog_close_iv);
        // Close only dismisses the dialog, and the callback is not told about it.
        dialogCloseIv.setOnClickListener(v -> onMainDialogCloseClick(bottomDialog, v));
        View.OnClickListener dialogReceiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receive reports the secondary action and leaves the dialog open. callBack must
                // be non-null, or this click throws.
                callBack.onSecondaryAction(bottomDialog);
            }
        };
        dialogReceiveTv.setOnClickListener(dialogReceiveListener);



        return bottomDialog;
    }
    private static void onMainDialogCloseClick(Dialog bottomDialog, View view) {
        bottomDialog.dismiss();

    }
    /**
     * 购买VIP确认取消弹窗
     */
    public static Dialog showBuyVipCancelDialog(Context context, final DialogCallback callBack) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are ignored
        // and the AlertDialog window decides the size.
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_buy_vip_cancel, null);
        Dialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
        TextView cancelTitleTv = mView.findViewById(R.id.title_tv);
        TextView cancelConfirmTv = mView.findViewById(R.id.receive_tv);
        ImageView cancelCloseIv = mView.findViewById(R.id.dialog_close_iv);
        String cancelOrderTxt = context.getString(R.string.pay_cancel_dialog_title_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(cancelOrderTxt);
        RelativeSizeSpan redSizeSpan = new RelativeSizeSpan(1.5f);
        ForegroundColorSpan redForegroundSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_fe4660));
        // Enlarges characters 5 to 8 of the title resource by 1.5 times and colors them; the end
        // index 9 is exclusive. The string must be at least 9 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        builder.setSpan(redSizeSpan, 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(redForegroundSpan, 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        cancelTitleTv.setText(builder);

        // Confirm forwards to the primary action without dismissing. Close only dismisses and
        // reports nothing.
        cancelConfirmTv.setOnClickListener(v -> onBuyVipCancelConfirm(callBack, dialog, v));
        cancelCloseIv.setOnClickListener(v -> onBuyVipCancelClose(dialog, v));
        dialog.show();
        return dialog;
    }

    private static void onBuyVipCancelConfirm(DialogCallback callBack, Dialog dialog, View v) {
        callBack.onPrimaryAction(dialog);
    }

    private static void onBuyVipCancelClose(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 购买VIP成功弹窗
     */
    public static Dialog showBuyVipSuccessDialog(Context context, String name) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_buy_vip_success, null);
        Dialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
        TextView confirmTv = mView.findViewById(R.id.receive_tv);
        TextView jumpTv = mView.findViewById(R.id.hint_tv);
        ImageView closeIv = mView.findViewById(R.id.dialog_close_iv);
        // The name is shown on the confirm button, followed by a fixed suffix. A null name would
        // appear as the text "null".
        confirmTv.setText(name + "已到账");

        // Both confirm and close only dismiss, and this dialog takes no callback.
        confirmTv.setOnClickListener(v -> onBuyVipSuccessConfirm(dialog, v));
        closeIv.setOnClickListener(v -> onBuyVipSuccessClose(dialog, v));
        dialog.show();
        return dialog;
    }

    private static void onBuyVipSuccessConfirm(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void onBuyVipSuccessClose(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 取消解锁弹窗
     */
    public static Dialog showCancelUnlockDialog(Context context, boolean isDownload, final DialogCallback callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_unlock, null);
        Dialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
        TextView cancelTitleTv = mView.findViewById(R.id.title_tv);
        TextView cancelHintTv = mView.findViewById(R.id.hint_tv);
        TextView cancelConfirmTv = mView.findViewById(R.id.receive_tv);
        ImageView cancelCloseIv = mView.findViewById(R.id.dialog_close_iv);
        // isDownload only chooses between two fixed two-line titles; the rest of the dialog is the
        // same either way.
        if (isDownload) {
            cancelTitleTv.setText("确认放弃下载吗？\n试试免费领取VIP");
        } else {
            cancelTitleTv.setText("确认放弃设置吗？\n试试免费领取VIP");
        }
        // Paint.setFlags replaces every paint flag with strike-through alone, which also clears
        // anti-aliasing. That is why the next line turns anti-aliasing back on.
        cancelHintTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        cancelHintTv.getPaint().setAntiAlias(true);
        // Confirm goes to the primary action with the dialog still open. Close only dismisses.
        cancelConfirmTv.setOnClickListener(v -> onCancelUnlockConfirm(callBack, dialog, v));
        cancelCloseIv.setOnClickListener(v -> onCancelUnlockClose(dialog, v));
        dialog.show();
        return dialog;
    }

    private static void onCancelUnlockConfirm(DialogCallback callBack, Dialog dialog, View v) {
        callBack.onPrimaryAction(dialog);
    }

    private static void onCancelUnlockClose(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 主页装扮权限开通弹出框
     */
    public static void showDecoratePermissionDialog(Context context) {
        // No click handlers are attached and the dialog is not returned, so the caller holds no
        // reference to it. It closes only through the dialog's default cancel behaviour.
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_decorate_detail_permission, null);
        Dialog mDialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Zeroing the decor view's padding removes the window background's inset, so the
        // full-width layout can reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mDialog.show();
    }

    /**
     * 未打开权限主页装扮权限
     */
    public static void showDecorateNoPermissionDialog(Context context, final DialogCallback listener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_decorate_detail_not_open_permission, null);
        Dialog mDialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Continue maps to the primary action and open maps to the secondary one. Neither handler
        // dismisses the dialog, so listener must close it.
        TextView continueTv = mView.findViewById(R.id.continueTv);
        continueTv.setOnClickListener(v -> onPermissionContinueClick(listener, mDialog, v));
        TextView openPermissionTv = mView.findViewById(R.id.openTv);
        openPermissionTv.setOnClickListener(v -> onPermissionOpenClick(listener, mDialog, v));
        mDialog.show();
    }

    private static void onPermissionContinueClick(DialogCallback listener, Dialog mDialog, View v) {
        listener.onPrimaryAction(mDialog);
    }

    private static void onPermissionOpenClick(DialogCallback listener, Dialog mDialog, View v) {
        listener.onSecondaryAction(mDialog);
    }

    public static void showJoinQqGroupDialog(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_home_join_qq_group, null);
        Dialog mDialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The show event is sent before the click wiring and before show(), so it is recorded even
        // if showing fails later.
        AnalyticsEvents.onEvent("qq_join_100");
        View closeIv = mView.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(v -> onQqJoinCloseClick(mDialog, v));
        View joinTv = mView.findViewById(R.id.joinTv);
        joinTv.setOnClickListener(v -> onQqJoinAgreeClick(context, mDialog, v));
        mDialog.show();
    }

    private static void onQqJoinCloseClick(Dialog mDialog, View v) {
        AnalyticsEvents.onEvent("qq_join_close_200");
        mDialog.dismiss();
    }

    private static void onQqJoinAgreeClick(Context context, Dialog mDialog, View v) {
        // When ClickUtil.isValidClick returns false, the tap is ignored completely: no event is
        // sent, no scan is opened and the dialog stays up.
        if (!ClickUtil.isValidClick()) return;
        AnalyticsEvents.onEvent("qq_join_agree_200");
        // Dismissal comes after openQqScan, so the dialog is still attached while that call uses
        // the same context.
        AppUtils2.openQqScan(context);
        mDialog.dismiss();

    }

    /**
     * 不可取消的进度提示弹窗
     */
    public static MaterialDialog buildMessageDialog(Context context, String content) {
        // progress(true, 0) requests an indeterminate spinner. show() ends the builder chain, so
        // the dialog is already visible when it is returned, and the caller must dismiss it.
        MaterialDialog mProgressDialog = new MaterialDialog.Builder(context)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .show();

        // Repeats the builder's non-cancelable setting; the key listener below also consumes the
        // back key.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnKeyListener((dialog, keyCode, event) -> isBackPressedForGroupDialog(dialog, keyCode, event));
        return mProgressDialog;
    }

    /**
     * Returns true when the key is BACK with repeat count 0, which marks it handled. The down and
     * up events of a single press both have repeat count 0, so both are consumed. Held-key repeats
     * and all other keys return false and go to default handling.
     */
    private static boolean isBackPressedForGroupDialog(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 网络异常弹窗
     */
    public static Dialog showNetworkAnomalyDialog(Context context, boolean haveNetwork, final DialogCallback callBack) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_network_anomaly, null);
        Dialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
        TextView anomalyTitleTv = mView.findViewById(R.id.title_tv);
        ImageView anomalyNetworkIV = mView.findViewById(R.id.network_iv);
        TextView anomalyNetworkStatusTv = mView.findViewById(R.id.network_status_tv);
        TextView anomalyRetryTv = mView.findViewById(R.id.retry_tv);
        TextView anomalyQuitTv = mView.findViewById(R.id.quit_tv);
        // haveNetwork picks the image and the two texts. When true, quit is hidden and gets no
        // listener, so retry is the only button. When false, quit is shown and routed to the
        // secondary action.
        if (haveNetwork) {
            anomalyTitleTv.setText("网络信号差");
            anomalyNetworkIV.setImageResource(R.drawable.ic_network_anomaly);
            anomalyNetworkStatusTv.setText("检测到你的网络状态不佳");
            anomalyQuitTv.setVisibility(View.GONE);
        } else {
            anomalyTitleTv.setText("无网络信号");
            anomalyNetworkIV.setImageResource(R.drawable.ic_no_network);
            anomalyNetworkStatusTv.setText("检测到你无网络信号");
            anomalyQuitTv.setVisibility(View.VISIBLE);
            anomalyQuitTv.setOnClickListener(v -> onNetworkQuitClick(callBack, dialog, v));
        }

        // Retry goes to the primary action in both cases, with the dialog left open for the
        // callback to close.
        anomalyRetryTv.setOnClickListener(v -> onNetworkRetryClick(callBack, dialog, v));

        // The window is made non-focusable before show(), so it does not take focus as it appears.
        // The flag is cleared after the system UI flags are applied, and from then on the window
        // can take focus and receive key events again.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager
                .LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        // 隐藏状态栏和导航栏，沉浸式显示
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // 自动获取焦点
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Not cancelable, and the first BACK press is consumed. The dialog can only close when the
        // callback dismisses it after retry or quit.
        dialog.setCancelable(false);
        dialog.setOnKeyListener((DialogInterface dialog1, int keyCode, KeyEvent event) -> isBackPressedForNetworkDialog(dialog1, keyCode, event));
        return dialog;
    }

    private static void onNetworkQuitClick(DialogCallback callBack, Dialog dialog, View v) {
        callBack.onSecondaryAction(dialog);
    }

    private static void onNetworkRetryClick(DialogCallback callBack, Dialog dialog, View v) {
        callBack.onPrimaryAction(dialog);
    }

    /**
     * Same rule as the progress dialog: BACK with repeat count 0 is consumed, and everything else
     * returns false.
     */
    private static boolean isBackPressedForNetworkDialog(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 结果弹窗
     *
     * @param context          上下文
     * @param config           标题、内容、左按钮、右按钮文本
     * @param leftListener     左边按钮点击监听器
     * @param rightListener    右边按钮点击监听器
     * @return 当前dialog实例对象
     */
    public static Dialog showResultDialog(Context context, String[] config, DialogInterface.OnClickListener leftListener,
                                          DialogInterface.OnClickListener rightListener) {
        // config must be non-null with exactly four entries, in the order title, content, left,
        // right; otherwise a RuntimeException is thrown. The two button entries must also be
        // non-null, because they are tested with isEmpty().
        if (config == null || config.length != 4) {
            throw new RuntimeException("config must set!");
        }
        String titleText = config[0];
        String contentText = config[1];
        String leftBtnText = config[2];
        String rightBtnText = config[3];
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_result, null);
        dialog.setContentView(contentView);

        TextView titleTv = contentView.findViewById(R.id.tvTitle);
        titleTv.setText(titleText);

        TextView contentTv = contentView.findViewById(R.id.tvContent);
        contentTv.setText(contentText);

        TextView leftTv = contentView.findViewById(R.id.tvLeft);
        // An empty string hides that button. For example, {title, content, "", "OK"} shows only
        // the right button, labelled OK.
        if (leftBtnText.isEmpty()) {
            leftTv.setVisibility(View.GONE);
        } else {
            leftTv.setVisibility(View.VISIBLE);
            leftTv.setText(leftBtnText);
        }

        TextView rightTv = contentView.findViewById(R.id.tvRight);
        if (rightBtnText.isEmpty()) {
            rightTv.setVisibility(View.GONE);
        } else {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(rightBtnText);
        }

        // The close icon only dismisses, and neither listener is called.
        contentView.findViewById(R.id.imgClose).setOnClickListener(v -> onResultCloseClick(dialog, v));
        // Both buttons get listeners even when hidden. A GONE view cannot be tapped, so its
        // handler never runs.
        leftTv.setOnClickListener(v -> onLeftButtonClick(dialog, leftListener, v));
        rightTv.setOnClickListener(v -> onRightButtonClick(dialog, rightListener, v));
        // Only outside touches are blocked. The back key can still cancel the dialog, and that
        // path calls neither listener.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // getDimension returns the dp resource converted to pixels as a float, and the int cast
        // truncates it. The attributes are applied before show(), so the dialog opens at that
        // width, centred.
        params.width = (int) context.getResources().getDimension(R.dimen.dp_340);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    private static void onResultCloseClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Dismisses first, then calls the listener with which set to 0. The right handler also passes
     * 0, so one listener shared by both buttons cannot tell them apart by which. A null listener
     * just dismisses.
     */
    private static void onLeftButtonClick(Dialog dialog, DialogInterface.OnClickListener leftListener, View v) {
        dialog.dismiss();
        if (leftListener != null) {
            leftListener.onClick(dialog, 0);
        }
    }

    private static void onRightButtonClick(Dialog dialog, DialogInterface.OnClickListener rightListener, View v) {
        dialog.dismiss();
        if (rightListener != null) {
            rightListener.onClick(dialog, 0);
        }
    }

    /**
     * 解锁弹窗
     */
    public static Dialog showUnlockDialog(Context context, String price, String vipYearPrice, boolean isDownLoad, final UnlockCallback callBack) {
        // The show event fires on every call. The dismiss listener below sends the matching close
        // event however the dialog ends.
        AnalyticsEvents.onEvent("details_page_unlock_show_2");
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_unlock, null);
        Dialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
        TextView unlockTitleTv = mView.findViewById(R.id.unlock_dialog_hint_tv);
        TextView unlockPriceTv = mView.findViewById(R.id.unlock_dialog_hint2_tv);
        ImageView unlockCloseIv = mView.findViewById(R.id.unlock_dialog_close_iv);
        ImageView unlockVipIv = mView.findViewById(R.id.dialog_unlock_vip_iv);
        TextView againTv = mView.findViewById(R.id.again_tv);
        TextView tvRightUp = mView.findViewById(R.id.sale_tag_tv);
        TextView tvRightDown = mView.findViewById(R.id.free_tag_tv);
        TextView freeReceiveTv = mView.findViewById(R.id.free_receive_tv);
        LinearLayout againLl = mView.findViewById(R.id.again_ll);
        ConstraintLayout adRl = mView.findViewById(R.id.receive_ll);
        RelativeLayout rlAd = mView.findViewById(R.id.dialog_ad_rl);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AnalyticsEvents.onEvent("details_page_unlock_shut_down_2");
            }
        });

        // Reads the VIP flag from the USER_INFO preferences through the application context,
        // defaulting to false. A missing entry therefore counts as non-VIP, and an ad is requested
        // into dialog_ad_rl.
        boolean isVip = new SharedPrefsHelper(App.getContext(),"USER_INFO").getBoolean("isVip",false);

        // 非VIP用户展示广告
        if (!isVip) {
            AdManager.loadAd(context, rlAd, AppConstants.codeLowR1);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Three-action counterpart to DialogCallback; each method receives the dialog.
     */
    public interface UnlockCallback {
        void onPrimaryClick(Dialog dialog);

        void onSecondaryClick(Dialog dialog);

        void onTertiaryClick(Dialog dialog);
    }


    // AdCount弹窗
    public static void showVipAdCountDialog(Activity context, int showCount, int totalCount, DialogCallback callBack) {
        // The analytics event and the inflate happen before the try block, so the event is
        // recorded even if building the dialog fails afterwards.
        AnalyticsEvents.onEvent("free_vip_result_popup_show_2");

        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_ad_count, null);

        // Any exception while building or showing is caught and printed. The method returns
        // nothing, so the caller gets no dialog and no sign of the failure.
        try {
            Dialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
            TextView alreadyShowTv = mView.findViewById(R.id.dialog_already_show_tv);
            TextView residueShowTv = mView.findViewById(R.id.dialog_residue_show_tv);
            ImageView closeIv = mView.findViewById(R.id.dialog_close_iv);
            TextView againTv = mView.findViewById(R.id.again_tv);
            TextView removeAdTv = mView.findViewById(R.id.already_remove_ad_tv);
            RelativeLayout rlAd = mView.findViewById(R.id.dialog_ad_rl);
            ProgressBar dialogProgressBar = mView.findViewById(R.id.dialog_progress_bar);
            // Progress is showCount times 20. For example, showCount 3 sets 60 and showCount 5
            // sets 100.
            dialogProgressBar.setProgress(showCount * 20);

            // Every showCount other than totalCount takes this counting branch. For example,
            // showCount 2 with totalCount 5 fills the already-shown text with 2 and the remaining
            // text with 3.
            if (showCount != totalCount) {
                alreadyShowTv.setText(String.format(context.getString(R.string.vip_count_dialog_already_show_text), String.valueOf(showCount)));
                String residueCountText = String.format(context.getString(R.string.vip_count_dialog_residue_show_text), String.valueOf(totalCount - showCount));
                SpannableStringBuilder builder = new SpannableStringBuilder(residueCountText);
                ForegroundColorSpan redForegroundSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_fe4660));
                // Colors characters 2 and 3 of the formatted remaining-count text; the end index 4
                // is exclusive. A text shorter than 4 characters makes setSpan throw, and the
                // catch below swallows that.
                builder.setSpan(redForegroundSpan, 2, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                residueShowTv.setText(builder);
                againTv.setText(context.getText(R.string.vip_count_dialog_again_show_text));
                removeAdTv.setText("成为VIP会员，全天免广告");
                // While counting, the again button goes to the primary action. In the finished
                // branch the same button goes to the secondary action instead.
                againTv.setOnClickListener(v -> onVipCountAgainClick(callBack, dialog, v));

                // Same USER_INFO VIP check as the unlock dialog. Only the counting branch loads an
                // ad, and the finished branch never does.
                boolean isVips = new SharedPrefsHelper(App.getContext(),"USER_INFO").getBoolean("isVip",false);


                if (!isVips) {
                    AdManager.loadAd(context, rlAd, AppConstants.codeLowR1);
                }
            } else {
                // Reached only when showCount equals totalCount. The good-hint text is formatted
                // with totalCount, and no span or ad is applied.
                alreadyShowTv.setText(context.getText(R.string.vip_count_dialog_acquire_vip_hint_text));
                residueShowTv.setText(String.format(context.getString(R.string.vip_count_dialog_good_hint_text), String.valueOf(totalCount)));
                againTv.setText(context.getText(R.string.vip_count_dialog_receive_vip_hint_text));
                removeAdTv.setText("哇哦，广告已去除～");
                againTv.setOnClickListener(v -> onVipCountReceiveClick(callBack, dialog, v));
            }

            // Close only dismisses and calls no callback.
            closeIv.setOnClickListener(v -> onVipCountCloseClick(dialog, v));
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onVipCountAgainClick(DialogCallback callBack, Dialog dialog, View v) {
        callBack.onPrimaryAction(dialog);
    }

    private static void onVipCountReceiveClick(DialogCallback callBack, Dialog dialog, View v) {
        callBack.onSecondaryAction(dialog);
    }

    private static void onVipCountCloseClick(Dialog dialog, View v) {
        dialog.dismiss();
    }


    /**
     * 壁纸下载成功弹窗
     *
     * @param flag   1 收藏成功，2 设置成功，3 下载成功
     * @param isHead 是否为头像
     */
    public static Dialog showWallpaperDownloadSuccessDialog(Context context, int flag, boolean isHead, final DialogCallback listener) {
        // flag only chooses the title: 1, 2 or 3. Any other value matches no case and leaves the
        // layout's own title text.
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_wallpaper_download_success, null);
        Dialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(mView).create();
        TextView successTitleTv = mView.findViewById(R.id.success_title_tv);
        TextView changeTv = mView.findViewById(R.id.change_tv);
        ImageView closeIv = mView.findViewById(R.id.dialog_close_iv);
        RelativeLayout rl_ad = mView.findViewById(R.id.dialog_ad_rl);
        switch (flag) {
            case 1:
                successTitleTv.setText("收藏成功");
                break;
            case 2:
                successTitleTv.setText("设置成功");
                // Only flag 2 installs a dismiss listener, which sends an event each time this
                // dialog is dismissed, by close or by any other route.
                dialog.setOnDismissListener(dialogInterface -> onSetWallpaperDismiss(dialogInterface));
                break;
            case 3:
                successTitleTv.setText("下载成功");
                break;
        }
        // isHead chooses both the button text and the action. true fires the primary action and
        // false fires the secondary one, with the dialog left open in both cases.
        if (isHead) {
            changeTv.setText("查看精美壁纸");
            changeTv.setOnClickListener(v -> onViewWallpaperClick(listener, dialog, v));
        } else {
            changeTv.setText("换个精美头像");
            changeTv.setOnClickListener(v -> onChangeAvatarClick(listener, dialog, v));
        }
        // Close only dismisses. With flag 2 it still triggers the dismiss event set above.
        closeIv.setOnClickListener(v -> onWallpaperCloseClick(dialog, v));
        dialog.show();
        return dialog;
    }

    private static void onSetWallpaperDismiss(DialogInterface dialogInterface) {
        AnalyticsEvents.onEvent("details_page_set_wallpaper_successful_quit_2");
    }

    private static void onViewWallpaperClick(DialogCallback listener, Dialog dialog, View v) {
        listener.onPrimaryAction(dialog);
    }

    private static void onChangeAvatarClick(DialogCallback listener, Dialog dialog, View v) {
        listener.onSecondaryAction(dialog);
    }

    private static void onWallpaperCloseClick(Dialog dialog, View v) {
        dialog.dismiss();
    }
}
