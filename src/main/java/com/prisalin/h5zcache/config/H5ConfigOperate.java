/*
 * Keeps downloadable H5 module packages in step with the "h5Config" entry held by
 * ConfigCenterHelper, and tells a page whether to load a local unpacked folder or an online URL.
 * Config events and start() post APPS_CONFIG_CHANGE to a main-looper Handler. The handler may
 * first copy and unzip a bundled h5_pre.zip asset, then rebuilds the "h5_app_download_state" node
 * from the "apps" array and moves each module through state "0" (to download), "1" (zip on disk,
 * to unzip) and "2" (unzipped). Download and unzip callbacks write each new state back to the
 * config center. A ConcurrentHashMap keyed by name and version records the DOWNLOADING or
 * UNZIPPING stage, so one module version is never processed twice at once. getH5LocalUrl reads the
 * same node to choose a URL, and can start a lazy download for modules not marked for preloading.
 */
package com.prisalin.h5zcache.config;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.configuration.registerlibrary.ConfigRegister;
import com.prisalin.configuration.registerlibrary.MultiLevelRegister;
import com.prisalin.configuration.registerlibrary.RegisterManager;
import com.prisalin.download.YdDownLoadManager;
import com.prisalin.download.bean.DownloadInfo;
import com.prisalin.filemanager.file.FileUtils;
import com.prisalin.filemanager.zipfile.UnzipCallBack;
import com.prisalin.filemanager.zipfile.ZipTask;
import com.prisalin.h5zcache.callback.H5LocalResCallback;
import com.prisalin.h5zcache.config.bean.H5LocalStatusInfo;
import com.prisalin.h5zcache.config.bean.H5ModuleInfo;
import com.prisalin.h5zcache.config.download.DownloadZipImpl;
import com.prisalin.h5zcache.file.FileConstants;
import com.prisalin.h5zcache.messager.Messager;
import com.prisalin.h5zcache.messager.MessagerModel;
import com.prisalin.h5zcache.operate.CacheCleaner;
import com.prisalin.h5zcache.operate.CacheClearListener;
import com.prisalin.h5zcache.operate.DeleteH5Modules;
import com.prisalin.yysmsnewsdk.utils.PackageUtils;
import com.prisalin.h5zcache.util.AssetsUtils;
import com.prisalin.h5zcache.util.FileChecks;
import com.prisalin.h5zcache.util.H5FixedThreadPool;
import com.prisalin.h5zcache.util.SharePrefencesUtils;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton that is also the Handler.Callback of mainHandler, so handleMessage runs
 * on the main thread. registerSubscribeModule passes this object to RegisterManager, and the
 * annotated onConfigKeyEvent, onDeleteModules and onExtraConfig methods react to h5Config
 * sub-keys.
 */
@Instrumented
public class H5ConfigOperate implements Handler.Callback {

    /**
     * Message code for a full apps reload; handleMessage routes it to loadConfig.
     */
    private static final int APPS_CONFIG_CHANGE = 1001;

    /**
     * Message code for removing withdrawn modules; msg.obj carries the raw deleteModules value,
     * and the message is sent with a one-minute delay.
     */
    private static final int DELETE_CONFIG_CHANGE = 1002;

    public static final String TAG = "H5_CACHE";

    private Context mContext;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile H5ConfigOperate instance;
    //是否开始md5校验
    private boolean startMd5Verify = true;
    //是否远端优先的开关标识
    private boolean forceOnline = false;

    /**
     * Bound to the main Looper with this object as callback, so messages posted from download or
     * unzip threads are handled on the UI thread.
     */
    private Handler mainHandler;

    /**
     * Module names that checkModuleConfig sorts ahead of all others; setHighPriorityModules
     * replaces the reference, and the comparator reads whatever set is current.
     */
    private Set<String> highPriorityModules = new HashSet<>();

    /**
     * Used by parseLocalUrl when a module is not unpacked: LOAD_ONLINE answers with the online
     * URL, LOAD_OLD_VERSION answers with the last unpacked version if one is recorded.
     */
    private int mLoadStrategy = LoadStrategy.LOAD_ONLINE;

    /**
     * 记录各模块当前所处的"下载 / 解压"阶段，用于拦截重复触发。
     * key: stageKey(info) = name + "#" + version
     */
    private final ConcurrentHashMap<String, Stage> processingStage = new ConcurrentHashMap<>();

    private H5ConfigOperate(Context context) {
        mainHandler = new Handler(Looper.getMainLooper(), this);
        // Only the application context is kept, so the long-lived singleton holds no Activity.
        mContext = context.getApplicationContext();
        // Sets the download manager's concurrency limit to three when the singleton is built.
        YdDownLoadManager.getInstance().setMaxConcurrent(3);
    }

    /**
     * Only the first caller's context matters; later calls return the existing instance whatever
     * context they pass.
     */
    public static H5ConfigOperate getInstance(Context context) {
        if (instance == null) {
            synchronized (H5ConfigOperate.class) {
                if (instance == null) {
                    instance = new H5ConfigOperate(context);
                }
            }
        }
        return instance;
    }

