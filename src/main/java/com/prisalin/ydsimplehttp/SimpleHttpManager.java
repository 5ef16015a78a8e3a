/*
 * Process-wide entry point that checks a call, wraps the caller's map in a YdWeexRequestParams
 * carrying the current charset, body format and timeout, and hands it to a new SimpleNet for
 * asynchronous posting. Server URL, gateway id and gateway version are read from
 * YdLocalConfigManage on each call, so that config must be initialised before post or postUrl can
 * succeed. When the gateway version is 3, the request also gets an appId header and the action is
 * turned into URL path segments.
 */
package com.prisalin.ydsimplehttp;

import android.net.Uri;
import android.text.TextUtils;

import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.ydsimplehttp.bean.IResponse;
import com.prisalin.ydsimplehttp.net.SimpleNet;
import com.prisalin.ydsimplehttp.net.YdWeexRequestParams;

import java.util.Map;

public class SimpleHttpManager {

    public static final int PARAM_TYPE_JSON = 0;    //body
    public static final int PARAM_TYPE_FORM = 1;    //formdata

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile SimpleHttpManager instance;

    private int mParamType = PARAM_TYPE_JSON;
    private String charset = "charset=utf-8";
    /**
     * In milliseconds; SimpleNet applies it to the connect, write and read timeouts.
     */
    private int timeout = 3000;

    private SimpleHttpManager() {
    }

    public static SimpleHttpManager getInstance() {
        if (instance == null) {
            synchronized (SimpleHttpManager.class) {
                if (instance == null) {
                    instance = new SimpleHttpManager();
                }
            }
        }
        return instance;
    }

    //网关版本
    public int getGatewayVersion() {
        // The gateway version is taken from the config's getRetryCount value; only the value 3
        // changes how the request is built.
        return YdLocalConfigManage.getInstance().getRetryCount();
    }

    //网关id
    public String getGetWayId() {
        return YdLocalConfigManage.getInstance().getAppName();
    }

    public String getServerUrl() {
        return YdLocalConfigManage.getInstance().getChannel();
    }

    public <T extends IResponse> void post(Map<String, Object> params, String action, String version, Class<T> mTClass, SimpleNet.HttpHandler<T> httpHandler) {
        String serverUrl = getServerUrl();
        postUrl(serverUrl, params, action, version, mTClass, httpHandler);
    }

    public <T extends IResponse> void postUrl(String serverUrl, Map<String, Object> params, String action, String version, Class<T> mTClass, SimpleNet.HttpHandler<T> httpHandler) {
        // Readiness is judged from the configured URL, not from the serverUrl argument, so postUrl
        // fails with -1 until the config is set, even when a URL is passed.
        String configuredServerUrl = getServerUrl();
        String getWayId = getGetWayId();
        if (TextUtils.isEmpty(configuredServerUrl) || TextUtils.isEmpty(getWayId)) {
            httpHandler.onFailure("-1", "请先初始化YdLocalConfig!");
            return;
        }
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(version)) {
            httpHandler.onFailure("-1", "必要参数不能为空!");
            return;
        }
        YdWeexRequestParams requestParams = new YdWeexRequestParams(params, action, version);
        requestParams.setCharset(charset);
        requestParams.setParamType(mParamType);
        requestParams.setTimeout(timeout);
        int gatewayVersion = getGatewayVersion();
        if (gatewayVersion == 3) {
            requestParams.addHeader("appId", getGetWayId());
        }

        // Each dot-separated part of action becomes one path segment: base path /api with action
        // user.info.get gives /api/user/info/get.
        if (gatewayVersion == 3) {
            Uri.Builder builder = Uri.parse(serverUrl).buildUpon();
            String[] split = action.split("\\.");
            for (String s : split) {
                builder.appendPath(s);
            }
            serverUrl = builder.build().toString();
        }
        SimpleNet<T> net = new SimpleNet<>();
        net.enqueueRequest(serverUrl, requestParams, mTClass, httpHandler);
    }


    public void setCharset(String charset) {
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }
    }

    /**
     * Any int is stored, but YdWeexRequestParams keeps JSON for values other than PARAM_TYPE_JSON
     * and PARAM_TYPE_FORM.
     */
    public void setParamType(int paramType) {
        this.mParamType = paramType;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
