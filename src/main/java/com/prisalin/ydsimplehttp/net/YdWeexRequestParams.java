/*
 * Holds one request's body map, headers, charset, body format and timeout, and serialises the
 * body. Every body carries action, version, appid (the gateway id) and req_time, with the caller's
 * map nested under data. getParamsString renders the map either as JSON through fastjson or as a
 * URL-encoded form string, and getContentType gives the matching MIME type.
 */
package com.prisalin.ydsimplehttp.net;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.ydsimplehttp.SimpleHttpManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class YdWeexRequestParams implements YdBaseRequestParams {
    private String charset = "charset=utf-8";
    /**
     * Stays null until addHeader is first called; SimpleNet checks for null before using it.
     */
    public Map<String, String> mHeaders;
    public Map<String, Object> mParams = new HashMap<>();
    public int mParamType = SimpleHttpManager.PARAM_TYPE_JSON;
    private int timeout = 3000;

    public YdWeexRequestParams(Map<String, Object> params, String action, String version) {
        addCommonParams(action, version, params);
    }

    private void addCommonParams(String action, String version, Map<String, Object> params) {
        mParams.put("action", action);
        mParams.put("version", version);
        mParams.put("appid", SimpleHttpManager.getInstance().getGetWayId());
        // Milliseconds since the epoch, taken when this object is built rather than when the
        // request is sent.
        mParams.put("req_time", System.currentTimeMillis());
        if (params != null) {
            // A null caller map leaves the data key absent rather than mapping it to null.
            setData(params);
        }
    }

    public void addHeader(String key, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        mHeaders.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public int getParamType() {
        return mParamType;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }
    }

    public void setParamType(int paramType) {
        // Other values are ignored, so the type keeps its previous setting.
        if (paramType == SimpleHttpManager.PARAM_TYPE_JSON || paramType == SimpleHttpManager.PARAM_TYPE_FORM) {
            this.mParamType = paramType;
        }
    }

    public void setData(Object data) {
        mParams.put("data", data);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getContentType() {
        switch (getParamType()) {
            case SimpleHttpManager.PARAM_TYPE_JSON:
                return "application/json";
            case SimpleHttpManager.PARAM_TYPE_FORM:
                return "application/x-www-form-urlencoded";
            default:
                // Reached only when the public mParamType field is assigned some other value
                // directly.
                return null;
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public String getParamsString() {
        //组合请求参数
        StringBuilder paramBuilder = new StringBuilder();
        if (mParamType == SimpleHttpManager.PARAM_TYPE_FORM) {
            //如果为表单提交
            if (mParams.size() > 0) {
                // HashMap iteration order is unspecified, so the field order in the form string
                // can vary; a nested value such as data is written with String.valueOf, which
                // gives its toString form.
                for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                    if (paramBuilder.length() > 0) {
                        paramBuilder.append("&");
                    }
                    paramBuilder.append(encodeFormPart(entry.getKey()));
                    paramBuilder.append("=");
                    // Both key and value are URL-encoded; for example, the value a b&c becomes
                    // a+b%26c.
                    paramBuilder.append(encodeFormPart(entry.getValue()));
                }
            } else {
                return "";
            }
        } else if (mParamType == SimpleHttpManager.PARAM_TYPE_JSON) {
            //json格式传输
            return FastJsonInstrumentation.toJSONString(mParams);
        }
        // An unknown param type falls through to here and yields an empty string.
        return paramBuilder.toString();
    }

    private static String encodeFormPart(Object part) {
        String text = String.valueOf(part);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this raw-text fallback is not expected to
            // run.
            return text;
        }
    }

    public void put(String key, Object value) {
        // A plain put into the body map, so a key such as action or data overwrites the value set
        // by the constructor.
        mParams.put(key, value);
    }
}
