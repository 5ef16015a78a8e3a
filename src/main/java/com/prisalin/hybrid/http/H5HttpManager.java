/*
 * Collects a request's URL, method, headers, body, timeout and encode flag through chained
 * setters, then sends it to the shared H5Http client. request chooses post or get by an exact,
 * case-sensitive match on the method. Any other method, or an empty URL, is reported through
 * onFailure with code 0 and no network call is made.
 */
package com.prisalin.hybrid.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 描述：网络请求管理类
 *
 */

public class H5HttpManager {
    /**
     * post get请求参数
     */
    public String PARAM_POST = "POST";
    public String PARAM_GET = "GET";
    /**
     * 超时时间，毫秒
     */
    private int timeout = 1000 * 60;
    /**
     * 请求地址
     */
    private String serverUrl;
    /**
     * 请求参数
     */
    private String data;
    /**
     * 请求头
     */
    private JSONObject header;
    /**
     * get or post
     */
    private String method = "GET";
    /**
     * 是否编码
     */
    public boolean encode = false;

    /**
     * 设置get请求
     */
    public void get(H5Http.HttpHandler responseHandler) {

        if(TextUtils.isEmpty(serverUrl)) {
            // Unlike H5Http, this path dereferences the handler, so a null handler throws here.
            responseHandler.onFailure(0,"请求地址不能为空!");
            return;
        }
        // The timeout reaches the client only if this is the first H5Http.getInstance call in the
        // process; the default is 60000 ms.
        H5Http.getInstance(timeout).get(serverUrl, header, encode, responseHandler);
    }

    /**
     * 设置post请求
     */
    public void post(boolean isForm, H5Http.HttpHandler responseHandler) {

        if(TextUtils.isEmpty(serverUrl)) {
            responseHandler.onFailure(0,"请求地址不能为空!");
            return;
        }
        // isForm chooses a multipart form built from the JSON array in data; otherwise data is
        // sent as the raw body.
        if (isForm) {
            H5Http.getInstance(timeout).postForm(serverUrl, data, header, encode, responseHandler);
        } else {
            H5Http.getInstance(timeout).post(serverUrl, data, header, encode, responseHandler);
        }
    }

    /**
     * 请求
     */
    public void request(boolean isForm, H5Http.HttpHandler responseHandler) {
        // The match is case-sensitive, so "post" or "get" falls through to the unsupported branch.
        if (PARAM_POST.equals(method)) {
            post(isForm, responseHandler);
        } else if (PARAM_GET.equals(method)) {
            get(responseHandler);
        } else {
            responseHandler.onFailure(0,"暂不支持：" + method);
        }
    }

    public H5HttpManager setData(String data) {
        this.data = data;
        return this;
    }

    public H5HttpManager setEncode(boolean encode) {
        this.encode = encode;
        return this;
    }

    public H5HttpManager setHeader(JSONObject header) {
        this.header = header;
        return this;
    }

    public H5HttpManager setMethod(String method) {
        // A null or empty method is ignored, so the GET default or the last valid value stays.
        if (!TextUtils.isEmpty(method)) {
            this.method = method;
        }
        return this;
    }

    public H5HttpManager setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public H5HttpManager setTimeout(int timeout) {
        // Zero or negative values are ignored, which keeps the 60-second default.
        if (timeout > 0) {
            this.timeout = timeout;
        }
        return this;
    }

}
