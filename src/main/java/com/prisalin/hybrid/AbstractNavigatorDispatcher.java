package com.prisalin.hybrid;

import android.app.Activity;

/**
 * 描述：路由分发
 */
public abstract class AbstractNavigatorDispatcher {
    /**
     * 压入push
     *
     * @param url
     * @return
     */
    public abstract boolean pushDispatcher(String url, Activity activity);
}
