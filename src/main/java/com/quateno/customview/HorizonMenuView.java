/*
 * Menu row that inflates an icon, title, content text and arrow into itself and fills them from
 * the HorizonMenuView styleable attributes; setters and getContent then change the texts and arrow
 * at runtime.
 */
package com.quateno.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quateno.project.R;

public class HorizonMenuView extends LinearLayout {
    private TextView titleView;
    private TextView contentView;
    private ImageView mainImage;

    private ImageView arrowView;

    public HorizonMenuView(Context context) {
        super(context);
    }

    public HorizonMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Full parent width and a fixed 55 dp height, with children centred vertically.
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HorizonMenuView.dpToPx(context, 55)));
        this.setGravity(Gravity.CENTER_VERTICAL);

        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with this view as root attaches the layout's views as its children, and the
        // call returns this view itself.
        View view = inflater.inflate(R.layout.horizon_menu_view_layout, HorizonMenuView.this);
        mainImage = view.findViewById(R.id.main_img);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        arrowView = view.findViewById(R.id.iv_arrow);


        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HorizonMenuView);

        // Attributes are read by index in the styleable array: 1 is the main icon, 2 an optional
        // arrow that leaves the layout's own image when absent, and 3 the title.
        mainImage.setImageDrawable(typedArray.getDrawable(1));
        Drawable drawable = typedArray.getDrawable(2);
        if (drawable != null) {
            arrowView.setImageDrawable(drawable);
        }
        titleView.setText(typedArray.getString(3));



        typedArray.recycle();
    }

    /**
     * Rounds to the nearest pixel: 55 dp at density 2.75 is 151.25, plus 0.5 gives 151.75,
     * truncated to 151.
     */
    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Returns the content TextView itself so callers can style it beyond what setContent does.
     */
    public TextView getContent() {
        return contentView;
    }

    public void setArrow(int resId) {
        arrowView.setImageResource(resId);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
