package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailReq;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailRes;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetRateReq;
import com.prisalin.yysmsnewsdk.bean.GetRateRes;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcReq;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenReq;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsReq;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsRes;
import com.prisalin.yysmsnewsdk.bean.SignRecordReq;
import com.prisalin.yysmsnewsdk.bean.SignRecordRes;
import com.prisalin.yysmsnewsdk.bean.SmsDetailReq;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/*
 * Each of these methods fills in the common device and account fields of a
 * request, then sends it to a remote SMS endpoint and reports the outcome to a
 * result listener.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Fills the shared fields into the caller's request and posts it to "yuYaoApi.getPopupInfo".
     * The call is asynchronous, so the method returns before any result arrives. Exactly one
     * listener callback fires later: onError, onFalse or onSuccess. Unlike most methods here, it
     * leaves company, user and mobile unset, so whatever the caller put there is sent unchanged.
     */
    @Override
    public void getPopupInfo(Context mContext, GetPopupInfoReq.Request request, YYSmsResultListener<GetPopupInfoRes.Response> listener) {
        YYSmsRequestBean<GetPopupInfoReq.Request> bean = new GetPopupInfoReq();
        // This overwrites the caller's own request object. Any appId, loginName or device values
        // the caller set are replaced by the SDK's values, read at the moment this method runs. A
        // null request throws here, before anything is sent.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Every request type in this class that takes an int device type gets 0. The list and
        // template requests take it as the string "0" instead.
        request.setDeviceType(0);
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // All shared fields are filled in before the request is attached and sent, so the outgoing
        // body carries them.
        bean.setBody(request);
        // The callbacks run after this method has returned and use the captured listener with no
        // null check. A null listener therefore throws inside the callback, not at the call site.
        new HttpTask<GetPopupInfoReq, GetPopupInfoRes>(mContext) {
            @Override
            public void onErrorMsg(GetPopupInfoReq GetPopupInfoReq) {
                // The base handler runs first, then the listener. Keep this order the same in
                // every method of the class.
                super.onErrorMsg(GetPopupInfoReq);
                // The listener receives only this fixed text, with no cause attached. Any network
                // or transport failure looks the same to the caller.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPopupInfoReq GetPopupInfoReq, GetPopupInfoRes GetPopupInfoRes) {
                super.onFalseMsg(GetPopupInfoReq, GetPopupInfoRes);
                // A reply that arrives but reports failure is passed on as the response body
                // itself. The caller can then read the server's own fields rather than a generic
                // message.
                listener.onFalse(GetPopupInfoRes.getBody());
            }

            @Override
            public void onTrueMsg(GetPopupInfoReq GetPopupInfoReq, GetPopupInfoRes GetPopupInfoRes) {
                // Unlike the two failure hooks, the base handler is not invoked here. Only the
                // listener sees the successful body.
                listener.onSuccess(GetPopupInfoRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getPopupInfo", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getRate". Besides the device and login fields, it also stamps company,
     * user and mobile from the SDK data.
     */
    @Override
    public void getRate(Context mContext, GetRateReq.Request request, YYSmsResultListener<GetRateRes.Response> listener) {
        YYSmsRequestBean<GetRateReq.Request> bean = new GetRateReq();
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
        bean.setBody(request);
        new HttpTask<GetRateReq, GetRateRes>(mContext) {
            @Override
            public void onErrorMsg(GetRateReq GetRateReq) {
                super.onErrorMsg(GetRateReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetRateReq GetRateReq, GetRateRes GetRateRes) {
                super.onFalseMsg(GetRateReq, GetRateRes);
                listener.onFalse(GetRateRes.getBody());
            }

            @Override
            public void onTrueMsg(GetRateReq GetRateReq, GetRateRes GetRateRes) {
                listener.onSuccess(GetRateRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRate", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getRechargeTc" with the full set of shared fields, including company,
     * user and mobile. The caller's request object is changed in place.
     */
    @Override
    public void getRechargeTc(Context mContext, GetRechargeTcReq.Request request, YYSmsResultListener<GetRechargeTcRes.Response> listener) {
        YYSmsRequestBean<GetRechargeTcReq.Request> bean = new GetRechargeTcReq();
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
        bean.setBody(request);
        new HttpTask<GetRechargeTcReq, GetRechargeTcRes>(mContext) {
            @Override
            public void onErrorMsg(GetRechargeTcReq GetRechargeTcReq) {
                super.onErrorMsg(GetRechargeTcReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetRechargeTcReq GetRechargeTcReq, GetRechargeTcRes GetRechargeTcRes) {
                super.onFalseMsg(GetRechargeTcReq, GetRechargeTcRes);
                listener.onFalse(GetRechargeTcRes.getBody());
            }

            @Override
            public void onTrueMsg(GetRechargeTcReq GetRechargeTcReq, GetRechargeTcRes GetRechargeTcRes) {
                listener.onSuccess(GetRechargeTcRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRechargeTc", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getRecordToken". Like getPopupInfo, it sets only the device and login
     * fields and leaves company, user and mobile as the caller gave them.
     */
    @Override
    public void getRecordToken(Context mContext, GetRecordTokenReq.Request request, YYSmsResultListener<GetRecordTokenRes.Response> listener) {
        YYSmsRequestBean<GetRecordTokenReq.Request> bean = new GetRecordTokenReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        bean.setBody(request);
        new HttpTask<GetRecordTokenReq, GetRecordTokenRes>(mContext) {
            @Override
            public void onErrorMsg(GetRecordTokenReq GetRecordTokenReq) {
                super.onErrorMsg(GetRecordTokenReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetRecordTokenReq GetRecordTokenReq, GetRecordTokenRes GetRecordTokenRes) {
                super.onFalseMsg(GetRecordTokenReq, GetRecordTokenRes);
                listener.onFalse(GetRecordTokenRes.getBody());
            }

            @Override
            public void onTrueMsg(GetRecordTokenReq GetRecordTokenReq, GetRecordTokenRes GetRecordTokenRes) {
                listener.onSuccess(GetRecordTokenRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRecordToken", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getSensitiveWords" with the full set of shared fields. Results come back
     * through the listener only, never as a return value.
     */
    @Override
    public void getSensitiveWords(Context mContext, SensitiveWordsReq.Request request, YYSmsResultListener<SensitiveWordsRes.Response> listener) {
        YYSmsRequestBean<SensitiveWordsReq.Request> bean = new SensitiveWordsReq();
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
        bean.setBody(request);
        new HttpTask<SensitiveWordsReq, SensitiveWordsRes>(mContext) {
            @Override
            public void onErrorMsg(SensitiveWordsReq SensitiveWordsReq) {
                super.onErrorMsg(SensitiveWordsReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SensitiveWordsReq SensitiveWordsReq, SensitiveWordsRes SensitiveWordsRes) {
                super.onFalseMsg(SensitiveWordsReq, SensitiveWordsRes);
                listener.onFalse(SensitiveWordsRes.getBody());
            }

            @Override
            public void onTrueMsg(SensitiveWordsReq SensitiveWordsReq, SensitiveWordsRes SensitiveWordsRes) {
                listener.onSuccess(SensitiveWordsRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSensitiveWords", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getSignListCallRecord". The endpoint name does not match the method name,
     * so renaming the method must not change this string; the server dispatches on it.
     */
    @Override
    public void getSignListRecord(Context mContext, SignRecordReq.Request request, YYSmsResultListener<SignRecordRes.Response> listener) {
        YYSmsRequestBean<SignRecordReq.Request> bean = new SignRecordReq();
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
        bean.setBody(request);
        new HttpTask<SignRecordReq, SignRecordRes>(mContext) {
            @Override
            public void onErrorMsg(SignRecordReq SignRecordReq) {
                super.onErrorMsg(SignRecordReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SignRecordReq SignRecordReq, SignRecordRes SignRecordRes) {
                super.onFalseMsg(SignRecordReq, SignRecordRes);
                listener.onFalse(SignRecordRes.getBody());
            }

            @Override
            public void onTrueMsg(SignRecordReq SignRecordReq, SignRecordRes SignRecordRes) {
                listener.onSuccess(SignRecordRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSignListCallRecord", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getDetailedSmsContent". As with getSignListRecord, the endpoint string
     * differs from the method name and must stay as it is.
     */
    @Override
    public void getSmsDetail(Context mContext, SmsDetailReq.Request request, YYSmsResultListener<SmsDetailRes.Response> listener) {
        YYSmsRequestBean<SmsDetailReq.Request> bean = new SmsDetailReq();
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
        bean.setBody(request);
        new HttpTask<SmsDetailReq, SmsDetailRes>(mContext) {
            @Override
            public void onErrorMsg(SmsDetailReq SmsDetailReq) {
                super.onErrorMsg(SmsDetailReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SmsDetailReq SmsDetailReq, SmsDetailRes SmsDetailRes) {
                super.onFalseMsg(SmsDetailReq, SmsDetailRes);
                listener.onFalse(SmsDetailRes.getBody());
            }

            @Override
            public void onTrueMsg(SmsDetailReq SmsDetailReq, SmsDetailRes SmsDetailRes) {
                listener.onSuccess(SmsDetailRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDetailedSmsContent", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getSmsDraft" with the full set of shared fields.
     */
    @Override
    public void getSmsDraft(Context mContext, GetSmsDraftReq.Request request, YYSmsResultListener<GetSmsDraftRes.Response> listener) {
        YYSmsRequestBean<GetSmsDraftReq.Request> bean = new GetSmsDraftReq();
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
        bean.setBody(request);
        new HttpTask<GetSmsDraftReq, GetSmsDraftRes>(mContext) {
            @Override
            public void onErrorMsg(GetSmsDraftReq GetSmsDraftReq) {
                super.onErrorMsg(GetSmsDraftReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetSmsDraftReq GetSmsDraftReq, GetSmsDraftRes GetSmsDraftRes) {
                super.onFalseMsg(GetSmsDraftReq, GetSmsDraftRes);
                listener.onFalse(GetSmsDraftRes.getBody());
            }

            @Override
            public void onTrueMsg(GetSmsDraftReq GetSmsDraftReq, GetSmsDraftRes GetSmsDraftRes) {
                listener.onSuccess(GetSmsDraftRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsDraft", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getSmsDraftDetail" with the full set of shared fields. The request type
     * is GetDraftDetailReq, not a draft-list type.
     */
    @Override
    public void getSmsDraftDetail(Context mContext, GetDraftDetailReq.Request request, YYSmsResultListener<GetDraftDetailRes.Response> listener) {
        YYSmsRequestBean<GetDraftDetailReq.Request> bean = new GetDraftDetailReq();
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
        bean.setBody(request);
        new HttpTask<GetDraftDetailReq, GetDraftDetailRes>(mContext) {
            @Override
            public void onErrorMsg(GetDraftDetailReq GetDraftDetailReq) {
                super.onErrorMsg(GetDraftDetailReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetDraftDetailReq GetDraftDetailReq, GetDraftDetailRes GetDraftDetailRes) {
                super.onFalseMsg(GetDraftDetailReq, GetDraftDetailRes);
                listener.onFalse(GetDraftDetailRes.getBody());
            }

            @Override
            public void onTrueMsg(GetDraftDetailReq GetDraftDetailReq, GetDraftDetailRes GetDraftDetailRes) {
                listener.onSuccess(GetDraftDetailRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsDraftDetail", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getSmsList" with the full set of shared fields. The only difference from
     * the methods above is how the device type is set.
     */
    @Override
    public void getSmsList(Context mContext, SmsListReq.Request request, YYSmsResultListener<SmsListRes.Response> listener) {
        YYSmsRequestBean<SmsListReq.Request> bean = new SmsListReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // The setter on this request type takes a String, so the value is "0" rather than the int
        // 0 used elsewhere. Changing it to an int would not compile against this setter.
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        bean.setBody(request);
        new HttpTask<SmsListReq, SmsListRes>(mContext) {
            @Override
            public void onErrorMsg(SmsListReq SmsListReq) {
                super.onErrorMsg(SmsListReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SmsListReq SmsListReq, SmsListRes SmsListRes) {
                super.onFalseMsg(SmsListReq, SmsListRes);
                listener.onFalse(SmsListRes.getBody());
            }

            @Override
            public void onTrueMsg(SmsListReq SmsListReq, SmsListRes SmsListRes) {
                listener.onSuccess(SmsListRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsList", bean, true);
    }

    /**
     * Posts to "yuYaoApi.getSmsTemplate" with the full set of shared fields, filled the same way
     * as in getSmsList.
     */
    @Override
    public void getSmsTemplate(Context mContext, GetSmsTemplateReq.Request request, YYSmsResultListener<GetSmsTemplateRes.Response> listener) {
        YYSmsRequestBean<GetSmsTemplateReq.Request> bean = new GetSmsTemplateReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // As in getSmsList, this request type takes the device type as the string "0".
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        bean.setBody(request);
        new HttpTask<GetSmsTemplateReq, GetSmsTemplateRes>(mContext) {
            @Override
            public void onErrorMsg(GetSmsTemplateReq GetSmsTemplateReq) {
                super.onErrorMsg(GetSmsTemplateReq);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetSmsTemplateReq GetSmsTemplateReq, GetSmsTemplateRes GetSmsTemplateRes) {
                super.onFalseMsg(GetSmsTemplateReq, GetSmsTemplateRes);
                listener.onFalse(GetSmsTemplateRes.getBody());
            }

            @Override
            public void onTrueMsg(GetSmsTemplateReq GetSmsTemplateReq, GetSmsTemplateRes GetSmsTemplateRes) {
                listener.onSuccess(GetSmsTemplateRes.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsTemplate", bean, true);
    }

}
