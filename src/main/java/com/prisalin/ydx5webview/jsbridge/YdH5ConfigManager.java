package com.prisalin.ydx5webview.jsbridge;

/**
 * H5容器的全局配置
 */
public class YdH5ConfigManager {
    private static volatile YdH5ConfigManager instance;

    /**
     * 页面加载完成前是否屏蔽网络图片
     */
    private boolean blockImageEnable = false;

    private YdH5ConfigManager() {
    }

    public static YdH5ConfigManager getInstance() {
        if (instance == null) {
            synchronized (YdH5ConfigManager.class) {
                if (instance == null) {
                    instance = new YdH5ConfigManager();
                }
            }
        }
        return instance;
    }

    public boolean isBlockImageEnable() {
        return blockImageEnable;
    }

    public void setBlockImageEnable(boolean blockImageEnable) {
        this.blockImageEnable = blockImageEnable;
    }
}
