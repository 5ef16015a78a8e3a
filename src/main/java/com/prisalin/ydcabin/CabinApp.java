package com.prisalin.ydcabin;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.config.Config;
import com.prisalin.download.util.ApplicationProvider;
import com.prisalin.feedback.FeedBackSDK;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.resource.DefalutH5CommonResAdapter;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.ydcabin.common.util.DeviceIdUtilsKt;
import com.prisalin.ydcabin.fileOpen.DocumentModule;
import com.prisalin.ydcabin.h5wutong.ActivityDispatcher;
import com.prisalin.ydcabin.h5wutong.AppObserver;
import com.prisalin.ydcabin.h5wutong.Bluetooth;
import com.prisalin.ydcabin.h5wutong.GXTModule;
import com.prisalin.ydcabin.h5wutong.YdAppTokenModule;
import com.prisalin.ydcabin.h5wutong.YdH5Net;
import com.prisalin.ydcabin.h5wutong.net.GlideImageAdapter;
import com.prisalin.ydcabin.h5wutong.net.OpenFileModule;
import com.prisalin.ydcabin.function.login.net.WebStack;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.config.InitConfig;
import com.prisalin.yyonekey.core.YYOneKey;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.sf.core.SFConfigOptions;
import com.sensorsdata.sf.core.SensorsFocusAPI;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 应用入口（清单里的 Application）：保存全局状态，启动各 SDK。
 */
public class CabinApp extends BaseApplication {

    /** 登录方式（免密登录等） */
    public static String appId;
    /** H5 页面栈 */
    public static List<WebStack> webStacks;
    /** 最近一次定位 */
    public static String longitude;
    public static String latitude;
    public static String address;
    public static String serverUrl;
    public static String appKey;
    public static String pushToken;

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        appKey = Config.getAppKey();
        serverUrl = Config.getConfig("http_server_url");
        YYOneKey.getInstance().init(this, Config.getConfig("onekey_sdk_app_id"),
                Config.getConfig("onekey_access_secret"), Config.getConfig("onekey_app_info"));
        // 神策统计（GxtDataApi 埋点、H5 页面 showUpX5WebView 都用它）
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(Config.getConfig("sensors_server_url")));
        // 神策智能运营弹窗：点击"打开链接"进 H5 页面
        SensorsFocusAPI.startWithConfigOptions(this, new SFConfigOptions(Config.getConfig("sensors_server_url"))
                .setPopupListener(new SensorPopupHelper(this)));
        // H5 容器：先本地配置（应用名、网关地址、key、设备号，按各调用方读取的含义传入），再下载器，再 SDK
        YdLocalConfigManage.getInstance().init(this, appKey, serverUrl, appKey, DeviceIdUtilsKt.getDeviceId(this));
        ApplicationProvider.setApplication(this);
        // 页面图片（y-image）走应用的缓存适配器，公共资源走 SDK 默认适配器
        YdH5SdkManager.getInstance().setInitConfig(new InitConfig.Builder().setH5ImgLoaderAdapter(new GlideImageAdapter())
                .setH5CommonResAdapter(new DefalutH5CommonResAdapter(this)).build());
        HybridInit.getInstance().setDebug(Config.isUat).setH5Net(new YdH5Net())
                .setNavigatorDispatcher(new ActivityDispatcher()).init().startH5Zcache();
        // 应用自己的 JS 模块（页面以 <命名空间>.<方法> 调用）
        YdH5ModuleManager.getInstance().registerModule(GXTModule.class, "gxt");
        YdH5ModuleManager.getInstance().registerModule(YdAppTokenModule.class, "appToken");
        YdH5ModuleManager.getInstance().registerModule(DocumentModule.class, "document");
        YdH5ModuleManager.getInstance().registerModule(OpenFileModule.class, "file");
        YdH5ModuleManager.getInstance().registerModule(Bluetooth.class, "bluetooth");
        FeedBackSDK.getInstance().init(this, appKey, appKey, Config.isUat);
        // 应用回到前台时拉取远程配置（配置中心）
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppObserver(this));
    }
}
