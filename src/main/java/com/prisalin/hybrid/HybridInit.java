/*
 * Holds process-wide settings and start-up for the hybrid H5 container. init() runs these steps in
 * order: router, offline-package config center, JS bridge with its default modules and network
 * interceptor, local web server, then default config. isInit is set only if none of them throws,
 * so a failed init can be run again. The server's port is saved in shared preferences and reused
 * on later starts; on a bind error it falls back once to an automatically assigned port. The other
 * setters either store values that other code reads through the getters, or forward them to the
 * offline-cache, bridge and SDK managers; many return this for chaining.
 */
package com.prisalin.hybrid;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.WebView;
import com.prisalin.configuration.YdConfigManage;
import com.prisalin.configuration.util.SpUtils;
import com.prisalin.h5zcache.OfflinePackageInit;
import com.prisalin.h5zcache.config.H5ConfigOperate;
import com.prisalin.h5zcache.operate.CacheClearListener;
import com.prisalin.h5zcache.webserver.WebServer;
import com.prisalin.hybrid.config.UiConfig;
import com.prisalin.hybrid.http.H5LocalNetManager;
import com.prisalin.hybrid.http.interceptor.DefalutH5LocalNetInterceptor;
import com.prisalin.hybrid.image.chooser.core.IMediaSelector;
import com.prisalin.hybrid.image.chooser.selector.PictureSelectorImpl;
import com.prisalin.hybrid.module.CommonModule;
import com.prisalin.hybrid.module.H5NavigatorModule;
import com.prisalin.hybrid.module.H5NetModule;
import com.prisalin.hybrid.module.YdStoreModule;
import com.prisalin.hybrid.view.CustomizeUiFactory;
import com.prisalin.hybrid.view.ICustomizeUi;
import com.prisalin.hybrid.view.InnerCustomerUi;
import com.prisalin.hybrid.watermark.WaterMarkConfig;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.potentialmap.StatusBarModule;
import com.prisalin.log.LogUtils;
import com.prisalin.ydrouter.YdRouterManager;
import com.prisalin.ydx5webview.jsbridge.YdH5ConfigManager;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.YdX5Manager;
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net;
import com.prisalin.ydx5webview.jsbridge.net.H5Encryption;

import java.io.IOException;
import java.net.BindException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Des: HybridInit
 */
public class HybridInit {


    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile HybridInit instance;

    private AbstractNavigatorDispatcher iNavigatorDispatcher;

    /**
     * Its liveness decides getServerStatus, which Hybrid uses to choose the offline route.
     */
    private WebServer fileServer;

    private UiConfig globalUiConfig;

    private WaterMarkConfig globalWaterMarkConfig;
    /**
     * Port to request, where 0 means automatic assignment; after a successful start it is
     * overwritten with the real listening port.
     */
    private int webServerPort = 0;
    /**
     * The built-in factory stays in use until setCustomizeUiFactory replaces it.
     */
    private CustomizeUiFactory mCustomizeUiFactory = new InnerCustomerFactory();
    private boolean loadIgnoreRouter = false;

    private Class<? extends IMediaSelector> selectorClass = PictureSelectorImpl.class;

    private boolean compressImage = true;

    /**
     * 8 * 1024 = 8192 by default; replaced through setMaxImageSize.
     */
    private int maxImageSize = 8 * 1024;

    private Application mApplication;

    /**
     * Set only after every step of init has completed.
     */
    private AtomicBoolean isInit = new AtomicBoolean(false);


    /**
     * Counts bind retries, so that innerStartServer retries at most once.
     */
    private int retryCount = 0;

    private HybridInit() {
        // If no Application is available here, startWebserver and startH5Zcache throw, and the
        // setters that need it do nothing.
        mApplication = YdLocalConfigManage.getInstance().getApplication();
    }


