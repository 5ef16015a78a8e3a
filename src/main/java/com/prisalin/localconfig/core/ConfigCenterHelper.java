/*
 * Holds the application, app name, channel, server URL, app ID and retry count as public fields.
 * Each setter ignores null or empty input, so a value that is already set is kept when init later
 * receives blanks. The string getters turn a still-unset null into an empty string.
 */
package com.prisalin.localconfig.core;

import android.app.Application;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigCenterHelper implements IConfigHandle {
    public Map<String, String> params = new HashMap<>();
    public Application application;
    public String appName = null;
    public String channel = null;
    public String appId;
    // 服务器地址
    public String serverUrl = null;
    // 重试次数
    public int retryCount = 2;

    public ConfigCenterHelper() {

    }

    public String getServerUrl() {
        return serverUrl == null ? "" : serverUrl;
    }

    public Application getApplication(){
        return application;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }


    public String getAppName() {
        return appName == null ? "" : appName;
    }


    public String getChannel() {
        return channel == null ? "" : channel;
    }


    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Forwards each argument to its setter. For example, init(app, "demo", "", null, "42") updates
     * the app name and app ID but leaves the channel and server URL as they were.
     */
    public void init(Application application, String appName, String channel, String serverUrl, String appId) {

        setApplication(application);
        setAppName(appName);
        setChannel(channel);
        setServerUrl(serverUrl);
        setAppId(appId);

    }


    /**
     * 设置服务器地址
     */
    public void setServerUrl(String serverUrl) {
        if (!TextUtils.isEmpty(serverUrl)) {
            this.serverUrl = serverUrl;
        }
    }

    /**
     * 设置 Application
     */
    public void setApplication(Application application) {
        if (null != application) {
            this.application = application;
        }
    }

    /**
     * 设置 AppId
     */
    public void setAppId(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
    }

    /**
     * 设置 channel
     */
    public void setChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            this.channel = channel;
        }
    }

    /**
     * 设置 AppName
     */
    public void setAppName(String appName) {
        if (!TextUtils.isEmpty(appName)) {
            this.appName = appName;
        }
    }


}
