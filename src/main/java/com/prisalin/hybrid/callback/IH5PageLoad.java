package com.prisalin.hybrid.callback;

import java.util.Map;

/**
 * 描述：H5页面加载规则
 * @value: mPageStrategy
 * @desc: 链接加载策略H5_Page
 *  1. 链接为空，则属于新建页面的加载方式
 *  2. 模块名称和链接都有，则属于公共方法中通过模块名称来加载
 *  3. 一般前端跳转，属于路由跳转的情况
 **/
public interface IH5PageLoad extends H5LoadContact {

    /**
     * 通过路由来跳转，路由格式为：
     * 支持 "/pages/CRM/index"   默认跳转web容器
     * 支持 "/web" + //?url=http://127.0.0.1:8359/h5zcache/print_blue/online/assets/index.html
     * 支持 "/native" + //?targetActivity=com.prisalin.map.BaiduMapActivity
     * 支持Push通知改变url的方式打开H5；http://127.0.0.1:8359/index.html?direct_push={"url":"/"www.baidu.com"}
     * 说明决策：
     * 1、如果路由中指定了targetActivity则跳转到native
     * 2、如果路由中指定了weex则跳转到weex页面
     * @param href   路由跳转的相对url
     * @param params 参数列表（可能会暗含本地/线上）
     * @param callback
     */
    void loadH5ByRouterPush(String href, Map<String, Object> params,H5LoadCallback callback);

    /**
     * 刷新规则：
     * 1、缓存时间内:直接本地加载
     * 2、非wifi不进行刷新，但是进行缓存检测
     * 3、wifi网络：
     * 3.1 （线上包缺失不进行刷新）刷新应用，并获取缓存后的模块位置，对本地进行加载离线包资源
     * 3.2 使用离线包的时候出现了BUCKET不一致，那么，则直接加载当前bucket，进行加载
     *
     *
     *
     * @param name      模块名称
     * @param params    url地址的参数
     */
    void loadH5ByModuleName(String name, Map<String, Object> params,H5LoadCallback callback);

    /**
     * 1、缓存时间内:直接本地加载
     * 2、非wifi不进行刷新，但是进行缓存检测
     * 3、wifi网络：
     * 3.1 （线上包缺失不进行刷新）刷新应用，并获取缓存后的模块位置，对本地进行加载离线包资源
     * 3.2 使用离线包的时候出现了BUCKET不一致，那么，则直接加载当前bucket，进行加载
     * @param url       h5完整的url地址，此地址可以能会改写成离线包打开
     * @param params url地址的参数
     * @param isOnline  当isOnline为false时 url:此时传入的是模块名称
     */
    void loadH5ByDirectPush(String url,boolean isOnline, Map<String, Object> params,H5LoadCallback callback);



}
