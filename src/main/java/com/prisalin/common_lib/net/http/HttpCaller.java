/*
 * Builds outgoing HTTP requests and hands them to OkHttpManager. A shared HttpCaller holds the
 * sign method and base URL read from Config. Each HttpRequest wraps a RequestBean in a
 * RequestPackage and stamps it with the app version, sign method, request time and, when security
 * is needed, the stored user token. It then serializes the bean to JSON and sends it as a GET
 * query, a form post, a raw string post or a JSON post. The bean and package of the last call stay
 * on the HttpRequest so that the response callback can read them back.
 */
package com.prisalin.common_lib.net.http;

import android.net.Uri;

import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.RequestPackage;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.PackageUtils;
import com.prisalin.common_lib.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCaller {

    private static final String TAG = HttpCaller.class.getSimpleName();
    /**
     * Created on the first getCaller call and reused afterwards, so the Config values are read
     * only once.
     */
    private static HttpCaller mCaller;
    private final String mSignMethod;//签名方法
    private final String mBaseUrl;//请求的基础的url

    /**
     * Both values are fixed at construction, so later Config changes don't reach the shared
     * instance.
     */
    public HttpCaller() {
        mSignMethod = Config.getConfig("sign_method");
        mBaseUrl = Config.getConfig("http_server_url");
    }

    public static HttpCaller getCaller() {
        if (mCaller == null) {
            mCaller = new HttpCaller();
        }
        return mCaller;
    }

    public HttpRequest newRequest() {
        return new HttpRequest();
    }

    /**
     * An inner class, so it reads mSignMethod and mBaseUrl from its enclosing caller. One instance
     * keeps only the latest bean and package, and each new send overwrites them.
     */
    public class HttpRequest {
        private Map<String, String> params;
        private RequestBean mRequestBean;
        private RequestPackage mRequestPackage;

        public HttpRequest() {
            params = new HashMap<>();
        }

        /**
         * Values that StringUtils.isEmpty reports as empty are dropped, while the numeric
         * overloads drop only null.
         */
        private void addParameter(String key, String value) {
            if (!StringUtils.isEmpty(value))
                params.put(key, value);
        }

        public void addParameter(String key, Integer value) {
            if (value != null)
                params.put(key, String.valueOf(value));
        }

        public void addParameter(String key, Long value) {
            if (value != null)
                params.put(key, String.valueOf(value));
        }

        public void addParameter(String key, Double value) {
            if (value != null)
                params.put(key, String.valueOf(value));
        }

        public Map<String, String> getParams() {
            return params;
        }

        public RequestBean getRequestBean() {
            return mRequestBean;
        }

        public RequestPackage getRequestPackage() {
            return mRequestPackage;
        }

        /**
         * 封装RequestBean, 生成请求包
         */
        private RequestPackage createRequestPackage(RequestBean requestBean, boolean needSecurity) {
            try {
                // Null is returned for a null bean, a bean with an empty action or version, or with
                // null data.
                if (requestBean == null || checkRequestBeanEmpty(requestBean)) {
                    return null;
                }
                // The package is assigned before serialization. If a later step throws, the caller
                // still gets this package, but its reqContent is never set.
                mRequestPackage = new RequestPackage();
                mRequestBean = requestBean;
                // Epoch milliseconds at the moment the package is built, not when it is sent.
                long currentTimeMillis = System.currentTimeMillis();
                mRequestBean.setAppver(PackageUtils.getVersionName());
                mRequestBean.setSign_method(mSignMethod);
                mRequestBean.setReq_time(currentTimeMillis);
                if (needSecurity) {
                    // If no token is stored under "user_token", an empty string is sent. Without
                    // needSecurity the bean's token is left as it was.
                    mRequestBean.setToken(SPManager.getInstance().getString("user_token", ""));
                }
                mRequestPackage.setParam(mRequestBean);
                mRequestPackage.setNeedSecurity(needSecurity);
                mRequestPackage.setUrl(mBaseUrl);
                //将请求Bean序列化为json并存储一份, 使用方式 param.getReqContent()
                String reqContent = JsonUtils.objectToJson(mRequestBean);
                mRequestPackage.setReqContent(reqContent);
            } catch (Exception e) {
                LogUtils.e(TAG, "get requestContent error", e);
            }
            return mRequestPackage;
        }

        /**
         * Only top-level keys are added, and getString turns nested objects or arrays into their
         * JSON text. Keys of an earlier request are cleared first, so a parse failure posts none.
         */
        private Map<String, String> jsonToMap(String jsonString) {
            params.clear();
            try {
                LogUtils.i(TAG, "json to map");
                JSONObject jsonObj = new JSONObject(jsonString);
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObj.getString(key);
                    addParameter(key, value);
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "json to map error", e);
            }
            return params;
        }

        public void getAsync(RequestBean requestBean, boolean needSecurity, OkHttpManager.ResultCallback resultCallback) {
            RequestPackage requestPackage = createRequestPackage(requestBean, needSecurity);
            if (requestPackage != null) {
                // The serialized JSON is percent-encoded and appended after "?". When the package
                // is null, no call is made and the callback is not invoked.
                OkHttpManager.getAsync(requestPackage.getUrl() + "?" + Uri.encode(requestPackage.getReqContent()), resultCallback);
            }

        }

        public void postAsync(RequestBean requestBean, boolean needSecurity, OkHttpManager.ResultCallback resultCallback) {
            RequestPackage requestPackage = createRequestPackage(requestBean, needSecurity);
            //将请求数据转换为参数Map后post
            if (requestPackage != null) {
                // jsonToMap refills the shared params map, so getParams afterwards returns exactly
                // the posted form fields.
                OkHttpManager.postAsync(requestPackage.getUrl(), resultCallback, jsonToMap(requestPackage.getReqContent()));
            }

        }

        public void postStringAsync(RequestBean requestBean, boolean needSecurity, OkHttpManager.ResultCallback resultCallback) {
            RequestPackage requestPackage = createRequestPackage(requestBean, needSecurity);
            //直接将请求数据通过字符串的形式存入post中
            if (requestPackage != null) {
                OkHttpManager.postStringAsync(requestPackage.getUrl(), resultCallback, requestPackage.getReqContent());
            }
        }

        public void postJsonAsync(RequestBean requestBean, boolean needSecurity, OkHttpManager.ResultCallback resultCallback) {
            RequestPackage requestPackage = createRequestPackage(requestBean, needSecurity);
            //直接将请求数据以json字符串的形式存入post中
            if (requestPackage != null) {
                // A non-null package implies a non-null bean, so url ends up as the bean's action.
                // It is passed separately from the base URL.
                String url = "";
                if (requestBean != null)
                    url = requestBean.getAction();
                OkHttpManager.postJsonAsync(requestPackage.getUrl(), resultCallback, requestPackage.getReqContent(), url);
            } else {
                // Of the four send methods, only this one reports a missing package to the
                // callback. The other three return without any call.
                resultCallback.onError(null, new Exception("requestBean 为null"));
            }
        }

    }

    /**
     * Returns true when action or version is empty or data is null. A null bean returns false
     * here, because the caller has already rejected it.
     */
    private boolean checkRequestBeanEmpty(RequestBean requestBean) {
        if (requestBean != null) {
            if (StringUtils.isEmpty(requestBean.getAction(), requestBean.getVersion())) {
                LogUtils.i(TAG, "request action or version null");
                return true;
            } else if (requestBean.getData() == null) {
                LogUtils.i(TAG, "request param null");
                return true;
            }
        }
        return false;
    }
}
