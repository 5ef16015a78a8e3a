/*
 * Base for one network call whose request and response bean types come from the subclass's generic
 * arguments. sendPostJsonAsyncRequest sends through an HttpRequest, and the shared callback then
 * parses, decrypts and validates the reply. It ends in exactly one of onTrueMsg, onFalseMsg or
 * onErrorMsg, each given the request bean that was sent. isProcessing blocks a second send on the
 * same task until a callback arrives.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import com.prisalin.common_lib.utils.ClassUtils;
import com.prisalin.yysmsnewsdk.utils.EncryptUtil;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 网络请求任务，泛型参数为请求参数类和返回参数类
 */
public abstract class HttpTask<T, M> {
  /**
   * Replaced on every response and on every onErrorMsg call, so it reflects only the latest
   * outcome.
   */
  private ResponsePackage responsePackage;
  private HttpCaller.HttpRequest mHttpRequest;
  private Context mContext;
  /**
   * Set on send and cleared first thing in each callback path, so a task can be reused once its
   * reply is handled.
   */
  private boolean isProcessing = false;

  private Class<?> reqClass;
  private Class<?> resClass;
  private static final String TOKEN_EXPIRED = "TOKEN_EXPIRED";

  /**
   * The reply handler shared by all sends from this task.
   */
  private OkHttpClient.ResultCallback mCallback = new OkHttpClient.ResultCallback<String>() {

    @Override
    public void onFailure() {
      // 请求内容没能生成（如 SDK 数据未设置），按网络异常回调
      isProcessing = false;
      onErrorMsg((T) mHttpRequest.getRequestBean());
    }

    @Override
    public synchronized void onResponse(String response) {
      isProcessing = false;
      responsePackage = new ResponsePackage();
      // Reverses the increment made when the request was built, so consecutive sends on this task
      // keep reusing low IDs.
      mHttpRequest.reqID--;
      if (StringUtils.isEmpty(response)) {
        onErrorMsg((T) mHttpRequest.getRequestBean());
        return;
      }
      responsePackage.setParamStr(response);
      try {
        JSONObject result = new JSONObject(response);
        // 接口不存在时清空 body
        String errorCode = result.optString("errorcode");
        if("NO_EXIST_API".equals(errorCode)){
          result.put("body",null);
          response = result.toString();
        }
        // These error codes are routed to onErrorMsg before any decryption or parsing. A reply
        // with errorcode TOKEN_EXPIRED therefore reaches subclasses as a network error, never
        // through onFalseMsg.
        if (!(StringUtils.isEmpty(errorCode)) &&
                (
                        errorCode.equals("NO_3DEX_4_TOKEN") || errorCode.equals("GET_ORIGIN_WORDS_FAIL") ||
                                errorCode.equals("NO_PRIVATE_KEY_4_TOKEN") || errorCode.equals(TOKEN_EXPIRED) ||
                                errorCode.equals("NO_DATA") || errorCode.equals("ACTION_NEED_TOKEN"))) {
          onErrorMsg((T) mHttpRequest.getRequestBean());
          return;
        }
        if (mHttpRequest.getRequestPackage().isNeedSecurity()) {
          // The whole reply JSON is decrypted, including the null body set for NO_EXIST_API, and
          // the result replaces the raw text before parsing.
          response = EncryptUtil.decrypt(YYSmsSdk.getInstance().getYySmsData().getContext(), result.toString(), NewPlafromConfiguration.getNewPlaFromAppId());
        }
        LogUtils.i("YY_TAG", "action："+mHttpRequest.getRequestBean().getAction()+"\ndata："+response);
        if(TextUtils.isEmpty(response)){
          onErrorMsg((T) mHttpRequest.getRequestBean());
          return;
        }
        // resClass comes from the second generic argument, so the parsed object has the subclass's
        // response type.
        responsePackage.setParam((YYSmsResponseBean<?>) JsonUtils.parseJson(response, resClass));
      } catch (Exception e) {
        onErrorMsg((T) mHttpRequest.getRequestBean());
        LogUtils.e("YY_TAG", "parse responseBean error", e);
        return;
      }

      //响应时间是在数据获取之后进行返回
      responsePackage.setResponseTime(System.currentTimeMillis());
      // A bean that parsed with success true goes to onTrueMsg and one with success false goes to
      // onFalseMsg. If parsing produced null, the call ends in onErrorMsg.
      YYSmsResponseBean result = (YYSmsResponseBean) responsePackage.getParam();
      if (result != null) {
        if (result.isSuccess()) {
          onTrueMsg((T) mHttpRequest.getRequestBean(), (M) result);
        } else {
          onFalseMsg((T) mHttpRequest.getRequestBean(), (M) result);
          result.getErrorcode();
        }
      } else {
        onErrorMsg((T) mHttpRequest.getRequestBean());
      }
    }

    @Override
    public void onError(Request request, Exception e) {
      isProcessing = false;
      Log.e("YY_TAG", mHttpRequest.getRequestBean().getAction() + ".3..." + e.toString());
      onErrorMsg((T) mHttpRequest.getRequestBean());
    }
  };

  /**
   * ClassUtils reads the generic arguments of the concrete subclass here; resClass is the type
   * that replies are parsed into.
   */
  public HttpTask(Context context) {
    mContext = context;
    mHttpRequest = HttpCaller.getCaller().newRequest();
    reqClass = ClassUtils.getSuperClassGenricType(getClass(), 0);
    resClass = ClassUtils.getSuperClassGenricType(getClass(), 1);
  }

  /**
   * Same setup as the public constructor, but swaps the shared reply handler for the given
   * callback.
   */
  private HttpTask(Context context, OkHttpClient.ResultCallback callback) {
    this(context);
    this.mCallback = callback;
  }

  public abstract void onTrueMsg(T reqBean, M resBean);

  /**
   * Does nothing by default; subclasses override it to handle replies whose success flag is false.
   */
  public void onFalseMsg(T reqBean, M resBean) {
  }

  /**
   * The default builds a failed response with message 网络异常 and code CONNECTION_ERROR and stores it
   * in responsePackage; it does not notify anyone.
   */
  public void onErrorMsg(T reqBean) {
    responsePackage = new ResponsePackage();
    YYSmsResponseBean result = new YYSmsResponseBean();
    result.setSuccess(false);
    result.setMsg("网络异常");
    result.setErrorcode("CONNECTION_ERROR");
    responsePackage.setParam(result);
  }

  /**
   * A call made while a reply is still pending is dropped without any callback.
   */
  public void sendPostJsonAsyncRequest(String action, YYSmsRequestBean request, boolean needToken) {
    if (isProcessing) {
      return;
    }
    isProcessing = true;
    mHttpRequest.postJsonAsync(action, request, needToken, mCallback);
  }
}
