package com.prisalin.easyfloat.interfaces

import android.view.View

/**
 * 浮窗事件回调，通过 EasyFloat.Builder.registerCallback { } 设置
 */
class FloatCallbacks {

    class Builder {
        internal var dragEnd: ((View) -> Unit)? = null
        internal var dismiss: (() -> Unit)? = null

        /** 拖动结束（已贴边），参数为浮窗的根 View */
        fun dragEnd(action: (View) -> Unit) {
            dragEnd = action
        }

        /** 浮窗被关闭（dismiss，或所在 Activity 销毁） */
        fun dismiss(action: () -> Unit) {
            dismiss = action
        }
    }
}
