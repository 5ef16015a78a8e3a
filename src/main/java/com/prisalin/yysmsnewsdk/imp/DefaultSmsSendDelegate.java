/*
 * Turns each SmsSendDelegate call into one remote request. It fills the identity and device fields
 * of the caller's bean from YYSmsSdk.getInstance().getYySmsData() at the moment of the call, and
 * relays the reply through a new HttpTask subclass made for that call alone. Most methods
 * overwrite those fields outright. A few keep a caller-supplied company, user, mobile or login
 * name and fill it only when empty, and some leave company, user or mobile untouched. The only
 * mutable state held here is the isLogining flag, which only getLoginSecret reads and writes. That
 * method builds its own body with the access key, reports to no listener, and on success saves the
 * returned token and public key before initialising EncryptUtil.
 */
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
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Req;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Res;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdReq;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdRes;
import com.prisalin.yysmsnewsdk.bean.CnTokenReq;
import com.prisalin.yysmsnewsdk.bean.CnTokenRes;
import com.prisalin.yysmsnewsdk.bean.CreateGroupReq;
import com.prisalin.yysmsnewsdk.bean.CreateGroupRes;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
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
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.GetDarkScreenStatusReq;
import com.prisalin.yysmsnewsdk.bean.GetDarkScreenStatusRes;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListRes;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailReq;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailRes;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretReq;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretRes;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountReq;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetPayResultReq;
import com.prisalin.yysmsnewsdk.bean.GetPayResultRes;
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListRes;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentRes;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentV2Req;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentV2Res;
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
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetUserInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetUserInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.GetVoiceSceneReq;
import com.prisalin.yysmsnewsdk.bean.GetVoiceSceneRes;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupReq;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupRes;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceRes;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.OperateEditableReq;
import com.prisalin.yysmsnewsdk.bean.OperateEditableRes;
import com.prisalin.yysmsnewsdk.bean.OwenPopupContentReq;
import com.prisalin.yysmsnewsdk.bean.OwenPopupContentRes;
import com.prisalin.yysmsnewsdk.bean.PaymentChannelReq;
import com.prisalin.yysmsnewsdk.bean.PaymentChannelRes;
import com.prisalin.yysmsnewsdk.bean.PaymentResultReq;
import com.prisalin.yysmsnewsdk.bean.PaymentResultRes;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeReq;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeRes;
import com.prisalin.yysmsnewsdk.bean.QueryMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileRes;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgReq;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgRes;
import com.prisalin.yysmsnewsdk.bean.QuitGroupReq;
import com.prisalin.yysmsnewsdk.bean.QuitGroupRes;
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
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsReq;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsRes;
import com.prisalin.yysmsnewsdk.bean.SetDarkScreenStatusReq;
import com.prisalin.yysmsnewsdk.bean.SetDarkScreenStatusRes;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeReq;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeRes;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupReq;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupRes;
import com.prisalin.yysmsnewsdk.bean.ShowGroupReq;
import com.prisalin.yysmsnewsdk.bean.ShowGroupRes;
import com.prisalin.yysmsnewsdk.bean.SignRecordReq;
import com.prisalin.yysmsnewsdk.bean.SignRecordRes;
import com.prisalin.yysmsnewsdk.bean.SmsDetailReq;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListReq;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalRes;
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
import com.prisalin.yysmsnewsdk.interfaze.EventCallback;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.utils.EncryptUtil;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

