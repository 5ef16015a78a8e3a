/*
 * Turns on two TBS loader options through QbSdk.initTbsSettings; init only delegates to initX5, so
 * both entry points apply the same settings.
 */
package com.prisalin.ydx5webview.jsbridge;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

/**
 * @description x5内核初始化
 *  设置TBS内核参数
 */
public class YdX5Manager {
    /**
     * 初始化
     */
    public static void init() {
        initX5();
    }

    /**
     * 初始化X5内核设置
     */
    public static void initX5(){
        // Capacity 2 matches the two keys stored below.
        HashMap<String, Object> settings = new HashMap<>(2);
        settings.put("use_speedy_classloader", true);
        settings.put("use_dexloader_service", true);
        //x5内核初始化接口
        QbSdk.initTbsSettings(settings);
    }
}
