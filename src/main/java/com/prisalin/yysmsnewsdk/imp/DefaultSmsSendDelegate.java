package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.AICallRecordReq;
import com.prisalin.yysmsnewsdk.bean.AICallRecordRes;
import com.prisalin.yysmsnewsdk.bean.AddAccountReq;
import com.prisalin.yysmsnewsdk.bean.AddAccountRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallReq;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallRes;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.BreakGroupReq;
import com.prisalin.yysmsnewsdk.bean.BreakGroupRes;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateReq;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateRes;
import com.prisalin.yysmsnewsdk.bean.CallInMobileReq;
import com.prisalin.yysmsnewsdk.bean.CallInMobileRes;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.bean.CreateGroupReq;
import com.prisalin.yysmsnewsdk.bean.CreateGroupRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Every method here follows the same steps. It stamps the caller's request with the identity
 * fields held by YYSmsSdk, wraps the request in its bean, and posts it asynchronously as JSON
 * under a named remote method. Results come back only through the listener and never as a return
 * value, so nothing about the outcome is known when the method returns.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {
    private boolean isLogining = false;

    /**
     * 加入账户分组
     *
     * @param context
     * @param request
     * @param listener
     */
    public void addAccount(Context context, AddAccountReq.Request request, final YYSmsResultListener<AddAccountRes.Response> listener) {
        final YYSmsRequestBean<AddAccountReq.Request> queryRequest = new AddAccountReq();
        // The caller's request object is changed in place. Any app id, company, user, mobile,
        // login name, version or device values it already held are overwritten with the SDK data
        // as it stands at this moment. A null request throws a NullPointerException here, before
        // anything is sent.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Device type is always sent as 0 from this class, whatever the caller put in the request.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The identity fields are filled before the request is attached and sent, so the posted
        // body already carries them.
        queryRequest.setBody(request);

        // The anonymous task maps the three outcomes to the listener. A failed exchange goes to
        // onError, a response reported as false goes to onFalse, and a response reported as true
        // goes to onSuccess. The listener is captured by this class, so it must not be null; a
        // null listener fails only when the first callback fires, not at this call.
        HttpTask<AddAccountReq, AddAccountRes> task = new HttpTask<AddAccountReq, AddAccountRes>(context) {

            @Override
            public void onErrorMsg(AddAccountReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                // The caller receives only this fixed text and never the underlying cause of the
                // failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AddAccountReq yysmsRequestBean, AddAccountRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // The superclass handler runs first, and only then is the response body, not the
                // whole response, passed on to the caller.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AddAccountReq yysmsRequestBean, AddAccountRes yysmsResponseBody) {
                // Unlike the error and false paths, the superclass handler is not called here
                // before the body is forwarded.
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // This string names the remote method and differs from the Java method name. Renaming
        // addAccount must leave it unchanged, or the server receives a method it does not know.
        task.sendPostJsonAsyncRequest("yuYaoApi.addToAccountGroup", queryRequest, true);
    }

    /**
     * 添加短信草稿
     *
     * @param context
     * @param request
     * @param listener
     */
    public void addSmsDraft(Context context, AddSmsDraftReq.Request request, final YYSmsResultListener<AddSmsDraftRes.Response> listener) {
        // The same in-place stamping applies here, so draft fields set by the caller survive but
        // identity fields do not.
        final YYSmsRequestBean<AddSmsDraftReq.Request> queryRequest = new AddSmsDraftReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<AddSmsDraftReq, AddSmsDraftRes> task = new HttpTask<AddSmsDraftReq, AddSmsDraftRes>(context) {

            @Override
            public void onErrorMsg(AddSmsDraftReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AddSmsDraftReq yysmsRequestBean, AddSmsDraftRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // As in every method here, only the body of a false response reaches the listener.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AddSmsDraftReq yysmsRequestBean, AddSmsDraftRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        task.sendPostJsonAsyncRequest("yuYaoApi.addSmsDraft", queryRequest, true);
    }

    /**
     * 添加短信模板
     *
     * @param context
     * @param request
     * @param listener
     */
    public void addSmsTemplate(Context context, AddSmsTemplateReq.Request request, final YYSmsResultListener<AddSmsTemplateRes.Response> listener) {
        final YYSmsRequestBean<AddSmsTemplateReq.Request> queryRequest = new AddSmsTemplateReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This request's setter takes the device type as a string, so "0" carries the same value
        // that the other methods send as the number 0. Changing it to a number would not compile
        // against this setter.
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<AddSmsTemplateReq, AddSmsTemplateRes> task = new HttpTask<AddSmsTemplateReq, AddSmsTemplateRes>(context) {

            @Override
            public void onErrorMsg(AddSmsTemplateReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AddSmsTemplateReq yysmsRequestBean, AddSmsTemplateRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AddSmsTemplateReq yysmsRequestBean, AddSmsTemplateRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // The template is posted under the remote method addSmsTemplate with the same async JSON
        // call as the other methods.
        task.sendPostJsonAsyncRequest("yuYaoApi.addSmsTemplate", queryRequest, true);
    }

    /**
     * AI批量外呼接口
     *
     * @param context
     * @param request
     * @param listener
     */
    public void aiBatchCall(Context context, AiBatchCallReq.Request request, final YYSmsResultListener<AiBatchCallRes.Response> listener) {
        final YYSmsRequestBean<AiBatchCallReq.Request> queryRequest = new AiBatchCallReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // No mobile is copied from the SDK data for this call. Whatever mobile value the request
        // holds, if any, stays as the caller set it.
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<AiBatchCallReq, AiBatchCallRes> task = new HttpTask<AiBatchCallReq, AiBatchCallRes>(context) {

            @Override
            public void onErrorMsg(AiBatchCallReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AiBatchCallReq yysmsRequestBean, AiBatchCallRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AiBatchCallReq yysmsRequestBean, AiBatchCallRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // The remote method name uses upper-case "AI" and does not follow the Java method's
        // casing. It is matched exactly as written.
        task.sendPostJsonAsyncRequest("yuYaoApi.AIBatchCall", queryRequest, true);
    }

    /**
     * AI外呼通话记录接口
     *
     * @param context
     * @param request
     * @param listener
     */
    public void aiCallRecord(Context context, AICallRecordReq.Request request, final YYSmsResultListener<AICallRecordRes.Response> listener) {
        final YYSmsRequestBean<AICallRecordReq.Request> queryRequest = new AICallRecordReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // As in aiBatchCall, the mobile field is not filled from SDK data here and keeps the
        // caller's value.
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<AICallRecordReq, AICallRecordRes> task = new HttpTask<AICallRecordReq, AICallRecordRes>(context) {

            @Override
            public void onErrorMsg(AICallRecordReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AICallRecordReq yysmsRequestBean, AICallRecordRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AICallRecordReq yysmsRequestBean, AICallRecordRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // The remote name carries a "get" prefix that the Java method lacks. Keep the two separate
        // when renaming either one.
        task.sendPostJsonAsyncRequest("yuYaoApi.getAICallRecord",queryRequest, true);
    }

    /**
     * 余额转移接口
     *
     * @param context
     * @param request
     * @param listener
     */
    public void balanceTransfer(Context context, BalanceTransferReq.Request request, final YYSmsResultListener<BalanceTransferRes.Response> listener) {
        final YYSmsRequestBean<BalanceTransferReq.Request> queryRequest = new BalanceTransferReq();
        // The transfer details come only from the caller, and only the identity fields below are
        // replaced.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<BalanceTransferReq, BalanceTransferRes> task = new HttpTask<BalanceTransferReq, BalanceTransferRes>(context) {

            @Override
            public void onErrorMsg(BalanceTransferReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(BalanceTransferReq yysmsRequestBean, BalanceTransferRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(BalanceTransferReq yysmsRequestBean, BalanceTransferRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        task.sendPostJsonAsyncRequest("yuYaoApi.balanceTransfer", queryRequest, true);
    }

    /**
     * 解散分组
     *
     * @param context
     * @param request
     * @param listener
     */
    public void breakGroup(Context context, BreakGroupReq.Request request, final YYSmsResultListener<BreakGroupRes.Response> listener) {
        final YYSmsRequestBean<BreakGroupReq.Request> queryRequest = new BreakGroupReq();
        // Group fields set by the caller are kept, and only the shared identity fields are stamped
        // over them.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<BreakGroupReq, BreakGroupRes> task = new HttpTask<BreakGroupReq, BreakGroupRes>(context) {

            @Override
            public void onErrorMsg(BreakGroupReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(BreakGroupReq yysmsRequestBean, BreakGroupRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(BreakGroupReq yysmsRequestBean, BreakGroupRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        task.sendPostJsonAsyncRequest("yuYaoApi.breakGroup", queryRequest, true);
    }

    /**
     * 回拨号码操作接口
     *
     * @param context
     * @param request
     * @param listener
     */
    public void callBackPhoneOperate(Context context, CallBackOperateReq.Request request, final YYSmsResultListener<CallBackOperateRes.Response> listener) {
        final YYSmsRequestBean<CallBackOperateReq.Request> queryRequest = new CallBackOperateReq();
        // The callback operation is stamped the same way, including the SDK mobile, so a mobile
        // set by the caller is replaced.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<CallBackOperateReq, CallBackOperateRes> task = new HttpTask<CallBackOperateReq, CallBackOperateRes>(context) {

            @Override
            public void onErrorMsg(CallBackOperateReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CallBackOperateReq yysmsRequestBean, CallBackOperateRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(CallBackOperateReq yysmsRequestBean, CallBackOperateRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        task.sendPostJsonAsyncRequest("yuYaoApi.callBackPhoneOperate", queryRequest, true);
    }

    /**
     * 获取呼入号码信息接口
     *
     * @param context
     * @param request
     * @param listener
     */
    public void callInMobile(Context context, CallInMobileReq.Request request, final YYSmsResultListener<CallInMobileRes.Response> listener) {
        final YYSmsRequestBean<CallInMobileReq.Request> queryRequest = new CallInMobileReq();
        // The mobile sent here is the SDK's own, so any other number the caller adds travels in
        // the caller's own fields.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<CallInMobileReq, CallInMobileRes> task = new HttpTask<CallInMobileReq, CallInMobileRes>(context) {

            @Override
            public void onErrorMsg(CallInMobileReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CallInMobileReq yysmsRequestBean, CallInMobileRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(CallInMobileReq yysmsRequestBean, CallInMobileRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // The remote name is getCallInMobileInfo, not callInMobile. The string and the Java method
        // are named independently.
        task.sendPostJsonAsyncRequest("yuYaoApi.getCallInMobileInfo", queryRequest, true);
    }

    /**
     * 校验运单号
     *
     * @param context
     * @param request
     * @param listener
     */
    public void checkMailNo(Context context, CheckMailNoReq.Request request, final YYSmsResultListener<CheckMailNoRes.Response> listener) {
        final YYSmsRequestBean<CheckMailNoReq.Request> queryRequest = new CheckMailNoReq();
        // Waybill fields from the caller are kept, and the identity fields are overwritten as
        // elsewhere.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<CheckMailNoReq, CheckMailNoRes> task = new HttpTask<CheckMailNoReq, CheckMailNoRes>(context) {

            @Override
            public void onErrorMsg(CheckMailNoReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CheckMailNoReq yysmsRequestBean, CheckMailNoRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(CheckMailNoReq yysmsRequestBean, CheckMailNoRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        task.sendPostJsonAsyncRequest("yuYaoApi.checkMailNo", queryRequest, true);
    }

    /**
     * 创建分组
     *
     * @param context
     * @param request
     * @param listener
     */
    public void createGroup(Context context, CreateGroupReq.Request request, final YYSmsResultListener<CreateGroupRes.Response> listener) {
        final YYSmsRequestBean<CreateGroupReq.Request> queryRequest = new CreateGroupReq();
        // The same stamping applies. Whatever group name or members the caller set are not
        // touched.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<CreateGroupReq, CreateGroupRes> task = new HttpTask<CreateGroupReq, CreateGroupRes>(context) {

            @Override
            public void onErrorMsg(CreateGroupReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CreateGroupReq yysmsRequestBean, CreateGroupRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(CreateGroupReq yysmsRequestBean, CreateGroupRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // Like the other calls, this returns at once, and the listener gets exactly one of
        // onError, onFalse or onSuccess when the task completes.
        task.sendPostJsonAsyncRequest("yuYaoApi.createGroup", queryRequest, true);
    }
}
