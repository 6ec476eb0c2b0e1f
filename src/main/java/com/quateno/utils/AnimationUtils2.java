/*
 * Starts rotation and pulsing-scale animations on views with ObjectAnimator. Each call builds and
 * starts a new animator and keeps no reference to it. Only pulseScale returns its animator, so the
 * rotation methods give the caller no handle to cancel them.
 */
package com.quateno.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class AnimationUtils2 {

    public static void rotateImageOnce(ImageView imageView) {
        // Spins 720 degrees per 1000 ms. setRepeatCount(10) means 11 runs in all, about 11 seconds
        // and 22 turns. Each run restarts at 0, and the restart is seamless because 720 is a
        // multiple of 360.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 720f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(10);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    public static void rotateImageByAngle(ImageView imageView, long duration, float angle) {
        // Runs forever. An angle that is not a multiple of 360 jumps back to 0 at each restart;
        // for example, 90 gives a quarter turn and then a snap back.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, angle);
        rotationAnimator.setDuration(duration);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    public static void rotateImageContinuously(ImageView imageView) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 720f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    public static ObjectAnimator pulseScale(View view) {
        // 定义动画的关键帧
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f, 1.0f, 0.9f);
        // Uses the same keyframes as scaleX, so the view scales uniformly. The four values are
        // spread evenly over the 500 ms: it grows from 0.9 to 1.0 in the first third, holds, then
        // shrinks back.
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f, 1.0f, 0.9f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        animator.setRepeatCount(ValueAnimator.INFINITE); // 设置无限循环
        animator.setDuration(500); // 设置动画持续时间，单位为毫秒
        animator.start();
        // Returned so the caller can cancel the endless pulse.
        return animator;
    }
}
