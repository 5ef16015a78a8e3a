/*
 * Holds the parameters of one request as a map, plus a body type that defaults to JSON, and
 * serializes them as a JSON string or a URL-encoded form string. Parameters come from a JSON
 * string given to the constructor or are merged in through setRequestParams. Charset and timeout
 * are stored for callers to read; getParamsString does not use them.
 */
package com.prisalin.hybrid.http;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：view 层公共参数，可对每个请求进行独立配置
 */

@Instrumented
public class H5RequestParams {
    /**
     * json
     */
    public static final String PARAM_TYPE_JSON = "application/json";
    /**
     * form
     */
    public static final String PARAM_TYPE_FORM = "application/x-www-form-urlencoded";
    /**
     * 请求入参
     */
    public Map<String, Object> mParams;
    /**
     * 请求参数类型
     */
    public String mParamType;
    /**
     * 编码
     */
    private String charset = "charset=utf-8";
    /**
     * 超时时间，毫秒
     */
    private int timeout = 1000 * 5;
    public H5RequestParams() {
        mParams = new HashMap<>();
        mParamType = PARAM_TYPE_JSON;
    }

    public H5RequestParams(String requestParams) {
        mParams = new HashMap<>();
        mParamType = PARAM_TYPE_JSON;
        // If the string parses to null, setRequestParams is skipped and the map stays empty.
        JSONObject params = JSON.parseObject(requestParams);
        if (params != null) {
            setRequestParams(params);
        }
    }

    public String getCharset() {
        return charset;
    }

    public String getParamType() {
        return mParamType;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * For a form, each key and value is encoded with Uri.encode and the pairs are joined with "&".
     * For example {a:"1 2", b:3} gives "a=1%202&b=3", though pair order follows HashMap iteration,
     * not insertion order. An empty map or an unknown type returns "".
     */
    public String getParamsString(String paramType) {
        StringBuilder params = new StringBuilder();
        if (PARAM_TYPE_FORM.equals(paramType)) {
            if (mParams.size() > 0) {
                for (Map.Entry<String, Object> m : mParams.entrySet()) {
                    if (params.length() > 0) {
                        params.append("&");
                    }
                    params.append(Uri.encode(m.getKey())).append("=").append(Uri.encode(String.valueOf(m.getValue())));
                }
                return params.toString();
            }
        } else if (PARAM_TYPE_JSON.equals(paramType)) {
            return FastJsonInstrumentation.toJSONString(mParams);
        }
        return "";
    }

    public int getTimeout() {
        return timeout;
    }

    public void setCharset(String charset) {
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }
    }

    public void setParamType(String paramType) {
        // Only the two supported types are accepted; any other value, such as "text/plain", leaves
        // the current type unchanged.
        if (PARAM_TYPE_JSON.equals(paramType) || PARAM_TYPE_FORM.equals(paramType)) {
            mParamType = paramType;
        }
    }

    /**
     * 重新组织参数
     *
     * @param requestParams jsonobject
     */
    public void setRequestParams(JSONObject requestParams) {
        if (requestParams != null && mParams != null) {
            // Keys already in the map are overwritten by the incoming values, and nothing is
            // removed.
            mParams.putAll(requestParams);
        }
    }

    public void setTimeout(int timeout) {
        // Unlike setCharset, this setter does not validate the value, so zero or negative timeouts
        // are stored as given.
        this.timeout = timeout;
    }
}
