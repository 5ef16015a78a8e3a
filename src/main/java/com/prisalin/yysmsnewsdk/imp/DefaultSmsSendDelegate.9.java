package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeReq;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeRes;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupReq;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupRes;
import com.prisalin.yysmsnewsdk.bean.ShowGroupReq;
import com.prisalin.yysmsnewsdk.bean.ShowGroupRes;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListReq;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;
import com.prisalin.yysmsnewsdk.bean.TcRechargeReq;
import com.prisalin.yysmsnewsdk.bean.TcRechargeRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusRes;
import com.prisalin.yysmsnewsdk.bean.UploadLogReq;
import com.prisalin.yysmsnewsdk.bean.UploadLogRes;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeReq;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeRes;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeReq;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Delegate that implements the SMS send operations: each request method fills
 * in the shared user and device data, sends the request over HTTP, and passes
 * the result back to the caller's listener.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Sets the hands-free flag. The caller's request is changed in place: app id, device type,
     * login name, app version, device number, phone type and user agent are overwritten from the
     * SDK's shared data, so any values the caller put in those fields are never sent. The request
     * and the listener must both be non-null. The request is used right away, and the listener is
     * called without a check when a callback fires.
     */
    @Override
    public void setUserHandfreeFlag(Context context, SetUserHandfreeReq.Request request, YYSmsResultListener<SetUserHandfreeRes.Response> listener) {
        YYSmsRequestBean<SetUserHandfreeReq.Request> req = new SetUserHandfreeReq();
        // The shared data is read now, while the request is built. A later change to it does not
        // alter a request that has already been filled.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Every method in this delegate sends device type 0, whatever the caller set.
        request.setDeviceType(0);
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        new HttpTask<SetUserHandfreeReq, SetUserHandfreeRes>(context) {
            // Only the response body reaches the listener. This override does not call the base
            // task's success handling.
            @Override
            public void onTrueMsg(SetUserHandfreeReq req, SetUserHandfreeRes setUserHandfreeRes) {
                listener.onSuccess(setUserHandfreeRes.getBody());
            }

            @Override
            public void onFalseMsg(SetUserHandfreeReq req, SetUserHandfreeRes setUserHandfreeRes) {
                // The base task's failure handling runs first, so whatever it does has already
                // happened when onFalse reaches the listener.
                super.onFalseMsg(req, setUserHandfreeRes);
                listener.onFalse(setUserHandfreeRes.getBody());
            }

            @Override
            public void onErrorMsg(SetUserHandfreeReq req) {
                // The base task's error handling runs before the listener is told, as in the
                // failure path.
                super.onErrorMsg(req);
                // Every error the task reports reaches the caller as the same fixed "network
                // error" text. No response body or other detail is passed on.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.setUserHandfreeFlag", req, true);
    }

    /**
     * Sets the pop-up flag. Like the hands-free call, it fills only app id, device type, login
     * name, app version, device number, phone type and user agent. The shared company, user and
     * mobile values are not added to this request.
     */
    @Override
    public void setUserPopupFlag(Context context, SetUserPopupReq.Request request, YYSmsResultListener<SetUserPopupRes.Response> listener) {
        YYSmsRequestBean<SetUserPopupReq.Request> req = new SetUserPopupReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        new HttpTask<SetUserPopupReq, SetUserPopupRes>(context) {
            @Override
            public void onTrueMsg(SetUserPopupReq setUserPopupReq, SetUserPopupRes setUserPopupRes) {
                listener.onSuccess(setUserPopupRes.getBody());
            }

            @Override
            public void onFalseMsg(SetUserPopupReq setUserPopupReq, SetUserPopupRes setUserPopupRes) {
                super.onFalseMsg(setUserPopupReq, setUserPopupRes);
                listener.onFalse(setUserPopupRes.getBody());
            }

            @Override
            public void onErrorMsg(SetUserPopupReq setUserPopupReq) {
                super.onErrorMsg(setUserPopupReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.setUserPopupFlag", req, true);
    }

    /**
     * Fetches groups. Besides the common device fields, this request carries the shared company,
     * user and mobile values, which replace any the caller set.
     */
    @Override
    public void showGroup(Context context, ShowGroupReq.Request request, YYSmsResultListener<ShowGroupRes.Response> listener) {
        YYSmsRequestBean<ShowGroupReq.Request> req = new ShowGroupReq();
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
        req.setBody(request);
        new HttpTask<ShowGroupReq, ShowGroupRes>(context) {
            @Override
            public void onTrueMsg(ShowGroupReq showGroupReq, ShowGroupRes showGroupRes) {
                listener.onSuccess(showGroupRes.getBody());
            }

            @Override
            public void onFalseMsg(ShowGroupReq showGroupReq, ShowGroupRes showGroupRes) {
                super.onFalseMsg(showGroupReq, showGroupRes);
                listener.onFalse(showGroupRes.getBody());
            }

            @Override
            public void onErrorMsg(ShowGroupReq showGroupReq) {
                super.onErrorMsg(showGroupReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.showGroup", req, true);
    }

    /**
     * Lists SMS replies. Afterwards the listener gets onSuccess with the body for a true reply,
     * onFalse with the body for a false one, and onError with fixed text when the task reports an
     * error.
     */
    @Override
    public void smsReplyList(Context context, SmsReplyListReq.Request request, YYSmsResultListener<SmsReplyListRes.Response> listener) {
        YYSmsRequestBean<SmsReplyListReq.Request> req = new SmsReplyListReq();
        // This fills the same fields as showGroup, only in a different order.
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setDeviceType(0);
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        req.setBody(request);
        new HttpTask<SmsReplyListReq, SmsReplyListRes>(context) {
            @Override
            public void onTrueMsg(SmsReplyListReq smsReplyListReq, SmsReplyListRes smsReplyListRes) {
                listener.onSuccess(smsReplyListRes.getBody());
            }

            @Override
            public void onFalseMsg(SmsReplyListReq smsReplyListReq, SmsReplyListRes smsReplyListRes) {
                super.onFalseMsg(smsReplyListReq, smsReplyListRes);
                listener.onFalse(smsReplyListRes.getBody());
            }

            @Override
            public void onErrorMsg(SmsReplyListReq smsReplyListReq) {
                super.onErrorMsg(smsReplyListReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.smsReplyList", req, true);
    }

    /**
     * Top-up request. It fills the same shared fields as showGroup and overwrites the caller's
     * values for them.
     */
    @Override
    public void tcRecharge(Context context, TcRechargeReq.Request request, YYSmsResultListener<TcRechargeRes.Response> listener) {
        YYSmsRequestBean<TcRechargeReq.Request> req = new TcRechargeReq();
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
        req.setBody(request);
        new HttpTask<TcRechargeReq, TcRechargeRes>(context) {
            @Override
            public void onTrueMsg(TcRechargeReq tcRechargeReq, TcRechargeRes tcRechargeRes) {
                listener.onSuccess(tcRechargeRes.getBody());
            }

            @Override
            public void onFalseMsg(TcRechargeReq tcRechargeReq, TcRechargeRes tcRechargeRes) {
                super.onFalseMsg(tcRechargeReq, tcRechargeRes);
                listener.onFalse(tcRechargeRes.getBody());
            }

            @Override
            public void onErrorMsg(TcRechargeReq tcRechargeReq) {
                super.onErrorMsg(tcRechargeReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.tcRecharge", req, true);
    }

    /**
     * Updates the delayed send time. The shared fields are the same as in showGroup, but the
     * device type is passed differently.
     */
    @Override
    public void updateDelaySendTime(Context context, UpdateDelaySendTimeReq.Request request, YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener) {
        YYSmsRequestBean<UpdateDelaySendTimeReq.Request> req = new UpdateDelaySendTimeReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This bean's device type setter takes a String, so the value 0 used everywhere else is
        // passed here as "0". Passing the int 0 would not match that setter.
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        new HttpTask<UpdateDelaySendTimeReq, UpdateDelaySendTimeRes>(context) {
            @Override
            public void onTrueMsg(UpdateDelaySendTimeReq updateDelaySendTimeReq, UpdateDelaySendTimeRes updateDelaySendTimeRes) {
                listener.onSuccess(updateDelaySendTimeRes.getBody());
            }

            @Override
            public void onFalseMsg(UpdateDelaySendTimeReq updateDelaySendTimeReq, UpdateDelaySendTimeRes updateDelaySendTimeRes) {
                super.onFalseMsg(updateDelaySendTimeReq, updateDelaySendTimeRes);
                listener.onFalse(updateDelaySendTimeRes.getBody());
            }

            @Override
            public void onErrorMsg(UpdateDelaySendTimeReq updateDelaySendTimeReq) {
                super.onErrorMsg(updateDelaySendTimeReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.updateDelaySendTime", req, true);
    }

    /**
     * Updates the delivery SMS send status. Among the shared values it fills mobile, login name
     * and user, along with the common device fields.
     */
    @Override
    public void updateDeliverySmsSendStatus(Context context, UpdateDeliverySmsSendStatusReq.Request request, YYSmsResultListener<UpdateDeliverySmsSendStatusRes.Response> listener) {
        YYSmsRequestBean<UpdateDeliverySmsSendStatusReq.Request> req = new UpdateDeliverySmsSendStatusReq();
        // Company is not filled from the shared data for this request, unlike showGroup or
        // tcRecharge.
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setDeviceType(0);
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        new HttpTask<UpdateDeliverySmsSendStatusReq, UpdateDeliverySmsSendStatusRes>(context) {
            @Override
            public void onTrueMsg(UpdateDeliverySmsSendStatusReq updateDeliverySmsSendStatusReq, UpdateDeliverySmsSendStatusRes updateDeliverySmsSendStatusRes) {
                listener.onSuccess(updateDeliverySmsSendStatusRes.getBody());
            }

            @Override
            public void onFalseMsg(UpdateDeliverySmsSendStatusReq updateDeliverySmsSendStatusReq, UpdateDeliverySmsSendStatusRes updateDeliverySmsSendStatusRes) {
                super.onFalseMsg(updateDeliverySmsSendStatusReq, updateDeliverySmsSendStatusRes);
                listener.onFalse(updateDeliverySmsSendStatusRes.getBody());
            }

            @Override
            public void onErrorMsg(UpdateDeliverySmsSendStatusReq updateDeliverySmsSendStatusReq) {
                super.onErrorMsg(updateDeliverySmsSendStatusReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.updateDeliverySmsSendStatus", req, true);
    }

    /**
     * Uploads an SDK log. It fills the same shared fields as showGroup.
     */
    @Override
    public void uploadSdkLog(Context context, UploadLogReq.Request request, YYSmsResultListener<UploadLogRes.Response> listener) {
        YYSmsRequestBean<UploadLogReq.Request> req = new UploadLogReq();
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
        req.setBody(request);
        // The endpoint used here is yuYaoApi.yuYaoSDkLogUp, which does not follow this method's
        // name. Search for that string, not "uploadSdkLog", when tracing the call.
        new HttpTask<UploadLogReq, UploadLogRes>(context) {
            @Override
            public void onTrueMsg(UploadLogReq uploadLogReq, UploadLogRes uploadLogRes) {
                listener.onSuccess(uploadLogRes.getBody());
            }

            @Override
            public void onFalseMsg(UploadLogReq uploadLogReq, UploadLogRes uploadLogRes) {
                super.onFalseMsg(uploadLogReq, uploadLogRes);
                listener.onFalse(uploadLogRes.getBody());
            }

            @Override
            public void onErrorMsg(UploadLogReq uploadLogReq) {
                super.onErrorMsg(uploadLogReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.yuYaoSDkLogUp", req, true);
    }

    /**
     * Verification code request. It fills the same shared fields as showGroup, and the caller's
     * values for those fields are replaced.
     */
    @Override
    public void verifyCode(Context context, VerifyCodeReq.Request request, YYSmsResultListener<VerifyCodeRes.Response> listener) {
        YYSmsRequestBean<VerifyCodeReq.Request> req = new VerifyCodeReq();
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
        req.setBody(request);
        new HttpTask<VerifyCodeReq, VerifyCodeRes>(context) {
            @Override
            public void onTrueMsg(VerifyCodeReq verifyCodeReq, VerifyCodeRes verifyCodeRes) {
                listener.onSuccess(verifyCodeRes.getBody());
            }

            @Override
            public void onFalseMsg(VerifyCodeReq verifyCodeReq, VerifyCodeRes verifyCodeRes) {
                super.onFalseMsg(verifyCodeReq, verifyCodeRes);
                listener.onFalse(verifyCodeRes.getBody());
            }

            @Override
            public void onErrorMsg(VerifyCodeReq verifyCodeReq) {
                super.onErrorMsg(verifyCodeReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.verifyCode", req, true);
    }

    /**
     * Wallet top-up through yuYaoApi.walletRecharge. It fills the same shared fields as showGroup.
     */
    @Override
    public void walletRecharge(Context context, WalletRechargeReq.Request request, YYSmsResultListener<WalletRechargeRes.Response> listener) {
        YYSmsRequestBean<WalletRechargeReq.Request> req = new WalletRechargeReq();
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
        req.setBody(request);
        new HttpTask<WalletRechargeReq, WalletRechargeRes>(context) {
            @Override
            public void onTrueMsg(WalletRechargeReq walletRechargeReq, WalletRechargeRes walletRechargeRes) {
                listener.onSuccess(walletRechargeRes.getBody());
            }

            @Override
            public void onFalseMsg(WalletRechargeReq walletRechargeReq, WalletRechargeRes walletRechargeRes) {
                super.onFalseMsg(walletRechargeReq, walletRechargeRes);
                listener.onFalse(walletRechargeRes.getBody());
            }

            @Override
            public void onErrorMsg(WalletRechargeReq walletRechargeReq) {
                super.onErrorMsg(walletRechargeReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.walletRecharge", req, true);
    }

    /**
     * This uses the same request and response types as walletRecharge and fills the same fields.
     * Only the endpoint differs: yuYaoApi.walletRechargeToWx. Results from the two arrive as the
     * same response type, so a caller can tell them apart only by which method it called.
     */
    @Override
    public void walletRechargeYY(Context context, WalletRechargeReq.Request request, YYSmsResultListener<WalletRechargeRes.Response> listener) {
        YYSmsRequestBean<WalletRechargeReq.Request> req = new WalletRechargeReq();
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
        req.setBody(request);
        // Each call builds a new task that holds this call's context and listener. Calling the
        // method twice sends two independent requests, and each result goes to its own listener.
        new HttpTask<WalletRechargeReq, WalletRechargeRes>(context) {
            @Override
            public void onTrueMsg(WalletRechargeReq walletRechargeReq, WalletRechargeRes walletRechargeRes) {
                listener.onSuccess(walletRechargeRes.getBody());
            }

            @Override
            public void onFalseMsg(WalletRechargeReq walletRechargeReq, WalletRechargeRes walletRechargeRes) {
                super.onFalseMsg(walletRechargeReq, walletRechargeRes);
                listener.onFalse(walletRechargeRes.getBody());
            }

            @Override
            public void onErrorMsg(WalletRechargeReq walletRechargeReq) {
                super.onErrorMsg(walletRechargeReq);
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.walletRechargeToWx", req, true);

    }
}
