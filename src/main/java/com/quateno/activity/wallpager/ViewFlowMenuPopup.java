/*
 * A popup half the screen wide that shows a source label and a small triangle pointer; each toggle
 * call shows it next to an anchor view if it is hidden, or dismisses it if it is showing. Only the
 * three-argument constructor inflates the content, finds the triangle and records the screen width
 * and popup width. The toggle methods measure how far the anchor's centre is from the screen's
 * right edge, show the window, and after the popup's next layout pass move the triangle's left
 * margin so it points at that centre. The context has to be an Activity, because the width is read
 * from its window manager.
 */
package com.quateno.activity.wallpager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quateno.project.R;

import drawable.DrawableUtils;
import screen.ScreenUtils;

public class ViewFlowMenuPopup extends PopupWindow {


    /**
     * The pointer view whose left margin is changed after each show; it is set only by initView.
     */
    private View triangleView;
    private Context context;
    /**
     * Pixel width of the default display, read once in initView; both toggle methods use it to
     * find the anchor's distance from the right edge.
     */
    private int screenWidth;
    /**
     * Known only after layout, so it is read inside the layout listener instead of at show time.
     */
    private int triangleWidth;
    /**
     * Half of screenWidth; used as the window width, as the drop-down x offset and as the base of
     * the triangle margin.
     */
    private int popupWidth;
    protected String source;
    private PositionListener listener;

    /**
     * Declared and stored, but the shown methods never call it.
     */
    public interface PositionListener {
        public void onPositionChanged(int left, int right);
    }

    /**
     * Only passes the view to PopupWindow; context, the triangle and the widths stay unset with
     * this constructor.
     */
    public ViewFlowMenuPopup(View contentView) {
        super(contentView);

    }

    public ViewFlowMenuPopup(Context context, String source, PositionListener listener) {
        this.context = context;
        this.source = source;
        this.listener = listener;
        // Must run after context and source are assigned, because it reads both.
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_viewflow_frame_menu, null);
        triangleView = (View) view.findViewById(R.id.iv_viewflow_triangle);
        RelativeLayout rootlayout = (RelativeLayout) view.findViewById(R.id.ll_popview);
        rootlayout.setBackgroundDrawable(
                DrawableUtils.createShapeDrawable(context, DrawableUtils.ShapeType.RECTANGLE, context.getResources().getColor(R.color.color_01),
                        context.getResources().getColor(R.color.color_01), 0.0f, 5.0f));

        ((TextView) view.findViewById(R.id.tv_name)).setText("来源:" + source);

        // The cast throws ClassCastException if a non-Activity context is passed in.
        Activity mActivity = (Activity) context;
        screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // For example, a 1080 px screen gives a 540 px popup.
        popupWidth = (screenWidth) / 2;
        setContentView(view);

        setWidth(popupWidth);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A non-null background together with outside-touchable and focusable lets a tap outside
        // the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Dialog);

    }


    public void toggleDropDown(View anchor) {
        if (!this.isShowing()) {
            final int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Distance from the screen's right edge to the anchor's centre, in screen
            // coordinates. For example, left 900 on screen and width 100 give 1080 -
            // 950 = 130.
            int dist = (screenWidth) - (location[0] + anchor.getWidth() / 2);

            // Taken before showing, and the listener is registered right after showAsDropDown, so
            // it fires on the layout pass that showing triggers.
            final ViewTreeObserver vto = triangleView.getViewTreeObserver();

            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangleView.getLayoutParams();

            // The x offset is the popup width, so the window is pushed right and the platform may
            // clamp it to the screen edge.
            showAsDropDown(anchor, popupWidth, 0);

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself so the margin is computed once per show; the observer is
                    // fetched again because one captured before attaching can stop being alive.
                    triangleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    triangleWidth = triangleView.getWidth();
                    // Puts the triangle's centre dist pixels left of the popup's right edge, which
                    // is where the anchor's centre sits when the popup is flush with the screen's
                    // right edge; popupWidth 540, dist 130 and a 30 px triangle give 540 - 130 -
                    // 15 = 395.
                    params.leftMargin = popupWidth - dist - (triangleWidth / 2);

                    triangleView.setLayoutParams(params);
                    triangleView.invalidate();
                }
            });


        } else {
            // Calling toggle again while the popup is showing closes it.
            this.dismiss();
        }
    }

    public void toggleAtLocation(View anchor) {
        if (!this.isShowing()) {
            final int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Same distance as in toggleDropDown; the margin below depends on it in the same way.
            int dist = (screenWidth) - (location[0] + anchor.getWidth() / 2);

            final ViewTreeObserver vto = triangleView.getViewTreeObserver();

            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangleView.getLayoutParams();

            // Anchored to the window's top-right: x is 12 dp in from the right edge (36 px at
            // density 3) and y is the anchor's bottom in screen coordinates, its top plus its
            // measured height.
            showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP,
                    (int) (ScreenUtils.getDensity(context) * 12.0f), anchor.getMeasuredHeight() + location[1]);

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    triangleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    triangleWidth = triangleView.getWidth();
                    params.leftMargin = popupWidth - dist - (triangleWidth / 2);

                    triangleView.setLayoutParams(params);
                    triangleView.invalidate();
                }
            });


        } else {
            this.dismiss();
        }
    }


}
