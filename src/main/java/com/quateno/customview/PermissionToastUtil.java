/*
 * Shows a single shared toast at the top or center of the screen holding either an icon or a text
 * message, with optional colored keywords. The static initializer builds the toast from the
 * view_permission_toast layout when the class loads, so App.getContext() must already be usable at
 * that point. Both show methods share one 2000 ms window. Inside it, a repeat of the last icon or
 * message is dropped, while different content replaces the toast with a fresh one and shows it at
 * once.
 */
package com.quateno.customview;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.android.library_common.application.App;
import com.quateno.project.R;
import screen.ScreenUtils;
import drawable.DrawableUtils;

import java.util.List;

public class PermissionToastUtil {
    private static final String TAG = "PermissionToastUtil";
    /**
     * The current toast and the two views of its inflated layout; createToast reassigns all three
     * together, so the views in use are those of the toast built last.
     */
    private static Toast toast;
    private static ImageView iconView;
    private static TextView messageView;
    /**
     * Throttle state shared by both show methods: lastShowTime is the time of the last accepted
     * show, and lastIcon and lastMessage hold the content shown. showIcon leaves lastMessage alone
     * and the message path leaves lastIcon alone.
     */
    private static int lastIcon;
    private static long lastShowTime;
    private static String lastMessage;
    
    static {
        toast = createToast();
    }
    
    public static void hide() {
        if (toast != null) {
            // Only cancels the visible toast; lastShowTime is kept, so the same content asked for
            // again within 2000 ms is still dropped.
            toast.cancel();
        }
    }
    
    /**
     * Builds a long-duration toast anchored at the top with the custom layout and stores its icon
     * and text views in the static fields. Any exception is printed and whatever toast was built
     * so far is returned, which may be null.
     */
    private static Toast createToast() {
        Toast toast = null;
        try {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.6f;
            toast = new Toast(App.getContext());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            
            View toastLayout = LayoutInflater.from(App.getContext()).inflate(R.layout.view_permission_toast, null);
            iconView = toastLayout.findViewById(R.id.iv_toast);
            messageView = toastLayout.findViewById(R.id.tv_msg);
            toast.setView(toastLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toast;
    }
    
    public static void showIcon(int icon) {
        try {
            // The views are switched to icon mode before the throttle check, so a call that is
            // then dropped still changes what the current toast displays.
            messageView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
            toast.setGravity(Gravity.TOP, 0, 0);
            long currentTime = System.currentTimeMillis();
            // Example: an icon at t=0 shows; the same icon at t=1500 is ignored; a different icon
            // at t=1500 rebuilds the toast; any icon after t=2000 reuses the current toast.
            if (currentTime - lastShowTime > 2000) {
                lastShowTime = currentTime;
                lastIcon = icon;
                if (toast != null) {
                    toast.show();
                }
            } else if (lastIcon != icon) {
                lastShowTime = currentTime;
                lastIcon = icon;
                // The rebuilt toast has newly inflated views, so icon mode and the image are set
                // again on them before showing.
                toast = createToast();
                if (toast != null) {
                    messageView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(icon);
                    toast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showMessage(String message, boolean center) {
        showHighlightedMessage(message,center,null);
    }

    /**
     * Shows text on the toast, coloring each string in highlightText where it first occurs in
     * message. A null list gives plain text on a shape made from 44 instead of 54. Throttling
     * matches showIcon but compares messages with TextUtils.equals, so two null messages count as
     * equal.
     */
    public static void showHighlightedMessage(String message, boolean center, List<String> highlightText) {
        try {
            iconView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);

            if (highlightText != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
                // Height is 54 scaled by screen density, e.g. 54 * 2.0 = 108 px on a density-2
                // screen; the shape's last argument is half of 54, which is 27.
                params.height = (int) (54 * ScreenUtils.getDensity(App.getContext()));
                messageView.setLayoutParams(params);
                GradientDrawable drawable = DrawableUtils.createShapeDrawable(App.getContext(),
                        DrawableUtils.ShapeType.RECTANGLE, App.getContext().getResources().getColor(R.color.color_06),
                        App.getContext().getResources().getColor(R.color.color_06), 0, 54 / 2f);
                messageView.setBackgroundDrawable(drawable);

                // 实现多关键字的高亮显示
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
                for (String text : highlightText) {
                    // indexOf finds only the first occurrence, so a repeated keyword is colored
                    // once, and strings not found in message are skipped.
                    int startIndex = message.indexOf(text);
                    if (startIndex != -1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(App.getContext().getResources().getColor(R.color.color_21)), startIndex, startIndex + text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                messageView.setText(spannableStringBuilder);
            } else {
                GradientDrawable drawable = DrawableUtils.createShapeDrawable(App.getContext(),
                        DrawableUtils.ShapeType.RECTANGLE, App.getContext().getResources().getColor(R.color.color_06),
                        App.getContext().getResources().getColor(R.color.color_06), 0, 44 / 2f);
                messageView.setBackgroundDrawable(drawable);
                messageView.setText(message);
            }

            // Base text color for both branches; the spans set above keep their own color over it.
            messageView.setTextColor(App.getContext().getResources().getColor(R.color.color_05));

            long currentTime = System.currentTimeMillis();
            if (currentTime - lastShowTime > 2000) {
                lastShowTime = currentTime;
                lastMessage = message;
                if (toast != null) {
                    // Gravity is chosen only on this path; the rebuild path reaches it through the
                    // recursive call below.
                    if (center) {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    } else {
                        toast.setGravity(Gravity.TOP, 0, 0);
                    }
                    toast.show();
                }
            } else if (!TextUtils.equals(lastMessage, message)) {
                lastShowTime = currentTime;
                lastMessage = message;
                // The rebuilt toast has new views that hold none of the text set above. So
                // lastShowTime is cleared and the method calls itself, and the second pass takes
                // the first branch, fills the new views, sets lastShowTime again and shows.
                toast = createToast();
                if (toast != null) {
                    lastShowTime = 0;
                    showHighlightedMessage(message, center, highlightText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        

}
