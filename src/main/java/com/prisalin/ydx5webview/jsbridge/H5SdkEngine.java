package com.prisalin.ydx5webview.jsbridge;

import com.prisalin.ydx5webview.jsbridge.adapter.IH5CommonResAdapter;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5ImgLoaderAdapter;
import com.prisalin.ydx5webview.jsbridge.config.InitConfig;

/**
 * 向 WebViewClient 提供资源适配器（y-image 图片加载、公共js/css拦截），取自 {@link InitConfig}
 */
public class H5SdkEngine {
    private InitConfig mInitConfig;

    public H5SdkEngine(InitConfig initConfig) {
        this.mInitConfig = initConfig;
    }

    public IH5ImgLoaderAdapter getH5ResAdapter() {
        return mInitConfig != null ? mInitConfig.getH5ImgLoaderAdapter() : null;
    }

    public IH5CommonResAdapter getH5CommonResAdapter() {
        return mInitConfig != null ? mInitConfig.getH5CommonResAdapter() : null;
    }
}
