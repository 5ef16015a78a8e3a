package com.prisalin.android.nav.contract

/**
 * 导航控制接口协议
 */
interface INavControl {

    /** 显示返回键 */
    fun showBack(): Boolean
}
