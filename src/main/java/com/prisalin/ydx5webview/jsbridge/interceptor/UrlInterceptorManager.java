/*
 * Holds one process-wide UrlInterceptor behind a lazily created singleton. setUrlInterceptor
 * replaces any earlier interceptor, and getUrlInterceptor returns null until one is set.
 */
package com.prisalin.ydx5webview.jsbridge.interceptor;

/**
 * @description URL拦截器管理
 */
public class UrlInterceptorManager {
    /**
     * 内部静态类
     */
    public static class Singleton {
        /**
         * Class initialization of Singleton creates the instance once, on the first getInstance
         * call, with no explicit locking.
         */
        private static final UrlInterceptorManager INSTANCE = new UrlInterceptorManager();

        private Singleton() {
        }
    }

    private UrlInterceptorManager() {
    }

    /**
     * 获取单例
     */
    public static UrlInterceptorManager getInstance() {
        return Singleton.INSTANCE;
    }

    private UrlInterceptor mUrlInterceptor;

    public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
        this.mUrlInterceptor = urlInterceptor;
    }

    public UrlInterceptor getUrlInterceptor() {
        return mUrlInterceptor;
    }
}
