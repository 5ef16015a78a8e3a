package com.prisalin.easyfloat.enums

/**
 * 浮窗的显示范围
 */
enum class ShowPattern {
    /** 只在创建它的 Activity 上显示（不需要悬浮窗权限） */
    CURRENT_ACTIVITY,

    /** 应用在前台时显示，进入后台隐藏（系统浮窗，需要悬浮窗权限） */
    FOREGROUND,
    /** 应用在前台和后台都显示（系统浮窗，需要悬浮窗权限） */
    ALL_TIME
}
