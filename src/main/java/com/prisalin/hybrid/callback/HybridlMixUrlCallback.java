package com.prisalin.hybrid.callback;

/**
 * Receives one resolved URL, split into domain, package, online flag and jump target.
 */
public interface HybridlMixUrlCallback {

    /**
     * 提供本地压缩包名称
     */
    void onResultListener(String currentUrl, String domainName, String packageName, boolean isOnLine, String jumpUrl);
}