    public static HybridInit getInstance() {
        if (instance == null) {
            synchronized (HybridInit.class) {
                if (instance == null) {
                    instance = new HybridInit();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化默认的模块
     */
    private void initH5DefaultModule() {
        //navigator h5/Native 之间的跳转
        YdH5ModuleManager.getInstance().registerModule(H5NavigatorModule.class, "navigator");
        //http 发送网络请求
        YdH5ModuleManager.getInstance().registerModule(H5NetModule.class, "http");
        //common 公共方法调用
        YdH5ModuleManager.getInstance().registerModule(CommonModule.class, "common");
        //statusBar 修改statusBarColor
        YdH5ModuleManager.getInstance().registerModule(StatusBarModule.class, "statusBar");
        //YDZTStorage 存储key value 操作
        YdH5ModuleManager.getInstance().registerModule(YdStoreModule.class, "YDZTStorage");


    }


    /**
     * Reuses a live server, otherwise builds a new one on webServerPort and starts it. It then
     * records the real port in memory and under "web_server_port", and resets retryCount. A
     * BindException clears the port to 0 and recurses once; a second BindException ends the
     * attempts. Other IOExceptions are only printed.
     */
    private void innerStartServer() {

        try {
            if (fileServer == null || !fileServer.isAlive()) {
                fileServer = new WebServer(mApplication.getApplicationContext(), webServerPort);
                fileServer.start();
            }
            webServerPort = fileServer.getListeningPort();
            LogUtils.getInstance().infoTagged("H5", "WebServer启动成功 端口号为：" + webServerPort);
            SpUtils.put(mApplication, "web_server_port", webServerPort);
            retryCount = 0;
        } catch (IOException e) {
            e.printStackTrace();
            //端口号被占用时改为自动分配，只重试一次
            if (e instanceof BindException) {
                if (retryCount == 1) {
                    return;
                }
                LogUtils.getInstance().infoTagged("H5", "端口号可能被占用开始自动分配");
                webServerPort = 0;
                retryCount += 1;
                innerStartServer();
            }
        }
    }


    /**
     * Forwards to the offline-cache layer; does nothing when no Application is available.
     */
    public void clearWithoutApps(List<String> existApps, CacheClearListener listener) {
        if (mApplication != null) {
            H5ConfigOperate.getInstance(mApplication.getApplicationContext()).clearWithoutApps(existApps, listener);
        }
    }

    public CustomizeUiFactory getCustomizeUiFactory() {
        return mCustomizeUiFactory;
    }


    public UiConfig getGlobalUiConfig() {
        return globalUiConfig;
    }

    /**
     * 全局水印配置
     */
    public WaterMarkConfig getGlobalWaterMarkConfig() {
        return globalWaterMarkConfig;
    }

    public int getMaxImageSize() {
        return maxImageSize;
    }

    public AbstractNavigatorDispatcher getNavigatorDispatcher() {
        return iNavigatorDispatcher;
    }

    public Class<? extends IMediaSelector> getSelectorClass() {
        return selectorClass;
    }

    /**
     * 获取Web服务状态
     */
    public boolean getServerStatus() {
        // Hybrid.getLocalUrl reads this on every call, so a stopped server switches lookups to the
        // online route.
        return fileServer != null && fileServer.isAlive();
    }

    /**
     * 获取Web服务端口
     */
    public int getWebServerPort() {
        // While the server runs, its live port is returned; otherwise the last requested or
        // recorded port.
        if (getServerStatus()) {
            return fileServer.getListeningPort();
        } else {
            return webServerPort;
        }
    }

    /**
     * 初始化方法
     */
    public HybridInit init() {
        // Calls after a successful init only log and return.
        if (isInit.get()) {
            LogUtils.getInstance().infoTagged("H5", "HybridInit has Inited");
            return this;
        }
        try {
            // An exception in any step skips the later steps and leaves isInit false.
            YdRouterManager.getInstance().init();
            OfflinePackageInit.getInstance().configCenterInit();
            initBridge();
            startWebserver();
            YdConfigManage.getInstance().setDefaultConfig();
            isInit.set(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * 初始化jsonBrige
     */
    public void initBridge() {
        // The X5 manager is set up before the default modules are registered and the local network
        // interceptor is installed.
        YdX5Manager.init();
        initH5DefaultModule();
        H5LocalNetManager.getInstance().setNetInterceptor(new DefalutH5LocalNetInterceptor());

    }


    public boolean isCompressImage() {
        return compressImage;
    }

    public boolean isLoadIgnoreRouter() {
        return loadIgnoreRouter;
    }


    /**
     * 是否屏蔽图片Load
     */
    public HybridInit setBlockImageLoad(boolean blockImageLoad) {
        // Forwarded to the bridge config; the value is not stored here.
        YdH5ConfigManager.getInstance().setBlockImageEnable(blockImageLoad);
        return this;
    }

    public void setCompressImage(boolean compressImage) {
        this.compressImage = compressImage;
    }

    public HybridInit setCustomizeUiFactory(CustomizeUiFactory customizeUiFactory) {
        this.mCustomizeUiFactory = customizeUiFactory;
        return this;
    }


    /**
     * 设置Debug模式
     *
     * @param isDebug true为Debug模式
     */
    public HybridInit setDebug(boolean isDebug) {
        // Switches WebView content debugging and the shared logger together.
        WebView.setWebContentsDebuggingEnabled(isDebug);
        LogUtils.getInstance().setEnabled(isDebug);
        return this;
    }

    public HybridInit setGlobalUiConfig(UiConfig globalUiConfig) {
        this.globalUiConfig = globalUiConfig;
        return this;
    }

    /**
     * 设置全局水印配置
     */
    public HybridInit setGlobalWaterMarkConfig(WaterMarkConfig globalWaterMarkConfig) {
        this.globalWaterMarkConfig = globalWaterMarkConfig;
        return this;
    }

    /**
     * 设置加密实现类
     */
    public HybridInit setH5EncryptionMap(int key, H5Encryption h5Encryption) {
        YdH5SdkManager.getInstance().setH5EncryptionMap(key, h5Encryption);
        return this;
    }


    /**
     * 设置H5请求实现类
     */
    public HybridInit setH5Net(AbstractH5Net h5Net) {
        YdH5SdkManager.getInstance().setH5Net(h5Net);
        return this;
    }

    /**
     * 设置高优先级加载的模块名称
     */
    public HybridInit setHighPriorityModules(Set<String> modules) {
        if (mApplication != null) {
            // Forwarded to the offline-cache layer; silently skipped without an Application.
            H5ConfigOperate.getInstance(mApplication.getApplicationContext()).setHighPriorityModules(modules);
        }
        return this;

    }

    public HybridInit setLoadIgnoreRouter(boolean loadIgnoreRouter) {
        this.loadIgnoreRouter = loadIgnoreRouter;
        return this;
    }


    /**
     * 设置加载策略
     */
    public HybridInit setLoadStrategy(int loadStrategy) {
        if (mApplication != null) {
            H5ConfigOperate.getInstance(mApplication.getApplicationContext()).setLoadStrategy(loadStrategy);
        }
        return this;

    }

    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    public void setMediaSelectorImpl(Class<? extends IMediaSelector> implClass) {
        selectorClass = implClass;

    }


    public HybridInit setNavigatorDispatcher(AbstractNavigatorDispatcher iNavigatorDispatcher) {
        this.iNavigatorDispatcher = iNavigatorDispatcher;
        return this;
    }

    /**
     * 设置加载的时候是否强制验证文件是否带MD5
     */
    public HybridInit setStartMd5Verfy(boolean isStartMd5Verfy) {
        if (mApplication != null) {
            H5ConfigOperate.getInstance(mApplication.getApplicationContext()).setStartMd5Verify(isStartMd5Verfy);
        }
        return this;

    }

    /**
     * 端口号只能设置 0-65535之间，超出范围时改为自动分配
     */
    public HybridInit setWebServerPort(int port) {
        // Negative values and values above 65535 become 0.
        webServerPort = (port < 0 || port > 65535) ? 0 : port;
        // The value takes effect only at the next server start. A port saved under
        // "web_server_port" overrides it when startWebserver runs.
        return this;
    }

    public HybridInit startH5Zcache() {
        try {
            if (mApplication == null) {
                throw new NullPointerException("HybridInit中mApplication不能为空");
            }
            // A missing Application is thrown and caught above, so this call only prints a stack
            // trace in that case.
            H5ConfigOperate.getInstance(mApplication).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * 开启httpServer
     */
    public void startWebserver() {
        if (mApplication == null) {
            // Unlike startH5Zcache, this exception reaches the caller; inside init it is caught by
            // init's handler.
            throw new NullPointerException("HybridInit中mApplication不能为空");
        }
        // -1 means no port has been saved yet. A saved port wins over any port set through
        // setWebServerPort: saved 8123 with setWebServerPort(9000) tries 8123.
        Integer port = (Integer) SpUtils.get(mApplication, "web_server_port", -1);
        if (port != -1) {
            webServerPort = port;
        }
        innerStartServer();
    }

    public void stopWebServer() {
        try {
            // Only a live server is stopped; errors while stopping are only printed.
            if (fileServer != null && fileServer.isAlive()) {
                fileServer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Default factory that builds an InnerCustomerUi for each Activity.
     */
    public static final class InnerCustomerFactory implements CustomizeUiFactory {

        @Override
        @NonNull
        public ICustomizeUi create(Activity activity) {
            return new InnerCustomerUi(activity);
        }
    }
}