    public void configCenterInit() {
        registerSubscribeModule();
    }

    /**
     * Starts CacheCleaner's automatic schedule using the stored application context.
     */
    public void checkOutDateApps(Application application) {
        CacheCleaner cacheCleaner = new CacheCleaner(mContext);
        cacheCleaner.initAutoSchedule();
    }

    /**
     * Answers asynchronously through the callback: (path, name, version) for a local folder, or
     * (url, null, null) for an online page. webOnlineUrl is the fallback when the config is empty,
     * the read fails, the download-state node is missing or localUrlKey has no entry. noPidUrl is
     * the relative file that must exist inside the module folder for the local answer to be used.
     */
    public void getH5LocalUrl(String webOnlineUrl, String localUrlKey, String noPidUrl, H5LocalResCallback callback) {
        try {
            ConfigCenterHelper.getInstance()
                    .getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
                        @Override
                        public void onSuccess(String result) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null) {
                                boolean elementForceOnline;
                                // A per-config "online" flag takes precedence over the forceOnline
                                // field, which comes from setForceOnline or the h5ExtraConfig
                                // event.
                                if (jsonObject.containsKey("online")) {
                                    elementForceOnline = jsonObject.getBoolean("online");
                                } else {
                                    elementForceOnline = forceOnline;
                                }
                                if (jsonObject.containsKey("h5_app_download_state")) {
                                    JSONObject appDownloadStatus = jsonObject.getJSONObject("h5_app_download_state");
                                    if (appDownloadStatus.containsKey(localUrlKey)) {
                                        JSONObject urlConfig = appDownloadStatus.getJSONObject(localUrlKey);
                                        LogUtils.getInstance().errorTagged(TAG, "模块" + localUrlKey + "在本地的下缓存状态为：" + urlConfig.toString());
                                        parseLocalUrl(elementForceOnline, noPidUrl, urlConfig, callback);
                                    } else {
                                        LogUtils.getInstance().errorTagged(TAG, "h5_app_download_state 配置中不存在此模块");
                                        if (callback != null) callback.onResult(webOnlineUrl, null, null);
                                    }
                                } else {
                                    if (callback != null) callback.onResult(webOnlineUrl, null, null);
                                }
                            } else {
                                if (callback != null) callback.onResult(webOnlineUrl, null, null);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            LogUtils.getInstance().errorTagged("gx--", " 获取失败：" + msg);
                            if (callback != null) callback.onResult(webOnlineUrl, null, null);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onResult(webOnlineUrl, null, null);
        }
    }

    /**
     * 延迟加载未预加载模块
     */
    private void lazyLoadModule(JSONObject jsonObject) {
        H5LocalStatusInfo h5LocalStatusInfo = jsonObject.toJavaObject(H5LocalStatusInfo.class);
        Log.e(TAG, "懒加载模块：" + h5LocalStatusInfo.getName());
        checkH5ModuleState(h5LocalStatusInfo, false);
    }

    /**
     * 解析本地文件地址，并判断是否需要将未预加载的模块进行下载
     */
    private void parseLocalUrl(boolean forceState,String noPidUrl, JSONObject jsonObject, H5LocalResCallback callback) {
        if (jsonObject != null &&
                jsonObject.containsKey("name") &&
                jsonObject.containsKey("path") &&
                jsonObject.containsKey("state")) {
            String path = jsonObject.getString("path");
            String version = jsonObject.getString("version");
            String onlineUrl = jsonObject.getString("onlineUrl");
            String state = jsonObject.getString("state");
            if (forceState && callback != null) {
                callback.onResult(onlineUrl, null, null);
                return;
            }
            // State "2" means unpacked. callbackFailed=true makes a missing entry file reset the
            // module to "0" and reload the config.
            if ("2".equals(state)) {
                callbackLocalFile(noPidUrl, callback, jsonObject, path, version, true);
            } else {
                if (mLoadStrategy == LoadStrategy.LOAD_ONLINE) {
                    if (callback != null) callback.onResult(onlineUrl, null, null);
                } else if(mLoadStrategy == LoadStrategy.LOAD_OLD_VERSION){
                    // latestPath and latestVersion point to the last successful unzip.
                    // generateLocalConfigStr sets them and initDownloadState carries them across
                    // version changes, so an older unpacked copy can be served while the new
                    // version is still pending.
                    String latestPath = jsonObject.getString("latestPath");
                    String latestVersion = jsonObject.getString("latestVersion");
                    if (TextUtils.isEmpty(latestPath) ||
                            TextUtils.isEmpty(latestVersion)) {
                        if (callback != null) callback.onResult(onlineUrl, null, null);
                    } else {
                        // callbackFailed=false: if the old copy is missing, the page falls back
                        // online but the state of the current version, still in progress, is left
                        // alone.
                        callbackLocalFile(noPidUrl, callback, jsonObject, latestPath, latestVersion, false);
                    }
                }
                // Runs after the callback has already been answered, so the first visit to a lazy
                // module is served without waiting for its package.
                String preLoad = jsonObject.getString("preLoad");
                //非预加载模块在此触发懒加载
                if ("0".equals(preLoad)) {
                    lazyLoadModule(jsonObject);
                }
            }
        } else {
            if (callback != null) callback.onResult("", null, null);
        }
    }

