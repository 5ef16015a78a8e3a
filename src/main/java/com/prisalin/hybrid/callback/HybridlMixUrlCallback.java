package com.prisalin.hybrid.callback;

/**
 * Receives one resolved URL with its module name, version, online flag and the suffix that
 * followed index.html in the original URL.
 */
public interface HybridlMixUrlCallback {

    /**
     * 提供本地压缩包名称
     */
    void onResultListener(String url, String moduleName, String version, boolean isOnline, String urlSuffix);
}
