package com.prisalin.common_lib.config;

import com.prisalin.common_lib.app.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 环境配置：网关地址和其他服务地址，读自 assets 里的 config.properties。
 */
public class Config {

    private static final Properties properties = new Properties();

    static {
        try (InputStream in = BaseApplication.getApplication().getAssets().open("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/config.properties", e);
        }
    }

    /** 测试环境 */
    public static boolean isUat = Boolean.parseBoolean(getConfig("is_uat"));
    /** 生产环境 */
    public static boolean isPro = Boolean.parseBoolean(getConfig("is_pro"));

    public static String getConfig(String key) {
        return properties.getProperty(key);
    }

    public static String getAppKey() {
        return getConfig("APP_KEY");
    }

    public static String getUploadFileUrl() {
        return getConfig("upload_file_url");
    }

    public static String getUploadImgUrl() {
        return getConfig("upload_img_url");
    }

    public static String getDownLoadImgUrl() {
        return getConfig("download_img_url");
    }

    public static String getImgBaseUrl() {
        return getConfig("img_base_url");
    }

    public static String getQRcodeUrl() {
        return getConfig("qrcode_url");
    }

    public static String getJINSUANPAN() {
        return getConfig("jinsuanpan_url");
    }

    public static String getHomeWebUrl() {
        return getConfig("home_web_url");
    }
}
