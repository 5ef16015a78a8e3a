package com.prisalin.hybrid.callback;

import java.util.Map;

/**
 * 描述：定义跳转回调
 */
public interface IActLoadContact {
    /**
     * @param url
     * @param urlParams
     */
    void loadH5ByRouterPush(String url, Map<String, Object> urlParams);
    /**
     *
     * @param url       url或者模块名称参看#params
     * @param urlParams url地址的参数
     * @param isOnline
     */
    void loadH5ByDirectPush(String url, boolean isOnline, Map<String, Object> urlParams);
    /**
     * 根据名称加载
     * @param name
     * @param urlParams
     */
    void loadH5ByModuleName(String name, Map<String, Object> urlParams);
    /**
     * 根据路由的url来加载h5
     * 页面跳转，url的形式
     * 1、非http&https的url模式，会在卫星文件中找对应的路由，然后加载
     * 2、如果是http&https的url模式，那么本地和线上一致，按照配置来
     */
    void loadH5ByRouterPush();
}
