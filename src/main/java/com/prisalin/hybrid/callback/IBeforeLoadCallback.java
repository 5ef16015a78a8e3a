package com.prisalin.hybrid.callback;

import java.util.Map;

/**
 * 描述：H5加载之前的回调，方便拦截和定制加载url和网页
 */
public interface IBeforeLoadCallback {
    /**
     * 通过url来加载EasyH5的网页
     * @param url
     * @param params
     */
    void beforeLoad(String url, Map<String, Object> params);
}
