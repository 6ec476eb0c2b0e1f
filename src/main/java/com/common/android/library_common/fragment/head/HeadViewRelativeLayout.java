/*
 * Builds the whole bar in code in the constructor, sized from one height of 48dp converted to
 * pixels. That height sets the minimum height, the square size of the back, message, image and
 * more items, the title's side margins and the bottom line's offset. Each tappable item forwards
 * its taps through a lambda that first checks the current listener, so taps before
 * setHeadViewEvent or after release are dropped. The public setters then only change text, image
 * and visibility of these fixed children.
 */
package com.common.android.library_common.fragment.head;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.android.library_common.util_common.DensityUtil;

/**
 * Title bar: back button on the left, centred title, on the right a row with a custom text, a
 * right text, an image button and a more button, and a bottom line. Taps are reported to the
 * HeadViewEventListener set with setHeadViewEvent.
 */
public class HeadViewRelativeLayout extends RelativeLayout {

    public interface HeadViewEventListener {
        void onBackEvent();

        void onCenterEvent();

        void onImageEvent();

        void onMoreBtnEvent();

        void onCustomTextEvent();

        void onAvatorEvent();

        /**
         * The bar's message item calls this with type 0.
         */
        void onMessageForward(int type);

        void onScannerEvent();

        void onSearchEvent();

        void onShoppingCartEvent();

        void onTab1();

        void onTab2();
    }

    /**
     * Null until setHeadViewEvent and again after release; every click lambda checks it before
     * calling.
     */
    private HeadViewEventListener headViewEvent;
    private final TextView backBtn;
    private final TextView titleTv;
    private final TextView customTv;
    private final TextView rightTv;
    private final TextView messageTv;
    private final ImageView imageBtn;
    private final TextView moreBtn;
    private final View bottomLine;

    public HeadViewRelativeLayout(Context context) {
        this(context, null);
    }

    public HeadViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at density 2.0, 48 * 2.0 + 0.5 = 96.5 truncates to 96 px, and this single value
        // drives every size below.
        int height = DensityUtil.dip2px(getContext(), 48);
        setMinimumHeight(height);

        // The back arrow is a text glyph drawn at 28sp through text(), not an image.
        backBtn = text("\u2039", 28);
        backBtn.setOnClickListener(v -> { if (headViewEvent != null) headViewEvent.onBackEvent(); });
        LayoutParams backLp = new LayoutParams(height, height);
        backLp.addRule(ALIGN_PARENT_LEFT);
        addView(backBtn, backLp);

        titleTv = text("", 18);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setOnClickListener(v -> { if (headViewEvent != null) headViewEvent.onCenterEvent(); });
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleLp.addRule(CENTER_IN_PARENT);
        // Margins of one bar height on each side keep the centred title clear of the back button's
        // square; a long title is cut with an ellipsis at the end.
        titleLp.leftMargin = titleLp.rightMargin = height;
        addView(titleTv, titleLp);

        // Default horizontal orientation: items line up left to right in the order added, custom
        // text first and more button last.
        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        // Until initHeadView or the setters run, every child stays visible, so the empty custom
        // and right texts still take their 8dp side padding in width.
        customTv = text("", 14);
        customTv.setOnClickListener(v -> { if (headViewEvent != null) headViewEvent.onCustomTextEvent(); });
        rightTv = text("", 14);
        // The right text reports the same onCustomTextEvent as the custom text, so the listener
        // cannot tell the two apart.
        rightTv.setOnClickListener(v -> { if (headViewEvent != null) headViewEvent.onCustomTextEvent(); });
        messageTv = text("\u2709", 18);
        messageTv.setOnClickListener(v -> { if (headViewEvent != null) headViewEvent.onMessageForward(0); });
        imageBtn = new ImageView(context);
        imageBtn.setOnClickListener(v -> { if (headViewEvent != null) headViewEvent.onImageEvent(); });
        moreBtn = text("\u22EE", 20);
        moreBtn.setOnClickListener(v -> { if (headViewEvent != null) headViewEvent.onMoreBtnEvent(); });
        right.addView(customTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        right.addView(rightTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        right.addView(messageTv, new LinearLayout.LayoutParams(height, height));
        right.addView(imageBtn, new LinearLayout.LayoutParams(height, height));
        right.addView(moreBtn, new LinearLayout.LayoutParams(height, height));
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightLp);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The 1px line is placed by top margin on the last pixel row of the bar, e.g. a top margin
        // of 95 when height is 96.
        lineLp.topMargin = height - 1;
        addView(bottomLine, lineLp);
    }

    /**
     * Shared factory for the bar's text items: size in sp, black, centred, with 8dp padding left
     * and right and none above or below.
     */
    private TextView text(String value, int sizeSp) {
        TextView tv = new TextView(getContext());
        tv.setText(value);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(DensityUtil.dip2px(getContext(), 8), 0, DensityUtil.dip2px(getContext(), 8), 0);
        return tv;
    }

    /** Default state: only back and title shown. */
    public void initHeadView() {
        // The bottom line is not touched here; its visibility changes only through
        // setBottomLineView.
        backBtn.setVisibility(VISIBLE);
        titleTv.setVisibility(VISIBLE);
        customTv.setVisibility(GONE);
        rightTv.setVisibility(GONE);
        messageTv.setVisibility(GONE);
        imageBtn.setVisibility(GONE);
        moreBtn.setVisibility(GONE);
    }

    public void setHeadViewEvent(HeadViewEventListener listener) {
        headViewEvent = listener;
    }

    /** Drops the listener, so no tap reaches it afterwards. */
    public void release() {
        headViewEvent = null;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public TextView getTitleTv() {
        // Returns the live view, so direct changes to it bypass setTitle and stay in effect.
        return titleTv;
    }

    public void setBgColor(int colorRes) {
        // Takes a colour resource id, not a colour value; it is resolved through the resources
        // before being applied.
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setBottomLineView(int visibility) {
        // Expects a View visibility constant such as VISIBLE or GONE; setImageBtnVisible and
        // setMoreBtnVisible take the same.
        bottomLine.setVisibility(visibility);
    }

    public void setImageBtn(int drawableRes) {
        imageBtn.setImageResource(drawableRes);
    }

    public void setImageBtnVisible(int visibility) {
        imageBtn.setVisibility(visibility);
    }

    public void setMoreBtnVisible(int visibility) {
        moreBtn.setVisibility(visibility);
    }

    /** Shows or hides the message item (the same view as setShowMessageItem). */
    public void setMoreItemVisible(int visibility) {
        messageTv.setVisibility(visibility);
    }

    public void setShowMessageItem(boolean show) {
        messageTv.setVisibility(show ? VISIBLE : GONE);
    }

    /** Sets the custom text and whether it is shown. */
    public void setCustomText(String text, boolean visible) {
        customTv.setText(text);
        // Visibility follows the flag alone, so a visible empty text still shows as padding-only
        // space.
        customTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getCustomTextView() {
        return customTv;
    }

    /** Sets the right text; an empty text hides it. */
    public void setRightText(String text) {
        rightTv.setText(text);
        // TextUtils.isEmpty is true for null too, so null also hides the item.
        rightTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Hides every button on the right side. */
    public void hideRightBtn() {
        // The message item keeps its visibility here; setShowMessageItem or setMoreItemVisible
        // control it.
        customTv.setVisibility(GONE);
        rightTv.setVisibility(GONE);
        imageBtn.setVisibility(GONE);
        moreBtn.setVisibility(GONE);
    }
}
