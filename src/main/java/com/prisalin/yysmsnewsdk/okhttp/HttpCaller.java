/*
 * Turns an action name and a request bean into the JSON text that is sent to the gateway, then
 * hands it to OkHttpClient. Each HttpRequest runs the steps in a fixed order: resolve the URL,
 * stamp the action, time, app id and optional token onto the bean, log the plain body, encrypt the
 * body when the RequestPackage asks for it, and serialize the whole bean. The outer class keeps
 * one lazily created instance. Its URL choice and encryption step are shared by every request.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import android.net.Uri;
import android.text.TextUtils;

import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.utils.EncryptUtil;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求发起者
 */
public class HttpCaller {
  /**
   * Created on the first getCaller call and returned unchanged on every later call.
   */
  private static HttpCaller mCaller;
  /**
   * reqID is reset to 0 once it reaches this value and then incremented, so IDs cycle through
   * 1..2147483645 and the ++ never overflows int.
   */
  private static final int REQUEST_ID_MAX = 2147483645;
  /**
   * Zero means no request was built; initRequestPackage returns it when vaild rejects the input.
   */
  private static final int REQUEST_ID_INVALID = 0;

  public static HttpCaller getCaller() {
    if (mCaller == null) {
      mCaller = new HttpCaller();
    }
    return mCaller;
  }

  /**
   * A configured URL wins. Otherwise the environment string picks the target: "uat"/"UAT" is
   * tested first, so "uat-pro" gives the test gateway. Anything else, such as "dev" or "Uat",
   * falls through to the production default. The URL is resolved again on each call, so the send
   * methods call it a second time after building the content.
   */
  private String getUrl() {
    String url = YYSmsSdk.getInstance().getYySmsData().getUrl();
    if(StringUtils.isEmpty(url)){
      String env = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
      if(!StringUtils.isEmpty(env)){
        if(env.contains("uat") || env.contains("UAT")){
          url = "https://sit-api.example/gateway/interface";
        }else if (env.contains("pro") || env.contains("PRO")){
          url = "https://api.example:38861/gateway/interface";
        }
      }
    }
    if(StringUtils.isEmpty(url)){
      url = "https://api.example:38861/gateway/interface";
    }
    return url;
  }

  /**
   * Because getUrl always falls back to a default address, in practice this rejects only a null or
   * empty action or a null bean.
   */
  private boolean vaild(String url, String action, Object requestBean) {
    if (url == null || "".equals(url)) {
      return false;
    }
    if (action == null || "".equals(action)) {
      return false;
    }
    if (requestBean == null) {
      return false;
    }
    return true;
  }


  /**
   * Mutates the given bean in place. When security is on, its body object is replaced by the
   * encrypted JSON string. When it is off, the serialized JSON is discarded and the body is left
   * as it was.
   */
  public static YYSmsRequestBean securityNewPlafrom(RequestPackage rp, YYSmsRequestBean bean) {
    String json = JsonUtils.objectToJson(bean.getBody());
    if (rp.isNeedSecurity()) {
      json = EncryptUtil.encryptNewPlatforms(YYSmsSdk.getInstance().getYySmsData().getContext(), json, NewPlafromConfiguration.getNewPlaFromAppId());
      bean.setBody(json);
    }
    return bean;
  }

  /**
   * Inner, non-static class, so every instance shares the outer HttpCaller's URL logic. reqID and
   * the last built package belong to this one instance.
   */
  public class HttpRequest {
    private RequestPackage mRequestPackage;
    private YYSmsRequestBean<?> mYYSmsRequestBean;
    public int reqID = REQUEST_ID_INVALID;

    private Map<String, String> params = new HashMap<>();

    /**
     * Null or empty strings are skipped, so the key stays absent instead of mapping to "".
     */
    private void addParameter(String key, String val){
      if (!StringUtils.isEmpty(val)) {
        params.put(key, val);
      }
    }

    public void addParameter(String key, Integer val){
      if (val != null) {
        params.put(key, String.valueOf(val));
      }
    }

    public void addParameter(String key, Long val){
      if (val != null) {
        params.put(key, String.valueOf(val));
      }
    }

    public void addParameter(String key, Double val){
      if (val != null) {
        params.put(key, String.valueOf(val));
      }
    }

