/*
 * Runs one JSON POST per execute call and turns the raw response string into typed callbacks. The
 * constructor reads the subclass's two generic arguments as the request and response classes. The
 * shared callback parses the reply into responseClass and routes it: to onSuccess when result is
 * true, to onBusinessError when it is false, and to onRequestError on a network failure, blank
 * reply, parse error or null bean. The requesting flag makes execute ignore new calls until the
 * current reply or failure arrives. ResponsePackage keeps the latest reply with its raw text and
 * time.
 */
package com.prisalin.yyonekey.okhttp;

import android.content.Context;
import android.util.Log;

import com.prisalin.common_lib.utils.ClassUtils;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.prisalin.yyonekey.okhttp.base.YYSmsRequestBean;
import com.prisalin.yyonekey.okhttp.base.YYSmsResponseBean;
import com.prisalin.yyonekey.utils.JsonUtils;
import com.prisalin.yyonekey.utils.LogUtils;
import com.prisalin.yyonekey.utils.StringUtils;

import okhttp3.Request;

/**
 * 网络请求任务，T 为请求类型，M 为响应类型
 */
public abstract class HttpTask<T, M> {
    // 请求进行中时忽略重复提交
    public boolean requesting = false;
    public Context context;
    public HttpCaller.HttpRequest request;
    public Class<?> requestClass;
    public Class<?> responseClass;
    public ResponsePackage responsePackage;
    /**
     * The String type argument makes OkHttpClient pass the raw body through unparsed, and both
     * methods run on the main thread through OkHttpClient's handler.
     */
    public OkHttpClient.ResultCallback callback = new OkHttpClient.ResultCallback<String>() {

        @Override
        public void onFailure(Request request, Exception exception) {
            // The flag is cleared before the error hook, so the hook can call execute again.
            requesting = false;
            Log.e("YY_ONE_KEY", ".3..." + exception.toString());
            onRequestError((T) HttpTask.this.request.getRequestBean());
        }

        @Override
        public synchronized void onSuccess(String s) {
            //@note 解锁
            LogUtils.logInfo("YY_ONE_KEY", "response：" + s);
            requesting = false;

            responsePackage = new ResponsePackage();
            // Decremented on every reply that reaches onSuccess, including blank ones.
            request.retryCount--;

            //@note 异常返回
            if (StringUtils.isBlank(s)) {
                onRequestError((T) request.getRequestBean());
                return;
            }
            // The raw text is stored before parsing, so it is kept even when parsing fails or the
            // reply is ignored below.
            responsePackage.setRawResponse(s);
            try {
                org.json.JSONObject target = new org.json.JSONObject(s);
                String errorCode = target.optString("errorcode");
                // 接口不存在时将 body 置空
                if ("NO_EXIST_API".equals(errorCode)) {
                    // In org.json, putting null removes the key, so the body field is absent from
                    // the re-serialized text that gets parsed.
                    target.put("body", null);
                    s = JSONObjectInstrumentation.toString(target);
                }
                // TOKEN 相关错误码不做解析和回调
                if (!StringUtils.isBlank(errorCode) && (errorCode.equals("NO_3DEX_4_TOKEN") || errorCode.equals("GET_ORIGIN_WORDS_FAIL")
                        || errorCode.equals("NO_PRIVATE_KEY_4_TOKEN") || errorCode.equals("TOKEN_EXPIRED") || errorCode.equals("NO_DATA")
                        || errorCode.equals("ACTION_NEED_TOKEN"))) {
                    // These codes end handling with no success or error hook, leaving
                    // responsePackage with raw text but no response bean.
                    return;
                }
                // Any exception during parsing or the cast is caught below and reported through
                // onRequestError.
                responsePackage.setResponseBean((YYSmsResponseBean) JsonUtils.parseJson(s, responseClass));
            } catch (Exception e) {
                onRequestError((T) request.getRequestBean());
                LogUtils.logError("YY_ONE_KEY", "parse responseBean error", e);
                return;
            }

            //@note 时间设定
            responsePackage.setTime(System.currentTimeMillis());
            //@note 回调
            YYSmsResponseBean<?> data = responsePackage.getResponseBean();
            // A parser result of null counts as a request error rather than a business error.
            if (data != null) {
                //@note result 为 false 时按业务错误处理
                if (data.isResult()) {
                    HttpTask.this.onSuccess((T) request.getRequestBean(), (M) data);
                } else {
                    onBusinessError((T) request.getRequestBean(), (M) data);
                }
            } else {
                onRequestError((T) request.getRequestBean());
            }
        }
    };

    public HttpTask(Context context) {
        this.context = context;
        request = HttpCaller.getInstance().newRequest();
        // Index 1 of the subclass's generic arguments becomes responseClass, the class the reply
        // JSON is parsed into.
        this.requestClass = ClassUtils.getSuperClassGenricType(getClass(), 0);
        this.responseClass = ClassUtils.getSuperClassGenricType(getClass(), 1);
    }

    public void onBusinessError(T requestBean, M response) {

    }

    /**
     * Resets responsePackage to an empty response bean. A subclass that overrides this loses that
     * reset unless it calls super.
     */
    public void onRequestError(T requestBean) {
        responsePackage = new ResponsePackage();
        YYSmsResponseBean<String> bean = new YYSmsResponseBean<>();
        responsePackage.setResponseBean(bean);
    }

    /**
     * 请求成功后 回调此抽象方法
     */
    public abstract void onSuccess(T requestBean, M response);

    /**
     * @param url          请求地址
     * @param requestBean  请求体
     */
    public void execute(String url, YYSmsRequestBean requestBean, boolean isFile) {
        // A call made while a request is in flight is dropped silently, with no callback.
        if (requesting) {
            return;
        }
        requesting = true;
        // Stored so that every callback path can hand the same bean back through getRequestBean.
        request.requestBean = requestBean;
        request.postRequest(url, requestBean, isFile, callback);
    }
}
