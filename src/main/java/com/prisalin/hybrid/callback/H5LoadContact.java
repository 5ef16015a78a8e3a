/*
 * Declares four ways to open an H5 page: by module name, by router URL, by direct URL with an
 * intercept flag, and by direct URL without a prefix. Each takes an options map, a load callback
 * and a before-load callback, and H5BaseActivity passes itself and its H5ViewLogic as those two
 * callbacks.
 */
package com.prisalin.hybrid.callback;

import java.util.Map;

public interface H5LoadContact {

    /**
     * 跳转指定module的h5 可按需扩展、优化,此处仅作为参考
     */
    void loadModuleWithBefore(String moduleName, Map<String, Object> optionsMap, H5LoadCallback h5LoadCallback, IBeforeLoadCallback iBeforeLoadCallback);

    /**
     * 通过路由跳转 可按需扩展、优化,此处仅作为参考
     */
    void loadRouterPushWithBefore(String url, Map<String, Object> optionsMap, H5LoadCallback h5LoadCallback, IBeforeLoadCallback iBeforeLoadCallback);

    /**
     * 绝对路径(直接跳转) 可按需扩展、优化,此处仅作为参考
     */
    void loadDirectPushWithBefore(String url, boolean interceptUrl, Map<String, Object> optionsMap, H5LoadCallback h5LoadCallback, IBeforeLoadCallback iBeforeLoadCallback);

    /**
     * EXP:不带前缀的直接跳转，可按需扩展、优化,此处仅作为参考
     */
    void loadDirectWithoutMix(String url, boolean interceptUrl, Map<String, Object> optionsMap, H5LoadCallback h5LoadCallback, IBeforeLoadCallback iBeforeLoadCallback);

}
