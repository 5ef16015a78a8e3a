package com.prisalin.easyfloat.interfaces

import android.animation.Animator
import android.view.View

/**
 * 浮窗的出现和消失动画，返回 null 表示没有动画
 */
interface OnFloatAnimator {
    fun enterAnim(view: View): Animator?

    fun exitAnim(view: View): Animator?
}
