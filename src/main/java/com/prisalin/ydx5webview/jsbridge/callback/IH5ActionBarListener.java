package com.prisalin.ydx5webview.jsbridge.callback;

/**
 * js控制原生标题栏，hashCode 为宿主Activity的hashCode，json 为页面传入的参数
 */
public interface IH5ActionBarListener {
    /**
     * 设置导航栏背景颜色
     */
    boolean setActionBarBackground(int hashCode, String json);

    /**
     * 隐藏（hidden 为 1）或显示（hidden 为 0）导航栏
     */
    boolean hiddenActionBar(int hashCode, int hidden, boolean animated);

    boolean setNavBarLeftItem(int hashCode, String json);

    boolean setNavBarRightItem(int hashCode, String json);

    boolean clearNavBarLeftItem(int hashCode, String json);

    boolean clearNavBarRightItem(int hashCode, String json);

    boolean setNavBarTitle(int hashCode, String json);
}
