/*
 * Pull-to-refresh header that draws a material-style circular progress drawable in an ImageView
 * and answers the RefreshTrigger callbacks of the irecyclerview library. When a pull starts, a
 * short intro animation grows the arrow and arc and fades them in. The spinner can start on
 * refresh only after that animation has ended. Completing or resetting stops the spinner, clears
 * the ended flag so the next pull replays the intro, and hides the image. The flags refreshing and
 * animationEnded together make repeated start and stop calls do nothing.
 */
package com.common.android.library_common.util_common.recycleview.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.RefreshTrigger;
import com.common.android.library_common.R;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public class CircleRefreshHeaderView extends RelativeLayout implements RefreshTrigger {

    private ImageView imageView;
    CircularProgressDrawable progressDrawable;
    private ValueAnimator animator;

    private int offset;
    /**
     * Arc colors that CircularProgressDrawable cycles through while spinning.
     */
    private int[] colors = {
            0xff48b985,
            0xffff7f00,
            0xffffff00,
            0xff00ff00,
            0xff00ffff,
            0xff0000ff,
            0xff8B00FF
    };
    /**
     * Fill color of the drawable's circle background.
     */
    private final int primaryColor = 0xfffafafa;
    boolean refreshing = false;
    boolean animationEnded = false;

    public CircleRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CircleRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_irecyclerview_circle_refresh_header_view, this);
        imageView = (ImageView) findViewById(R.id.imageView);
        progressDrawable = new CircularProgressDrawable(getContext());
        progressDrawable.setBackgroundColor(primaryColor);
        progressDrawable.setColorSchemeColors(colors);
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        imageView.setImageDrawable(progressDrawable);
    }

    /**
     * Each new pull shows the image and plays the intro animation, unless the intro already played
     * since the last stop.
     */
    @Override
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        offset = headerHeight;
        imageView.setVisibility(View.VISIBLE);
        startPullAnimation();
    }

    /**
     * Requires a finished intro and no spin in progress; a refresh that arrives during the 50 ms
     * intro leaves the spinner idle.
     */
    public void startSpinner() {

        if (!animationEnded || refreshing) {
            return;
        }
        progressDrawable.start();
        refreshing = true;
    }

    /**
     * Resetting animationEnded lets the next startPullAnimation run the intro again.
     */
    public void stopSpinner() {
        if (!refreshing) {
            return;
        }
        progressDrawable.stop();
        refreshing = false;
        animationEnded = false;
    }

    /**
     * The animator is built once and reused. Over 50 ms the value goes from 0 to 1, ending with
     * arrow scale 0.5, arc trimmed from 0 to 0.8, rotation 1 and alpha 255. Example: at value 0.5
     * the alpha is 127 and the arc reaches 0.4.
     */
    public void startPullAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(50);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    progressDrawable.setArrowScale(value * 0.5f);
                    progressDrawable.setStartEndTrim(0f, value * 0.8f);
                    progressDrawable.setProgressRotation(value);
                    progressDrawable.setAlpha((int) (value * 255));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationEnded = true;
                }
            });
        }

        // Skipping while running or after it has ended keeps repeated onStart calls during one
        // pull from restarting it.
        if (animator.isRunning() || animationEnded) {
            return;
        }
        progressDrawable.setArrowEnabled(true);
        animator.start();
    }

    @Override
    public void onMove(boolean isComplete, boolean automatic, int moved) {
        if (!isComplete) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReset() {
        // Stopping the spinner here also clears animationEnded, returning to the state a new pull
        // starts from.
        stopSpinner();
        triggered = false;
        imageView.setVisibility(View.GONE);
    }

    private boolean triggered = false;

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        // Same end state as onReset: spinner stopped, intro flag cleared, image hidden.
        triggered = false;
        stopSpinner();
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        startSpinner();
        imageView.setVisibility(View.VISIBLE);
    }

}