/**
 * Every method here follows the same steps. It stamps the caller's request with the identity
 * fields held by YYSmsSdk, wraps the request in its bean, and posts it asynchronously as JSON
 * under a named remote method. Results come back only through the listener and never as a return
 * value, so nothing about the outcome is known when the method returns. Results reach the listener
 * by one of three callbacks: onError for a transport failure, onFalse for a failure the server
 * reports, and onSuccess. The body object passed in is changed in place and stays changed after
 * the call.
 * <p>
 * 描述：接口代理层默认实现（默认短信发送代理，根据请求的变量设置必要参数）
 * 业务请求实现：error回调为网络返回异常，false回调为数据返回错误
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {
    /**
     * Starts false, so the first getLoginSecret call on a new delegate sends a request. Because it
     * is an instance field, each DefaultSmsSendDelegate keeps its own flag, and a second instance
     * is not held back by a request still pending on the first.
     */
    private boolean isLogining = false;

    /**
     * 加入账户分组
     *
     * @param context
     * @param request
     * @param listener
     */
    public void addAccount(Context context, AddAccountReq.Request request, final YYSmsResultListener<AddAccountRes.Response> listener) {
        // Posts to addToAccountGroup, a remote name that differs from this method's name, so
        // search for that string rather than the method name when tracing it on the server side.
        // The wrapper is new for each call and holds the caller's own body object.
        final YYSmsRequestBean<AddAccountReq.Request> queryRequest = new AddAccountReq();
        // Each identity value is read from the YYSmsSdk singleton when this line runs, not cached
        // in the delegate, so the body carries whatever the SDK data holds at call time. A null
        // request throws NullPointerException here, before any task is made or sent.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This bean's deviceType setter takes the int 0. Several beans in this class take the
        // string "0" instead, so when copying a method, the literal has to match the bean it is
        // used with or the code will not compile.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // Attached only after every field is stamped, so the wrapper is never handed over with a
        // half-filled body.
        queryRequest.setBody(request);

        // The anonymous task captures listener, which is why the parameter is declared final. One
        // task serves this one request and is not kept or reused afterwards.
        HttpTask<AddAccountReq, AddAccountRes> task = new HttpTask<AddAccountReq, AddAccountRes>(context) {

            @Override
            public void onErrorMsg(AddAccountReq yysmsRequestBean) {
                // super runs before the listener, so HttpTask's own error handling finishes first.
                // With no reply to forward, the listener gets only the fixed network-error text,
                // never a response object.
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AddAccountReq yysmsRequestBean, AddAccountRes yysmsResponseBody) {
                // The server's response body is passed on unchanged, so whatever failure detail
                // the server placed there reaches the caller through onFalse.
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AddAccountReq yysmsRequestBean, AddAccountRes yysmsResponseBody) {
                // Unlike the two failure callbacks, success does not call super, so the body goes
                // straight to the listener with no base-class step before it.
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // Returns once the request is handed to HttpTask. The third argument true is what every
        // method in this class passes, except getLoginSecret.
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
        // Same stamping and relaying as addAccount, with the draft beans. The remote method name
        // matches this method's name, addSmsDraft.
        final YYSmsRequestBean<AddSmsDraftReq.Request> queryRequest = new AddSmsDraftReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 for this bean, unlike addSmsTemplate just below, whose bean takes the string form.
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
                // Base handling first, then the fixed text; a transport failure carries no
                // response body to forward.
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AddSmsDraftReq yysmsRequestBean, AddSmsDraftRes yysmsResponseBody) {
                // onFalse receives the AddSmsDraftRes body, which is where any server-side
                // rejection of the draft is described.
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AddSmsDraftReq yysmsRequestBean, AddSmsDraftRes yysmsResponseBody) {
                // On success the caller receives the response body, with nothing from the request
                // echoed back.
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
        // Posts the template body to addSmsTemplate after overwriting its identity fields with the
        // SDK values. Any identity values the caller set on the bean are replaced.
        final YYSmsRequestBean<AddSmsTemplateReq.Request> queryRequest = new AddSmsTemplateReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Here deviceType is the string "0", because this bean's setter takes a String;
        // addSmsDraft just above passes the int 0.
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
                // The listener learns only that the network failed; retrying is left to the
                // caller, since nothing here repeats the request.
                super.onErrorMsg(yysmsRequestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AddSmsTemplateReq yysmsRequestBean, AddSmsTemplateRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // Relays the server's reply body for a rejected template, so the caller can read
                // the reason from it.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AddSmsTemplateReq yysmsRequestBean, AddSmsTemplateRes yysmsResponseBody) {
                // The success body goes to onSuccess without any check of its content.
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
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
        // Stamps everything except mobile. Whatever mobile the caller already set on the bean, if
        // any, is sent as is, because no line here touches that field.
        final YYSmsRequestBean<AiBatchCallReq.Request> queryRequest = new AiBatchCallReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 deviceType for the batch-call bean.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        // The last stamped field; the caller-set call list and other payload fields are left alone
        // because only identity and device fields are written.
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        queryRequest.setBody(request);

        HttpTask<AiBatchCallReq, AiBatchCallRes> task = new HttpTask<AiBatchCallReq, AiBatchCallRes>(context) {

            @Override
            public void onErrorMsg(AiBatchCallReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                // On transport failure the caller cannot tell whether the batch call was accepted,
                // since only the fixed text arrives.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AiBatchCallReq yysmsRequestBean, AiBatchCallRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // Server-reported failure: the body is forwarded after the base handling.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AiBatchCallReq yysmsRequestBean, AiBatchCallRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // The remote name AIBatchCall keeps its own capitalisation, unlike this method's name,
        // aiBatchCall.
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
        // Like aiBatchCall, mobile is not stamped, so the body keeps the caller's value, if any.
        // The remote name is getAICallRecord, not this method's name.
        final YYSmsRequestBean<AICallRecordReq.Request> queryRequest = new AICallRecordReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 deviceType, as for the batch-call bean.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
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
                // The fixed network-error text is the only payload on a transport failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(AICallRecordReq yysmsRequestBean, AICallRecordRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // The response body of a refused record query is passed through unchanged.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(AICallRecordReq yysmsRequestBean, AICallRecordRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // Posted with the same true flag as the other listener-based methods.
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
        // Full set of identity fields stamped, mobile included, before posting to balanceTransfer.
        // All ten stamped fields overwrite whatever the caller set.
        final YYSmsRequestBean<BalanceTransferReq.Request> queryRequest = new BalanceTransferReq();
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

        // The task exists only for this transfer; a second call makes a second task and a second
        // request, with nothing here to stop duplicates.
        HttpTask<BalanceTransferReq, BalanceTransferRes> task = new HttpTask<BalanceTransferReq, BalanceTransferRes>(context) {

            @Override
            public void onErrorMsg(BalanceTransferReq yysmsRequestBean) {
                super.onErrorMsg(yysmsRequestBean);
                // On a transport error the listener cannot tell whether the transfer reached the
                // server.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(BalanceTransferReq yysmsRequestBean, BalanceTransferRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // The server's refusal body is forwarded, so its content decides how the caller
                // reports it.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(BalanceTransferReq yysmsRequestBean, BalanceTransferRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // Sent asynchronously; the method returns before the transfer's outcome is known.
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
        // Stamps all identity fields and posts the caller's group body to breakGroup.
        final YYSmsRequestBean<BreakGroupReq.Request> queryRequest = new BreakGroupReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 deviceType.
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
                // Fixed text only; the group's state after a network failure cannot be learned
                // from this callback.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(BreakGroupReq yysmsRequestBean, BreakGroupRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // A server-side refusal reaches the caller as the response body through onFalse.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(BreakGroupReq yysmsRequestBean, BreakGroupRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // Remote name matches the method name.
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
        // Standard stamping of all ten identity and device fields, then a post to
        // callBackPhoneOperate.
        final YYSmsRequestBean<CallBackOperateReq.Request> queryRequest = new CallBackOperateReq();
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
                // super first, then the caller hears the fixed network-error text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CallBackOperateReq yysmsRequestBean, CallBackOperateRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // Forwards the body of a refused operation.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(CallBackOperateReq yysmsRequestBean, CallBackOperateRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // Same true flag as every listener-based method here.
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
        // Posts to getCallInMobileInfo, a remote name longer than this method's. All identity
        // fields, mobile included, are stamped.
        final YYSmsRequestBean<CallInMobileReq.Request> queryRequest = new CallInMobileReq();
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
                // Network failure gives only the fixed text, with no partial data.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CallInMobileReq yysmsRequestBean, CallInMobileRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // Server failure: the response body goes through unchanged.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(CallInMobileReq yysmsRequestBean, CallInMobileRes yysmsResponseBody) {
                // Success body passed straight to the listener.
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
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
        // Stamps identity fields and posts to checkMailNo. The waybill number itself must already
        // be on the caller's bean, because nothing here sets it.
        final YYSmsRequestBean<CheckMailNoReq.Request> queryRequest = new CheckMailNoReq();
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
                // Base error handling runs, then the listener gets the fixed text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CheckMailNoReq yysmsRequestBean, CheckMailNoRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // A number the server rejects comes back through onFalse with the server's body,
                // not through onError.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(CheckMailNoReq yysmsRequestBean, CheckMailNoRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // Asynchronous; the check result arrives only through the listener.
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
        // Same stamping as breakGroup, posting the caller's body to createGroup.
        final YYSmsRequestBean<CreateGroupReq.Request> queryRequest = new CreateGroupReq();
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
                // A transport failure is reported with the fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CreateGroupReq yysmsRequestBean, CreateGroupRes yysmsResponseBody) {
                super.onFalseMsg(yysmsRequestBean, yysmsResponseBody);
                // The server's failure body is forwarded unchanged.
                listener.onFalse(yysmsResponseBody.getBody());
            }

            @Override
            public void onTrueMsg(CreateGroupReq yysmsRequestBean, CreateGroupRes yysmsResponseBody) {
                listener.onSuccess(yysmsResponseBody.getBody());
            }
        };
        // Remote name matches the method name.
        task.sendPostJsonAsyncRequest("yuYaoApi.createGroup", queryRequest, true);
    }

    /**
     * Posts to deleteFromAccountGroup, the counterpart of addToAccountGroup in addAccount. Both
     * stamp the same ten fields with int 0 as deviceType.
     */
    @Override
    public void deleteAccount(Context context, DeleteAccountReq.Request request, final YYSmsResultListener<DeleteAccountRes.Response> listener) {
        // The wrapper is a plain local here rather than final; the anonymous task does not capture
        // it, so final is not needed.
        YYSmsRequestBean<DeleteAccountReq.Request> yySmsRequestBean = new DeleteAccountReq();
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
        HttpTask<DeleteAccountReq, DeleteAccountRes> httpTask = new HttpTask<DeleteAccountReq, DeleteAccountRes>(context) {
            @Override
            public void onErrorMsg(DeleteAccountReq req) {
                super.onErrorMsg(req);
                // Only the network-error text; the membership state after a failure is not
                // reported.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeleteAccountReq request, DeleteAccountRes response) {
                super.onFalseMsg(request, response);
                // Refusal details arrive in the response body.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(DeleteAccountReq request, DeleteAccountRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        // Posted with the true flag.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deleteFromAccountGroup", yySmsRequestBean, true);
    }

    /**
     * The same ten fields are stamped in a different order from most methods, starting with
     * deviceType and the device fields. Each setter writes its own field, so the order shown does
     * not change what is sent.
     */
    @Override
    public void deleteDelaySms(Context context, DeleteDelaySmsReq.Request request, final YYSmsResultListener<DeleteDelaySmsRes.Response> listener) {
        YYSmsRequestBean<DeleteDelaySmsReq.Request> yySmsRequestBean = new DeleteDelaySmsReq();
        // deviceType is the string "0" for this bean.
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
                // The fixed text is the only thing the listener gets on a transport error.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeleteDelaySmsReq request, DeleteDelaySmsRes response) {
                super.onFalseMsg(request, response);
                // Forwards the body explaining why the delayed message was not deleted.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(DeleteDelaySmsReq request, DeleteDelaySmsRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        // Remote name deleteDelaySms matches the method name.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deleteDelaySms", yySmsRequestBean, true);
    }

    /**
     * Stamps all identity fields and posts the caller's pending-message body to deletePendingSms.
     */
    @Override
    public void deletePendingSms(Context context, DeletePendingSmsReq.Request request, final YYSmsResultListener<DeletePendingSmsRes.Response> listener) {
        YYSmsRequestBean<DeletePendingSmsReq.Request> yySmsRequestBean = new DeletePendingSmsReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0" deviceType, matching this bean's setter.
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
                // Base handling, then the fixed text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeletePendingSmsReq request, DeletePendingSmsRes response) {
                super.onFalseMsg(request, response);
                // The server's refusal body passes through unchanged.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(DeletePendingSmsReq request, DeletePendingSmsRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        // Same true flag as the rest.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deletePendingSms", yySmsRequestBean, true);
    }

    /**
     * Draft deletion uses the int 0 form, like addSmsDraft, whose bean family also takes an int.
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
                // A transport failure leaves the caller unsure whether the draft was deleted.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeleteSmsDraftReq request, DeleteSmsDraftRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded as is.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(DeleteSmsDraftReq request, DeleteSmsDraftRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        // Posts to deleteSmsDraft.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deleteSmsDraft", yySmsRequestBean, true);
    }

    /**
     * Template deletion takes deviceType as the string "0", matching addSmsTemplate and
     * modifySmsTemplate.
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
                // Fixed network-error text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DeleteSmsTemplateReq request, DeleteSmsTemplateRes response) {
                super.onFalseMsg(request, response);
                // The reason for a refused deletion is in the forwarded body.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(DeleteSmsTemplateReq request, DeleteSmsTemplateRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        // Posts to deleteSmsTemplate.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.deleteSmsTemplate", yySmsRequestBean, true);
    }

    /**
     * Posts to expireParamCallBack, the same name as the method, after stamping all identity
     * fields with int 0 as deviceType.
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
                // No response exists here, so only the fixed text goes out.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ExpireParamReq request, ExpireParamRes response) {
                super.onFalseMsg(request, response);
                // The server's failure body is forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(ExpireParamReq request, ExpireParamRes response) {
                // The success body goes to the listener unchanged.
                listener.onSuccess(response.getBody());
            }
        };
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.expireParamCallBack", yySmsRequestBean, true);
    }

    /**
     * Posts to getBalance. The balance figure comes only from the success body; nothing is stored
     * or cached here.
     */
    @Override
    public void getBalance(Context context, GetBalanceReq.Request request, final YYSmsResultListener<GetBalanceRes.Response> listener) {
        YYSmsRequestBean<GetBalanceReq.Request> yySmsRequestBean = new GetBalanceReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 for this bean.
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
                // A network failure yields no balance data, just the fixed text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetBalanceReq request, GetBalanceRes response) {
                super.onFalseMsg(request, response);
                // A server-refused balance query arrives through onFalse with its body.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetBalanceReq request, GetBalanceRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        // Posted asynchronously with the true flag.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getBalance", yySmsRequestBean, true);
    }

    /**
     * Posts to getBalanceTransferInfo with the full identity set. Compare getTransferRecord, which
     * reads transfer records from a different remote method.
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
                // Fixed text only on a transport error.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetBalanceTransferReq request, GetBalanceTransferRes response) {
                super.onFalseMsg(request, response);
                // Forwards the server's failure body.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetBalanceTransferReq request, GetBalanceTransferRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        // Remote name matches the method name.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getBalanceTransferInfo", yySmsRequestBean, true);
    }

    /**
     * Call-channel lookup; its bean takes deviceType as a string, unlike getChannelNew's bean,
     * which takes an int.
     */
    @Override
    public void getCallChannel(Context context, GetCallChannelReq.Request request, final YYSmsResultListener<GetCallChannelRes.Response> listener) {
        YYSmsRequestBean<GetCallChannelReq.Request> yySmsRequestBean = new GetCallChannelReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0", as this bean's setter requires.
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
                // Only the network-error text reaches the caller.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetCallChannelReq request, GetCallChannelRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetCallChannelReq request, GetCallChannelRes response) {
                listener.onSuccess(response.getBody());
            }
        };
        // Posts to getCallChannel; getChannelNew posts to a different remote name.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getCallChannel", yySmsRequestBean, true);
    }

    /**
     * Reads call records through the V2 beans. Only the identity fields are written here; any
     * paging or filter fields must already be set by the caller.
     */
    @Override
    public void getCallRecordV2(Context context, CallRecordsV2Req.Request request, final YYSmsResultListener<CallRecordsV2Res.Response> listener) {
        YYSmsRequestBean<CallRecordsV2Req.Request> yySmsRequestBean = new CallRecordsV2Req();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // deviceType as the string "0".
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
                // Fixed text on transport failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CallRecordsV2Req request, CallRecordsV2Res response) {
                super.onFalseMsg(request, response);
                // The refusal body goes through unchanged.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(CallRecordsV2Req request, CallRecordsV2Res response) {
                listener.onSuccess(response.getBody());
            }
        };
        // Posts to getCallRecordV2.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getCallRecordV2", yySmsRequestBean, true);
    }

    /**
     * Guards getLoginSecret against overlapping requests. While it is true, further calls return
     * without sending. It is cleared in the error, false and success callbacks.
     */

    @Override
    public void getChannelNew(Context context, GetChannelNewReq.Request message,
                              final YYSmsResultListener<GetChannelNewRes.Response> listener) {
        // Despite its name, this method posts to getCallChannelPlus. It uses its own request and
        // response beans, separate from getCallChannel's.
        YYSmsRequestBean<GetChannelNewReq.Request> requestBean = new GetChannelNewReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 for this bean, while getCallChannel's bean takes "0" as a string.
        message.setDeviceType(0);
        // innerVer is stamped with the fixed "iv1" only in this method; no other request in this
        // class sets it.
        message.setInnerVer("iv1");
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        // The body is attached after all twelve setters, innerVer included.
        requestBean.setBody(message);

        // Built and sent in one expression, so no local variable holds the task. It is sent with
        // the true flag, like the other listener-based methods.
        new HttpTask<GetChannelNewReq, GetChannelNewRes>(context) {
            @Override
            public void onTrueMsg(GetChannelNewReq request, GetChannelNewRes response) {

                // Success does not call super before handing over the body.
                listener.onSuccess(response.getBody());
            }

            @Override
            public void onFalseMsg(GetChannelNewReq request, GetChannelNewRes response) {
                super.onFalseMsg(request, response);
                // Base handling runs, then the caller gets the failure body.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(GetChannelNewReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text, sent after base handling.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallChannelPlus", requestBean, true);

    }

    /**
     * Reads the dark-screen status with the full identity set. setDarkScreenStatus writes it
     * through a separate remote method.
     */
    @Override
    public void getDarkScreenStatus(Context context, GetDarkScreenStatusReq.Request message,
                                    final YYSmsResultListener<GetDarkScreenStatusRes.Response> listener) {
        YYSmsRequestBean<GetDarkScreenStatusReq.Request> requestBean = new GetDarkScreenStatusReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 deviceType.
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        // Task created and sent in one expression to getDarkScreenStatus.
        new HttpTask<GetDarkScreenStatusReq, GetDarkScreenStatusRes>(context) {
            @Override
            public void onTrueMsg(GetDarkScreenStatusReq request, GetDarkScreenStatusRes response) {

                // The status comes only from this body; nothing is cached locally.
                listener.onSuccess(response.getBody());
            }

            @Override
            public void onFalseMsg(GetDarkScreenStatusReq request, GetDarkScreenStatusRes response) {
                super.onFalseMsg(request, response);
                // Failure body forwarded after super.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(GetDarkScreenStatusReq request) {
                super.onErrorMsg(request);
                // Only the fixed text is available on a network failure.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDarkScreenStatus", requestBean, true);
    }

    /**
     * Posts to dayMsgCount. It is the only listener-based method here that inspects the success
     * body before choosing a callback.
     */
    @Override
    public void getDayMsgCount(Context context, DayMsgCountReq.Request message,
                               final YYSmsResultListener<DayMsgCountRes.Response> listener) {
        YYSmsRequestBean<DayMsgCountReq.Request> requestBean = new DayMsgCountReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0" for this bean's deviceType.
        message.setDeviceType("0");
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        // Sent in the same expression with the true flag.
        new HttpTask<DayMsgCountReq, DayMsgCountRes>(context) {
            @Override
            public void onTrueMsg(DayMsgCountReq request, DayMsgCountRes response) {
                // Even when the transport reports success, the body's result flag decides the
                // callback. For example, a reply whose isResult() is false goes to onFalse, so the
                // caller sees it the same way as a server-reported failure. This line needs a
                // non-null body, because it calls isResult() on it directly.
                if (response.getBody().isResult()) {
                    listener.onSuccess(response.getBody());
                } else {
                    // Same callback the onFalseMsg path uses, but super.onFalseMsg is not run for
                    // this case.
                    listener.onFalse(response.getBody());
                }
            }

            @Override
            public void onFalseMsg(DayMsgCountReq request, DayMsgCountRes response) {
                super.onFalseMsg(request, response);
                // The ordinary server-failure path, which runs the base handling first.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(DayMsgCountReq request) {
                super.onErrorMsg(request);
                // Fixed text on transport failure.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.dayMsgCount", requestBean, true);
    }

    /**
     * Despite the method name, it uses GetNoticeType beans and posts to getDefaultNoticeType.
     * saveNoticeType stores the value through another remote method.
     */
    @Override
    public void getDefaultNoticeType(Context context, GetNoticeTypeReq.Request message,
                                     final YYSmsResultListener<GetNoticeTypeRes.Response> listener) {
        YYSmsRequestBean<GetNoticeTypeReq.Request> requestBean = new GetNoticeTypeReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 deviceType.
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        // Built and sent in one expression.
        new HttpTask<GetNoticeTypeReq, GetNoticeTypeRes>(context) {
            @Override
            public void onTrueMsg(GetNoticeTypeReq request, GetNoticeTypeRes response) {

                // The notice type arrives only in this success body.
                listener.onSuccess(response.getBody());
            }

            @Override
            public void onFalseMsg(GetNoticeTypeReq request, GetNoticeTypeRes response) {
                super.onFalseMsg(request, response);
                // The server's failure body passes through.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(GetNoticeTypeReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDefaultNoticeType", requestBean, true);
    }

    /**
     * Unlike most methods, this keeps any company and user the caller supplied and fills them from
     * the SDK only when empty. Mobile and login name are always overwritten.
     */
    @Override
    public void getDeliverySmsList(Context context, GetDeliverySmsListReq.Request message,
                                   final YYSmsResultListener<GetDeliverySmsListRes.Response> listener) {
        YYSmsRequestBean<GetDeliverySmsListReq.Request> requestBean = new GetDeliverySmsListReq();

        // Mobile and login name are stamped unconditionally, so any caller value for them is
        // replaced.
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        // Example: a body with company "" gets the SDK company, while a body with company "A"
        // keeps "A". Emptiness is whatever StringUtils.isEmpty reports.
        if (StringUtils.isEmpty(message.getCompany())) {
            message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        }
        // The same rule for user: the SDK user fills it only when the caller left it empty.
        if (StringUtils.isEmpty(message.getUser())) {
            message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        }

        // The remaining fields are stamped unconditionally, as in the other methods, and
        // deviceType is the int 0.
        message.setDeviceType(0);
        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        // Posts to getDeliverySmsList in the same expression.
        new HttpTask<GetDeliverySmsListReq, GetDeliverySmsListRes>(context) {
            @Override
            public void onTrueMsg(GetDeliverySmsListReq request, GetDeliverySmsListRes response) {

                // The list comes back only in this body.
                listener.onSuccess(response.getBody());
            }

            @Override
            public void onFalseMsg(GetDeliverySmsListReq request, GetDeliverySmsListRes response) {
                super.onFalseMsg(request, response);
                // The refusal body is forwarded after super.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(GetDeliverySmsListReq request) {
                super.onErrorMsg(request);
                // Only the fixed text on network failure.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDeliverySmsList", requestBean, true);
    }

    /**
     * Posts to getExpressRegular with all identity fields stamped and int 0 as deviceType.
     */
    @Override
    public void getExpressRegular(Context context, GetExpressRegularReq.Request message,
                                  final YYSmsResultListener<GetExpressRegularRes.Response> listener) {
        YYSmsRequestBean<GetExpressRegularReq.Request> requestBean = new GetExpressRegularReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        // Built and sent together; the task is not kept.
        new HttpTask<GetExpressRegularReq, GetExpressRegularRes>(context) {
            @Override
            public void onTrueMsg(GetExpressRegularReq request, GetExpressRegularRes response) {

                // The success body goes to the listener without inspection.
                listener.onSuccess(response.getBody());
            }

            @Override
            public void onFalseMsg(GetExpressRegularReq request, GetExpressRegularRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(GetExpressRegularReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getExpressRegular", requestBean, true);
    }

    /**
     * Fee statistics query with the full identity set. Any date range or filter must already be on
     * the caller's body, because only identity fields are written here.
     */
    @Override
    public void getFeeStatistics(Context context, GetFeeStatisticsReq.Request message,
                                 final YYSmsResultListener<GetFeeStatisticsRes.Response> listener) {
        YYSmsRequestBean<GetFeeStatisticsReq.Request> requestBean = new GetFeeStatisticsReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        // Posts to getFeeStatistics.
        new HttpTask<GetFeeStatisticsReq, GetFeeStatisticsRes>(context) {
            @Override
            public void onTrueMsg(GetFeeStatisticsReq request, GetFeeStatisticsRes response) {

                // The statistics arrive only in the success body.
                listener.onSuccess(response.getBody());
            }

            @Override
            public void onFalseMsg(GetFeeStatisticsReq request, GetFeeStatisticsRes response) {
                super.onFalseMsg(request, response);
                // The refusal body passes through unchanged.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(GetFeeStatisticsReq request) {
                super.onErrorMsg(request);
                // Fixed text on transport error.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getFeeStatistics", requestBean, true);
    }

    /**
     * The totals counterpart of getFeeStatistics, with the same stamping but its own beans and
     * remote name.
     */
    @Override
    public void getFeeStatisticsTotal(Context context, GetFeeStatisticsTotalReq.Request message,
                                      final YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener) {
        YYSmsRequestBean<GetFeeStatisticsTotalReq.Request> requestBean = new GetFeeStatisticsTotalReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        // Posts to getFeeStatisticsTotal.
        new HttpTask<GetFeeStatisticsTotalReq, GetFeeStatisticsTotalRes>(context) {
            @Override
            public void onTrueMsg(GetFeeStatisticsTotalReq request, GetFeeStatisticsTotalRes response) {

                // Success body handed over as is.
                listener.onSuccess(response.getBody());
            }

            @Override
            public void onFalseMsg(GetFeeStatisticsTotalReq request, GetFeeStatisticsTotalRes response) {
                super.onFalseMsg(request, response);
                // Failure body forwarded after super.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(GetFeeStatisticsTotalReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getFeeStatisticsTotal", requestBean, true);
    }

    /**
     * Fetches a fresh token and public key and installs them. With no listener, the host app hears
     * of the outcome only through the EventCallback in the SDK data. That callback is reached only
     * when a successful reply carries a body; transport failures and server-reported failures
     * notify no one from here.
     */
    @Override
    public void getLoginSecret(final Context context) {
        // Example: for two quick calls, the first raises the flag and sends, and the second finds
        // it true and returns at once, with no request and no callback of any kind.
        if (isLogining)
            return;

        // The body is created here rather than passed in, so no caller-supplied field can reach
        // this request.
        YYSmsRequestBean<GetLoginSecretReq.Request> requestBean = new GetLoginSecretReq();
        GetLoginSecretReq.Request message = new GetLoginSecretReq.Request();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        // The access key is stamped only here; no other request in this class carries it.
        message.setAccessKey(YYSmsSdk.getInstance().getYySmsData().getAccessKey());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // 0 + "" evaluates to the string "0", the string form this bean's deviceType takes.
        message.setDeviceType(0 + "");

        requestBean.setBody(message);
        // This is the only wrapper in this class that gets an option set, here "true".
        requestBean.setOption("true");

        // Raised just before the task is built and sent, so any call that arrives while this
        // request is pending is turned away by the check at the top.
        isLogining = true;

        // context is final because this task captures it for EncryptUtil on the success path. The
        // task is sent with false as the third argument, the only call in this class that does not
        // pass true.
        new HttpTask<GetLoginSecretReq, GetLoginSecretRes>(context) {
            @Override
            public void onTrueMsg(GetLoginSecretReq request, GetLoginSecretRes response) {
                // Cleared first, so every early exit below leaves the guard open for the next
                // call: a null response, isSuccess() false, or a null body. The later assignments
                // store the same value again.
                isLogining = false;
                // When either check fails, nothing is stored, hasInit is untouched and the event
                // callback is not called.
                if (response != null && response.isSuccess()) {

                    // A successful reply with no body is treated the same way as a failure:
                    // nothing below runs.
                    if (response.getBody() != null) {

                        isLogining = false;

                        // Both values are read before anything is stored, so the SPController copy
                        // and the SDK-data copy get the same pair.
                        String publicKey = response.getBody().getPublicKey();
                        String token = response.getBody().getToken();
                        response.getBody().getCode();

                        // 把新秘钥存起来
                        SPController.getInstance().setValue("yy_user_token", token);
                        // Persisted before EncryptUtil runs, so the new token and key stay saved
                        // even if initialisation then fails.
                        SPController.getInstance().setValue("yy_user_publickey", publicKey);
                        // 数据模型里面也保存一份
                        YYSmsSdk.getInstance().getYySmsData().setToken(token);
                        // The in-memory SDK data gets the same pair, written right after the
                        // persisted copy.
                        YYSmsSdk.getInstance().getYySmsData().setPublicKey(publicKey);

                        // The event callback may be null; both uses below check it before calling.
                        EventCallback lisenen = YYSmsSdk.getInstance().getYySmsData().getEventCallback();

                        // Given the context and the new token and key, EncryptUtil reports success
                        // as a boolean, and that result alone picks the branch below.
                        boolean initLibNewSuccess = EncryptUtil.initEncyptLibNewPlatform(context, token, publicKey);

                        // Only a successful initialisation sets hasInit to true. A failed one
                        // leaves hasInit at its earlier value rather than resetting it to false.
                        if (initLibNewSuccess) {
                            // 标记已经初始化新的库
                            YYSmsSdk.getInstance().getYySmsData().setHasInit(true);
                            // The event callback is told of success before the log line is
                            // written.
                            if (lisenen != null) lisenen.onSuccess("初始化库新平台成功");
                            LogUtils.i("YY_TAG", "初始化库新平台成功");
                            isLogining = false;
                        } else {
                            // On failure, the message sent to the event callback appends the
                            // body's remark, so the server's text reaches the host app.
                            LogUtils.i("YY_TAG", "初始化库新平台失败");
                            if (lisenen != null)
                                lisenen.onError("初始化库新平台失败:" + response.getBody().getRemark());
                            isLogining = false;
                        }
                    }
                }
            }

            @Override
            public void onErrorMsg(GetLoginSecretReq request) {
                super.onErrorMsg(request);
                // A transport failure only clears the guard after super runs; nothing is stored
                // and no one else is told.
                isLogining = false;
            }

            @Override
            public void onFalseMsg(GetLoginSecretReq request, GetLoginSecretRes response) {
                super.onFalseMsg(request, response);
                // The same applies to a server-reported failure: the guard is cleared and no
                // callback is raised.
                isLogining = false;
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getLoginSecret", requestBean, false);
    }

    /**
     * 获取最近一个账期账单
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getMonthBill(Context context,GetMonthBillReq.Request body, final YYSmsResultListener<GetMonthBillRes.Response> listener) {
        // Although the method is named getMonthBill, it posts to getLastMonthBill. getMonthBillNew
        // sends the same bean type to getMonthBill, so the two differ only in the remote method
        // they reach.
        YYSmsRequestBean<GetMonthBillReq.Request> request = new GetMonthBillReq();
        //添加sdk中的公共参数
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 deviceType for the bill bean.
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setBody(body);
        // A local task is built and then sent on a separate line.
        HttpTask<GetMonthBillReq, GetMonthBillRes> httpTask = new HttpTask<GetMonthBillReq, GetMonthBillRes>(context) {
            @Override
            public void onErrorMsg(GetMonthBillReq requestMsg) {
                super.onErrorMsg(requestMsg);
                // Only the fixed text on transport failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetMonthBillReq requestMsg,GetMonthBillRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // The server's failure body is forwarded.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetMonthBillReq requestMsg, GetMonthBillRes resultMsg) {
                // The bill arrives only in the success body.
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Posts to getLastMonthBill.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getLastMonthBill", request, true);
    }

    /**
     * 获取账期账单
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getMonthBillNew(Context context,GetMonthBillReq.Request body, final YYSmsResultListener<GetMonthBillRes.Response> listener) {
        // Same beans and stamping as getMonthBill, but sent to the remote method getMonthBill.
        // Picking between the two methods picks the remote endpoint.
        YYSmsRequestBean<GetMonthBillReq.Request> request = new GetMonthBillReq();
        //添加sdk中的公共参数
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
        request.setBody(body);
        // A task made for this call only.
        HttpTask<GetMonthBillReq, GetMonthBillRes> httpTask = new HttpTask<GetMonthBillReq, GetMonthBillRes>(context) {
            @Override
            public void onErrorMsg(GetMonthBillReq requestMsg) {
                super.onErrorMsg(requestMsg);
                // Fixed network-error text after base handling.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetMonthBillReq requestMsg,GetMonthBillRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // The refusal body passes through.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetMonthBillReq requestMsg, GetMonthBillRes resultMsg) {
                // Success body handed over unchanged.
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Posts to getMonthBill.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getMonthBill", request, true);
    }

    /**
     * 获取未读通知消息数量
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getNotReadNotice(Context context,GetNotReadNoticeAmountReq.Request body, final YYSmsResultListener<GetNotReadNoticeAmountRes.Response> listener) {
        // Posts to getNotReadNoticeAmount. The unread count arrives only in the success body.
        YYSmsRequestBean<GetNotReadNoticeAmountReq.Request> request = new GetNotReadNoticeAmountReq();
        //添加sdk中的公共参数
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 for this bean.
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setBody(body);
        HttpTask<GetNotReadNoticeAmountReq, GetNotReadNoticeAmountRes> httpTask = new HttpTask<GetNotReadNoticeAmountReq, GetNotReadNoticeAmountRes>(context) {
            @Override
            public void onErrorMsg(GetNotReadNoticeAmountReq requestMsg) {
                super.onErrorMsg(requestMsg);
                // Fixed text only; no count is available on a network failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetNotReadNoticeAmountReq requestMsg,GetNotReadNoticeAmountRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // Server failure body forwarded.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetNotReadNoticeAmountReq requestMsg, GetNotReadNoticeAmountRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Remote name differs from the method name by the Amount suffix.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getNotReadNoticeAmount", request, true);
    }

    /**
     * 获取通知列表
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getNoticeList(Context context,GetNoticeListReq.Request body, final YYSmsResultListener<GetNoticeListRes.Response> listener) {
        // Notice list query with the full identity set; readNotice and getNotReadNotice use their
        // own remote methods.
        YYSmsRequestBean<GetNoticeListReq.Request> request = new GetNoticeListReq();
        //添加sdk中的公共参数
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
        request.setBody(body);
        // Local task, sent below.
        HttpTask<GetNoticeListReq, GetNoticeListRes> httpTask = new HttpTask<GetNoticeListReq, GetNoticeListRes>(context) {
            @Override
            public void onErrorMsg(GetNoticeListReq requestMsg) {
                super.onErrorMsg(requestMsg);
                // Fixed text on transport error.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetNoticeListReq requestMsg,GetNoticeListRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // The failure body goes through after super.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetNoticeListReq requestMsg, GetNoticeListRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Posts to getNoticeList.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getNoticeList", request, true);
    }

    /**
     * 获取订单记录
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getOrderRecord(Context context,GetOrderRecordReq.Request body, final YYSmsResultListener<GetOrderRecordRes.Response> listener) {
        // Order records query with all ten identity and device fields stamped.
        YYSmsRequestBean<GetOrderRecordReq.Request> request = new GetOrderRecordReq();
        //添加sdk中的公共参数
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
        request.setBody(body);
        // A new task per call, not shared.
        HttpTask<GetOrderRecordReq, GetOrderRecordRes> httpTask = new HttpTask<GetOrderRecordReq, GetOrderRecordRes>(context) {
            @Override
            public void onErrorMsg(GetOrderRecordReq requestMsg) {
                super.onErrorMsg(requestMsg);
                // Only the fixed text reaches the caller on network failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetOrderRecordReq requestMsg,GetOrderRecordRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // Refusal body forwarded.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetOrderRecordReq requestMsg, GetOrderRecordRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Posts to getOrderRecord.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getOrderRecord", request, true);
    }

    /**
     * 获取自有弹窗
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getOwenPopupContent(Context context, OwenPopupContentReq.Request body, final YYSmsResultListener<OwenPopupContentRes.Response> listener) {
        // Uses the OwenPopupContent beans and posts to getOwenPopupContent, spelled as it stands.
        YYSmsRequestBean<OwenPopupContentReq.Request> request = new OwenPopupContentReq();
        //添加sdk中的公共参数
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 deviceType.
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setBody(body);
        HttpTask<OwenPopupContentReq, OwenPopupContentRes> httpTask = new HttpTask<OwenPopupContentReq, OwenPopupContentRes>(context) {
            @Override
            public void onErrorMsg(OwenPopupContentReq requestMsg) {
                super.onErrorMsg(requestMsg);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(OwenPopupContentReq requestMsg,OwenPopupContentRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // Server failure body forwarded.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(OwenPopupContentReq requestMsg, OwenPopupContentRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Remote name matches the method name.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getOwenPopupContent", request, true);
    }

    /**
     * 获取支付结果
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getPayResult(Context context,GetPayResultReq.Request body, final YYSmsResultListener<GetPayResultRes.Response> listener) {
        // Payment result lookup, with the full identity set and int 0 as deviceType.
        // paymentResultQuery reaches a different remote method with different beans.
        YYSmsRequestBean<GetPayResultReq.Request> request = new GetPayResultReq();
        //添加sdk中的公共参数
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
        request.setBody(body);
        // Local task for this query.
        HttpTask<GetPayResultReq, GetPayResultRes> httpTask = new HttpTask<GetPayResultReq, GetPayResultRes>(context) {
            @Override
            public void onErrorMsg(GetPayResultReq requestMsg) {
                super.onErrorMsg(requestMsg);
                // On transport failure, the payment's state cannot be learned from this callback.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPayResultReq requestMsg,GetPayResultRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // The failure body is forwarded after super.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetPayResultReq requestMsg, GetPayResultRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Posts to getPayResult.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getPayResult", request, true);
    }

    /**
     * 获取待发送短信列表
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getPendingSmsList(Context context,GetPendingSmsListReq.Request body, final YYSmsResultListener<GetPendingSmsListRes.Response> listener) {
        // Stamps the same ten fields as most methods, in a different order starting with mobile.
        // Each setter writes its own field, so the order does not change the body.
        YYSmsRequestBean<GetPendingSmsListReq.Request> request = new GetPendingSmsListReq();
        //添加sdk中的公共参数
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // int 0 for the pending-list bean.
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setBody(body);
        // A task made for this call.
        HttpTask<GetPendingSmsListReq, GetPendingSmsListRes> httpTask = new HttpTask<GetPendingSmsListReq, GetPendingSmsListRes>(context) {
            @Override
            public void onErrorMsg(GetPendingSmsListReq requestMsg) {
                super.onErrorMsg(requestMsg);
                // Fixed text on transport error.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPendingSmsListReq requestMsg, GetPendingSmsListRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // Failure body passes through.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetPendingSmsListReq requestMsg, GetPendingSmsListRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Posts to getPendingSmsList.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getPendingSmsList", request, true);
    }

    /**
     * 获取弹窗内容
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getPopupContent(Context context,GetPopupContentReq.Request body, final YYSmsResultListener<GetPopupContentRes.Response> listener) {
        // Popup content query with the full identity set. getPopupContentV2 below uses separate
        // beans and a separate remote method.
        YYSmsRequestBean<GetPopupContentReq.Request> request = new GetPopupContentReq();
        //添加sdk中的公共参数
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
        request.setBody(body);
        // Local task, sent below.
        HttpTask<GetPopupContentReq, GetPopupContentRes> httpTask = new HttpTask<GetPopupContentReq, GetPopupContentRes>(context) {
            @Override
            public void onErrorMsg(GetPopupContentReq requestMsg) {
                super.onErrorMsg(requestMsg);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPopupContentReq requestMsg,GetPopupContentRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // Server failure body forwarded.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetPopupContentReq requestMsg, GetPopupContentRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Posts to getPopupContent.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getPopupContent", request, true);
    }

    /**
     * 获取弹窗内容v2
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getPopupContentV2(Context context,GetPopupContentV2Req.Request body, final YYSmsResultListener<GetPopupContentV2Res.Response> listener) {
        // V2 of the popup content query, with its own beans but identical stamping.
        YYSmsRequestBean<GetPopupContentV2Req.Request> request = new GetPopupContentV2Req();
        //添加sdk中的公共参数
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
        request.setBody(body);
        // A task made for this call.
        HttpTask<GetPopupContentV2Req, GetPopupContentV2Res> httpTask = new HttpTask<GetPopupContentV2Req, GetPopupContentV2Res>(context) {
            @Override
            public void onErrorMsg(GetPopupContentV2Req requestMsg) {
                super.onErrorMsg(requestMsg);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPopupContentV2Req requestMsg,GetPopupContentV2Res resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // Failure body forwarded after super.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetPopupContentV2Req requestMsg, GetPopupContentV2Res resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // Posts to getPopupContentV2.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getPopupContentV2", request, true);
    }

    /**
     * Stamps only appId, deviceType, login name and the device fields. Company, user and mobile
     * are not written, so the body keeps whatever the caller set for them.
     */
    @Override
    public void getPopupInfo(Context mContext, GetPopupInfoReq.Request request, YYSmsResultListener<GetPopupInfoRes.Response> listener) {
        // Unlike most methods, listener is not declared final. It is never reassigned, so the
        // anonymous task can still capture it.
        YYSmsRequestBean<GetPopupInfoReq.Request> bean = new GetPopupInfoReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        bean.setBody(request);
        // Built and sent in one expression to getPopupInfo.
        new HttpTask<GetPopupInfoReq, GetPopupInfoRes>(mContext) {
            @Override
            public void onErrorMsg(GetPopupInfoReq request) {
                super.onErrorMsg(request);
                // Fixed text only on transport error.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPopupInfoReq request, GetPopupInfoRes response) {
                super.onFalseMsg(request, response);
                // The failure body passes through.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetPopupInfoReq request, GetPopupInfoRes response) {
                // Success body handed over unchanged.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getPopupInfo", bean, true);
    }

    /**
     * Rate query with the full identity set and int 0 as deviceType.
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
        // Created and sent together.
        new HttpTask<GetRateReq, GetRateRes>(mContext) {
            @Override
            public void onErrorMsg(GetRateReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetRateReq request, GetRateRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetRateReq request, GetRateRes response) {
                // The rate data arrives only in this body.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRate", bean, true);
    }

    /**
     * Posts to getRechargeTc with the full identity set. Tc is used as it stands in the bean and
     * remote names.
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
        // Built and sent in one expression.
        new HttpTask<GetRechargeTcReq, GetRechargeTcRes>(mContext) {
            @Override
            public void onErrorMsg(GetRechargeTcReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetRechargeTcReq request, GetRechargeTcRes response) {
                super.onFalseMsg(request, response);
                // Failure body forwarded after super.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetRechargeTcReq request, GetRechargeTcRes response) {
                // Success body passed through.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRechargeTc", bean, true);
    }

    /**
     * Like getPopupInfo, this leaves company, user and mobile unstamped, so those fields carry
     * only what the caller set.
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
        // Posts to getRecordToken in the same expression.
        new HttpTask<GetRecordTokenReq, GetRecordTokenRes>(mContext) {
            @Override
            public void onErrorMsg(GetRecordTokenReq request) {
                super.onErrorMsg(request);
                // A network failure yields no token, just the fixed text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetRecordTokenReq request, GetRecordTokenRes response) {
                super.onFalseMsg(request, response);
                // Failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetRecordTokenReq request, GetRecordTokenRes response) {
                // The token is returned to the caller only through this body; unlike
                // getLoginSecret, nothing here stores it.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRecordToken", bean, true);
    }

    /**
     * Sensitive-word query with the full identity set.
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
        // Created and sent to getSensitiveWords together.
        new HttpTask<SensitiveWordsReq, SensitiveWordsRes>(mContext) {
            @Override
            public void onErrorMsg(SensitiveWordsReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SensitiveWordsReq request, SensitiveWordsRes response) {
                super.onFalseMsg(request, response);
                // Server failure body passes through.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(SensitiveWordsReq request, SensitiveWordsRes response) {
                // The word data reaches the caller only in this body.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSensitiveWords", bean, true);
    }

    /**
     * Posts to getSignListCallRecord, a longer remote name than this method's.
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
        // Built and sent in one expression.
        new HttpTask<SignRecordReq, SignRecordRes>(mContext) {
            @Override
            public void onErrorMsg(SignRecordReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SignRecordReq request, SignRecordRes response) {
                super.onFalseMsg(request, response);
                // Failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(SignRecordReq request, SignRecordRes response) {
                // Success body handed over.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSignListCallRecord", bean, true);
    }

    /**
     * Message detail lookup posting to getDetailedSmsContent, a remote name unlike the method's.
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
        // Created and sent together.
        new HttpTask<SmsDetailReq, SmsDetailRes>(mContext) {
            @Override
            public void onErrorMsg(SmsDetailReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SmsDetailReq request, SmsDetailRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(SmsDetailReq request, SmsDetailRes response) {
                // The detail arrives only in the success body.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDetailedSmsContent", bean, true);
    }

    /**
     * Draft list query using the GetSmsDraft beans, with int 0 as deviceType.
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
        // Posts to getSmsDraft in the same expression.
        new HttpTask<GetSmsDraftReq, GetSmsDraftRes>(mContext) {
            @Override
            public void onErrorMsg(GetSmsDraftReq request) {
                super.onErrorMsg(request);
                // Fixed text on network failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetSmsDraftReq request, GetSmsDraftRes response) {
                super.onFalseMsg(request, response);
                // Failure body passes through.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetSmsDraftReq request, GetSmsDraftRes response) {
                // Success body passed to the caller.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsDraft", bean, true);
    }

    /**
     * Single-draft detail query. Its beans are named GetDraftDetail while the remote method is
     * getSmsDraftDetail.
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
        // Created and sent together.
        new HttpTask<GetDraftDetailReq, GetDraftDetailRes>(mContext) {
            @Override
            public void onErrorMsg(GetDraftDetailReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetDraftDetailReq request, GetDraftDetailRes response) {
                super.onFalseMsg(request, response);
                // Failure body forwarded after super.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetDraftDetailReq request, GetDraftDetailRes response) {
                // Success body handed over.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsDraftDetail", bean, true);
    }

    /**
     * Message list query; this bean takes deviceType as a string.
     */
    @Override
    public void getSmsList(Context mContext, SmsListReq.Request request, YYSmsResultListener<SmsListRes.Response> listener) {
        YYSmsRequestBean<SmsListReq.Request> bean = new SmsListReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0" rather than the int used by most beans here.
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
        // Posts to getSmsList in one expression.
        new HttpTask<SmsListReq, SmsListRes>(mContext) {
            @Override
            public void onErrorMsg(SmsListReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SmsListReq request, SmsListRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(SmsListReq request, SmsListRes response) {
                // The list arrives only in this body.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsList", bean, true);
    }

    /**
     * Template list query; like the other template beans, it takes deviceType as a string.
     */
    @Override
    public void getSmsTemplate(Context mContext, GetSmsTemplateReq.Request request, YYSmsResultListener<GetSmsTemplateRes.Response> listener) {
        YYSmsRequestBean<GetSmsTemplateReq.Request> bean = new GetSmsTemplateReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0" for this bean.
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
        // Created and sent to getSmsTemplate together.
        new HttpTask<GetSmsTemplateReq, GetSmsTemplateRes>(mContext) {
            @Override
            public void onErrorMsg(GetSmsTemplateReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetSmsTemplateReq request, GetSmsTemplateRes response) {
                super.onFalseMsg(request, response);
                // Failure body passes through.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetSmsTemplateReq request, GetSmsTemplateRes response) {
                // Success body handed over unchanged.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsTemplate", bean, true);
    }

    /**
     * Keeps a caller-supplied mobile and login name and fills them from the SDK only when empty.
     * Company and user are always overwritten, the reverse of getDeliverySmsList.
     */
    @Override
    public void getStatistics(Context context, GetStatisticsReq.Request params, final YYSmsResultListener<GetStatisticsRes.Response> listener) {
        YYSmsRequestBean<GetStatisticsReq.Request> Req = new GetStatisticsReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0" deviceType for this bean, while getStatisticsTotal's bean takes the int 0.
        params.setDeviceType("0");
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // Example: a body with mobile "" gets the SDK mobile, while a body whose mobile is already
        // set keeps it. Emptiness is whatever StringUtils.isEmpty reports.
        if (StringUtils.isEmpty(params.getMobile())){
            params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        }
        // The same rule for login name: filled from the SDK only when the caller left it empty.
        if (StringUtils.isEmpty(params.getLoginName())){
            params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        }
        // From here on, the fields are stamped unconditionally again.
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // Posts to getStatistics in the same expression.
        new HttpTask<GetStatisticsReq, GetStatisticsRes>(context) {
            @Override
            public void onErrorMsg(GetStatisticsReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetStatisticsReq request, GetStatisticsRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetStatisticsReq request, GetStatisticsRes response) {
                // The statistics arrive only in this body.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatistics", Req, true);
    }

    /**
     * The totals counterpart of getStatistics, with the same conditional rule for mobile and login
     * name but int 0 as deviceType.
     */
    @Override
    public void getStatisticsTotal(Context context, StatisticsTotalReq.Request params, final YYSmsResultListener<StatisticsTotalRes.Response> listener) {
        YYSmsRequestBean<StatisticsTotalReq.Request> Req = new StatisticsTotalReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 here, unlike getStatistics.
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // Mobile and login name come from SDK data only when the caller left them empty.
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        if (StringUtils.isEmpty(params.getMobile())){
            params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        }
        if (StringUtils.isEmpty(params.getLoginName())){
            params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        }
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // Posts to getStatisticsTotal in one expression.
        new HttpTask<StatisticsTotalReq, StatisticsTotalRes>(context) {
            @Override
            public void onErrorMsg(StatisticsTotalReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(StatisticsTotalReq request, StatisticsTotalRes response) {
                super.onFalseMsg(request, response);
                // Failure body passes through.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(StatisticsTotalReq request, StatisticsTotalRes response) {
                // Success body handed over.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatisticsTotal", Req, true);
    }

    /**
     * Posts to getBalanceTransferRecord. All ten identity and device fields are overwritten,
     * mobile and login name included, unlike the two statistics methods above.
     */
    @Override
    public void getTransferRecord(Context context, GetTransferRecordReq.Request params, final YYSmsResultListener<GetTransferRecordRes.Response> listener) {
        YYSmsRequestBean<GetTransferRecordReq.Request> Req = new GetTransferRecordReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // Created and sent together.
        new HttpTask<GetTransferRecordReq, GetTransferRecordRes>(context) {
            @Override
            public void onErrorMsg(GetTransferRecordReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetTransferRecordReq request, GetTransferRecordRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetTransferRecordReq request, GetTransferRecordRes response) {
                // The records arrive only in this body.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getBalanceTransferRecord", Req, true);
    }

    /**
     * Stamps only appId, deviceType, login name and the device fields. Company, user and mobile
     * stay as the caller set them, as in setUserHandfreeFlag.
     */
    @Override
    public void getUserHandfreeInfoReq(Context context, GetUserHandfreeInfoReq.Request params, final YYSmsResultListener<GetUserHandfreeInfoRes.Response> listener) {
        YYSmsRequestBean<GetUserHandfreeInfoReq.Request> Req = new GetUserHandfreeInfoReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // Posts to getUserHandfreeInfo, without the Req suffix the method name carries.
        new HttpTask<GetUserHandfreeInfoReq, GetUserHandfreeInfoRes>(context) {
            @Override
            public void onErrorMsg(GetUserHandfreeInfoReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetUserHandfreeInfoReq request, GetUserHandfreeInfoRes response) {
                super.onFalseMsg(request, response);
                // Failure body forwarded after super.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetUserHandfreeInfoReq request, GetUserHandfreeInfoRes response) {
                // Success body passed through.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getUserHandfreeInfo", Req, true);
    }

    /**
     * User info query with all ten fields stamped and int 0 as deviceType.
     */
    @Override
    public void getUserInfo(Context context, GetUserInfoReq.Request params, final YYSmsResultListener<GetUserInfoRes.Response> listener) {
        YYSmsRequestBean<GetUserInfoReq.Request> Req = new GetUserInfoReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // Created and sent to getUserInfo together.
        new HttpTask<GetUserInfoReq, GetUserInfoRes>(context) {
            @Override
            public void onErrorMsg(GetUserInfoReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetUserInfoReq request, GetUserInfoRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetUserInfoReq request, GetUserInfoRes response) {
                // The user info arrives only in this body.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getUserInfo", Req, true);
    }

    /**
     * Reads the log switch with the full identity set. Acting on the switch is left to the caller,
     * since nothing here does.
     */
    @Override
    public void getUserLogSwitch(Context context, GetUserLogSwitchReq.Request params, final YYSmsResultListener<GetUserLogSwitchRes.Response> listener) {
        YYSmsRequestBean<GetUserLogSwitchReq.Request> Req = new GetUserLogSwitchReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // Posts to getUserLogSwitch in one expression.
        new HttpTask<GetUserLogSwitchReq, GetUserLogSwitchRes>(context) {
            @Override
            public void onErrorMsg(GetUserLogSwitchReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetUserLogSwitchReq request, GetUserLogSwitchRes response) {
                super.onFalseMsg(request, response);
                // Failure body passes through.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetUserLogSwitchReq request, GetUserLogSwitchRes response) {
                // Success body handed over.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getUserLogSwitch", Req, true);
    }

    /**
     * Stamps appId, deviceType, company, user, mobile, login name, app version and device number.
     * Device phone type and user agent are not set here, so they carry only what the caller set.
     */
    @Override
    public void getVoiceScene(Context context, GetVoiceSceneReq.Request params, final YYSmsResultListener<GetVoiceSceneRes.Response> listener) {
        YYSmsRequestBean<GetVoiceSceneReq.Request> Req = new GetVoiceSceneReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        Req.setBody(params);
        // Created and sent to getVoiceScene together.
        new HttpTask<GetVoiceSceneReq, GetVoiceSceneRes>(context) {
            @Override
            public void onErrorMsg(GetVoiceSceneReq request) {
                super.onErrorMsg(request);
                // Fixed text on network failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetVoiceSceneReq request, GetVoiceSceneRes response) {
                super.onFalseMsg(request, response);
                // Failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(GetVoiceSceneReq request, GetVoiceSceneRes response) {
                // Success body passed through.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getVoiceScene", Req, true);
    }

    /**
     * Requests a call token with the full identity set. The remote method's name differs from this
     * method's name, so search for the string in the send call when tracing it.
     */
    @Override
    public void initCnToken(Context context, CnTokenReq.Request params, final YYSmsResultListener<CnTokenRes.Response> listener) {
        YYSmsRequestBean<CnTokenReq.Request> Req = new CnTokenReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // Built and sent in one expression.
        new HttpTask<CnTokenReq, CnTokenRes>(context) {
            @Override
            public void onErrorMsg(CnTokenReq request) {
                super.onErrorMsg(request);
                // No token on a transport failure, only the fixed text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CnTokenReq request, CnTokenRes response) {
                super.onFalseMsg(request, response);
                // Server failure body forwarded.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(CnTokenReq request, CnTokenRes response) {
                // The token reaches the caller only through this body; nothing here stores it.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCaiNiaoCallToken", Req, true);
    }

    /**
     * Requests an RTC id. The stamping is identical to initCnToken; only the beans and the remote
     * method differ.
     */
    @Override
    public void initRtcId(Context context, CnRtcIdReq.Request params, final YYSmsResultListener<CnRtcIdRes.Response> listener) {
        YYSmsRequestBean<CnRtcIdReq.Request> Req = new CnRtcIdReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // Created and sent together.
        new HttpTask<CnRtcIdReq, CnRtcIdRes>(context) {
            @Override
            public void onErrorMsg(CnRtcIdReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CnRtcIdReq request, CnRtcIdRes response) {
                super.onFalseMsg(request, response);
                // Failure body passes through.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(CnRtcIdReq request, CnRtcIdRes response) {
                // Success body handed over unchanged.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCaiNiaoCallRtcId", Req, true);
    }

    /**
     * Invitation into an account group, with the full identity set and int 0 as deviceType.
     */
    @Override
    public void inviteMemberToAccountGroup(Context context, InviteMemberToAccountGroupReq.Request params, final YYSmsResultListener<InviteMemberToAccountGroupRes.Response> listener)
    {
        YYSmsRequestBean<InviteMemberToAccountGroupReq.Request> Req = new InviteMemberToAccountGroupReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // Posts to inviteMemberToAccountGroup in one expression.
        new HttpTask<InviteMemberToAccountGroupReq, InviteMemberToAccountGroupRes>(context) {
            @Override
            public void onErrorMsg(InviteMemberToAccountGroupReq request) {
                super.onErrorMsg(request);
                // A network failure leaves it unknown whether the invite was recorded.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(InviteMemberToAccountGroupReq request, InviteMemberToAccountGroupRes response) {
                super.onFalseMsg(request, response);
                // Failure body forwarded after super.
                listener.onFalse(response.getBody());
            }

            @Override
            public void onTrueMsg(InviteMemberToAccountGroupReq request, InviteMemberToAccountGroupRes response) {
                // Success body passed through.
                listener.onSuccess(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.inviteMemberToAccountGroup", Req, true);
    }

    /**
     * Sequence change; this bean takes deviceType as a string.
     */
    @Override
    public void modifySequence(Context context, ModifySequenceReq.Request request, final YYSmsResultListener<ModifySequenceRes.Response> listener) {

        YYSmsRequestBean<ModifySequenceReq.Request> yYSmsRequestBean = new ModifySequenceReq();

        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0" for this bean.
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        // Attached after stamping; the blank lines above separate nothing else.
        yYSmsRequestBean.setBody(request);
        // Posts to modifySequence in one expression.
        new HttpTask<ModifySequenceReq, ModifySequenceRes>(context) {
            @Override
            public void onErrorMsg(ModifySequenceReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ModifySequenceReq httpRequest, ModifySequenceRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Server failure body forwarded.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(ModifySequenceReq httpRequest, ModifySequenceRes bsResBean) {
                // Success body handed over.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.modifySequence", yYSmsRequestBean, true);
    }

    /**
     * Template change, matching addSmsTemplate and deleteSmsTemplate in taking deviceType as a
     * string.
     */
    @Override
    public void modifySmsTemplate(Context context, ModifySmsTemplateReq.Request request, final YYSmsResultListener<ModifySmsTemplateRes.Response> listener) {

        YYSmsRequestBean<ModifySmsTemplateReq.Request> yYSmsRequestBean = new ModifySmsTemplateReq();

        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0".
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(request);
        // Created and sent to modifySmsTemplate together.
        new HttpTask<ModifySmsTemplateReq, ModifySmsTemplateRes>(context) {
            @Override
            public void onErrorMsg(ModifySmsTemplateReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ModifySmsTemplateReq httpRequest, ModifySmsTemplateRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Failure body passes through.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(ModifySmsTemplateReq httpRequest, ModifySmsTemplateRes bsResBean) {
                // Success body passed to the caller.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.modifySmsTemplate", yYSmsRequestBean, true);
    }

    /**
     * Posts to operateEditableContent, a longer remote name than this method's, with int 0 as
     * deviceType.
     */
    @Override
    public void operateEditable(Context context, OperateEditableReq.Request request, final YYSmsResultListener<OperateEditableRes.Response> listener) {

        YYSmsRequestBean<OperateEditableReq.Request> yYSmsRequestBean = new OperateEditableReq();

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


        yYSmsRequestBean.setBody(request);
        // Built and sent in one expression.
        new HttpTask<OperateEditableReq, OperateEditableRes>(context) {
            @Override
            public void onErrorMsg(OperateEditableReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(OperateEditableReq httpRequest, OperateEditableRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Failure body forwarded.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(OperateEditableReq httpRequest, OperateEditableRes bsResBean) {
                // Success body handed over.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.operateEditableContent", yYSmsRequestBean, true);
    }

    /**
     * Payment channel query with the full identity set.
     */
    @Override
    public void paymentChannelQuery(Context context, PaymentChannelReq.Request request, final YYSmsResultListener<PaymentChannelRes.Response> listener) {

        YYSmsRequestBean<PaymentChannelReq.Request> yYSmsRequestBean = new PaymentChannelReq();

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


        yYSmsRequestBean.setBody(request);
        // Posts to paymentChannelQuery in the same expression.
        new HttpTask<PaymentChannelReq, PaymentChannelRes>(context) {
            @Override
            public void onErrorMsg(PaymentChannelReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // Fixed text on transport failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(PaymentChannelReq httpRequest, PaymentChannelRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Server failure body forwarded.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(PaymentChannelReq httpRequest, PaymentChannelRes bsResBean) {
                // The channel list arrives only in this body.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.paymentChannelQuery", yYSmsRequestBean, true);
    }

    /**
     * Payment result query using the PaymentResult beans; getPayResult reaches a different remote
     * method with other beans.
     */
    @Override
    public void paymentResultQuery(Context context, PaymentResultReq.Request request, final YYSmsResultListener<PaymentResultRes.Response> listener) {

        YYSmsRequestBean<PaymentResultReq.Request> yYSmsRequestBean = new PaymentResultReq();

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


        yYSmsRequestBean.setBody(request);
        // Created and sent to paymentResultQuery together.
        new HttpTask<PaymentResultReq, PaymentResultRes>(context) {
            @Override
            public void onErrorMsg(PaymentResultReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // The payment state cannot be learned from a transport failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(PaymentResultReq httpRequest, PaymentResultRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Failure body passes through.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(PaymentResultReq httpRequest, PaymentResultRes bsResBean) {
                // Success body handed over.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.paymentResultQuery", yYSmsRequestBean, true);
    }

    /**
     * Posts the caller's present-recharge body with the full identity set.
     */
    @Override
    public void presentRecharge(Context context, PresentRechargeReq.Request request, final YYSmsResultListener<PresentRechargeRes.Response> listener) {

        YYSmsRequestBean<PresentRechargeReq.Request> yYSmsRequestBean = new PresentRechargeReq();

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


        yYSmsRequestBean.setBody(request);
        // Built and sent to presentRecharge in one expression.
        new HttpTask<PresentRechargeReq, PresentRechargeRes>(context) {
            @Override
            public void onErrorMsg(PresentRechargeReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // A network failure leaves the recharge outcome unknown to the caller.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(PresentRechargeReq httpRequest, PresentRechargeRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Failure body forwarded after super.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(PresentRechargeReq httpRequest, PresentRechargeRes bsResBean) {
                // Success body passed through.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.presentRecharge", yYSmsRequestBean, true);
    }

    /**
     * Looks up a mobile by waybill number. The operator's own mobile is not stamped, so the body's
     * mobile field carries only what the caller set, if anything.
     */
    @Override
    public void queryMobileByMailno(Context context, QueryMobileReq.Request request, final YYSmsResultListener<QueryMobileRes.Response> listener) {

        YYSmsRequestBean<QueryMobileReq.Request> yYSmsRequestBean = new QueryMobileReq();

        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(request);
        // Posts to queryMobileByMailNo; the remote name's capital N differs from the method's
        // Mailno.
        new HttpTask<QueryMobileReq, QueryMobileRes>(context) {
            @Override
            public void onErrorMsg(QueryMobileReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(QueryMobileReq httpRequest, QueryMobileRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Failure body forwarded.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(QueryMobileReq httpRequest, QueryMobileRes bsResBean) {
                // The mobile found arrives only in this body.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.queryMobileByMailNo", yYSmsRequestBean, true);
    }

    /**
     * Scan-based lookup. Unlike queryMobileByMailno, it does stamp the SDK mobile onto the body.
     */
    @Override
    public void queryMobileByScanMailNo(Context context, QueryScanMobileReq.Request request, final YYSmsResultListener<QueryScanMobileRes.Response> listener) {

        YYSmsRequestBean<QueryScanMobileReq.Request> yYSmsRequestBean = new QueryScanMobileReq();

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


        yYSmsRequestBean.setBody(request);
        // Created and sent to queryMobileByScanMailNo together.
        new HttpTask<QueryScanMobileReq, QueryScanMobileRes>(context) {
            @Override
            public void onErrorMsg(QueryScanMobileReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(QueryScanMobileReq httpRequest, QueryScanMobileRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Server failure body passes through.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(QueryScanMobileReq httpRequest, QueryScanMobileRes bsResBean) {
                // Success body handed over.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.queryMobileByScanMailNo", yYSmsRequestBean, true);
    }

    /**
     * Queries the querySharingOrg server method.
     */
    @Override
    public void querySharingOrg(Context context, QuerySharingOrgReq.Request request, final YYSmsResultListener<QuerySharingOrgRes.Response> listener) {

        // Stamps the same fields as most methods, starting with mobile and ending with appId. Each
        // setter writes its own field, so the order does not change the body.
        YYSmsRequestBean<QuerySharingOrgReq.Request> yYSmsRequestBean = new QuerySharingOrgReq();

        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // int 0 for this bean.
        request.setDeviceType(0);
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        yYSmsRequestBean.setBody(request);
        // Built and sent in one expression with the true flag.
        new HttpTask<QuerySharingOrgReq, QuerySharingOrgRes>(context) {
            @Override
            public void onErrorMsg(QuerySharingOrgReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // Fixed text only.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(QuerySharingOrgReq httpRequest, QuerySharingOrgRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Failure body forwarded.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(QuerySharingOrgReq httpRequest, QuerySharingOrgRes bsResBean) {
                // Success body passed through.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.querySharingOrg", yYSmsRequestBean, true);
    }

    /**
     * Leaving a group, with the full identity set and int 0 as deviceType.
     */
    @Override
    public void quitGroup(Context context, QuitGroupReq.Request request, final YYSmsResultListener<QuitGroupRes.Response> listener) {

        YYSmsRequestBean<QuitGroupReq.Request> yYSmsRequestBean = new QuitGroupReq();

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


        yYSmsRequestBean.setBody(request);
        // Posts to quitGroup in the same expression.
        new HttpTask<QuitGroupReq, QuitGroupRes>(context) {
            @Override
            public void onErrorMsg(QuitGroupReq httpRequest) {
                super.onErrorMsg(httpRequest);
                // Membership state is unknown after a transport failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(QuitGroupReq httpRequest, QuitGroupRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // Failure body forwarded after super.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(QuitGroupReq httpRequest, QuitGroupRes bsResBean) {
                // Success body handed over.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.quitGroup", yYSmsRequestBean, true);
    }

    /**
     * 通知已读接口
     */
    @Override
    public void readNotice(Context context, ReadNoticeReq.Request body, final YYSmsResultListener<ReadNoticeRes.Response> smsResultListener) {
        // Marks notices read with the full identity set. The listener parameter here is named
        // smsResultListener but plays the same role as listener elsewhere.
        YYSmsRequestBean<ReadNoticeReq.Request> reqData = new ReadNoticeReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 deviceType.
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
        // A local task, sent below.
        HttpTask<ReadNoticeReq, ReadNoticeRes> httpTask = new HttpTask<ReadNoticeReq, ReadNoticeRes>(context) {
            @Override
            public void onErrorMsg(ReadNoticeReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ReadNoticeReq request, ReadNoticeRes res) {
                super.onFalseMsg(request, res);
                // Server failure body forwarded.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(ReadNoticeReq request, ReadNoticeRes res) {
                // Success body passed to the caller.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // Posts to readNotice.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.readNotice", reqData, true);
    }

    /**
     * 回复全部已读
     */
    @Override
    public void replyAllRead(Context context, ReplyAllReadReq.Request body, final YYSmsResultListener<ReplyAllReadRes.Response> smsResultListener) {
        // Stamps all fields starting with mobile. Every value overwrites the caller's, with no
        // emptiness checks, unlike saveMobileToDeliveryList below.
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
        // A task made for this call.
        HttpTask<ReplyAllReadReq, ReplyAllReadRes> httpTask = new HttpTask<ReplyAllReadReq, ReplyAllReadRes>(context) {
            @Override
            public void onErrorMsg(ReplyAllReadReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ReplyAllReadReq request, ReplyAllReadRes res) {
                super.onFalseMsg(request, res);
                // Failure body passes through.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(ReplyAllReadReq request, ReplyAllReadRes res) {
                // Success body handed over.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // Posts to replyAllRead.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.replyAllRead", reqData, true);
    }


    /**
     * 保存手机号到派送列表，公司和用户为空时使用当前登录数据
     */
    @Override
    public void saveMobileToDeliveryList(Context context, SaveMobileToDeliveryListReq.Request body, final YYSmsResultListener<SaveMobileToDeliveryListRes.Response> smsResultListener) {
        // Mobile and login name are always overwritten, while company and user are filled only
        // when empty, the same rule as getDeliverySmsList.
        YYSmsRequestBean<SaveMobileToDeliveryListReq.Request> request = new SaveMobileToDeliveryListReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        // Example: a body with company "" gets the SDK company, while one with company "B" keeps
        // "B". Emptiness is whatever StringUtils.isEmpty reports.
        if (StringUtils.isEmpty(body.getCompany()))
            body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        // User follows the same rule, and the unbraced if covers only the next line.
        if (StringUtils.isEmpty(body.getUser()))
            body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // From here every field is stamped unconditionally, with int 0 as deviceType.
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setBody(body);
        // A task made for this request.
        HttpTask<SaveMobileToDeliveryListReq, SaveMobileToDeliveryListRes> httpTask = new HttpTask<SaveMobileToDeliveryListReq, SaveMobileToDeliveryListRes>(context) {
            @Override
            public void onErrorMsg(SaveMobileToDeliveryListReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SaveMobileToDeliveryListReq request, SaveMobileToDeliveryListRes res) {
                super.onFalseMsg(request, res);
                // Failure body forwarded.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SaveMobileToDeliveryListReq request, SaveMobileToDeliveryListRes res) {
                // Success body passed through.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // Posts to saveMobileToDeliveryList.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.saveMobileToDeliveryList", request, true);
    }

    /**
     * 保存默认通知类型
     */
    @Override
    public void saveNoticeType(Context context, SaveNoticeTypeReq.Request body, final YYSmsResultListener<SaveNoticeTypeRes.Response> smsResultListener) {
        // Posts to saveDefaultNoticeType, the counterpart of getDefaultNoticeType's remote read.
        YYSmsRequestBean<SaveNoticeTypeReq.Request> reqNoticeTypeData = new SaveNoticeTypeReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // int 0 deviceType.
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
        // A local task, sent below.
        HttpTask<SaveNoticeTypeReq, SaveNoticeTypeRes> httpTask = new HttpTask<SaveNoticeTypeReq, SaveNoticeTypeRes>(context) {
            @Override
            public void onErrorMsg(SaveNoticeTypeReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SaveNoticeTypeReq request, SaveNoticeTypeRes res) {
                super.onFalseMsg(request, res);
                // Server failure body forwarded.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SaveNoticeTypeReq request, SaveNoticeTypeRes res) {
                // Success body handed over.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // The remote name carries Default, unlike this method's name.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.saveDefaultNoticeType", reqNoticeTypeData, true);
    }

    /**
     * 保存待发送短信
     */
    @Override
    public void savePendingSms(Context context, SavePendingSmsReq.Request body, final YYSmsResultListener<SavePendingSmsRes.Response> smsResultListener) {
        // Stamps the same ten fields as getPendingSmsList, in the same order starting with mobile.
        // This method writes to the server's pending list and getPendingSmsList reads it back.
        YYSmsRequestBean<SavePendingSmsReq.Request> reqData = new SavePendingSmsReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // int 0 for this bean.
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        reqData.setBody(body);
        // A task made for this save.
        HttpTask<SavePendingSmsReq, SavePendingSmsRes> httpTask = new HttpTask<SavePendingSmsReq, SavePendingSmsRes>(context) {
            @Override
            public void onErrorMsg(SavePendingSmsReq request) {
                super.onErrorMsg(request);
                // Fixed text only; whether the message was saved is unknown.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SavePendingSmsReq request, SavePendingSmsRes res) {
                super.onFalseMsg(request, res);
                // Failure body passes through.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SavePendingSmsReq request, SavePendingSmsRes res) {
                // Success body passed to the caller.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // Posts to savePendingSms.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.savePendingSms", reqData, true);
    }

    /**
     * 上报 SDK 调用失败记录
     */
    @Override
    public void sdkFailRecord(Context context, SdkFailReq.Request body, final YYSmsResultListener<SdkFailRes.Response> smsResultListener) {
        // Reports an SDK failure record to the server with the full identity set. Its own outcome
        // still comes back through the listener, like any other request.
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
        // A local task for the report.
        HttpTask<SdkFailReq, SdkFailRes> httpTask = new HttpTask<SdkFailReq, SdkFailRes>(context) {
            @Override
            public void onErrorMsg(SdkFailReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text; nothing here retries the report.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SdkFailReq request, SdkFailRes res) {
                super.onFalseMsg(request, res);
                // Server failure body forwarded.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SdkFailReq request, SdkFailRes res) {
                // Success body handed over.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // Posts to callSdkFailRecord, whose name adds a prefix to this method's name.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.callSdkFailRecord", reqData, true);
    }

    /**
     * 聚合短信发送短信接口
     */
    @Override
    public void sendPolymerSms(Context context, SendPolymerSmsReq.Request body, final YYSmsResultListener<SendPolymerSmsRes.Response> smsResultListener) {
        // Combined-message send; this bean takes deviceType as a string.
        YYSmsRequestBean<SendPolymerSmsReq.Request> reqData = new SendPolymerSmsReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0" for this bean.
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        // Attached after all ten fields are stamped.
        reqData.setBody(body);

        // A task made for this send.
        HttpTask<SendPolymerSmsReq, SendPolymerSmsRes> httpTask = new HttpTask<SendPolymerSmsReq, SendPolymerSmsRes>(context) {
            @Override
            public void onErrorMsg(SendPolymerSmsReq request) {
                super.onErrorMsg(request);
                // On a transport failure, whether messages went out is unknown from this callback
                // alone.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SendPolymerSmsReq request, SendPolymerSmsRes res) {
                super.onFalseMsg(request, res);
                // Failure body passes through.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SendPolymerSmsReq request, SendPolymerSmsRes res) {
                // Success body handed over.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // Posts to sendPolymerSms.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.sendPolymerSms", reqData, true);
    }

    /**
     * 发送短信
     */
    @Override
    public void sendSms(Context context, SendSmsReq.Request body, final YYSmsResultListener<SendSmsRes.Response> smsResultListener) {
        // Plain message send. It stamps all ten fields starting with mobile, overwriting any
        // caller values for them.
        YYSmsRequestBean<SendSmsReq.Request> reqData = new SendSmsReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // String "0", as for the other send beans.
        body.setDeviceType("0");
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        reqData.setBody(body);
        // A task made for this send.
        HttpTask<SendSmsReq, SendSmsRes> httpTask = new HttpTask<SendSmsReq, SendSmsRes>(context) {
            @Override
            public void onErrorMsg(SendSmsReq request) {
                super.onErrorMsg(request);
                // Fixed text only on transport failure.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SendSmsReq request, SendSmsRes res) {
                super.onFalseMsg(request, res);
                // Server failure body forwarded.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SendSmsReq request, SendSmsRes res) {
                // Success body passed to the caller.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // Posts to sendSms.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.sendSms", reqData, true);
    }

    /**
     * 重新发送短信
     */
    @Override
    public void sendSmsAgain(Context context, SendSmsAgainReq.Request body, final YYSmsResultListener<SendSmsAgainRes.Response> smsResultListener) {
        // Resend, with the same stamping as sendSms but its own beans and remote method.
        YYSmsRequestBean<SendSmsAgainReq.Request> reqData = new SendSmsAgainReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0" for this bean.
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
        // A task made for the resend.
        HttpTask<SendSmsAgainReq, SendSmsAgainRes> httpTask = new HttpTask<SendSmsAgainReq, SendSmsAgainRes>(context) {
            @Override
            public void onErrorMsg(SendSmsAgainReq request) {
                super.onErrorMsg(request);
                // Fixed network-error text.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SendSmsAgainReq request, SendSmsAgainRes res) {
                super.onFalseMsg(request, res);
                // Failure body passes through.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SendSmsAgainReq request, SendSmsAgainRes res) {
                // Success body handed over.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // Posts to sendSmsAgain.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.sendSmsAgain", reqData, true);
    }


    /**
     * 设置息屏状态接口
     */
    @Override
    public void setDarkScreenStatus(Context context, SetDarkScreenStatusReq.Request body, final YYSmsResultListener<SetDarkScreenStatusRes.Response> smsResultListener) {
        // Writes the dark-screen status read by getDarkScreenStatus, with the full identity set
        // and int 0 as deviceType.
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
        // A local task, sent below.
        HttpTask<SetDarkScreenStatusReq, SetDarkScreenStatusRes> httpTask = new HttpTask<SetDarkScreenStatusReq, SetDarkScreenStatusRes>(context) {
            @Override
            public void onErrorMsg(SetDarkScreenStatusReq request) {
                super.onErrorMsg(request);
                // Fixed text only.
                smsResultListener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SetDarkScreenStatusReq request, SetDarkScreenStatusRes res) {
                super.onFalseMsg(request, res);
                // Failure body forwarded.
                smsResultListener.onFalse(res.getBody());
            }

            @Override
            public void onTrueMsg(SetDarkScreenStatusReq request, SetDarkScreenStatusRes res) {
                // Success body passed through.
                smsResultListener.onSuccess(res.getBody());
            }
        };
        // Posts to setDarkScreenStatus.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.setDarkScreenStatus", reqData, true);

    }

    /**
     * Stamps appId, deviceType, login name and the device fields only, leaving company, user and
     * mobile as the caller set them. The listener is not final but is never reassigned.
     */
    @Override
    public void setUserHandfreeFlag(Context context, SetUserHandfreeReq.Request request, YYSmsResultListener<SetUserHandfreeRes.Response> listener) {
        YYSmsRequestBean<SetUserHandfreeReq.Request> req = new SetUserHandfreeReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        // Built and sent to setUserHandfreeFlag in one expression.
        new HttpTask<SetUserHandfreeReq, SetUserHandfreeRes>(context) {
            @Override
            public void onTrueMsg(SetUserHandfreeReq req, SetUserHandfreeRes setUserHandfreeRes) {
                // Success body handed over without a super call.
                listener.onSuccess(setUserHandfreeRes.getBody());
            }

            @Override
            public void onFalseMsg(SetUserHandfreeReq req, SetUserHandfreeRes setUserHandfreeRes) {
                super.onFalseMsg(req, setUserHandfreeRes);
                // Failure body forwarded after super.
                listener.onFalse(setUserHandfreeRes.getBody());
            }

            @Override
            public void onErrorMsg(SetUserHandfreeReq req) {
                super.onErrorMsg(req);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.setUserHandfreeFlag", req, true);
    }

    /**
     * Same reduced stamping as setUserHandfreeFlag, with no company, user or mobile.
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
        // Created and sent to setUserPopupFlag together.
        new HttpTask<SetUserPopupReq, SetUserPopupRes>(context) {
            @Override
            public void onTrueMsg(SetUserPopupReq setUserPopupReq, SetUserPopupRes setUserPopupRes) {
                // Success body passed through.
                listener.onSuccess(setUserPopupRes.getBody());
            }

            @Override
            public void onFalseMsg(SetUserPopupReq setUserPopupReq, SetUserPopupRes setUserPopupRes) {
                super.onFalseMsg(setUserPopupReq, setUserPopupRes);
                // Failure body forwarded.
                listener.onFalse(setUserPopupRes.getBody());
            }

            @Override
            public void onErrorMsg(SetUserPopupReq setUserPopupReq) {
                super.onErrorMsg(setUserPopupReq);
                // Fixed text only.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.setUserPopupFlag", req, true);
    }

    /**
     * Group listing with the full identity set and int 0 as deviceType.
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
        // Posts to showGroup in one expression.
        new HttpTask<ShowGroupReq, ShowGroupRes>(context) {
            @Override
            public void onTrueMsg(ShowGroupReq showGroupReq, ShowGroupRes showGroupRes) {
                // The groups arrive only in this body.
                listener.onSuccess(showGroupRes.getBody());
            }

            @Override
            public void onFalseMsg(ShowGroupReq showGroupReq, ShowGroupRes showGroupRes) {
                super.onFalseMsg(showGroupReq, showGroupRes);
                // Failure body passes through.
                listener.onFalse(showGroupRes.getBody());
            }

            @Override
            public void onErrorMsg(ShowGroupReq showGroupReq) {
                super.onErrorMsg(showGroupReq);
                // Fixed text on transport failure.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.showGroup", req, true);
    }

    /**
     * Reply list query. It stamps all ten fields in the mobile-first order used by the
     * pending-message methods.
     */
    @Override
    public void smsReplyList(Context context, SmsReplyListReq.Request request, YYSmsResultListener<SmsReplyListRes.Response> listener) {
        YYSmsRequestBean<SmsReplyListReq.Request> req = new SmsReplyListReq();
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // int 0 for this bean.
        request.setDeviceType(0);
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        req.setBody(request);
        // Built and sent to smsReplyList together.
        new HttpTask<SmsReplyListReq, SmsReplyListRes>(context) {
            @Override
            public void onTrueMsg(SmsReplyListReq smsReplyListReq, SmsReplyListRes smsReplyListRes) {
                // Success body handed over.
                listener.onSuccess(smsReplyListRes.getBody());
            }

            @Override
            public void onFalseMsg(SmsReplyListReq smsReplyListReq, SmsReplyListRes smsReplyListRes) {
                super.onFalseMsg(smsReplyListReq, smsReplyListRes);
                // Failure body forwarded after super.
                listener.onFalse(smsReplyListRes.getBody());
            }

            @Override
            public void onErrorMsg(SmsReplyListReq smsReplyListReq) {
                super.onErrorMsg(smsReplyListReq);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.smsReplyList", req, true);
    }

    /**
     * Posts the caller's Tc recharge body with the full identity set.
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
        // Created and sent to tcRecharge in one expression.
        new HttpTask<TcRechargeReq, TcRechargeRes>(context) {
            @Override
            public void onTrueMsg(TcRechargeReq tcRechargeReq, TcRechargeRes tcRechargeRes) {
                // Success body passed through.
                listener.onSuccess(tcRechargeRes.getBody());
            }

            @Override
            public void onFalseMsg(TcRechargeReq tcRechargeReq, TcRechargeRes tcRechargeRes) {
                super.onFalseMsg(tcRechargeReq, tcRechargeRes);
                // Server failure body forwarded.
                listener.onFalse(tcRechargeRes.getBody());
            }

            @Override
            public void onErrorMsg(TcRechargeReq tcRechargeReq) {
                super.onErrorMsg(tcRechargeReq);
                // The recharge outcome is unknown to the caller after a transport failure.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.tcRecharge", req, true);
    }

    /**
     * Changes a delayed message's send time; this bean takes deviceType as a string.
     */
    @Override
    public void updateDelaySendTime(Context context, UpdateDelaySendTimeReq.Request request, YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener) {
        YYSmsRequestBean<UpdateDelaySendTimeReq.Request> req = new UpdateDelaySendTimeReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // String "0", as for deleteDelaySms.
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
        // Posts to updateDelaySendTime in one expression.
        new HttpTask<UpdateDelaySendTimeReq, UpdateDelaySendTimeRes>(context) {
            @Override
            public void onTrueMsg(UpdateDelaySendTimeReq updateDelaySendTimeReq, UpdateDelaySendTimeRes updateDelaySendTimeRes) {
                // Success body handed over.
                listener.onSuccess(updateDelaySendTimeRes.getBody());
            }

            @Override
            public void onFalseMsg(UpdateDelaySendTimeReq updateDelaySendTimeReq, UpdateDelaySendTimeRes updateDelaySendTimeRes) {
                super.onFalseMsg(updateDelaySendTimeReq, updateDelaySendTimeRes);
                // Failure body passes through.
                listener.onFalse(updateDelaySendTimeRes.getBody());
            }

            @Override
            public void onErrorMsg(UpdateDelaySendTimeReq updateDelaySendTimeReq) {
                super.onErrorMsg(updateDelaySendTimeReq);
                // Fixed text only.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.updateDelaySendTime", req, true);
    }

    /**
     * Stamps mobile, login name and user but not company, so the body keeps whatever company the
     * caller set. The other fields are overwritten as usual.
     */
    @Override
    public void updateDeliverySmsSendStatus(Context context, UpdateDeliverySmsSendStatusReq.Request request, YYSmsResultListener<UpdateDeliverySmsSendStatusRes.Response> listener) {
        YYSmsRequestBean<UpdateDeliverySmsSendStatusReq.Request> req = new UpdateDeliverySmsSendStatusReq();
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // int 0 for this bean.
        request.setDeviceType(0);
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        // Built and sent to updateDeliverySmsSendStatus together.
        new HttpTask<UpdateDeliverySmsSendStatusReq, UpdateDeliverySmsSendStatusRes>(context) {
            @Override
            public void onTrueMsg(UpdateDeliverySmsSendStatusReq updateDeliverySmsSendStatusReq, UpdateDeliverySmsSendStatusRes updateDeliverySmsSendStatusRes) {
                // Success body passed to the caller.
                listener.onSuccess(updateDeliverySmsSendStatusRes.getBody());
            }

            @Override
            public void onFalseMsg(UpdateDeliverySmsSendStatusReq updateDeliverySmsSendStatusReq, UpdateDeliverySmsSendStatusRes updateDeliverySmsSendStatusRes) {
                super.onFalseMsg(updateDeliverySmsSendStatusReq, updateDeliverySmsSendStatusRes);
                // Failure body forwarded.
                listener.onFalse(updateDeliverySmsSendStatusRes.getBody());
            }

            @Override
            public void onErrorMsg(UpdateDeliverySmsSendStatusReq updateDeliverySmsSendStatusReq) {
                super.onErrorMsg(updateDeliverySmsSendStatusReq);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.updateDeliverySmsSendStatus", req, true);
    }

    /**
     * Uploads the caller's log body with the full identity set. Its remote method name does not
     * echo this method's name.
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
        // Created and sent in one expression.
        new HttpTask<UploadLogReq, UploadLogRes>(context) {
            @Override
            public void onTrueMsg(UploadLogReq uploadLogReq, UploadLogRes uploadLogRes) {
                // Success body handed over.
                listener.onSuccess(uploadLogRes.getBody());
            }

            @Override
            public void onFalseMsg(UploadLogReq uploadLogReq, UploadLogRes uploadLogRes) {
                super.onFalseMsg(uploadLogReq, uploadLogRes);
                // Server failure body forwarded.
                listener.onFalse(uploadLogRes.getBody());
            }

            @Override
            public void onErrorMsg(UploadLogReq uploadLogReq) {
                super.onErrorMsg(uploadLogReq);
                // Fixed text only; the log is not kept for a retry here.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.yuYaoSDkLogUp", req, true);
    }

    /**
     * Code verification with the full identity set. The code itself must already be on the
     * caller's body, because only identity fields are written here.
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
        // Posts to verifyCode in one expression.
        new HttpTask<VerifyCodeReq, VerifyCodeRes>(context) {
            @Override
            public void onTrueMsg(VerifyCodeReq verifyCodeReq, VerifyCodeRes verifyCodeRes) {
                // Success body passed through.
                listener.onSuccess(verifyCodeRes.getBody());
            }

            @Override
            public void onFalseMsg(VerifyCodeReq verifyCodeReq, VerifyCodeRes verifyCodeRes) {
                super.onFalseMsg(verifyCodeReq, verifyCodeRes);
                // A wrong or rejected code comes back through onFalse with the server's body, not
                // through onError.
                listener.onFalse(verifyCodeRes.getBody());
            }

            @Override
            public void onErrorMsg(VerifyCodeReq verifyCodeReq) {
                super.onErrorMsg(verifyCodeReq);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.verifyCode", req, true);
    }

    /**
     * Wallet recharge with the full identity set. walletRechargeYY below sends the same bean type
     * to a different remote method.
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
        // Built and sent to walletRecharge together.
        new HttpTask<WalletRechargeReq, WalletRechargeRes>(context) {
            @Override
            public void onTrueMsg(WalletRechargeReq walletRechargeReq, WalletRechargeRes walletRechargeRes) {
                // Success body handed over.
                listener.onSuccess(walletRechargeRes.getBody());
            }

            @Override
            public void onFalseMsg(WalletRechargeReq walletRechargeReq, WalletRechargeRes walletRechargeRes) {
                super.onFalseMsg(walletRechargeReq, walletRechargeRes);
                // Failure body passes through.
                listener.onFalse(walletRechargeRes.getBody());
            }

            @Override
            public void onErrorMsg(WalletRechargeReq walletRechargeReq) {
                super.onErrorMsg(walletRechargeReq);
                // Fixed text only; the recharge outcome is unknown after a transport failure.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.walletRecharge", req, true);
    }

    /**
     * Identical to walletRecharge down to the beans and every stamped field. The only difference
     * is the remote method named in the send call, so choosing between the two methods chooses the
     * endpoint.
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
        // Created and sent in one expression, to a remote name that does not echo this method's
        // name.
        new HttpTask<WalletRechargeReq, WalletRechargeRes>(context) {
            @Override
            public void onTrueMsg(WalletRechargeReq walletRechargeReq, WalletRechargeRes walletRechargeRes) {
                // Success body passed to the caller.
                listener.onSuccess(walletRechargeRes.getBody());
            }

            @Override
            public void onFalseMsg(WalletRechargeReq walletRechargeReq, WalletRechargeRes walletRechargeRes) {
                super.onFalseMsg(walletRechargeReq, walletRechargeRes);
                // Server failure body forwarded after super.
                listener.onFalse(walletRechargeRes.getBody());
            }

            @Override
            public void onErrorMsg(WalletRechargeReq walletRechargeReq) {
                super.onErrorMsg(walletRechargeReq);
                // Fixed network-error text.
                listener.onError("网络异常");
            }

        }.sendPostJsonAsyncRequest("yuYaoApi.walletRechargeToWx", req, true);

    }
}
