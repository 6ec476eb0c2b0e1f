/*
 * Dialog that shows a given view and sizes its window to a number of fifths of the screen width,
 * placed by the given gravity.
 */
package com.quateno.customview;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WidthPercentDialog extends Dialog {
    private Context context;
    private int gravity;              // 对话框的位置
    private int widthPercent;           // 对话框的宽度 5-1

    /**
     * This constructor leaves context, gravity and widthPercent unset and does not size the
     * window.
     */
    public WidthPercentDialog(Context context) {
        super(context);
    }

    public WidthPercentDialog(Context context, int themeResId, View view, int gravity, int widthPercent) {
        super(context, themeResId);
        this.context = context;
        this.gravity = gravity;
        this.widthPercent = widthPercent;
        setContentView(view);      // 传入自定义的布局
        applyLayout();
    }

    private void applyLayout() {
        Window window = this.getWindow();                 // 获得窗口
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(this.gravity);

        // 利用像素计算宽度
        DisplayMetrics d = this.context.getResources().getDisplayMetrics();     // 获取屏幕像素参数
        // Multiplying before dividing keeps integer precision: a screen 1080 px wide with
        // widthPercent 4 gives 4320 / 5 = 864.
        lp.width = d.widthPixels * this.widthPercent/ 5;      // 设置对话框的宽度
    }
}
