package com.prisalin.ydcabin;

import android.content.ContextWrapper;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.prisalin.android.nav.NavComponent;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.config.Config;
import com.prisalin.download.util.ApplicationProvider;
import com.prisalin.feedback.FeedBackSDK;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.resource.DefalutH5CommonResAdapter;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;
import com.prisalin.remote_log.RemoteLog;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.potentialmap.ZkManager;
import com.prisalin.ydcabin.common.util.DeviceIdUtilsKt;
import com.prisalin.ydcabin.fileOpen.DocumentModule;
import com.prisalin.ydcabin.h5wutong.ActivityDispatcher;
import com.prisalin.ydcabin.h5wutong.AppObserver;
import com.prisalin.ydcabin.h5wutong.Bluetooth;
import com.prisalin.ydcabin.h5wutong.GXTModule;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;
import com.prisalin.ydcabin.h5wutong.YdAppTokenModule;
import com.prisalin.ydcabin.h5wutong.YdH5Net;
import com.prisalin.ydcabin.h5wutong.net.GlideImageAdapter;
import com.prisalin.ydcabin.h5wutong.net.OpenFileModule;
import com.prisalin.ydcabin.function.login.net.WebStack;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.config.InitConfig;
import com.prisalin.yyonekey.core.YYOneKey;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.sf.core.SFConfigOptions;
import com.sensorsdata.sf.core.SensorsFocusAPI;
import com.sms.sms_sdk.msg.base.ConfigReader;
import com.sms.sms_sdk.msg.base.RhApplication;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        String appKey = Config.getAppKey();
        String serverUrl = Config.getConfig("http_server_url");
        // 短信/通话 SDK：应用上下文与悬浮窗、网关地址；未重新登录时沿用保存的 SDK 数据（登录后由主页 init3）
        RhApplication.attachApplication(this);
        ConfigReader.url = Config.getConfig("yysms_url");
        YYSmsSdk.getInstance().initSmsData(this);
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
        // 日志：测试环境打开日志门面；远程日志的 Logan 文件目录与日志服务（config.properties）
        LogUtils.getInstance().setEnabled(Config.isUat);
        Logan.init(new LoganConfig.Builder().setCachePath(getFilesDir().getAbsolutePath())
                .setPath(new File(getFilesDir(), "logan").getAbsolutePath()).build());
        RemoteLog.INSTANCE.setEncryptKey16(Config.getConfig("remote_log_key16"));
        RemoteLog.INSTANCE.setEncryptIV16(Config.getConfig("remote_log_iv16"));
        RemoteLog.INSTANCE.setWtAppKey(appKey);
        RemoteLog.INSTANCE.setJgAppKey(appKey);
        RemoteLog.INSTANCE.setAppName(Config.getConfig("remote_log_app_name"));
        RemoteLog.INSTANCE.setLoganBaseUrl(Config.getConfig("remote_log_url"));
        RemoteLog.INSTANCE.setUserProvider(() -> AppData.getCurrentUser() == null ? null
                : String.valueOf(AppData.getCurrentUser().getUserId()));
        // 导航头（NavComponent）：测试/生产环境，及其网关、接口与页面地址
        NavComponent.setTestEnv(!Config.isPro);
        NavComponent.gatewayUrl = Config.getConfig("nav_gateway_url");
        NavComponent.interfaceUrl = Config.getConfig("nav_interface_url");
        NavComponent.apiBaseUrl = Config.getConfig("nav_api_base_url");
        NavComponent.hostUrl = Config.getConfig("nav_host_url");
        NavComponent.performanceUrl = Config.getConfig("nav_performance_url");
        NavComponent.appUrl = Config.getConfig("nav_app_url");
        NavComponent.searchUrl = Config.getConfig("nav_search_url");
        // 潜客地图的网关地址；预览里门店的详情和拜访打开 dc-map-h5 的门店页（同 YdAppTokenModule 的 actionID 1、2）
        ZkManager.sitApiUrl = Config.getConfig("zk_sit_api_url");
        ZkManager.prodApiUrl = Config.getConfig("zk_prod_api_url");
        ZkManager.getInstance().detailsListener = () -> openShopPage("PageCustomerInfo");
        ZkManager.getInstance().visitListener = () -> openShopPage("PageFollowUp");
        // 应用回到前台时拉取远程配置（配置中心）
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppObserver(this));
    }

    /** 潜客地图预览中的门店（ZkManager 的 DetailsOptions）的 dc-map-h5 页面；从应用上下文打开，要加新任务标志 */
    private void openShopPage(String page) {
        Map<String, Object> shop = ZkManager.getInstance().getDetailsOptions();
        Object sellerId = shop == null ? null : shop.get("sellerId");
        HashMap<String, Object> options = new HashMap<>();
        options.put("page", page);
        options.put("incompleteFormStates", "edt");
        options.put("sellerId", sellerId == null ? "" : sellerId);
        options.put("from", "app");
        WuTongWebViewActivity.launchH5Activity(new ContextWrapper(this) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, "dc-map-h5", true, options);
    }
}
