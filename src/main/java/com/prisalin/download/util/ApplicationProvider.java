package com.prisalin.download.util;

import android.app.Application;

/**
 * 下载模块使用的 Application，须由应用在 Application#onCreate 中设置，之后才能使用 YdDownLoadManager
 */
public class ApplicationProvider {

    private static volatile Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
