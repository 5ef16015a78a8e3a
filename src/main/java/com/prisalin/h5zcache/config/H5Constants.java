/*
 * Shared string constants for the H5 offline cache: config section names, JSON field names per
 * module, download state codes, a default version and the web resource suffixes. The private
 * constructor prevents instances.
 */
package com.prisalin.h5zcache.config;

/**
 * 描述：常量类
 */
public class H5Constants {
    // 线上的h5应用
    public static final String ONLINE = "online";
    public static final String H5_APP_COMMON = "h5_common_module";
    public static final String H5_SECTION = "h5Config";
    public static final String H5_SECTION_APPS = "apps";

    // 路由跳转: 内置路由,或者url拼接单模块跳转
    public static final String H5_EXTRA_SECTION = "h5ExtraConfig";
    // app启动信息：app版本信息，禁用模块信息
    public static final String APP_VERSION_CODE = "appVersionCode";
    public static final String APP_VERSION_NAME = "appVersionName";
    public static final String DELETE_MODULES = "deleteModules";

    public static final String H5_APP_NAME = "name";
    public static final String H5_APP_PRE_LOAD = "preLoad";


    public static final String H5_APP_ZIP_VERSION = "version";
    public static final String H5_APP_ZIP_URL = "url";

    public static final String H5_APP_MODULE_PATH = "path";   // app对应的配置的 相对 线上路径
    public static final String H5_APP_MODULE_MD5 = "md5";
    public static final String H5_APP_MODULE_LATEST_VERSION = "latestVersion";
    public static final String H5_APP_MODULE_LATEST_PATH = "latestPath"; // 最新包的path
    public static final String H5_APP_MODULE_ONLINEPATH = "onlineUrl";  // 完整的路径
    public static final String H5_APP_MODULE_PRIORITY = "sequenceNum";
    public static final String H5_APP_MODULE_TYPE = "type";
    public static final String H5_APP_MODULE_ZIPPATH = "zipPath";
    /**
     * Values stored under this key are compared as strings against H5_APP_DOWNLOADED,
     * H5_APP_UNDOWNLOAD and H5_APP_ZIPED below.
     */
    public static final String H5_APP_MODULE_STATE = "state";  //1-下载完成，0：未下载，2：zip文件路径(下载中也可以表示外部添加的模块)

    /**
     * CheckOutDate passes this key to the config center and reads back a JSON object whose
     * top-level values are parsed as per-module status entries.
     */
    public static final String H5_APP_DOWNLOAD_STATE = "h5_app_download_state";
    public static final String DEFAULT_VERSION = "0.0.0";
    public static final String H5_APP_DOWNLOADED = "1";
    public static final String H5_APP_UNDOWNLOAD = "0";
    /**
     * CheckOutDate only cleans old packages and versions for entries whose state equals this
     * string.
     */
    public static final String H5_APP_ZIPED = "2";
    public static final int UNZIP_SUCCESS = 0x1110;
    public static final int LENGTH = 1024;

    //  网页类型为js
    public static final String SUFFIX_JS = ".js";
    // 网页类型为css
    public static final String SUFFIX_CSS = ".css";

    /**
     * A private constructor with no static factory means the class is only a holder for its
     * constants.
     */
    private H5Constants() {
    }
}
