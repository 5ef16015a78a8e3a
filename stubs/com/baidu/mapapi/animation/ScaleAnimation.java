// Stands in for Baidu Map SDK's ScaleAnimation (com.baidu.mapapi.animation), which Maven Central does not serve.
package com.baidu.mapapi.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.baidu.mapapi.map.Marker;

/** Scales the marker's icon through the given sizes (1 is the icon's own size). */
public class ScaleAnimation extends Animation {

    private final float[] scales;

    public ScaleAnimation(float... scales) {
        if (scales == null || scales.length == 0) {
            throw new IllegalArgumentException("the scales can not be empty");
        }
        this.scales = scales.length == 1 ? new float[]{scales[0], scales[0]} : scales.clone();
    }

    @Override
    public Animator createAnimator(final Marker marker) {
        ValueAnimator animator = ValueAnimator.ofFloat(scales);
        animator.addUpdateListener(animation -> marker.setScale((Float) animation.getAnimatedValue()));
        return configure(animator);
    }
}
