package com.prisalin.configuration.util;

import android.app.Application;

import com.prisalin.localconfig.YdLocalConfigManage;

import java.io.File;

/**
 * 配置文件存放目录
 */
public class FilePath {

    /**
     * 模块配置文件 &lt;模块名&gt;.json 所在目录：&lt;filesDir&gt;/config_cache/（以分隔符结尾）。
     * 类加载时由 YdLocalConfigManage 的 Application 求得，所以须先初始化 YdLocalConfig
     */
    public static String config_file_path = configFilePath();

    private static String configFilePath() {
        Application application = YdLocalConfigManage.getInstance().getApplication();
        if (application == null) {
            return null;
        }
        return application.getFilesDir().getAbsolutePath() + File.separator + "config_cache" + File.separator;
    }
}
