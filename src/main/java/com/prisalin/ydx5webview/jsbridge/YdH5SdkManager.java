package com.prisalin.ydx5webview.jsbridge;

import com.prisalin.ydx5webview.jsbridge.callback.IH5ActionBarListener;
import com.prisalin.ydx5webview.jsbridge.config.InitConfig;
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net;
import com.prisalin.ydx5webview.jsbridge.net.H5Encryption;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 SDK 全局注册表：加密实现（按类型编号）、H5网络请求实现、各页面的标题栏控制（按hashCode）、资源适配器配置
 */
public class YdH5SdkManager {
    private static volatile YdH5SdkManager instance;

    private final Map<Integer, H5Encryption> h5EncryptionMap = new HashMap<>();

    private final Map<Integer, IH5ActionBarListener> navBarSetterMap = new HashMap<>();

    private AbstractH5Net h5Net;

    private InitConfig initConfig;

    private YdH5SdkManager() {
    }

    public static YdH5SdkManager getInstance() {
        if (instance == null) {
            synchronized (YdH5SdkManager.class) {
                if (instance == null) {
                    instance = new YdH5SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置资源适配器，之后创建的 {@link YdWebView} 生效
     */
    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setH5EncryptionMap(int type, H5Encryption h5Encryption) {
        synchronized (h5EncryptionMap) {
            h5EncryptionMap.put(type, h5Encryption);
        }
    }

    /**
     * @return 未注册该类型时为null
     */
    public H5Encryption getH5Encryption(int type) {
        synchronized (h5EncryptionMap) {
            return h5EncryptionMap.get(type);
        }
    }

    public void setH5Net(AbstractH5Net h5Net) {
        this.h5Net = h5Net;
    }

    public AbstractH5Net getH5Net() {
        return h5Net;
    }

    public void setActivityNavBarSetter(int hashCode, IH5ActionBarListener listener) {
        synchronized (navBarSetterMap) {
            navBarSetterMap.put(hashCode, listener);
        }
    }

    public IH5ActionBarListener getActivityNavBarSetter(int hashCode) {
        synchronized (navBarSetterMap) {
            return navBarSetterMap.get(hashCode);
        }
    }

    /**
     * 页面销毁时移除以其hashCode登记的内容
     */
    public void removePageCache(int hashCode) {
        synchronized (navBarSetterMap) {
            navBarSetterMap.remove(hashCode);
        }
    }
}
