/*
 * Animates installed-app icons rising out of a frame container one after another and reports how
 * many have finished. The two-argument constructor, used when the view comes from XML, inflates
 * the layout and finds the container. animateAppIcons then adds each icon, animates it and removes
 * it when its animation ends. The listener given to setOnAppCountChange hears the running count
 * after each removal.
 */
package com.quateno.customview.clean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.common.android.library_common.util_common.DensityUtil;
import com.quateno.project.R;

import java.util.List;

public class AutoVerRollImageView extends LinearLayout {
    private Context context;
    private FrameLayout container;
    /**
     * Counts icons removed since the view was created; it is never reset, so the count keeps
     * growing across calls to animateAppIcons.
     */
    int removedCount = 0;
    private OnAppCountChangeListener listener;

    public AutoVerRollImageView(Context context) {
        super(context);
    }

    public AutoVerRollImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.auto_ver_roll_iamge_view, this);
        container = view.findViewById(R.id.ll_parent);
    }

    /**
     * For each package, adds a 40x40 dp icon at the bottom center of the container and starts a
     * 500 ms set that moves it up, scales it to 1.5x and back, and fades it.
     */
    public void animateAppIcons(List<PackageInfo> packageInfos, PackageManager packageManager) {
        for (int i = 0; i < packageInfos.size(); i++) {
            final ImageView imageView = new ImageView(context);
            Drawable icon = packageInfos.get(i).applicationInfo.loadIcon(packageManager);
            imageView.setImageDrawable(icon);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40), Gravity.BOTTOM | Gravity.CENTER);
            imageView.setLayoutParams(layoutParams);
            container.addView(imageView);

            // 创建上下移动动画
            ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, "translationY", 0, -420);
            translationY.setDuration(500);
            translationY.setInterpolator(new LinearInterpolator());

            // 创建缩放动画
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.5f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.5f, 1f);

            // 创建透明度动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 1f, 0.2f); // 先保持不透明度不变，然后变透明

            // 设置动画持续时间
            scaleX.setDuration(500);
            scaleY.setDuration(500);
            alpha.setDuration(500);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translationY).with(scaleX).with(scaleY).with(alpha);
            // Later items start sooner: with 3 packages, i = 0 waits 750 ms, i = 1 waits 500 ms
            // and i = 2 waits 250 ms, so the last icon in the list rises first and each follows
            // 250 ms apart.
            animatorSet.setStartDelay((packageInfos.size() - i) * 250);
            animatorSet.start();

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画播放完成后,从父容器中移除该应用图标
                    container.removeView(imageView);
                    // Runs once per icon as its set ends, so once every icon of one call has
                    // finished the count has grown by the list size.
                    removedCount++;
                    if (listener != null) {
                        listener.onAppCountChanged(removedCount);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    public interface OnAppCountChangeListener {
        void onAppCountChanged(int removedCount);
    }

    public void setOnAppCountChange(OnAppCountChangeListener listener) {
        this.listener = listener;
    }
}
