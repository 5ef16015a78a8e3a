package com.prisalin.hybrid.module;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

/**
 * 以js对象 navigatorInfo 提供给页面的打开参数（json）
 */
@Keep
public class NavigatorInfoInterface {
    private String navigatorInfo;

    public NavigatorInfoInterface(String navigatorInfo) {
        this.navigatorInfo = navigatorInfo;
    }

    /**
     * 页面调用 navigatorInfo.getNavigatorInfo() 取得打开参数
     */
    @Keep
    @JavascriptInterface
    public String getNavigatorInfo() {
        return navigatorInfo;
    }
}
