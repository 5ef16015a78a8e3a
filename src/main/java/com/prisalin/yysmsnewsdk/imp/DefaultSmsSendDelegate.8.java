package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadReq;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadRes;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListReq;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListRes;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsRes;
import com.prisalin.yysmsnewsdk.bean.SdkFailReq;
import com.prisalin.yysmsnewsdk.bean.SdkFailRes;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SetDarkScreenStatusReq;
import com.prisalin.yysmsnewsdk.bean.SetDarkScreenStatusRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

/**
 * Each method here fills the caller's request body with the session identity held by YYSmsSdk,
 * wraps it in its request bean and posts it asynchronously. Results reach the listener by one of
 * three callbacks: onError for a transport failure, onFalse for a failure the server reports, and
 * onSuccess. The body object passed in is changed in place and stays changed after the call.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * 通知已读接口
     */
    @Override
    public void readNotice(Context context, ReadNoticeReq.Request body, final YYSmsResultListener<ReadNoticeRes.Response> smsResultListener) {
        // getYySmsData() is dereferenced on every line below, so the SDK data must be set before
        // any call; if it is null this throws NullPointerException and no request is sent. body
        // and smsResultListener must also be non-null.
        YYSmsRequestBean<ReadNoticeReq.Request> reqData = new ReadNoticeReq();
        // These identity fields are always overwritten, so any value the caller put in them is
        // replaced by the session value.
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Here deviceType is the int 0, but sendSms, sendSmsAgain and sendPolymerSms pass the
        // string "0". Keep each call matching its own bean's setter.
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        reqData.setBody(body);
        HttpTask<ReadNoticeReq, ReadNoticeRes> httpTask = new HttpTask<ReadNoticeReq, ReadNoticeRes>(context) {
            @Override
            public void onErrorMsg(ReadNoticeReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ReadNoticeReq request, ReadNoticeRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(ReadNoticeReq request, ReadNoticeRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // The action string selects the server endpoint. Renaming the Java method does not change
        // which endpoint is called.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.readNotice", reqData, true);
    }

    /**
     * 回复全部已读
     */
    @Override
    public void replyAllRead(Context context, ReplyAllReadReq.Request body, final YYSmsResultListener<ReplyAllReadRes.Response> smsResultListener) {
        // Same flow as readNotice, including the overwrite of every identity field.
        YYSmsRequestBean<ReplyAllReadReq.Request> reqData = new ReplyAllReadReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        reqData.setBody(body);
        HttpTask<ReplyAllReadReq, ReplyAllReadRes> httpTask = new HttpTask<ReplyAllReadReq, ReplyAllReadRes>(context) {
            @Override
            public void onErrorMsg(ReplyAllReadReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ReplyAllReadReq request, ReplyAllReadRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(ReplyAllReadReq request, ReplyAllReadRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.replyAllRead", reqData, true);
    }


    /**
     * 保存手机号到派送列表，公司和用户为空时使用当前登录数据
     */
    @Override
    public void saveMobileToDeliveryList(Context context, SaveMobileToDeliveryListReq.Request body, final YYSmsResultListener<SaveMobileToDeliveryListRes.Response> smsResultListener) {
        // This is the only method that keeps the caller's company and user. They are filled from
        // the session only when empty. Mobile and loginName are still always overwritten.
        YYSmsRequestBean<SaveMobileToDeliveryListReq.Request> request = new SaveMobileToDeliveryListReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        // Because of this check, a caller can save the number under another company or user by
        // setting these fields first.
        if (StringUtils.isEmpty(body.getCompany()))
            body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        if (StringUtils.isEmpty(body.getUser()))
            body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setBody(body);
        HttpTask<SaveMobileToDeliveryListReq, SaveMobileToDeliveryListRes> httpTask = new HttpTask<SaveMobileToDeliveryListReq, SaveMobileToDeliveryListRes>(context) {
            @Override
            public void onErrorMsg(SaveMobileToDeliveryListReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SaveMobileToDeliveryListReq request, SaveMobileToDeliveryListRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SaveMobileToDeliveryListReq request, SaveMobileToDeliveryListRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.saveMobileToDeliveryList", request, true);
    }

    /**
     * 保存默认通知类型
     */
    @Override
    public void saveNoticeType(Context context, SaveNoticeTypeReq.Request body, final YYSmsResultListener<SaveNoticeTypeRes.Response> smsResultListener) {
        // Same flow as readNotice. Note that the endpoint name below differs from this method's
        // name.
        YYSmsRequestBean<SaveNoticeTypeReq.Request> reqNoticeTypeData = new SaveNoticeTypeReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        reqNoticeTypeData.setBody(body);
        HttpTask<SaveNoticeTypeReq, SaveNoticeTypeRes> httpTask = new HttpTask<SaveNoticeTypeReq, SaveNoticeTypeRes>(context) {
            @Override
            public void onErrorMsg(SaveNoticeTypeReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SaveNoticeTypeReq request, SaveNoticeTypeRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SaveNoticeTypeReq request, SaveNoticeTypeRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // The action is "saveDefaultNoticeType", not "saveNoticeType", so searching by method name
        // will not find it on the server side.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.saveDefaultNoticeType", reqNoticeTypeData, true);
    }

    /**
     * 保存待发送短信
     */
    @Override
    public void savePendingSms(Context context, SavePendingSmsReq.Request body, final YYSmsResultListener<SavePendingSmsRes.Response> smsResultListener) {
        // All identity fields are overwritten here as well. The different order of the setters
        // does not change which fields end up set.
        YYSmsRequestBean<SavePendingSmsReq.Request> reqData = new SavePendingSmsReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        reqData.setBody(body);
        HttpTask<SavePendingSmsReq, SavePendingSmsRes> httpTask = new HttpTask<SavePendingSmsReq, SavePendingSmsRes>(context) {
            @Override
            public void onErrorMsg(SavePendingSmsReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SavePendingSmsReq request, SavePendingSmsRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SavePendingSmsReq request, SavePendingSmsRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.savePendingSms", reqData, true);
    }

    /**
     * 上报 SDK 调用失败记录
     */
    @Override
    public void sdkFailRecord(Context context, SdkFailReq.Request body, final YYSmsResultListener<SdkFailRes.Response> smsResultListener) {
        // Reports a failed SDK call through the same HttpTask path. If this report itself fails,
        // the listener gets onError and nothing here retries it.
        YYSmsRequestBean<SdkFailReq.Request> reqData = new SdkFailReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        reqData.setBody(body);
        HttpTask<SdkFailReq, SdkFailRes> httpTask = new HttpTask<SdkFailReq, SdkFailRes>(context) {
            @Override
            public void onErrorMsg(SdkFailReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SdkFailReq request, SdkFailRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SdkFailReq request, SdkFailRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // The action is "callSdkFailRecord", not the method name.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.callSdkFailRecord", reqData, true);
    }

    /**
     * 聚合短信发送短信接口
     */
    @Override
    public void sendPolymerSms(Context context, SendPolymerSmsReq.Request body, final YYSmsResultListener<SendPolymerSmsRes.Response> smsResultListener) {
        // Same flow as the others, but deviceType is set as the string "0" to match this bean's
        // setter.
        YYSmsRequestBean<SendPolymerSmsReq.Request> reqData = new SendPolymerSmsReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        reqData.setBody(body);

        HttpTask<SendPolymerSmsReq, SendPolymerSmsRes> httpTask = new HttpTask<SendPolymerSmsReq, SendPolymerSmsRes>(context) {
            @Override
            public void onErrorMsg(SendPolymerSmsReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SendPolymerSmsReq request, SendPolymerSmsRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SendPolymerSmsReq request, SendPolymerSmsRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.sendPolymerSms", reqData, true);
    }

    /**
     * 发送短信
     */
    @Override
    public void sendSms(Context context, SendSmsReq.Request body, final YYSmsResultListener<SendSmsRes.Response> smsResultListener) {
        // deviceType is the string "0" here, as in sendPolymerSms and sendSmsAgain.
        YYSmsRequestBean<SendSmsReq.Request> reqData = new SendSmsReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType("0");
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        reqData.setBody(body);
        HttpTask<SendSmsReq, SendSmsRes> httpTask = new HttpTask<SendSmsReq, SendSmsRes>(context) {
            @Override
            public void onErrorMsg(SendSmsReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SendSmsReq request, SendSmsRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SendSmsReq request, SendSmsRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.sendSms", reqData, true);
    }

    /**
     * 重新发送短信
     */
    @Override
    public void sendSmsAgain(Context context, SendSmsAgainReq.Request body, final YYSmsResultListener<SendSmsAgainRes.Response> smsResultListener) {
        // Resending uses the same session identity as the first send. Every identity field is
        // overwritten, including any left over from an earlier request object.
        YYSmsRequestBean<SendSmsAgainReq.Request> reqData = new SendSmsAgainReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        reqData.setBody(body);
        HttpTask<SendSmsAgainReq, SendSmsAgainRes> httpTask = new HttpTask<SendSmsAgainReq, SendSmsAgainRes>(context) {
            @Override
            public void onErrorMsg(SendSmsAgainReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SendSmsAgainReq request, SendSmsAgainRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SendSmsAgainReq request, SendSmsAgainRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.sendSmsAgain", reqData, true);
    }


    /**
     * 设置息屏状态接口
     */
    @Override
    public void setDarkScreenStatus(Context context, SetDarkScreenStatusReq.Request body, final YYSmsResultListener<SetDarkScreenStatusRes.Response> smsResultListener) {
        // Same flow as readNotice, with deviceType as the int 0.
        YYSmsRequestBean<SetDarkScreenStatusReq.Request> reqData = new SetDarkScreenStatusReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        reqData.setBody(body);
        HttpTask<SetDarkScreenStatusReq, SetDarkScreenStatusRes> httpTask = new HttpTask<SetDarkScreenStatusReq, SetDarkScreenStatusRes>(context) {
            @Override
            public void onErrorMsg(SetDarkScreenStatusReq request) {
                super.onErrorMsg(request);
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SetDarkScreenStatusReq request, SetDarkScreenStatusRes res) {
                super.onFalseMsg(request, res);
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SetDarkScreenStatusReq request, SetDarkScreenStatusRes res) {
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // The call returns right after this line. The listener is only invoked later, when the
        // request completes.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.setDarkScreenStatus", reqData, true);

    }
}
