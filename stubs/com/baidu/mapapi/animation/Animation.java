// Stands in for Baidu Map SDK's Animation (com.baidu.mapapi.animation), which Maven Central does not serve.
package com.baidu.mapapi.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.baidu.mapapi.map.Marker;

/** A marker animation: how long it runs, how it repeats and who hears about it. */
public abstract class Animation {

    public enum RepeatMode {
        RESTART,
        REVERSE
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    long duration = 300;
    int repeatCount;
    RepeatMode repeatMode = RepeatMode.RESTART;
    AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** The animator that plays this animation on the marker; the marker starts it. */
    public abstract Animator createAnimator(Marker marker);

    /** Applies the common settings and reports the animator's progress to the listener. */
    ValueAnimator configure(ValueAnimator animator) {
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(repeatMode == RepeatMode.REVERSE ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (listener != null) {
                    listener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        return animator;
    }
}
