/*
 * Static shortcuts for starting animations on a view: XML view animations loaded from resources,
 * float value animators, and property animators for alpha and translationY. Each one starts the
 * animation at once. The empty AnimationListener lets callers override only the callbacks they
 * need.
 */
package com.solrafen.solrafen.util.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * 动画工具
 */
public class Animation {

    /**
     * 在 View 上播放动画资源
     */
    public static android.view.animation.Animation startAnimation(View view, int animRes) {
        return startAnimation(view, animRes, null);
    }

    public static android.view.animation.Animation startAnimation(View view, int animRes,
                                                                  android.view.animation.Animation.AnimationListener listener) {
        // The resource is loaded with the view's own context, and a null listener is accepted.
        android.view.animation.Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * 数值动画，from 到 to
     */
    public static ValueAnimator valueAnimator(float from, float to, int duration, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(listener);
        animator.start();
        // Returned already running, so the caller can cancel or inspect it.
        return animator;
    }

    /**
     * 透明度动画
     */
    public static void alpha(View view, float from, float to, int duration) {
        // Animates the View alpha property by name. Visibility is left unchanged, so a faded-out
        // view keeps its place in the layout.
        ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration).start();
    }

    /**
     * 淡出
     */
    public static void alpha(View view, int duration) {
        alpha(view, 1.0f, 0.0f, duration);
    }

    /**
     * 纵向移动，listener 可为 null
     */
    public static void translationY(View view, float from, float to, int duration, Animator.AnimatorListener listener) {
        // Values are pixel offsets from the view's layout position, so going from 0 to -100 moves
        // the view up 100 pixels.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 只需重写要用的方法
     */
    public static class AnimationListener implements android.view.animation.Animation.AnimationListener {

        @Override
        public void onAnimationStart(android.view.animation.Animation animation) {
        }

        @Override
        public void onAnimationEnd(android.view.animation.Animation animation) {
        }

        @Override
        public void onAnimationRepeat(android.view.animation.Animation animation) {
        }
    }
}
