/*
 * Reads, writes and deletes per-module JSON configuration, keeping each module both in an
 * in-memory cache and in a file named after the module under the config directory. Reads look in
 * the cache first and fall back to the file; keyed reads and every keyed write run on a shared
 * fixed thread pool and report through the listener. A write first parks the value and key path in
 * the cache's temporary store, then the worker fetches that entry back, walks or builds the key
 * path in the module's JSON, and saves the whole result to both cache and file. Deleting keys
 * reuses this write path with a null value.
 */
package com.prisalin.configuration.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.configuration.config.cache.CacheOperate;
import com.prisalin.configuration.config.cache.TempBean;
import com.prisalin.configuration.thread.ConfigFixedThreadPool;
import com.prisalin.configuration.util.FilePath;
import com.prisalin.filemanager.file.FileUtils;
import com.prisalin.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public class ConfigOperate implements ICenterHandle {
    private CacheOperate cacheOperate;//本地内存缓存

    public ConfigOperate() {
        cacheOperate = new CacheOperate(3, 200L);
    }


    /**
     * 描述 删除模块下的key的value值
     */
    @Override
    public void deleteConfig(String moduleName, ConfigCenterHelper.ConfigListener listener, String... configKey) {
        if (TextUtils.isEmpty(moduleName)) {
            onFail(listener, "模块名不能为空");
            return;
        }
        // The keys form one path into the module, so ("a","b") targets a.b; with no keys the whole
        // module, cache entry and file, is dropped, and with keys a null value goes through
        // setOrReplace, which loopSetConfig treats as removing the path's last key.
        if (configKey == null || configKey.length == 0) {
            deleteConfig(moduleName, listener);
        } else {
            setOrReplace(moduleName, null, listener, configKey);
        }
    }

    /**
     * Runs synchronously on the caller's thread and reports an empty JSON object string, "{}", on
     * success.
     */
    public void deleteConfig(String moduleName, ConfigCenterHelper.ConfigListener listener) {
        if (deletModule(moduleName)) {
            if (null != listener) {
                listener.onSuccess(new JSONObject().toJSONString());
            }
        } else {
            onFail(listener, "删除配置" + moduleName + "失败");
        }
    }

    /**
     * 描述 删除模块的缓存与配置文件
     */
    private boolean deletModule(String moduleName) {
        cacheOperate.remove(moduleName);
        // The result reflects only the file deletion; the cache entry is removed whatever happens
        // to the file.
        return deleteFile(moduleName);
    }

    private boolean deleteFile(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }
        try {
            // Only an exception from the delete makes this method return false.
            FileUtils.deleteFileByPath(FilePath.config_file_path +
                    moduleName + ".json");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 描述 获取模块名下的json对象
     */
    private JSONObject getFile(String moduleName) {
        JSONObject jsonObject;
        // A missing or unreadable file, text that does not parse, or a null parse result all yield
        // an empty object, so callers never receive null.
        try {
            jsonObject = JSON.parseObject(FileUtils.readFile(FilePath.config_file_path +
                    moduleName + ".json"));
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * 描述 递归获取key的末级value
     */
    private String getLastValue(Object upJson, List<String> keys) {
        // Consumes the key list from the front, one key per level, so the list passed in ends up
        // shorter. Each level is cast to JSONObject, so a non-object in the middle of the path
        // throws, and getValue turns that into onFail. Example: keys [a, b] on {"a":{"b":1}}
        // return "1", and on {"a":{"b":{"c":2}}} return the serialized {"c":2}; a missing key at
        // any level returns null.
        String nodeKey = keys.get(0);
        keys.remove(0);

        Object thisJson = ((JSONObject) upJson).get(nodeKey);
        if (thisJson == null) {
            return null;
        }
        if (keys.isEmpty()) {
            if (thisJson instanceof JSON) {
                return FastJsonInstrumentation.toJSONString(thisJson);
            } else {
                return thisJson.toString();
            }
        } else {
            return getLastValue(thisJson, keys);
        }
    }

    /**
     * 描述 获取本地配置的JSON对象
     */
    private JSONObject getLocalConfig(String moduleName) {
        // The cache is consulted first; an object read from the file here is not put into the
        // cache, and the only cache put in this class is in saveLocalConfig.
        JSONObject mLocalConfig = cacheOperate.get(moduleName);

        if (mLocalConfig == null) {
            mLocalConfig = getFile(moduleName);
        }
        return mLocalConfig;
    }

    /**
     * 描述 根据指定的key 获取值
     */
    private void getValue(final String moduleName, final ConfigCenterHelper.ConfigListener configListener, String... configKeys) {
        final Object localConfigObject = getLocalConfig(moduleName);

        // With no keys the whole module object is delivered synchronously on the caller's thread,
        // and a module with no data gives "{}".
        if (configKeys == null || configKeys.length == 0) {
            configListener.onSuccess(localConfigObject.toString());
            return;
        }
        // The keys are copied into an ArrayList because getLastValue removes from the list, which
        // the fixed-size list from Arrays.asList does not allow.
        final List<String> keyList = new ArrayList<>(Arrays.asList(configKeys));
        ConfigFixedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = getLastValue(localConfigObject, keyList);
                    configListener.onSuccess(result);
                } catch (Exception e) {
                    LogUtils.getInstance().info(e.toString());
                    onFail(configListener, e.toString());
                }
            }
        });
    }

    /**
     * 描述 递归插入或替换节点 成功返回true ,失败返回false
     */
    private boolean loopSetConfig(Object upJson, Object setValue, ConfigCenterHelper.ConfigListener
            listener, List<String> keyList) {
        // Walks the path one key per call, removing each key from the list, and creates an empty
        // object for any missing key so that deeper keys have a parent. At the last key the value
        // replaces the node, or a null value removes it. Example: {} with path [a, b] and value 5
        // becomes {"a":{"b":5}}; {"a":3} with the same path fails because 3 is not an object.
        String nodeKey = keyList.get(0);
        keyList.remove(0);
        // An empty key at any level stops the write and reports failure through the listener.
        if (TextUtils.isEmpty(nodeKey)) {
            onFail(listener, "节点key不能为空");
            return false;
        }

        if (upJson instanceof JSONObject) {
            JSONObject parentJson = (JSONObject) upJson;
            // For a null value at the last key this placeholder is put and then removed straight
            // away, so the net effect is a deletion.
            if (!parentJson.containsKey(nodeKey)) {
                parentJson.put(nodeKey, new JSONObject());
            }
            if (keyList.isEmpty()) {
                if (setValue != null) {
                    parentJson.put(nodeKey, setValue);
                } else {
                    parentJson.remove(nodeKey);
                }
            }
            Object thisJson = parentJson.get(nodeKey);
            if (keyList.isEmpty()) {
                return true;
            } else {
                return loopSetConfig(thisJson, setValue, listener, keyList);
            }
        } else {
            onFail(listener, "不能在非json对象中插入新节点");
            return false;
        }
    }

    /**
     * Lets every failure path accept a null listener.
     */
    private void onFail(ConfigCenterHelper.ConfigListener listener, String message) {
        if (null != listener) {
            listener.onFail(message);
        }
    }

    /**
     * 描述 保存到文件
     */
    private boolean save2File(String moduleName, JSONObject resultJson) {
        boolean saveStatus = false;
        try {
            // Returns false for an empty module name, a null object or any exception during the
            // write; otherwise it returns whatever writeFile reports.
            if (TextUtils.isEmpty(moduleName) || resultJson == null) {
                return saveStatus;
            }
            saveStatus = FileUtils.writeFile(FilePath.config_file_path +
                    moduleName + ".json", resultJson.toJSONString());
        } catch (Exception e) {
        }
        return saveStatus;
    }

    /**
     * 描述 直接保存整条条数据
     */
    private boolean saveLocalConfig(String moduleName, String configJsonStr) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(configJsonStr)) {
            return false;
        }
        JSONObject configJson;
        try {
            // A parse exception returns false before the cache or the file is touched.
            configJson = JSON.parseObject(configJsonStr);
        } catch (Exception e) {
            return false;
        }
        // The cache is updated before the file write, so a failed write still leaves the new
        // object in memory.
        cacheOperate.put(moduleName, configJson);//内存缓存
        return save2File(moduleName, configJson);//更新文件
    }


    /**
     * 描述 配置key指定的数值
     */
    private synchronized void setOrReplace(final String mainKey, final String configStr, final ConfigCenterHelper.ConfigListener configListener, String... configKey) {
        // At least one key is required, so a keyed write can never replace the whole module
        // object.
        if (configKey == null || configKey.length == 0) {
            onFail(configListener, "configKey不能为空");
            return;
        }
        final List<String> keyList = new ArrayList<>(Arrays.asList(configKey));
        // The value and key path are stored before the task is queued; the worker reads them back
        // by module and keys, and if it finds nothing it logs and returns without calling the
        // listener.
        cacheOperate.setTempCache(mainKey, configStr, keyList);
        // The method lock covers only storing and queuing; the queued task runs later on the pool
        // without holding it.
        ConfigFixedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 从临时内存中取出最后一次要操作的临时数据
                    TempBean tempBean = cacheOperate.getTempCache(mainKey, keyList);//取出最后一个保存的数值
                    if (tempBean == null) {//内存中没有待更新的临时数据
                        LogUtils.getInstance().error("gx--没有修改数据的缓存");
                        return;
                    }
                    // 内存中有待更新的缓存数据

                    JSONObject combineJson = getLocalConfig(mainKey);//获取本地文件与缓存中的数据

                    Object setValue = null;//需要更改的过程值
                    try {
                        // Example: "5" parses to a number and "{\"x\":1}" to an object, both
                        // stored as JSON values; text that fails to parse is stored as a plain
                        // string.
                        setValue = JSON.parse(tempBean.getConfigStr());//将需要更改的值转为json对象
                    } catch (Exception e) {
                        //数据可以是任意数据类型，无法解析
                        setValue = tempBean.getConfigStr();
                    }


                    boolean isloopSet = loopSetConfig(combineJson, setValue, configListener,
                            tempBean.getKeyList());// 递归更改数据
                    // On false, loopSetConfig has already reported the failure through the
                    // listener, so nothing more is sent.
                    if (isloopSet) {// 递归更改数据成功
                        // saveLocalConfig reparses the serialized merged object, refreshes the
                        // cache and rewrites the whole module file.
                        boolean isSaveSucc = saveLocalConfig(mainKey, combineJson.toString());
                        if (isSaveSucc && configListener != null) {
                            configListener.onSuccess(combineJson.toString());
                            return;
                        }
                        // Reached after a failed save, and also after a successful save when the
                        // listener is null, in which case onFail does nothing.
                        onFail(configListener, "配置数据处理完成，但存储失败");
                    }
                } catch (Exception e) {
                    LogUtils.getInstance().info(e.toString());
                    onFail(configListener, e.toString());
                }
            }
        });
    }

    @Override
    public void getConfig(String moduleName, ConfigCenterHelper.ConfigListener listener, String... key) {
        if (TextUtils.isEmpty(moduleName)) {
            onFail(listener, "模块名不能为空");
            return;
        }
        // The keys form a path into the module JSON; results come synchronously when no keys are
        // given and from the pool otherwise.
        getValue(moduleName, listener, key);
    }

    @Override
    public void setConfig(String moduleName, String jsonValue, ConfigCenterHelper.ConfigListener listener, String... key) {
        if (TextUtils.isEmpty(moduleName)) {
            onFail(listener, "模块名不能为空");
            return;
        }
        // An empty value is rejected here, so only deleteConfig sends a null value into
        // setOrReplace.
        if (TextUtils.isEmpty(jsonValue)) {
            onFail(listener, "配置数据不能为空null");
            return;
        }
        setOrReplace(moduleName, jsonValue, listener, key);
    }

    @Override
    public void updateConfig(String moduleName, String json, ConfigCenterHelper.ConfigListener listener, String... key) {
        if (TextUtils.isEmpty(moduleName)) {
            onFail(listener, "模块名不能为空");
            return;
        }
        // Validates and writes exactly as setConfig does: the value at the path is replaced, not
        // merged with what is there.
        if (TextUtils.isEmpty(json)) {
            onFail(listener, "配置数据不能为空null");
            return;
        }
        setOrReplace(moduleName, json, listener, key);
    }
}
