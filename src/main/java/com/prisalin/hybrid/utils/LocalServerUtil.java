package com.prisalin.hybrid.utils;

import com.prisalin.h5zcache.webserver.WebServer;
import com.prisalin.hybrid.HybridInit;

/**
 * 本地离线包服务地址
 */
public class LocalServerUtil {

    public static final String LOCAL_HOST = "http://127.0.0.1:";

    /**
     * 离线模块首页地址：http://127.0.0.1:端口/ydH5/模块名/版本/ydH5IndexPage
     */
    public static String getLocalServerUrl(String moduleName, String version) {
        return LOCAL_HOST + HybridInit.getInstance().getWebServerPort()
                + "/" + WebServer.URL_PATH + "/" + moduleName + "/" + version + "/" + WebServer.INDEX_PATH;
    }
}
