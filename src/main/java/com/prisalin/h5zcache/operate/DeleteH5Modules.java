/*
 * Removes the H5 modules named in a JSON array of strings from three places: the stored module
 * list under the apps key, their folders under the H5 apps directory, and their entries in
 * h5_app_download_state. deleteModules parses the names and reads the module list. deleteApps
 * drops the named modules and saves the rest if anything changed, then hands a config string to
 * deleteDownloadedModules, which deletes folders and prunes the download state. Every step after
 * parsing runs inside ConfigCenterHelper callbacks, and a failed read or first save ends the chain
 * without notice.
 */
package com.prisalin.h5zcache.operate;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.filemanager.file.FileUtils;
import com.prisalin.h5zcache.config.bean.H5ModuleInfo;
import com.prisalin.h5zcache.file.FileConstants;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 删除离线模块信息
 * 功能
 * 1、删除h5文件夹相关数据
 * 2、删除下载状态信息
 * 3、删除模块信息
 */
@Instrumented
public class DeleteH5Modules {
    /**
     * Application context only, since the singleton holding it lives as long as the process.
     */
    private Context mContext;
    // 单例
    private static volatile DeleteH5Modules instance;

    private DeleteH5Modules(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field; the context of the first caller is kept, and
     * later contexts are ignored.
     */
    public static DeleteH5Modules getInstance(Context context) {
        if (instance == null) {
            synchronized (DeleteH5Modules.class) {
                if (instance == null) {
                    instance = new DeleteH5Modules(context);
                }
            }
        }
        return instance;
    }

    /**
     * The try covers parsing and issuing the read; exceptions thrown later inside the callbacks
     * are outside it.
     */
    public void deleteModules(String value) {
        try {
            // A non-array or empty value yields an empty list; the config is still read, and
            // deleteApps then returns at once.
            final List<String> modules = parseDeleteModules(value);
            // 获取所有的模块并移除待删除的模块
            ConfigCenterHelper.getInstance()
                    .getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
                        @Override
                        public void onFail(String resp) {
                        }

                        @Override
                        public void onSuccess(String result) {
                            // 获取成功，处理返回的数据
                            Map<String, H5ModuleInfo> moduleInfoMap = getApps(result);
                            deleteApps(modules, moduleInfoMap);
                        }
                    }, "apps");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析待删除模块
     *
     * @param value
     * @return
     */
    private List<String> parseDeleteModules(String value) {
        // Keeps only string elements, so ["a",1,"b"] gives [a, b]; empty text or a non-array gives
        // an empty list.
        List<String> modules = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            Object parse = JSON.parse(value);
            if (parse instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) parse;
                if (jsonArray == null || jsonArray.isEmpty()) {
                    return modules;
                }
                for (int i = 0; i < jsonArray.size(); i++) {
                    Object object = jsonArray.get(i);
                    if (object instanceof String) {
                        modules.add((String) object);
                    }
                }

            }
        }
        return modules;
    }

    /**
     * Returns null for empty or non-array input. Entries without a name are skipped, and a
     * repeated name keeps the last entry. An exception stops parsing and returns null.
     */
    private Map<String, H5ModuleInfo> getApps(String value) {
        Map<String, H5ModuleInfo> H5ModuleInfoMap = null;
        try {
            if (TextUtils.isEmpty(value)) {
                return H5ModuleInfoMap;
            }
            Object parse = JSON.parse(value);
            if (parse instanceof JSONArray) {
                H5ModuleInfoMap = new HashMap<>(16);
                JSONArray jsonArray = (JSONArray) parse;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String name = jsonObject.getString("name");
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    H5ModuleInfo info = new H5ModuleInfo();
                    info.setName(name);
                    String url = jsonObject.getString("url");
                    info.setUrl(url);
                    String version = jsonObject.getString("version");
                    info.setVersion(version);
                    String onlineUrl = jsonObject.getString("onlineUrl");
                    info.setOnlineUrl(onlineUrl);
                    String md5 = jsonObject.getString("md5");
                    info.setMd5(md5);
                    // type and sequenceNum are set only when their keys exist, so absent keys
                    // leave the bean's own defaults.
                    if (jsonObject.containsKey("type")) {
                        String type = jsonObject.getString("type");
                        info.setType(type);
                    }
                    if (jsonObject.containsKey("sequenceNum")) {
                        Integer sequenceNum = jsonObject.getInteger("sequenceNum");
                        info.setSequenceNum(sequenceNum);
                    }
                    H5ModuleInfoMap.put(name, info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            H5ModuleInfoMap = null;
        }
        return H5ModuleInfoMap;
    }

    /**
     * Removes the requested names from the parsed map and compares sizes to learn whether anything
     * was dropped. For example, map {a,b,c} with modules [b,x] goes from 3 to 2, so [a,c] is
     * saved; modules [x] leaves 3, so nothing is saved but the config is read again. An empty name
     * list, or an empty or unreadable map, stops here, so no folders are deleted either.
     */
    private void deleteApps(List<String> modules, Map<String, H5ModuleInfo> moduleInfoMap) {
        if (modules == null || modules.isEmpty()) {
            return;
        }

        if (moduleInfoMap == null || moduleInfoMap.isEmpty()) {
            return;
        }


        // 获取删除模块信息
        int originSize = moduleInfoMap.size();
        for (String module : modules) {
            if (moduleInfoMap.containsKey(module)) {
                moduleInfoMap.remove(module);
            }
        }

        int trimSize = moduleInfoMap.size();

        if (originSize != trimSize) {
            // 存在移除
            List<H5ModuleInfo> apps = new ArrayList<>();
            // If every module was removed, an empty array is saved.
            if (!moduleInfoMap.isEmpty()) {
                apps.addAll(moduleInfoMap.values());
            }
            // The remaining modules are written as a JSON array in place of the old list.
            String appString = FastJsonInstrumentation.toJSONString(apps);
            // 覆盖删除模块
            ConfigCenterHelper.getInstance().setConfig("h5Config",
                    appString,
                    false,
                    new ConfigCenterHelper.ConfigListener() {
                        @Override
                        public void onFail(String resp) {
                        }

                        // The returned string is parsed next for an h5_app_download_state key;
                        // without that key, only the local folders are deleted.
                        @Override
                        public void onSuccess(String result) {
                            // 获取成功，处理返回的数据
                            deleteDownloadedModules(modules, result);
                        }
                    },
                    "apps");

        } else {
            // 不存在移除
            ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onFail(String resp) {
                }

                @Override
                public void onSuccess(String result) {
                    // 获取成功，处理返回的数据
                    deleteDownloadedModules(modules, result);
                }
            });
        }
    }

    /**
     * 删除下载记录中的模块
     *
     * @param modules
     * @param result
     */
    private void deleteDownloadedModules(List<String> modules, String result) {
        // Folders are deleted first and regardless of result; the download state is pruned only
        // when result parses to an object holding h5_app_download_state.
        deleteLocalH5ModuleRes(modules);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject == null) {
            return;
        }
        // 不包含该配置直接返回
        if (!jsonObject.containsKey("h5_app_download_state")) {
            return;
        }
        JSONObject downloadState = jsonObject.getJSONObject("h5_app_download_state");
        if (modules == null || modules.isEmpty()) {
            return;
        }
        for (String module : modules) {
            // Names with no state entry are skipped, so unknown or repeated names change nothing.
            if (downloadState == null || downloadState.get(module) == null) {
                continue;
            }
            downloadState.remove(module);
        }
        // Only the inner state object is serialized and saved under the h5_app_download_state key,
        // not the outer result.
        String appString = FastJsonInstrumentation.toJSONString(downloadState);
        ConfigCenterHelper.getInstance().setConfig("h5Config", appString, new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onFail(String resp) {
                // 处理获取失败
                LogUtils.getInstance().errorTagged("gx--", " 删除h5_app_download_state模块：" + resp);
            }

            @Override
            public void onSuccess(String result) {
                // 获取成功，处理返回的数据
                LogUtils.getInstance().errorTagged("gx--", " 覆盖存储：" + result);


            }
        }, "h5_app_download_state");
    }


    /**
     * 删除h5_app_download_state模块相关缓存
     *
     * @param modules
     */
    private void deleteLocalH5ModuleRes(List<String> modules) {
        // Targets the folder named after each module directly under the H5 apps directory, and
        // skips names with no such folder.
        File h5AppsDir = FileConstants.getH5AppsDir(mContext);
        for (String module : modules) {
            File moduleFile = new File(h5AppsDir, module);
            if (moduleFile.exists()) {
                FileUtils.deleteFile(moduleFile);
            }
        }
    }

    /**
     *  解析出应用下载记录
     * @param value
     * @return
     */
    private List<String> getAppDownloadState(String value) {
        // Collects the keys under h5_app_download_state. It returns an empty list when the value
        // is not an object or lacks the key. A failure midway returns the names gathered so far.
        List<String> appNames = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject == null) {
                return appNames;
            }

            boolean containsKey = jsonObject.containsKey("h5_app_download_state");

            if (!containsKey) {
                return appNames;
            }
            JSONObject base = jsonObject.getJSONObject("h5_app_download_state");
            Set<Map.Entry<String, Object>> entries = base.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                appNames.add(entry.getKey().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appNames;
    }
}
