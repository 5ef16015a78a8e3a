/*
 * Rewrites a URL: each implementation supplies its own rules and returns the URL to use.
 */
package com.prisalin.ydx5webview.jsbridge.interceptor;

public interface UrlInterceptor {
    /**
     * 拦截规则需要自定义
     */
    String process(String originalUrl);


}
