/*
 * Wraps a ConfigOperate and, when asked, turns successful writes and deletes into change
 * notifications through RegisterManager. Each caller listener is wrapped, so the caller hears the
 * result first and any events are posted after it. saveConfig splits a JSON object into one keyed
 * write per top-level key, or stores a value that is not an object in the shared "_common_" module
 * under the module name as key. getCommonValue reads from that same shared module.
 */
package com.prisalin.configuration.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.configuration.registerlibrary.RegisterManager;
import com.prisalin.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelperOperate {

    private ConfigOperate configCenter = null;

    {
        // Runs in the instance initializer, so the ConfigOperate exists before the constructor
        // body executes.
        configCenter = new ConfigOperate();
    }

    public HelperOperate() {

    }

    public void deleteConfig(final String mainKey, final boolean postEvent, final ConfigCenterHelper.ConfigListener configListener, final String... configKey) {
        if (configCenter != null) {
            configCenter.deleteConfig(mainKey, new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String value) {
                    if (configListener != null) {
                        configListener.onSuccess(value);
                    }
                    // On a successful delete, both a whole-module event carrying the result and a
                    // keyed event carrying the deleted key path with a null value are posted.
                    if (postEvent) {
                        RegisterManager.getInstance().postConfigEvent(mainKey, value);
                        List mkeys = Arrays.asList(configKey);
                        RegisterManager.getInstance().postCommonConfigEvent(mainKey, mkeys, null);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    if (configListener != null) {
                        configListener.onFail(errorMsg);
                    }
                }
            }, configKey);
        }
    }

    public void getCommonValue(String key, ConfigCenterHelper.ConfigListener listener) {
        if (configCenter != null) {
            // Common values sit in the "_common_" module with the given key as a one-level path,
            // which is where saveConfig stores values that are not objects.
            configCenter.getConfig("_common_", listener, key);
        }
    }

    public void getConfig(String mainKey, ConfigCenterHelper.ConfigListener configListener, String... configKey) {
        if (configCenter != null) {
            configCenter.getConfig(mainKey, configListener, configKey);
        }
    }

    public void saveConfig(final String mainKey, final String value, final boolean postEvent, final ConfigCenterHelper.ConfigListener configListener) {
        if (TextUtils.isEmpty(mainKey)) {
            if (configListener != null) {
                configListener.onFail("模块名不能为空");
            }
            return;
        }
        JSONObject jsonObject = null;
        // A parse failure leaves jsonObject null, which sends the value down the common-module
        // branch below.
        try {
            jsonObject = JSON.parseObject(value);
        } catch (Exception e) {
        }
        final JSONObject finalJsonObject = jsonObject;
        if (jsonObject != null) {
            // Each top-level key becomes its own asynchronous write, so the listener may be called
            // once per key, and an empty object triggers no write and no callback. Example:
            // {"a":1,"b":{"c":2}} under module m sets m.a to "1" and m.b to "{\"c\":2}".
            for (final String key : jsonObject.keySet()) {
                ConfigCenterHelper.ConfigListener tempListener;
                configCenter.setConfig(mainKey, jsonObject.getString(key), tempListener = new ConfigCenterHelper.ConfigListener() {
                    @Override
                    public void onSuccess(String value) {
                        if (configListener != null) {
                            configListener.onSuccess(value);
                        }
                        if (postEvent) {
                            RegisterManager.getInstance().postConfigEvent(mainKey, value);
                            List mKeys = new ArrayList();
                            mKeys.add(key);
                            // The keyed event carries the value taken from the parsed input, not
                            // the merged module JSON that onSuccess received.
                            RegisterManager.getInstance().postCommonConfigEvent(mainKey, mKeys, finalJsonObject.getString(key));
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (configListener != null) {
                            // The caller receives this fixed text instead of the underlying error
                            // message.
                            configListener.onFail("存储不能为空");
                        }
                    }
                }, key);
            }
        } else {
            // A value that is not an object, including plain text, is stored in the "_common_"
            // module with mainKey as the key; an empty value is rejected by
            // ConfigOperate.setConfig.
            LogUtils.getInstance().error("mainKey--" + mainKey + "   value:" + value);
            configCenter.setConfig("_common_", value, new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String result) {
                    if (configListener != null) {
                        configListener.onSuccess(result);
                    }
                    if (postEvent) {
                        RegisterManager.getInstance().postConfigEvent("_common_", result);
                        List mKeys = new ArrayList();
                        mKeys.add(mainKey);
                        // Events from this branch name "_common_" as the module and mainKey as the
                        // changed key.
                        RegisterManager.getInstance().postCommonConfigEvent("_common_", mKeys, value);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    if (configListener != null) {
                        configListener.onFail("存储不能为空");
                    }
                }
            }, mainKey);
        }
    }

    public void setConfig(final String mainKey, final String value, final boolean postEvent, final ConfigCenterHelper.ConfigListener configListener, final String... configKey) {
        if (configCenter != null) {
            configCenter.setConfig(mainKey, value, new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String result) {
                    if (configListener != null) {
                        configListener.onSuccess(result);
                    }
                    // Unlike deleteConfig and saveConfig, a successful set posts only the keyed
                    // event, carrying the value as it was passed in.
                    if (postEvent) {
                        List mkeys = new ArrayList(Arrays.asList(configKey));
                        RegisterManager.getInstance().postCommonConfigEvent(mainKey, mkeys, value);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    if (configListener != null) {
                        configListener.onFail(errorMsg);
                    }
                }
            }, configKey);
        }
    }

    public void updateConfig(String mainKey, String configValue, ConfigCenterHelper.ConfigListener configListener, final String... configKey) {
        if (configCenter != null) {
            // Passes straight through without posting events, so subscribers are not told of
            // updates made through this method.
            configCenter.updateConfig(mainKey, configValue, configListener, configKey);
        }
    }
}
