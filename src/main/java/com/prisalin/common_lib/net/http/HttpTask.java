/*
 * Base class for one request/response exchange, where a subclass gives the request type T and
 * response type M as its type arguments. The constructor reads these types by reflection, and the
 * send methods route the request through a fresh HttpCaller.HttpRequest with a loading dialog
 * around the call. The shared callback decrypts secured responses, parses them into resClass, and
 * routes the outcome to onTrueMsg, onFalseMsg or onErrorMsg. For token-related codes it instead
 * broadcasts a relogin intent, and in that case none of these three hooks runs. Every callback
 * path ends the loading dialog.
 */
package com.prisalin.common_lib.net.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.manager.EncryptManager;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.ResponseBean;
import com.prisalin.common_lib.net.ResponsePackage;
import com.prisalin.common_lib.utils.ClassUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.common_lib.utils.LoadingUtil;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Request;

public abstract class HttpTask<T, M> {

    public static final String TAG = HttpTask.class.getSimpleName();
    private Class<?> reqClass;
    /**
     * The class the response JSON is parsed into, which is the second type argument.
     */
    private Class<?> resClass;
    /**
     * One HttpRequest per task. The callback reads its latest bean and package, so overlapping
     * sends on the same task mix up which request a response belongs to.
     */
    private HttpCaller.HttpRequest mHttpRequest;
    private ResponsePackage mResponsePackage;