    /**
     * The value returned by initRequestPackage is ignored. A null result comes only from an
     * exception thrown on the way, which is caught here, and every caller treats that null or
     * empty result as a failure.
     */
    private String getRequestContent(String action, YYSmsRequestBean requestBean, boolean needToken) {
      String content = null;
      try {
        initRequestPackage(action, requestBean, needToken);
        RequestPackage rp = getRequestPackage();
        LogUtils.i("YY_TAG","requestPackage : " + rp.toString());
        // 只记录请求体，避免把 token 写进日志
        String data = JsonUtils.objectToJson(requestBean.getBody());
        LogUtils.i("YY_TAG", "request body-------------------------\naction : " + rp.getAction() + "\ndata : " + data);
        requestBean = securityNewPlafrom(rp, requestBean);
        // The whole bean is serialized, not just the body, so action, time, app id and token
        // travel alongside a body that may be encrypted.
        data = JsonUtils.objectToJson(requestBean);
        content = data;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return content;
    }

    /**
     * The bean is stored before validation, so getRequestBean returns it even when this method
     * bails out. Token lookup prefers the cached "yy_user_token" preference and falls back to the
     * SDK data token only when that cache is empty.
     */
    private int initRequestPackage(String action, YYSmsRequestBean requestBean, boolean needToken) {
      String url = getUrl();
      mYYSmsRequestBean = requestBean;
      if (!vaild(url, action, requestBean)) {
        return REQUEST_ID_INVALID;
      }
      if (reqID >= REQUEST_ID_MAX) {
        reqID = REQUEST_ID_INVALID;
      }
      reqID ++;
      String version = requestBean.getVersion();
      //生成请求时间
      long reqTime = System.currentTimeMillis();
      requestBean.setAction(action);
      // Writes back the version read above, so whatever the caller set is kept unchanged.
      requestBean.setVersion(version);
      requestBean.setReq_time(reqTime);
      requestBean.setAppid(NewPlafromConfiguration.getNewPlaFromAppId());
      if(needToken){
        String tokenCache = SPController.getInstance().getValue("yy_user_token","");
        requestBean.setToken(TextUtils.isEmpty(tokenCache) ? YYSmsSdk.getInstance().getYySmsData().getToken() : tokenCache);
      }
      mRequestPackage = new RequestPackage(url, action, reqID, reqTime, null, mYYSmsRequestBean, needToken);
      return reqID;
    }

    /**
     * On empty content this returns without invoking the callback, unlike the two POST methods, so
     * the caller gets no signal.
     */
    public void getAsync(String action, YYSmsRequestBean<?> requestBean, boolean needToken, OkHttpClient.ResultCallback resultCallback) {
      String content = getRequestContent(action, requestBean, needToken);
      if(StringUtils.isEmpty(content)){
        return;
      }
      // The JSON content is percent-encoded and appended after "?".
      OkHttpClient.getAsync(getUrl()+"?"+Uri.encode(content), resultCallback);
    }

    public Map<String, String> getParams() {
      return params;
    }

    public YYSmsRequestBean<?> getRequestBean() {
      return mYYSmsRequestBean;
    }

    public RequestPackage getRequestPackage() {
      return mRequestPackage;
    }

    /**
     * The body is saved first because securityNewPlafrom may replace it with an encrypted string.
     * Restoring it afterwards keeps the original object on the bean, which HttpTask passes back to
     * its result handlers through getRequestBean.
     */
    public void postJsonAsync(String action, YYSmsRequestBean<?> requestBean, boolean needToken, OkHttpClient.ResultCallback resultCallback) {
      Object originalBody = requestBean.getBody();
      String jsonParam = getRequestContent(action, requestBean, needToken);
      if(StringUtils.isEmpty(jsonParam)){
        resultCallback.onFailure();
        return;
      }
      requestBean.setBody(originalBody);
      OkHttpClient.postJsonAsync(getUrl(), resultCallback, jsonParam);
    }

    /**
     * Unlike postJsonAsync, this leaves the bean holding the encrypted body after the call when
     * security is on.
     */
    public void postStringAsync(String action, YYSmsRequestBean requestBean, boolean needToken, OkHttpClient.ResultCallback resultCallback) {
      String content = getRequestContent(action, requestBean, needToken);
      if(StringUtils.isEmpty(content)){
        resultCallback.onFailure();
        return;
      }
      OkHttpClient.postStringAsync(getUrl(), resultCallback, content);
    }
  }

  /**
   * Each call yields a fresh HttpRequest whose reqID starts at 0.
   */
  public  HttpCaller.HttpRequest newRequest() {
      return new HttpCaller.HttpRequest();
  }
}
