/*
 * Interface-held constants for the hybrid layer: intent extra keys, URL fragments, resource
 * suffixes, keys of the remote router config and the names of the native, H5 and weex page types.
 * Being interface fields, each is implicitly public static final.
 */
package com.prisalin.hybrid;

/**
 * 描述：常量
 */
public interface HybridConstants {

    String INTENT_H5_URL = "h5Url";
    String INTENT_ACTION = "isAction";
    /**
     * "http" is a prefix of "https", so a startsWith test on CHAR_HTTP alone also accepts https
     * URLs.
     */
    String CHAR_HTTP = "http";
    String CHAR_HTTPS = "https";
    String CHAR_XG = "/";
    String CHAR_ONLINE = "/online/";
    // 加载方式
    String INTENT_OPTIONS = "options";
    String INTENT_DIRECT = "direct_push";

    // 根据url后缀
    String SUFFIX_JS = ".js";
    /**
     * Same values as the suffixes in H5Constants.
     */
    String SUFFIX_CSS = ".css";
    //boolean:表示是需要根据 modulename来加载时，需要该字段
    String IS_LOAD_BY_MODULE = "isLoadByModule";
    // 脚本中获取js 路由的信息： [{match: '/share/order.html',type:js,value:xxx},{match: '/share/detail.html',type:js,value:xx}]
    String REMOTE_CONFIG_ROUTER = "router";
    String REMOTE_CONFIG_ROUTER_PAGES = "pages";
    String REMOTE_CONFIG_ROUTER_TYPE = "type";
    String REMOTE_CONFIG_ROUTER_JS = "js";

    /**
     * 加载界面：
     */
    String PLATFORM_NATIVE = "native";
    String PLATFORM_H5 = "h5";
    String PLATFORM_WEEX = "weex";
}