    private Context mContext;
    private OkHttpManager.ResultCallback mCallback = new OkHttpManager.ResultCallback<String>() {

        @Override
        public synchronized void onResponse(String response) {
            // Replaced on every response, so getmResponsePackage always reflects the most recent
            // one, even one that failed.
            mResponsePackage = new ResponsePackage();
            if (StringUtils.isEmpty(response))//请求成功但是返回字符串为null,直接走错误返回
            {
                endLoading();
                // A null message makes onErrorMsg fall back to its generic busy toast.
                onErrorMsg((T) mHttpRequest.getRequestBean(), null);
                return;
            }
            // The bean and package come from createRequestPackage, so both must have been recorded
            // by a successful send.
            if (mHttpRequest == null || mHttpRequest.getRequestPackage() == null ||
                    mHttpRequest.getRequestBean() == null) {
                endLoading();
                onErrorMsg((T) mHttpRequest.getRequestBean(), null);
                return;
            }
            // The same needSecurity flag that decided whether the token was attached also decides
            // whether to decrypt.
            if (mHttpRequest.getRequestPackage().isNeedSecurity()) {
                response = EncryptManager.getInstance().decrypt(response);
            }
            mResponsePackage.setParamStr(response);
            try {
                // A parse failure is only logged. It leaves the param null, which is reported
                // below as a parse error. resClass is the subclass's second type argument, a
                // ResponseBean type, hence the cast.
                mResponsePackage.setParam((ResponseBean<?>) JsonUtils.parseJson(response, resClass));
            } catch (Exception e) {
                LogUtils.e(TAG, "parse responseBean error", e);
            }
            // The response time is stamped even when parsing failed.
            mResponsePackage.setResponseTime(System.currentTimeMillis());
            ResponseBean responseBean = mResponsePackage.getParam();
            if (responseBean == null) {
                endLoading();
                onErrorMsg((T) mHttpRequest.getRequestBean(), "数据解析错误");
                return;
            }
            // Body codes are inspected only when isSuccess is true. Otherwise the top-level
            // errorcode decides the outcome.
            if (responseBean.isSuccess()) {
                endLoading();
                ResCommonBean resCommonBean = responseBean.getBody();
                if (resCommonBean == null) {
                    onErrorMsg((T) mHttpRequest.getRequestBean(), responseBean.getMsg());
                    return;
                }

                // TOKEN_INVALID, SSO_INVALID and TOKEN_IS_NULL each broadcast NEED_RELOGIN. The
                // "prisalin_data" extra carries the body remark when StringUtils.notNull accepts
                // it and a fixed default text otherwise, and no subclass hook is called.
                String bodyCode = resCommonBean.getCode();
                if (ErrowCode.TOKEN_INVALID.equals(bodyCode)) {
                    Intent intent = new Intent("prisalin.commander.NEED_RELOGIN"); // TOKEN失效
                    intent.putExtra("prisalin_data", StringUtils.notNull(resCommonBean.getRemark()) ? resCommonBean.getRemark() : "登录信息已过期，请重新登录!");
                    LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);
                } else if (ErrowCode.SSO_INVALID.equals(resCommonBean.getCode())) {
                    Intent intent = new Intent("prisalin.commander.NEED_RELOGIN"); // 该账户已在其他地方登录，请重新登录
                    intent.putExtra("prisalin_data", StringUtils.notNull(resCommonBean.getRemark()) ? resCommonBean.getRemark() : "该账户已在其他地方登录，请重新登录!");
                    LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);
                } else if (ErrowCode.TOKEN_IS_NULL.equals(resCommonBean.getCode())) {
                    Intent intent = new Intent("prisalin.commander.NEED_RELOGIN"); //登陆信息不能为空，请重新登陆
                    intent.putExtra("prisalin_data", StringUtils.notNull(resCommonBean.getRemark()) ? resCommonBean.getRemark() : "登录信息不能为空，请重新登录!");
                    LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);
                } else {

                    // GATEWAY_TIMEOUT still goes to onTrueMsg, with its remark replaced by a
                    // network-error text for display.
                    if ("GATEWAY_TIMEOUT".equals(responseBean.getBody().getCode()))
                        responseBean.getBody().setRemark("网络异常");
                    onTrueMsg((T) mHttpRequest.getRequestBean(), (M) responseBean);
                }
            } else {
                endLoading();
                // Six top-level codes broadcast NEED_RELOGIN with no extra. Any other code,
                // including an empty one, goes to onFalseMsg.
                String errorcode = responseBean.getErrorcode();
                if (!StringUtils.isEmpty(errorcode) && (errorcode.equals("NO_3DEX_4_TOKEN")
                        || errorcode.equals("GET_ORIGIN_WORDS_FAIL")
                        || errorcode.equals("NO_PRIVATE_KEY_4_TOKEN")
                        || errorcode.equals("TOKEN_EXPIRED")
                        || errorcode.equals("NO_DATA")
                        || errorcode.equals("ACTION_NEED_TOKEN"))) {
                    LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(new Intent("prisalin.commander.NEED_RELOGIN"));
                } else {
                    onFalseMsg((T) mHttpRequest.getRequestBean(), (M) responseBean);
                }
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            endLoading();
            if (e instanceof UnknownHostException) {
                onErrorMsg((T) mHttpRequest.getRequestBean(), "无法连接到服务器, 请检查网络");
            } else if (e instanceof SocketTimeoutException) {
                onErrorMsg((T) mHttpRequest.getRequestBean(), "连接超时,请检查网络");
            } else {
                onErrorMsg((T) mHttpRequest.getRequestBean(), "网络错误" + e.getMessage());
            }
        }
    };

    /**
     * Runs the public constructor first, then replaces the default callback with the one given.
     */
    private HttpTask(Context context, OkHttpManager.ResultCallback callback) {
        this(context);
        mCallback = callback;
    }

    /**
     * The type arguments are read from getClass() at index 0 for the request and index 1 for the
     * response, so they depend on the concrete subclass's declaration.
     */
    public HttpTask(Context context) {
        mContext = context;
        mHttpRequest = HttpCaller.getCaller().newRequest();
        //分别获取请求参数和响应参数的Class
        reqClass = ClassUtils.getSuperClassGenricType(getClass(), 0);
        resClass = ClassUtils.getSuperClassGenricType(getClass(), 1);
    }


    public ResponsePackage getmResponsePackage() {
        return mResponsePackage;
    }

    /**
     * get请求
     *
     * @param requestBean
     */
    public void sendGetAsyncRequest(RequestBean requestBean, boolean needSecurity) {
        // The dialog opens before sending, and the callback closes it on every path it takes.
        startLoading();
        mHttpRequest.getAsync(requestBean, needSecurity, mCallback);
    }


    /**
     * android-okHttp post请求
     *
     * @param url
     * @param requestBean
     */
    public void sendPostAsyncRequest(String url, RequestBean<?> requestBean, boolean needSecurity) {
        startLoading();
        mHttpRequest.postAsync(requestBean, needSecurity, mCallback);
    }


    /**
     * android-okHttp post请求
     */
    public void sendPostStringAsyncRequest(RequestBean requestBean, boolean needSecurity) {
        startLoading();
        mHttpRequest.postStringAsync(requestBean, needSecurity, mCallback);
    }

    /**
     * android-okHttp post请求
     */
    public void sendPostJsonAsyncRequest(RequestBean requestBean, boolean needSecurity) {
        startLoading();
        mHttpRequest.postJsonAsync(requestBean, needSecurity, mCallback);
    }


    /**
     * Both startLoading and endLoading check isShowLoading, so a subclass that returns false there
     * suppresses the dialog entirely.
     */
    private void startLoading() {
        if (isShowLoading()) {
            initDialog();
        }
    }

    private void endLoading() {
        if (isShowLoading()) {
            LoadingUtil.dismissDialog();
        }
    }

    /**
     * No dialog is created without a context, for example after setContext(null).
     */
    public void initDialog() {
        if (mContext != null)
            LoadingUtil.createDialog(mContext, 1);
    }

    /**
     * 解析正确的消息
     *
     * @param requestBean
     * @param bean
     */
    public abstract void onTrueMsg(T requestBean, M bean);

    /**
     * 解析失败的消息 (业务失败)
     *
     * @param requestBean
     * @param bean
     */
    public void onFalseMsg(T requestBean, M bean) {
    }

    /**
     * 解析错误的消息 如:网络出错(用户断网)、URL请求方法错误、服务器未启、服务器未响应(服务挂掉)
     */
    public void onErrorMsg(T requestBean, String msg) {
        // A null or empty message shows the generic "server busy" text, and any other message is
        // shown as it is.
        if (TextUtils.isEmpty(msg)) {
            UIUtils.showToastSafe("服务器繁忙, 请稍候再试");
        } else
            UIUtils.showToastSafe(msg);
    }

    /**
     * 返回是否显示等待中字样
     *
     * @return true为显示
     */
    public boolean isShowLoading() {
        return true;
    }


    /**
     * 设置Context
     */
    public void setContext(Context context) {
        // Affects only dialogs created afterwards, not one that is already showing.
        this.mContext = context;
    }
}