    /**
     * 处理本地文件的url回调
     */
    private void callbackLocalFile(String noPidUrl, H5LocalResCallback callback,
                                   JSONObject jsonObject, String path, String version,
                                   boolean callbackFailed) {
        String name = jsonObject.getString("name");
        String onLineUrl = jsonObject.getString("onlineUrl");
        String fullPath = path + File.separator + noPidUrl;
        // The empty-path check comes first because an empty path would turn fullPath into "/" plus
        // noPidUrl.
        if (!TextUtils.isEmpty(path) && FileUtils.fileExists(fullPath)) {
            if (callback != null) callback.onResult(path, name, version);
        } else {
            if (callback != null) callback.onResult(onLineUrl, null, null);
            //需要时重置当前模块的本地状态为未下载
            if (callbackFailed) {
                resetH5ModuleStatus(jsonObject);
            }
        }
    }

    /**
     * 重置h5模块的本地状态
     */
    private void resetH5ModuleStatus(JSONObject jsonObject) {
        try {
            H5LocalStatusInfo h5LocalStatusInfo = jsonObject.toJavaObject(H5LocalStatusInfo.class);
            modifyConfigFile(h5LocalStatusInfo, "", "0", "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLoadStrategy() {
        return mLoadStrategy;
    }

    /**
     * 根据本地状态执行下载（"0"）或解压（"1"）
     */
    private void checkH5ModuleState(H5LocalStatusInfo h5LocalStatusInfo, boolean isPreLoadModule) {
        try {
            String state = h5LocalStatusInfo.getState();
            switch (state) {
                case "0":
                    execDownload(h5LocalStatusInfo, isPreLoadModule);
                    break;
                case "1":
                    execUnzip(h5LocalStatusInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.getInstance().infoTagged(TAG, "模块：" + h5LocalStatusInfo.getName() + "异常：" + e.getMessage());
        }
    }

    /**
     * Returns true when the stored version name or code differs from the installed package. The
     * stored pair is written only in executeUnzipPreZip's success path, so after a failed or
     * skipped bundle unzip the check keeps returning true on later loads.
     */
    private boolean appVersionHasChange() {
        if (mContext == null) {
            throw new IllegalArgumentException("context 为空");
        }
        int code = (int) SharePrefencesUtils.get(mContext, "appVersionCode", 0);
        String name = (String) SharePrefencesUtils.get(mContext, "appVersionName", "");
        int cVersionCode = PackageUtils.getVersionCode(mContext);
        String cVersionName = PackageUtils.getVersionName(mContext);
        if (TextUtils.equals(name, cVersionName)) {
            return code != cVersionCode;
        }
        return true;
    }

    /**
     * Example: name "home" and version "1.0.2" give "home.1.0.2.zip". Zips from the bundled
     * package use the "home_1.0.2.zip" form instead (see getLocalPreZipPath).
     */
    private String getDownloadFileName(H5ModuleInfo h5ModuleInfo) {
        return new StringBuilder(h5ModuleInfo.getName()).append(".")
                .append(h5ModuleInfo.getVersion()).append(".zip").toString();
    }

    /**
     * 执行下载逻辑
     */
    private void execDownload(H5LocalStatusInfo h5LocalStatusInfo, boolean isPreLoadModule) {
        if (TextUtils.isEmpty(h5LocalStatusInfo.getName())) {
            LogUtils.getInstance().infoTagged(TAG, "模块名为空不执行下载");
            return;
        }
        if (TextUtils.isEmpty(h5LocalStatusInfo.getVersion())) {
            LogUtils.getInstance().infoTagged(TAG, "模块" + h5LocalStatusInfo.name +" 版本号为空不执行下载");
            return;
        }
        // Preload passes from checkModuleConfig only fetch modules whose own preLoad flag allows
        // it. lazyLoadModule passes false and skips this filter.
        if (isPreLoadModule && !h5LocalStatusInfo.isPreLoadModule()) {
            LogUtils.getInstance().infoTagged(TAG, "模块"+h5LocalStatusInfo.name + " 不是预加载模块" +" 不执行下载");
            return;
        }
        // 拦截重复触发
        if (!enterDownload(h5LocalStatusInfo)) {
            return;
        }
        File file = FileConstants.getDownloadZipsDir(mContext);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The directory is given with a trailing "/" and the file name is set separately on
        // DownloadInfo.
        String downloadFilePath = file.getAbsolutePath() + "/";
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setPath(downloadFilePath);
        downloadInfo.setName(getDownloadFileName(h5LocalStatusInfo));
        downloadInfo.setSequenceNum(h5LocalStatusInfo.getSequenceNum());
        downloadInfo.setUrl(h5LocalStatusInfo.getUrl());
        LogUtils.getInstance().infoTagged(TAG, "开始下载模块：" + h5LocalStatusInfo.getName());
        try {
            YdDownLoadManager.getInstance()
                    .download(downloadInfo, mContext, new DownloadZipImpl() {
                        @Override
                        public void onDownloadFailed(String url, String errorMsg) {
                            LogUtils.getInstance().infoTagged(TAG, "模块 " + h5LocalStatusInfo.getName() + "下载失败 原因：" + errorMsg);
                            // 放行：下载失败后允许后续重试
                            releaseStage(h5LocalStatusInfo);
                        }

                        @Override
                        public void onDownloadSucess(String url, String destFile) {
                            // The stage stays DOWNLOADING here; execUnzip later moves it to
                            // UNZIPPING through promoteToUnzip.
                            downloadSuccess(h5LocalStatusInfo, destFile);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().infoTagged(TAG, "模块 " + h5LocalStatusInfo.getName() + "下载失败");
            // 放行：下载失败后允许后续重试
            releaseStage(h5LocalStatusInfo);
        }
    }

    /**
     * 下载成功后处理
     */
    private void downloadSuccess(H5LocalStatusInfo localStatusInfo, String saveFilePath) {
        LogUtils.getInstance().errorTagged(TAG, "模块 " +
                localStatusInfo.getName() + "下载成功 存储路径为：" + saveFilePath);
        try {
            if (startMd5Verify) {
                String expectedMd5 = localStatusInfo.getMd5();
                if (!TextUtils.isEmpty(expectedMd5)) {
                    File downloadFile = new File(saveFilePath);
                    String md5FileResult = FileChecks.getFileMD5(downloadFile);
                    if (!TextUtils.isEmpty(md5FileResult) &&
                            !md5FileResult.equals(expectedMd5)) {
                        FileUtils.deleteFileByPath(saveFilePath);
                        // 放行：MD5 校验失败后允许重试
                        releaseStage(localStatusInfo);
                        return;
                    }
                }
            }
            // callback=false: this write does not trigger a reload; the unzip continues directly
            // below.
            modifyConfigFile(localStatusInfo, "", "1", saveFilePath, false);
            localStatusInfo.setState("1");
            localStatusInfo.setZipPath(saveFilePath);
            execUnzip(localStatusInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除下架的模块
     */
    private void deleteModules(Message msg) {
        try {
            String deleteModules = (String) msg.obj;
            if (TextUtils.isEmpty(deleteModules)) return;
            //删除本地文件
            DeleteH5Modules.getInstance(mContext).deleteModules(deleteModules);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除 YDDownLoad 里的下载记录
     */
    private void delDownloadRecord(H5LocalStatusInfo localStatusInfo) {
        // Runs after a successful unzip, once the module's download record is no longer needed.
        YdDownLoadManager.getInstance().cancel(localStatusInfo.getUrl());
    }

    /**
     * 解压开始的逻辑,
     * 但是存在解压成功后，本地配置清除的情况，要判断一下zip 是否存在
     */
    private void execUnzip(H5LocalStatusInfo h5LocalStatusInfo) {
        if (h5LocalStatusInfo == null) {
            return;
        }
        // 尝试将阶段推进到 UNZIPPING，已处于 UNZIPPING 时拦截本次重复
        if (!promoteToUnzip(h5LocalStatusInfo)) {
            return;
        }
        String zipPath = h5LocalStatusInfo.getZipPath();
        File file = new File(zipPath);
        if (!file.exists()) {
            // 本地 zip 不存在，把状态重置为初始态
            modifyConfigFile(h5LocalStatusInfo, "", "0", "", false);
            releaseStage(h5LocalStatusInfo);
            return;
        }
        File version = FileConstants.getH5ModuleVersionDir(mContext, h5LocalStatusInfo.getName(),
                h5LocalStatusInfo.getVersion());
        String subDownloadZipDir = version.getAbsolutePath();
        // An existing version folder goes through deleteFileRecursive before extraction; otherwise
        // the folder is created.
        if (version.exists()) {
            FileUtils.deleteFileRecursive(version, false);
        } else {
            version.mkdirs();
        }
        LogUtils.getInstance().errorTagged(TAG, "开始解压模块：" + h5LocalStatusInfo.getName());
        H5FixedThreadPool.getInstance().execute(new ZipTask(zipPath, version.getAbsolutePath(), new UnzipCallBack() {
            @Override
            public void onUnzipSucess(String filePath) {
                try {
                    LogUtils.getInstance().errorTagged(TAG, "模块 " + h5LocalStatusInfo.getName() + "解压成功 路径为：" + filePath);
                    // 标记解压成功，同时更新 latestPath/latestVersion
                    recordUnZipSuccess(h5LocalStatusInfo, subDownloadZipDir, "2",h5LocalStatusInfo.getZipPath());
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // 无论成功与否都释放阶段
                    releaseStage(h5LocalStatusInfo);
                }
            }

            @Override
            public void onUnzipProgress(int i) {
            }

            @Override
            public void onUnzipFilure(String msg) {
                LogUtils.getInstance().errorTagged(TAG, "模块 " + h5LocalStatusInfo.getName() + "解压失败" + msg);
                // 放行：ZipTask 解压失败后允许重试
                releaseStage(h5LocalStatusInfo);
            }
        }));
    }

    /**
     * 更新配置中心里该模块的本地状态，需要时重新处理apps配置
     */
    private void modifyConfigFile(H5LocalStatusInfo localStatusInfo, String path, String state, String zip, boolean callback) {
        String modifyLocalStr = generateLocalConfigStr(localStatusInfo, path, state, zip);
        ConfigCenterHelper.getInstance().setConfig("h5Config",
                modifyLocalStr,
                new ConfigCenterHelper.ConfigListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (callback) {
                                loadConfig();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.getInstance().info(msg);
                    }
                }, "h5_app_download_state", localStatusInfo.getName());
    }


    /**
     * 解压完成后，修改配置文件中的状态
     */
    private void recordUnZipSuccess(H5LocalStatusInfo moduleInfo, String path, String state, String zip) {
        String modifyLocalStr = generateLocalConfigStr(moduleInfo, path, state, zip);
        ConfigCenterHelper.getInstance().setConfig("h5Config",
                modifyLocalStr,
                new ConfigCenterHelper.ConfigListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.getInstance().infoTagged(TAG, "模块 " + moduleInfo.getName() + "本地状态标记为成功");
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.getInstance().infoTagged(TAG, "模块 " + moduleInfo.getName() + "本地状态修改失败");
                    }
                }, "h5_app_download_state", moduleInfo.getName());
        Messager.pushMessage(new MessagerModel(4368,modifyLocalStr));
        delDownloadRecord(moduleInfo);
    }

    /**
     * State "2" also sets latestVersion to the current version and latestPath to the new folder.
     * Example: version "1.3" unzipped into folder P gives latestVersion "1.3" and latestPath P,
     * which parseLocalUrl's old-version route can serve later.
     */
    private String generateLocalConfigStr(H5LocalStatusInfo localStatusInfo, String path, String state, String zip) {
        localStatusInfo.setState(state);
        localStatusInfo.setZipPath(zip);
        localStatusInfo.setPath(path);
        if ("2".equals(state)){ // 解压成功后 latestPath / latestVersion 赋值
            localStatusInfo.setLatestVersion(localStatusInfo.getVersion());
            localStatusInfo.setLatestPath(path);
        }
        return FastJsonInstrumentation.toJSONString(localStatusInfo);
    }

    /**
     * 根据apps数组生成各模块(name-H5LocalStatusInfo)的下载状态
     */
    private JSONObject generateH5DownloadModule(JSONArray jsonArray) {
        JSONObject result = new JSONObject();
        for (int index = 0; index < jsonArray.size(); index++) {
            JSONObject o = jsonArray.getJSONObject(index);
            String h5Name = o.getString("name");
            String h5Version = o.getString("version");
            String md5 = o.getString("md5");
            if (!TextUtils.isEmpty(h5Name)) {
                H5LocalStatusInfo info = new H5LocalStatusInfo();
                info.setName(h5Name);
                info.setVersion(h5Version);
                info.setMd5(md5);
                info.setUrl(o.getString("url"));
                info.setOnlineUrl(o.getString("onlineUrl"));
                if (o.containsKey("type")) {
                    info.setType(o.getString("type"));
                }
                if (o.containsKey("sequenceNum")) {
                    info.setSequenceNum(o.getInteger("sequenceNum"));
                }
                // A fresh entry has no unpacked folder yet; initDownloadState later replaces it
                // with the stored entry when the versions match.
                info.setPath("");
                info.setPreLoad(o.getString("preLoad"));
                if (localPreZipExits(h5Name, h5Version)) {
                    String localPreZipPath = getLocalPreZipPath(h5Name, h5Version);
                    boolean verifyMd5Result = verifyMd5(h5Name, h5Version, md5);
                    if (verifyMd5Result) {
                        info.setZipPath(localPreZipPath);
                        info.setState("1");
                    } else {
                        LogUtils.getInstance().infoTagged(TAG, "预制包" + h5Name + " MD5校验失败");
                        FileUtils.deleteFileByPath(localPreZipPath);
                        info.setState("0");
                    }
                } else {
                    info.setState("0");
                }
                result.put(h5Name, info);
            }
        }
        return result;
    }

    /**
     * Parses the string passed to setConfig's success callback and reads its h5_app_download_state
     * node. Entries without a name take the map key, so stageKey and the comparator always have a
     * name to use.
     */
    private void checkModuleConfig(String newConfig) {
        JSONObject config = JSON.parseObject(newConfig);
        JSONObject h5AppDownloadState = config.getJSONObject("h5_app_download_state");
        if (h5AppDownloadState != null && !h5AppDownloadState.isEmpty()) {
            List<H5LocalStatusInfo> modules = new ArrayList<>();
            for (Map.Entry<String, Object> entry : h5AppDownloadState.entrySet()) {
                String moduleName = entry.getKey();
                if (TextUtils.isEmpty(moduleName)) continue;
                JSONObject json = (JSONObject) entry.getValue();
                if (json == null) continue;
                H5LocalStatusInfo info = json.toJavaObject(H5LocalStatusInfo.class);
                if (info == null) continue;
                if (TextUtils.isEmpty(info.getName())) {
                    info.setName(moduleName);
                }
                modules.add(info);
            }

            // Order: high-priority names first, then ascending sequenceNum, then name. Example:
            // priority {"b"} with a(1), b(5), c(1) gives b, a, c.
            Collections.sort(modules, new Comparator<H5LocalStatusInfo>() {
                @Override
                public int compare(H5LocalStatusInfo o1, H5LocalStatusInfo o2) {
                    int p1 = highPriorityModules.contains(o1.getName()) ? 0 : 1;
                    int p2 = highPriorityModules.contains(o2.getName()) ? 0 : 1;
                    if (p1 != p2) return p1 - p2;

                    int s1 = o1.getSequenceNum();
                    int s2 = o2.getSequenceNum();
                    if (s1 != s2) return s1 - s2;

                    return o1.getName().compareTo(o2.getName());
                }
            });

            // isPreLoadModule=true, so only modules whose preLoad flag allows it are downloaded;
            // state-"1" modules are unzipped whatever their flag.
            for (int i = 0; i < modules.size(); i++) {
                checkH5ModuleState(modules.get(i), true);
            }
        }
    }

    /**
     * 初始化下载状态
     */
    private void initDownloadState(String currentConfig) {
        try {
            //将原config转为JSONObject
            JSONObject configJsonObject = JSON.parseObject(currentConfig);
            if (!configJsonObject.containsKey("apps")) return;
            //获取原config中的apps JSONArray
            JSONArray appsJSONArray = configJsonObject.getJSONArray("apps");
            //判断apps是否为空
            if (appsJSONArray == null || appsJSONArray.isEmpty()) return;
            //生成新的 JSONObject(name-H5LocalStatusInfo)
            JSONObject result = generateH5DownloadModule(appsJSONArray);
            //是否本地维护了app的下载状态
            if (configJsonObject.containsKey("h5_app_download_state")) {
                //获取本地维护的app的下载状态列表
                JSONObject localDownloadNode = configJsonObject.getJSONObject("h5_app_download_state");
                //遍历新生成的result
                for (Map.Entry<String, Object> entry : result.entrySet()) {
                    //获取模块名 name
                    String h5Name = entry.getKey();
                    //如果本地下载状态列表有这个模块名 下载的状态对象
                    if (localDownloadNode.containsKey(h5Name)) {
                        //获取新生成的状态对象的版本号
                        H5LocalStatusInfo modulePlatInfo = (H5LocalStatusInfo) entry.getValue();
                        String modulePlatVersion = modulePlatInfo.getVersion();
                        //获取本地下载状态对象(这里是JSONObject)
                        JSONObject h5ModuleLocal = localDownloadNode.getJSONObject(h5Name);
                        if (h5ModuleLocal.containsKey("version")) {
                            String h5ModuleLocalVersion = h5ModuleLocal.getString("version");
                            String h5State = h5ModuleLocal.getString("state");
                            // A null version from apps does not count as a change, so the stored
                            // entry is kept.
                            if (modulePlatVersion!=null && !modulePlatVersion.equals(h5ModuleLocalVersion)) {
                                if ("2".equals(h5State)) {
                                    // 版本号变化时，保留本地已解压成功的版本作为 latestVersion/latestPath
                                    modulePlatInfo.setLatestPath(h5ModuleLocal.getString("path"));
                                    modulePlatInfo.setLatestVersion(h5ModuleLocalVersion);
                                }
                                continue;
                            }
                            //修改值，实现本地下载状态的迁移
                            entry.setValue(h5ModuleLocal);
                        }
                    }
                }
            }
            // The written node holds only names present in apps. checkModuleConfig then starts
            // work from the string returned on success.
            String targetH5AppState = FastJsonInstrumentation.toJSONString(result);
            LogUtils.getInstance().errorTagged(TAG,"生成h5_app_download_state 配置内容为："+targetH5AppState);
            ConfigCenterHelper.getInstance()
                    .setConfig("h5Config", targetH5AppState,
                            new ConfigCenterHelper.ConfigListener() {
                                @Override
                                public void onSuccess(String result) {
                                    checkModuleConfig(result);
                                }

                                @Override
                                public void onFail(String msg) {
                                    LogUtils.getInstance().info(msg);
                                }
                            }, "h5_app_download_state");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared entry point for handleMessage and modifyConfigFile. It also catches the
     * IllegalArgumentException appVersionHasChange throws when there is no context.
     */
    private void loadConfig() {
        try {
            h5PreZipDeal();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().infoTagged(TAG, "处理apps配置失败");
        }
    }

    /**
     * Returning true tells Handler the message is consumed, so Handler.handleMessage is not called
     * as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case APPS_CONFIG_CHANGE:
                loadConfig();
                break;
            case DELETE_CONFIG_CHANGE:
                deleteModules(msg);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 客户端版本变化且存在预置包时拷贝预置包，否则直接处理下载状态
     */
    private void h5PreZipDeal() {
        boolean versionHasChange = appVersionHasChange();
        boolean isExistsPre = AssetsUtils.isFileExists(mContext, "h5_pre.zip");
        if (versionHasChange && isExistsPre) {
            copyH5PreZip();
        } else {
            configH5AppDownloadStatus();
        }
    }

    /**
     * 将预制包拷贝到沙盒路径下
     * 进行预制 zip包的解压操作
     */
    private void copyH5PreZip() {
        try {
            LogUtils.getInstance().infoTagged(TAG, "开始处理预制包");
            File appSandBox = FileConstants.getYdH5DownloadDir(mContext);
            File saveFiles = FileConstants.getDownloadZipsDir(mContext);
            if (!saveFiles.exists()) saveFiles.mkdirs();
            File tempZip = new File(appSandBox, "temp_zips");
            if (!tempZip.exists()) tempZip.mkdirs();
            H5FixedThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String preFile = tempZip.getAbsolutePath() + File.separator + "h5_pre.zip";
                    FileUtils.copyAssetToFile(mContext, "h5_pre.zip", preFile);
                    LogUtils.getInstance().infoTagged(TAG, "拷贝预制包成功 开始执行解压");
                    //解压预制包
                    executeUnzipPreZip(preFile, saveFiles.getAbsolutePath());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行预制包的解压操作
     */
    private void executeUnzipPreZip(String preFile, String saveFiles) {
        H5FixedThreadPool.getInstance().execute(new ZipTask(preFile, saveFiles, new UnzipCallBack() {
            @Override
            public void onUnzipSucess(String path) {
                FileUtils.deleteFileByPath(preFile);
                int cVersionCode = PackageUtils.getVersionCode(mContext);
                String cVersionName = PackageUtils.getVersionName(mContext);
                SharePrefencesUtils.put(mContext, "appVersionCode", cVersionCode);
                SharePrefencesUtils.put(mContext, "appVersionName", cVersionName);
                LogUtils.getInstance().infoTagged(TAG, "预制包解压完成");
                configH5AppDownloadStatus();
            }

            @Override
            public void onUnzipProgress(int i) {
            }

            @Override
            public void onUnzipFilure(String msg) {
                LogUtils.getInstance().infoTagged(TAG, "预制包解压失败:" + msg);
                configH5AppDownloadStatus();
            }
        }));
    }

    /**
     * Reads the whole h5Config, ignores an empty result and rebuilds states through
     * initDownloadState.
     */
    private void configH5AppDownloadStatus() {
        ConfigCenterHelper.getInstance()
                .getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                initDownloadState(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.getInstance().info(msg);
                    }
                });
    }

    /**
     * 默认校验为true 开启校验
     */
    public void setStartMd5Verify(boolean startMd5Verify) {
        this.startMd5Verify = startMd5Verify;
    }

    /**
     * Can later be overwritten by an h5ExtraConfig event, and a per-config "online" key takes
     * precedence in getH5LocalUrl.
     */
    public void setForceOnline(boolean forceOnline) {
        this.forceOnline = forceOnline;
    }

    public void clearWithoutApps(List<String> hasPlatApps, CacheClearListener cacheClearListener) {
        CacheCleaner cacheCleaner = new CacheCleaner(mContext);
        cacheCleaner.clearWithoutApps(hasPlatApps, cacheClearListener);
    }

    /**
     * The set is kept by reference; it is read each time checkModuleConfig sorts.
     */
    public void setHighPriorityModules(Set<String> highPriorityModules) {
        this.highPriorityModules = highPriorityModules;
    }

    /**
     * parseLocalUrl acts on LoadStrategy.LOAD_ONLINE and LoadStrategy.LOAD_OLD_VERSION.
     */
    public void setLoadStrategy(int loadStrategy) {
        this.mLoadStrategy = loadStrategy;
    }

    /**
     * Deletes the h5_app_download_state sub-key and, on success, posts a reload. Every module is
     * then rebuilt from the apps list, starting at "0" unless a matching bundled zip is on disk.
     */
    public void clearStateCache() {
        ConfigCenterHelper.getInstance().deleteConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.getInstance().errorTagged(TAG, "清理本地状态缓存成功");
                sendAppsConfigMessage();
            }

            @Override
            public void onFail(String msg) {
                LogUtils.getInstance().infoTagged(TAG, "清理本地状态缓存失败->：" + msg);
            }
        }, "h5_app_download_state");
    }

    /**
     * Triggers one load. Later apps changes arrive through onConfigKeyEvent only after
     * registerSubscribeModule (or configCenterInit) has run.
     */
    public void start() {
        sendAppsConfigMessage();
    }

    public void registerSubscribeModule() {
        RegisterManager.getInstance().register(this);
    }

    public void unRegisterSubscribeModule() {
        RegisterManager.getInstance().unregister(this);
    }

    /**
     * Any change under h5Config/apps triggers a full reload; the new value is only logged, and the
     * reload re-reads the config itself.
     */
    @MultiLevelRegister(MainKey = "h5Config", MultiLevelKey = "apps")
    public void onConfigKeyEvent(String key, List<String> keys, String value) {
        LogUtils.getInstance().infoTagged(TAG, "apps配置变化： " + value);
        sendAppsConfigMessage();
    }

    /**
     * 接收删除节点，延迟一分钟后删除本地模块
     */
    @MultiLevelRegister(MainKey = "h5Config", MultiLevelKey = "deleteModules")
    public void onDeleteModules(String key, List<String> keys, String value) {
        LogUtils.getInstance().infoTagged(TAG, "onDeleteModules 删除节点：" + value);
        Message message = Message.obtain(mainHandler);
        message.obj = value;
        message.what = DELETE_CONFIG_CHANGE;
        //执行删除本地
        mainHandler.sendMessageDelayed(message, TimeUnit.MINUTES.toMillis(1));
    }

    /**
     * Only the forceOnline key is read; if it is absent the previous value stays.
     */
    @ConfigRegister(ConfigKey = "h5ExtraConfig")
    public void onExtraConfig(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject.containsKey("forceOnline")) {
                forceOnline = jsonObject.getBoolean("forceOnline");
            }
        }
    }

    /**
     * Example: "home" and "1.0" give "<download zips dir>/home_1.0.zip". The folder is created as
     * a side effect if it is missing.
     */
    private String getLocalPreZipPath(String name, String version) {
        File downloadDir = FileConstants.getDownloadZipsDir(mContext);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        String zipName = name + "_" + version + ".zip";
        File zipPath = new File(downloadDir, zipName);
        return zipPath.getAbsolutePath();
    }

    private boolean localPreZipExits(String name, String version) {
        return FileUtils.fileExists(getLocalPreZipPath(name, version));
    }

    /**
     * False when the hash cannot be computed (empty result) or differs. The comparison is exact,
     * so letter case must match.
     */
    private boolean verifyMd5(String h5Name, String version, String st) {
        String zipPath = getLocalPreZipPath(h5Name, version);
        File verifyFile = new File(zipPath);
        String md5FileResult = FileChecks.getFileMD5(verifyFile);
        if (!TextUtils.isEmpty(md5FileResult)) {
            return TextUtils.equals(st, md5FileResult);
        }
        return false;
    }

    /**
     * Safe to call from any thread because the work runs in handleMessage on the main Looper.
     * Repeated calls queue repeated full loads; the stage map stops the same version from being
     * downloaded twice.
     */
    public void sendAppsConfigMessage() {
        if (mainHandler instanceof Handler) {
            AsynchronousInstrumentation.sendEmptyMessage(mainHandler, APPS_CONFIG_CHANGE);
        } else {
            mainHandler.sendEmptyMessage(APPS_CONFIG_CHANGE);
        }
    }

    /* ===================== 阶段锁工具方法 ===================== */

    private String stageKey(H5LocalStatusInfo info) {
        // Example: "home" version "1.0.2" gives "home#1.0.2". A new version gets its own key and
        // is not blocked by work on the old one.
        return info.getName() + "#" + info.getVersion();
    }

    /**
     * 下载阶段入口：仅在模块未处于任何阶段时进入 DOWNLOADING
     * @return true = 允许进入；false = 已处于某阶段，拒绝触发下载
     */
    private boolean enterDownload(H5LocalStatusInfo info) {
        String key = stageKey(info);
        Stage prev = processingStage.putIfAbsent(key, Stage.DOWNLOADING);
        if (prev != null) {
            LogUtils.getInstance().errorTagged(TAG, "模块 " + key + " 已处于阶段=" + prev + "，忽略下载触发");
            return false;
        }
        return true;
    }

    /**
     * 推进阶段 DOWNLOADING -> UNZIPPING，同时拦截重复进入解压。
     * CAS 语义：
     *   - 当前 null  ：放行 putIfAbsent
     *   - 当前 UNZIPPING：直接拦截
     *   - 当前 DOWNLOADING：放行 replace
     */
    private boolean promoteToUnzip(H5LocalStatusInfo info) {
        String key = stageKey(info);
        Stage prev = processingStage.putIfAbsent(key, Stage.UNZIPPING);
        if (prev == null) {
            return true;
        }
        if (prev == Stage.UNZIPPING) {
            LogUtils.getInstance().errorTagged(TAG, "模块 " + key + " 已处于解压阶段，忽略重复");
            return false;
        }
        // prev == DOWNLOADING：成功则放行，失败说明刚好被并行推进
        if (processingStage.replace(key, Stage.DOWNLOADING, Stage.UNZIPPING)) {
            return true;
        }
        // replace 失败：可能在我们读与写之间被推进到 UNZIPPING
        if (processingStage.get(key) == Stage.UNZIPPING) {
            LogUtils.getInstance().errorTagged(TAG, "模块 " + key + " 解压竞争后已进入解压阶段");
            return false;
        }
        return true;
    }

    /** 任何终态释放阶段段位 */
    private void releaseStage(H5LocalStatusInfo info) {
        processingStage.remove(stageKey(info));
    }

    /**
     * A key missing from processingStage means the module version is idle.
     */
    public enum Stage {
        DOWNLOADING,
        UNZIPPING
    }
}
