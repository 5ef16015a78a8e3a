package com.prisalin.hybrid.callback;

/**
 * 描述：H5页面加载完成的回调
 */
public interface H5LoadCallback {
    /**
     * 获取加载成功的url
     *
     * @param url
     */
    void onLoad(String url);
}
