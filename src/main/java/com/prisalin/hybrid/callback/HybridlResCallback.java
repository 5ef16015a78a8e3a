package com.prisalin.hybrid.callback;

/**
 * 描述：创建事件回调  防止缓存未创建好，拿缓存为空值的现象
 */
public interface HybridlResCallback {
    /**
     * 获取事件回调，包含缓存路径以及模块名称
     * @param url H5离线模块的入口url
     * @param moduleName
     * @param version
     * @param isOnline
     */
    void onResultListener(String url, String moduleName, String version, boolean isOnline);
}
