package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Req;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Res;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountReq;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountRes;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsRes;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.ExpireParamReq;
import com.prisalin.yysmsnewsdk.bean.ExpireParamRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.GetCallChannelReq;
import com.prisalin.yysmsnewsdk.bean.GetCallChannelRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 描述：接口代理层默认实现
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Stamps the caller's request with the identity fields held by YYSmsSdk and posts it to
     * "yuYaoApi.deleteFromAccountGroup". The remote method name differs from this method's name,
     * so trace server calls by the string. Every method in this class has the same shape: fill the
     * shared fields, wrap the body, post, then route the three HttpTask outcomes to the listener.
     */
    @Override
    public void deleteAccount(Context context, DeleteAccountReq.Request request, final YYSmsResultListener<DeleteAccountRes.Response> listener) {
        // The concrete bean type fixes the HttpTask generic pair below. The request bean, the
        // response type and the method string must all name the same endpoint.
        YYSmsRequestBean<DeleteAccountReq.Request> yySmsRequestBean = new DeleteAccountReq();
        // The request passed in is changed in place. Any appId, company, user, mobile, loginName,
        // appVersion, deviceNo, devicePhoneType or userAgent the caller set is overwritten with
        // the SDK's values. getYySmsData() is dereferenced with no null check, so the SDK data
        // must be set before any method here is called.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // deviceType is always zero in this class. This bean's setter takes a number, while
        // several others take the string "0", so keep the literal's type when copying lines
        // between methods.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        yySmsRequestBean.setBody(request);
        // listener is used inside this anonymous subclass, which is why the parameter is final. It
        // is never null-checked, so a null listener throws NullPointerException at the first
        // callback.
        HttpTask<DeleteAccountReq, DeleteAccountRes> httpTask = new HttpTask<DeleteAccountReq, DeleteAccountRes>(context) {
            @Override
            public void onErrorMsg(DeleteAccountReq req) {
                // On the error and false paths the base handler runs first and the listener is
                // told after it.
                super.onErrorMsg(req);
                // Every failure on this path reaches the listener as the same fixed text, "network
                // error". No cause or code is passed on.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeleteAccountReq request, DeleteAccountRes response) {
                // The server's response body is handed over unchecked, whatever it holds.
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            // Unlike the other two paths, super is not called here; the listener call is the only
            // action on success.
            @Override
            public void onTrueMsg(DeleteAccountReq request, DeleteAccountRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        // The body is posted as JSON asynchronously, so this method returns before any listener
        // method runs.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deleteFromAccountGroup", yySmsRequestBean, true);
    }

    /**
     * Sets the same shared fields as deleteAccount, only listed in another order, and posts to
     * "yuYaoApi.deleteDelaySms".
     */
    @Override
    public void deleteDelaySms(Context context, DeleteDelaySmsReq.Request request, final YYSmsResultListener<DeleteDelaySmsRes.Response> listener) {
        YYSmsRequestBean<DeleteDelaySmsReq.Request> yySmsRequestBean = new DeleteDelaySmsReq();
        // This bean's setter takes deviceType as the string "0", not a number.
        request.setDeviceType("0");
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        yySmsRequestBean.setBody(request);
        HttpTask<DeleteDelaySmsReq, DeleteDelaySmsRes> httpTask = new HttpTask<DeleteDelaySmsReq, DeleteDelaySmsRes>(context) {
            @Override
            public void onErrorMsg(DeleteDelaySmsReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeleteDelaySmsReq request, DeleteDelaySmsRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(DeleteDelaySmsReq request, DeleteDelaySmsRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deleteDelaySms", yySmsRequestBean, true);
    }

    /**
     * Same stamping and callback routing as deleteAccount. deviceType is a string here; the
     * endpoint is "yuYaoApi.deletePendingSms".
     */
    @Override
    public void deletePendingSms(Context context, DeletePendingSmsReq.Request request, final YYSmsResultListener<DeletePendingSmsRes.Response> listener) {
        // Request overwritten with SDK identity values, as in deleteAccount.
        YYSmsRequestBean<DeletePendingSmsReq.Request> yySmsRequestBean = new DeletePendingSmsReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        yySmsRequestBean.setBody(request);
        HttpTask<DeletePendingSmsReq, DeletePendingSmsRes> httpTask = new HttpTask<DeletePendingSmsReq, DeletePendingSmsRes>(context) {
            @Override
            public void onErrorMsg(DeletePendingSmsReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeletePendingSmsReq request, DeletePendingSmsRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(DeletePendingSmsReq request, DeletePendingSmsRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deletePendingSms", yySmsRequestBean, true);
    }

    /**
     * Same pattern with a numeric deviceType; the endpoint is "yuYaoApi.deleteSmsDraft".
     */
    @Override
    public void deleteSmsDraft(Context context, DeleteSmsDraftReq.Request request, final YYSmsResultListener<DeleteSmsDraftRes.Response> listener) {
        YYSmsRequestBean<DeleteSmsDraftReq.Request> yySmsRequestBean = new DeleteSmsDraftReq();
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
        yySmsRequestBean.setBody(request);
        HttpTask<DeleteSmsDraftReq, DeleteSmsDraftRes> httpTask = new HttpTask<DeleteSmsDraftReq, DeleteSmsDraftRes>(context) {
            @Override
            public void onErrorMsg(DeleteSmsDraftReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeleteSmsDraftReq request, DeleteSmsDraftRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(DeleteSmsDraftReq request, DeleteSmsDraftRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deleteSmsDraft", yySmsRequestBean, true);
    }

    /**
     * Same pattern with a string deviceType; the endpoint is "yuYaoApi.deleteSmsTemplate".
     */
    @Override
    public void deleteSmsTemplate(Context context, DeleteSmsTemplateReq.Request request, final YYSmsResultListener<DeleteSmsTemplateRes.Response> listener) {
        YYSmsRequestBean<DeleteSmsTemplateReq.Request> yySmsRequestBean = new DeleteSmsTemplateReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        yySmsRequestBean.setBody(request);
        HttpTask<DeleteSmsTemplateReq, DeleteSmsTemplateRes> httpTask = new HttpTask<DeleteSmsTemplateReq, DeleteSmsTemplateRes>(context) {
            @Override
            public void onErrorMsg(DeleteSmsTemplateReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeleteSmsTemplateReq request, DeleteSmsTemplateRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(DeleteSmsTemplateReq request, DeleteSmsTemplateRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deleteSmsTemplate", yySmsRequestBean, true);
    }

    /**
     * Same pattern with a numeric deviceType. Despite the "CallBack" in its name, this method is
     * an ordinary request whose answer comes back through the listener.
     */
    @Override
    public void expireParamCallBack(Context context, ExpireParamReq.Request request, final YYSmsResultListener<ExpireParamRes.Response> listener) {
        YYSmsRequestBean<ExpireParamReq.Request> yySmsRequestBean = new ExpireParamReq();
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
        yySmsRequestBean.setBody(request);
        HttpTask<ExpireParamReq, ExpireParamRes> httpTask = new HttpTask<ExpireParamReq, ExpireParamRes>(context) {
            @Override
            public void onErrorMsg(ExpireParamReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ExpireParamReq request, ExpireParamRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(ExpireParamReq request, ExpireParamRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.expireParamCallBack", yySmsRequestBean, true);
    }

    /**
     * Same pattern with a numeric deviceType; the endpoint is "yuYaoApi.getBalance".
     */
    @Override
    public void getBalance(Context context, GetBalanceReq.Request request, final YYSmsResultListener<GetBalanceRes.Response> listener) {
        YYSmsRequestBean<GetBalanceReq.Request> yySmsRequestBean = new GetBalanceReq();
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
        yySmsRequestBean.setBody(request);
        HttpTask<GetBalanceReq, GetBalanceRes> httpTask = new HttpTask<GetBalanceReq, GetBalanceRes>(context) {
            @Override
            public void onErrorMsg(GetBalanceReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetBalanceReq request, GetBalanceRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetBalanceReq request, GetBalanceRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getBalance", yySmsRequestBean, true);
    }

    /**
     * Same pattern with a numeric deviceType; the endpoint is "yuYaoApi.getBalanceTransferInfo",
     * which matches the method name, not the bean name.
     */
    @Override
    public void getBalanceTransferInfo(Context context, GetBalanceTransferReq.Request request, final YYSmsResultListener<GetBalanceTransferRes.Response> listener) {
        YYSmsRequestBean<GetBalanceTransferReq.Request> yySmsRequestBean = new GetBalanceTransferReq();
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
        yySmsRequestBean.setBody(request);
        HttpTask<GetBalanceTransferReq, GetBalanceTransferRes> httpTask = new HttpTask<GetBalanceTransferReq, GetBalanceTransferRes>(context) {
            @Override
            public void onErrorMsg(GetBalanceTransferReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetBalanceTransferReq request, GetBalanceTransferRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetBalanceTransferReq request, GetBalanceTransferRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getBalanceTransferInfo", yySmsRequestBean, true);
    }

    /**
     * Same pattern with a string deviceType; the endpoint is "yuYaoApi.getCallChannel".
     */
    @Override
    public void getCallChannel(Context context, GetCallChannelReq.Request request, final YYSmsResultListener<GetCallChannelRes.Response> listener) {
        YYSmsRequestBean<GetCallChannelReq.Request> yySmsRequestBean = new GetCallChannelReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        yySmsRequestBean.setBody(request);
        HttpTask<GetCallChannelReq, GetCallChannelRes> httpTask = new HttpTask<GetCallChannelReq, GetCallChannelRes>(context) {
            @Override
            public void onErrorMsg(GetCallChannelReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetCallChannelReq request, GetCallChannelRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetCallChannelReq request, GetCallChannelRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getCallChannel", yySmsRequestBean, true);
    }

    /**
     * Same pattern with a string deviceType. The beans are named CallRecordsV2 while the endpoint
     * is "yuYaoApi.getCallRecordV2", singular; keep each spelling as it stands.
     */
    @Override
    public void getCallRecordV2(Context context, CallRecordsV2Req.Request request, final YYSmsResultListener<CallRecordsV2Res.Response> listener) {
        YYSmsRequestBean<CallRecordsV2Req.Request> yySmsRequestBean = new CallRecordsV2Req();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        yySmsRequestBean.setBody(request);
        HttpTask<CallRecordsV2Req, CallRecordsV2Res> httpTask = new HttpTask<CallRecordsV2Req, CallRecordsV2Res>(context) {
            @Override
            public void onErrorMsg(CallRecordsV2Req req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CallRecordsV2Req request, CallRecordsV2Res response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(CallRecordsV2Req request, CallRecordsV2Res response) {
                listener.onSuccess(response.getBody());
            }
        };
        // The endpoint string must keep the singular "Record" spelling even though the bean types
        // use "Records".
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getCallRecordV2", yySmsRequestBean, true);
    }


}
