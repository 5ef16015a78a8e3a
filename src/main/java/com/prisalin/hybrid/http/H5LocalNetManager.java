/*
 * Holds one process-wide H5LocalNetInterceptor slot. The holder class creates the instance when
 * SingleTon is first used, for example by the first getInstance call. getInterceptor returns null
 * until setNetInterceptor is called, and each later call replaces the interceptor.
 */
package com.prisalin.hybrid.http;

import com.prisalin.hybrid.http.interceptor.H5LocalNetInterceptor;

/**
 * 描述：自定义请求类
 */

public class H5LocalNetManager {

    private H5LocalNetInterceptor interceptor;

    private H5LocalNetManager() {
    }

    public static H5LocalNetManager getInstance() {
        return SingleTon.INSTANCE;
    }

    public H5LocalNetInterceptor getInterceptor() {
        return interceptor;
    }

    public void setNetInterceptor(H5LocalNetInterceptor localNetInterceptor) {
        interceptor = localNetInterceptor;
    }

    /**
     * 单例
     */
    public static class SingleTon {
        private static final H5LocalNetManager INSTANCE = new H5LocalNetManager();

        private SingleTon() {
        }
    }
}
