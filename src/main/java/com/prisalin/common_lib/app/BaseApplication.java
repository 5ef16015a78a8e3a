package com.prisalin.common_lib.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用基类：保存进程内的 Application 单例和主线程 Handler。
 */
public class BaseApplication extends Application {

    private static BaseApplication application;
    private static Handler mainThreadHandler;

    /** 是否平板（UserAgentInterceptor 判断一次后写入） */
    public static boolean isPad;
    /** isPad 是否已判断过 */
    public static boolean isSet;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static BaseApplication getApplication() {
        return application;
    }

    /**
     * 主线程 Handler。框架的 Context 也有这个（隐藏的）实例方法，所以这里是覆盖它的实例方法，
     * 调用方写 BaseApplication.getApplication().getMainThreadHandler()。
     */
    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }
}
