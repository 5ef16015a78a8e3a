/*
 * Four content-setting entry points: a layout id, a view with params, a bare view, or an added
 * view; views and params may be null.
 */
package com.prisalin.android.nav.contract

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Activity 的 setContentView / addContentView 交由实现类处理
 */
interface ISetContentView {

    fun setContentLayout(@LayoutRes layoutResId: Int)

    fun setContentWithParams(view: View?, params: ViewGroup.LayoutParams?)

    fun setContentFromView(view: View?)

    fun addContentView(view: View?, params: ViewGroup.LayoutParams?)
}
