/*
 * Chooses the server base address from the app info string and posts JSON request bodies through
 * OkHttpClient. A HttpRequest from newRequest serializes the bean's body to JSON, prefixes the
 * relative url with the base address, and hands the string to OkHttpClient.post together with the
 * caller's ResultCallback.
 */
package com.prisalin.yyonekey.okhttp;

import com.prisalin.yyonekey.core.YYOneKey;
import com.prisalin.yyonekey.okhttp.base.YYSmsRequestBean;
import com.prisalin.yyonekey.utils.JsonUtils;
import com.prisalin.yyonekey.utils.LogUtils;
import com.prisalin.yyonekey.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求客户端包装
 * 单例模式
 */
public class HttpCaller {
    public static HttpCaller instance;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static HttpCaller getInstance() {
        if (instance == null) {
            instance = new HttpCaller();
        }
        return instance;
    }

    public static String getBaseUrl(HttpCaller httpCaller) {
        return httpCaller.resolveBaseUrl();
    }

    /**
     * The match is a case-sensitive substring test against the all-lowercase or all-uppercase
     * form, and UAT is checked first. For example, "PRO_ENVIRONMENT" selects the production
     * address and "uatTest" the UAT one, while "Uat" matches neither.
     */
    public final String resolveBaseUrl() {
        String envType = YYOneKey.getInstance().getAppInfo();
        if (!StringUtils.isBlank(envType)) {
            if (envType.contains("uat") || envType.contains("UAT")) {
                return "http://uat.onekey-test.example:18088";
            } else if (envType.contains("pro") || envType.contains("PRO")) {
                return "http://onekey.example:8088";
            }
        }
        // Blank or unmatched app info yields an empty base, so the relative url is posted
        // unchanged.
        return "";
    }

    public HttpRequest newRequest() {
        return new HttpRequest();
    }

    /**
     * 请求体
     */

    public class HttpRequest {
        public YYSmsRequestBean<?> requestBean;
        public int retryCount = 0;
        public Map<String, String> headers = new HashMap<>();

        /**
         * Serializes only requestBean.getBody(). If serialization throws, the error is printed and
         * null is returned, which buildPostRequest then sends as an empty JSON body.
         */
        public final String buildRequestPackage(String url, YYSmsRequestBean requestBean, boolean isFile) {
            String requestPackage = null;
            try {
                requestPackage = JsonUtils.toJson(requestBean.getBody());
                LogUtils.logInfo("YY_ONE_KEY", "requestPackage : " + requestPackage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return requestPackage;
        }

        public YYSmsRequestBean<?> getRequestBean() {
            return requestBean;
        }

        public void postRequest(String url, YYSmsRequestBean requestBean, boolean isFile, OkHttpClient.ResultCallback resultCallback) {
            // The body is read before serializing and set back afterwards, so the bean still holds
            // the same body object once the call returns.
            Object body = requestBean.getBody();
            String requestPackage = buildRequestPackage(url, requestBean, isFile);
            requestBean.setBody(body);
            // HttpCaller.this links this inner request to its enclosing caller for the base
            // lookup; for example, a base of B and a url of /login give B/login.
            url = getBaseUrl(HttpCaller.this) + url;
            LogUtils.logInfo("YY_ONE_KEY", "url : " + url);
            OkHttpClient.post(url, resultCallback, requestPackage);
        }
    }
}
