package com.prisalin.h5zcache.callback;

/**
 * 描述：创建事件回调  防止缓存未创建好，拿缓存为空值的现象
 */
public interface H5LocalResCallback {
    /**
     * 获取加载本地资源的状态
     * @param url
     * @param moduleName
     * @param version
    */
    void onResult(String url, String moduleName, String version);
}
