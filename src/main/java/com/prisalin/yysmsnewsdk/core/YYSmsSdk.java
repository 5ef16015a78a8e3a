/*
 * Gives the app one shared entry point for SMS, voice, billing, notice and group features. Most
 * public request methods pass their context, request object and typed result listener unchanged to
 * one SmsSendDelegate, a DefaultSmsSendDelegate, and return nothing, so results come back only
 * through the listener. Alongside this forwarding, the class holds the current YYSmsData. init,
 * initSmsData, deInit and getYySmsData load, save or replace that data through SPController, and
 * the two init methods are the places here that hand SPController a context. sendProblem is the
 * one request that builds its own signed URL and posts JSON with OkHttpClient instead of going
 * through the delegate.
 */
package com.prisalin.yysmsnewsdk.core;

import android.content.Context;
import android.util.Log;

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
import com.prisalin.yysmsnewsdk.bean.SendProblemReq;
import com.prisalin.yysmsnewsdk.bean.SendProblemRes;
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
import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.imp.DefaultSmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.OkHttpClient;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.SystemUtils;

import okhttp3.Request;

/**
 * 云快递短信单例 对外暴露的所有接口 都是实际调用了 {@link DefaultSmsSendDelegate}
 */
public class YYSmsSdk {

    /**
     * Holds the single instance. volatile makes the object created inside the synchronized block
     * in getInstance visible to threads that read the field during the first, unlocked check.
     */
    private static volatile YYSmsSdk INSTANCE = null;
    /**
     * Current account data. It is null until initSmsData, init or getYySmsData fills it. After
     * deInit it holds an empty built object rather than null, so getYySmsData returns that object
     * and does not read SPController again.
     */
    private YYSmsData mYySmsData;

    /**
     * Target of every forwarding method. It is created with the instance and never reassigned in
     * this class, so all forwarded calls made through the singleton reach the same
     * DefaultSmsSendDelegate object.
     */
    private SmsSendDelegate mSmsSendDelegate = new DefaultSmsSendDelegate();

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private YYSmsSdk() {

    }

    /**
     * Double-checked locking. The unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building an
     * object. For example, threads A and B both pass the first check; A takes the lock and creates
     * the instance; B enters next, sees the field set, and returns A's object.
     */
    public static YYSmsSdk getInstance() {
        if (YYSmsSdk.INSTANCE == null) {
            synchronized (YYSmsSdk.class) {
                if (YYSmsSdk.INSTANCE == null) {
                    YYSmsSdk.INSTANCE = new YYSmsSdk();
                }
            }
        }
        return YYSmsSdk.INSTANCE;
    }

    /**
     * 发送短信接口
     *
     * @param context
     * @param request
     * @param resultListener
     */
    public void sendSms(final Context context, SendSmsReq.Request request, YYSmsResultListener<SendSmsRes.Response> resultListener) {
        // Passes the arguments through unchanged and checks nothing here, so null or incomplete
        // request fields are left to the delegate. The send outcome reaches the caller only
        // through resultListener, because this method returns before the delegate reports.
        mSmsSendDelegate.sendSms(context, request, resultListener);
    }

    /**
     * sdk模块初始化
     * 调用这个接口 YYSdk所有功能将初始化完毕
     */
    public void initSmsData(Context context) {
        // SPController is given the context first, so this setup happens before getYySmsData on
        // the next line, which may read SPController.getSmsData when no data is held yet.
        SPController.getInstance().init(context);
        // If data is already held, from an earlier init or initSmsData, it is kept as is, and only
        // its context is replaced below. Saved data is reloaded only when the field is null.
        mYySmsData = getYySmsData();
        // Sets the context on whatever object is now held. A later initSmsData with another
        // context overwrites it.
        mYySmsData.setContext(context);
    }

    public void deInit() {
        // Replaces the data with an empty built object instead of null and leaves what
        // SPController saved alone. Because the field is no longer null, a later initSmsData or
        // getYySmsData keeps this empty object and does not reload the saved copy; init(data) is
        // the method here that reads SPController again.
        mYySmsData = new YYSmsData.Builder().build();
    }

    public YYSmsData getYySmsData() {
        // Lazy load. Saved data is read only when nothing is held; otherwise the held object is
        // returned as is, including the empty one left by deInit.
        if (mYySmsData == null) {
            mYySmsData = SPController.getSmsData();
        }
        return mYySmsData;
    }

    /**
     * 存储数据
     *
     * @param data
     */
    public void init(YYSmsData data) {
        // data must be non-null, since its context is read before anything is saved; a null
        // argument throws NullPointerException here, before SPController is touched.
        SPController.getInstance().init(data.getContext());
        // Save comes before the read on the next line. Reversing them would make the field take
        // whatever SPController held before this call.
        SPController.getInstance().saveSmsData(data);
        // The field takes the object returned by SPController.getSmsData after saving, not the
        // argument reference directly.
        mYySmsData = SPController.getSmsData();
        // Sets the context on the read-back object, so the held data carries the same context that
        // SPController was given two lines above.
        mYySmsData.setContext(data.getContext());
    }

    public void initCnToken(final Context context, CnTokenReq.Request req, YYSmsResultListener<CnTokenRes.Response> resultListener) {
        // This class records nothing about the token; any resulting state is kept by the delegate
        // or reported through resultListener.
        mSmsSendDelegate.initCnToken(context, req, resultListener);
    }

    public void initRtcId(final Context context, CnRtcIdReq.Request req, YYSmsResultListener<CnRtcIdRes.Response> resultListener) {
        // Forwarded like initCnToken; no id is stored here, so a later getYySmsData does not
        // reflect the result unless the delegate updates the shared data.
        mSmsSendDelegate.initRtcId(context, req, resultListener);
    }

    //获取发送记录列表
    public void getSmsList(final Context context, SmsListReq.Request req, YYSmsResultListener<SmsListRes.Response> listener) {
        // Query fields in req pass through unchanged, and nothing here caches list results, so
        // each call reaches the delegate.
        mSmsSendDelegate.getSmsList(context, req, listener);
    }

    public void getLoginSecret(final Context context) {
        // Unlike the other forwarding methods, this takes no request and no listener. Whatever the
        // delegate produces is handled inside it, and the caller gets nothing back.
        mSmsSendDelegate.getLoginSecret(context);
    }


    //获取编辑短信列表
    public void getSmsDraft(final Context context, GetSmsDraftReq.Request req, YYSmsResultListener<GetSmsDraftRes.Response> listener) {
        // The list here and the detail in getSmsDraftDetail below are separate delegate calls, and
        // this class keeps no draft state linking them.
        mSmsSendDelegate.getSmsDraft(context, req, listener);
    }

    //获取 编辑短信详情
    public void getSmsDraftDetail(final Context context, GetDraftDetailReq.Request req, YYSmsResultListener<GetDraftDetailRes.Response> listener) {
        mSmsSendDelegate.getSmsDraftDetail(context, req, listener);
    }

    //获取发送记录详情
    public void getSmsDetail(final Context context, SmsDetailReq.Request req, YYSmsResultListener<SmsDetailRes.Response> listener) {
        // Forwarded unchanged; the detail response reaches the caller only through listener.
        mSmsSendDelegate.getSmsDetail(context, req, listener);
    }

    //获取余额
    public void getBalance(final Context context, GetBalanceReq.Request req, YYSmsResultListener<GetBalanceRes.Response> listener) {
        // No balance is cached in this class, so each call asks the delegate again and values can
        // differ between calls.
        mSmsSendDelegate.getBalance(context, req, listener);
    }

    //获取未读通知数量
    public void getNotReadNotice(final Context context, GetNotReadNoticeAmountReq.Request req, YYSmsResultListener<GetNotReadNoticeAmountRes.Response> listener) {
        // The count is not stored here; readNotice and replyAllRead below do not update any local
        // value, so callers re-query to see changes.
        mSmsSendDelegate.getNotReadNotice(context, req, listener);
    }

    public void setDarkScreenStatus(final Context context, SetDarkScreenStatusReq.Request req, YYSmsResultListener<SetDarkScreenStatusRes.Response> listener) {
        // Setting and reading the status are separate calls, and this class keeps no copy. A read
        // after a set shows whatever getDarkScreenStatus returns through its listener.
        mSmsSendDelegate.setDarkScreenStatus(context, req, listener);
    }

    public void getDarkScreenStatus(final Context context, GetDarkScreenStatusReq.Request req, YYSmsResultListener<GetDarkScreenStatusRes.Response> listener) {
        mSmsSendDelegate.getDarkScreenStatus(context, req, listener);
    }

    public void getUserLogSwitch(final Context context, GetUserLogSwitchReq.Request req, YYSmsResultListener<GetUserLogSwitchRes.Response> listener) {
        // Forwarded unchanged; the switch value reaches the caller only via listener, and this
        // class does not change its own logging from it.
        mSmsSendDelegate.getUserLogSwitch(context, req, listener);
    }

    public void getSmsTemplate(final Context context, GetSmsTemplateReq.Request req, YYSmsResultListener<GetSmsTemplateRes.Response> listener) {
        mSmsSendDelegate.getSmsTemplate(context, req, listener);
    }

    public void deleteSmsTemplate(final Context context, DeleteSmsTemplateReq.Request req, YYSmsResultListener<DeleteSmsTemplateRes.Response> listener) {
        // Template changes go through deleteSmsTemplate, modifySmsTemplate and addSmsTemplate.
        // None of them updates a local list, so getSmsTemplate has to be called again to see the
        // result.
        mSmsSendDelegate.deleteSmsTemplate(context, req, listener);
    }

    //获取线路
    public void getChannelNew(final Context context, GetChannelNewReq.Request req, YYSmsResultListener<GetChannelNewRes.Response> listener) {
        mSmsSendDelegate.getChannelNew(context, req, listener);
    }

    //批量发送短信
    public void sendPolymerSms(final Context context, SendPolymerSmsReq.Request req, YYSmsResultListener<SendPolymerSmsRes.Response> listener) {
        // Batch sending uses a separate delegate method and request type from sendSms; the two
        // paths share nothing in this class.
        mSmsSendDelegate.sendPolymerSms(context, req, listener);
    }

    //重新批量发送短信
    public void sendSmsAgain(final Context context, SendSmsAgainReq.Request req, YYSmsResultListener<SendSmsAgainRes.Response> listener) {
        // Retry is its own request. This class does not track which earlier sends failed, so the
        // caller supplies that in req.
        mSmsSendDelegate.sendSmsAgain(context, req, listener);
    }

    //修改短信模板
    public void modifySmsTemplate(final Context context, ModifySmsTemplateReq.Request req, YYSmsResultListener<ModifySmsTemplateRes.Response> listener) {
        mSmsSendDelegate.modifySmsTemplate(context, req, listener);
    }

    public void uploadSdkLog(final Context context, UploadLogReq.Request req, YYSmsResultListener<UploadLogRes.Response> listener) {
        // Log upload goes through the delegate like every other request, unlike sendProblem, which
        // posts directly.
        mSmsSendDelegate.uploadSdkLog(context, req, listener);
    }


    //获取梯次返点信息
    public void getRate(final Context context, GetRateReq.Request req, YYSmsResultListener<GetRateRes.Response> listener) {
        mSmsSendDelegate.getRate(context, req, listener);
    }

    //获取充值链接
    public void walletRecharge(final Context context, WalletRechargeReq.Request req, YYSmsResultListener<WalletRechargeRes.Response> listener) {
        // Shares its request and response types with walletRechargeYY below but calls a different
        // delegate method. Matching signatures do not make the two interchangeable.
        mSmsSendDelegate.walletRecharge(context, req, listener);
    }

    //获取充值链接
    public void walletRechargeYY(final Context context, WalletRechargeReq.Request req, YYSmsResultListener<WalletRechargeRes.Response> listener) {
        // Same types as walletRecharge above, routed to the delegate's walletRechargeYY.
        mSmsSendDelegate.walletRechargeYY(context, req, listener);
    }

    //添加账号
    public void addAccount(final Context context, AddAccountReq.Request req, YYSmsResultListener<AddAccountRes.Response> listener) {
        mSmsSendDelegate.addAccount(context, req, listener);
    }

    //删除账号
    public void deleteAccount(final Context context, DeleteAccountReq.Request req, YYSmsResultListener<DeleteAccountRes.Response> listener) {
        mSmsSendDelegate.deleteAccount(context, req, listener);
    }

    //获取费用统计
    public void getFeeStatistics(final Context context, GetFeeStatisticsReq.Request req, YYSmsResultListener<GetFeeStatisticsRes.Response> listener) {
        mSmsSendDelegate.getFeeStatistics(context, req, listener);
    }

    //获取费用统计汇总
    public void getFeeStatisticsTotal(final Context context, GetFeeStatisticsTotalReq.Request req, YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener) {
        // Uses its own request type and delegate method, separate from getFeeStatistics above;
        // neither result is combined with the other here.
        mSmsSendDelegate.getFeeStatisticsTotal(context, req, listener);
    }

    //获取订单记录
    public void getOrderRecord(final Context context, GetOrderRecordReq.Request req, YYSmsResultListener<GetOrderRecordRes.Response> listener) {
        mSmsSendDelegate.getOrderRecord(context, req, listener);
    }

    //获取划转记录
    public void getTransferRecord(final Context context, GetTransferRecordReq.Request req, YYSmsResultListener<GetTransferRecordRes.Response> listener) {
        mSmsSendDelegate.getTransferRecord(context, req, listener);
    }

    //获取余额划转信息
    public void getBalanceTransferInfo(final Context context, GetBalanceTransferReq.Request req, YYSmsResultListener<GetBalanceTransferRes.Response> listener) {
        mSmsSendDelegate.getBalanceTransferInfo(context, req, listener);
    }

    //余额划转
    public void balanceTransfer(final Context context, BalanceTransferReq.Request req, YYSmsResultListener<BalanceTransferRes.Response> listener) {
        // Forwarded without any local balance check, so any limit on the transfer is enforced by
        // the delegate or beyond it.
        mSmsSendDelegate.balanceTransfer(context, req, listener);
    }

    //获取充值档位
    public void getRechargeTc(final Context context, GetRechargeTcReq.Request req, YYSmsResultListener<GetRechargeTcRes.Response> listener) {
        mSmsSendDelegate.getRechargeTc(context, req, listener);
    }

    //充值
    public void tcRecharge(final Context context, TcRechargeReq.Request req, YYSmsResultListener<TcRechargeRes.Response> listener) {
        // tcRecharge and presentRecharge below carry the same comment but take different request
        // types and call different delegate methods.
        mSmsSendDelegate.tcRecharge(context, req, listener);
    }

    //充值
    public void presentRecharge(final Context context, PresentRechargeReq.Request req, YYSmsResultListener<PresentRechargeRes.Response> listener) {
        // Separate from tcRecharge: its own PresentRechargeReq and delegate method.
        mSmsSendDelegate.presentRecharge(context, req, listener);
    }

    //删除编辑短信类表
    public void deleteSmsDraft(final Context context, DeleteSmsDraftReq.Request req, YYSmsResultListener<DeleteSmsDraftRes.Response> listener) {
        mSmsSendDelegate.deleteSmsDraft(context, req, listener);
    }

    //移动框扫描接口
    public void queryMobileByScanMailNo(final Context context, QueryScanMobileReq.Request req, YYSmsResultListener<QueryScanMobileRes.Response> listener) {
        // Lookup by scanned number; queryMobileByMailno further down is a separate call with
        // different request and response types.
        mSmsSendDelegate.queryMobileByScanMailNo(context, req, listener);
    }

    //支付渠道查询
    public void paymentChannelQuery(final Context context, PaymentChannelReq.Request req, YYSmsResultListener<PaymentChannelRes.Response> listener) {
        mSmsSendDelegate.paymentChannelQuery(context, req, listener);
    }

    //支付结果查询
    public void paymentResultQuery(final Context context, PaymentResultReq.Request req, YYSmsResultListener<PaymentResultRes.Response> listener) {
        // The result is looked up on request and is not stored here; getPayResult further down is
        // a separate query with its own types.
        mSmsSendDelegate.paymentResultQuery(context, req, listener);
    }

    //录入特殊信息
    public void savePendingSms(final Context context, SavePendingSmsReq.Request req, YYSmsResultListener<SavePendingSmsRes.Response> listener) {
        mSmsSendDelegate.savePendingSms(context, req, listener);
    }

    //删除特殊信息
    public void deletePendingSms(final Context context, DeletePendingSmsReq.Request req, YYSmsResultListener<DeletePendingSmsRes.Response> listener) {
        // Deletion is forwarded without local state, so getPendingSmsList must be called again to
        // see the shortened list.
        mSmsSendDelegate.deletePendingSms(context, req, listener);
    }

    //获取特殊信息列表
    public void getPendingSmsList(final Context context, GetPendingSmsListReq.Request req, YYSmsResultListener<GetPendingSmsListRes.Response> listener) {
        mSmsSendDelegate.getPendingSmsList(context, req, listener);
    }

    //保存默认通知方式
    public void saveDefaultNoticeType(final Context context, SaveNoticeTypeReq.Request req, YYSmsResultListener<SaveNoticeTypeRes.Response> listener) {
        // The public name differs from the delegate's: this calls saveNoticeType, the counterpart
        // of getDefaultNoticeType below.
        mSmsSendDelegate.saveNoticeType(context, req, listener);
    }

    //获取默认通知方式
    public void getDefaultNoticeType(final Context context, GetNoticeTypeReq.Request req, YYSmsResultListener<GetNoticeTypeRes.Response> listener) {
        mSmsSendDelegate.getDefaultNoticeType(context, req, listener);
    }

    //获取通知列表
    public void getNoticeList(final Context context, GetNoticeListReq.Request req, YYSmsResultListener<GetNoticeListRes.Response> listener) {
        mSmsSendDelegate.getNoticeList(context, req, listener);
    }

    //阅读通知
    public void readNotice(final Context context, ReadNoticeReq.Request req, YYSmsResultListener<ReadNoticeRes.Response> listener) {
        // Marking a notice read is not reflected in any local count; getNotReadNotice has to be
        // called again.
        mSmsSendDelegate.readNotice(context, req, listener);
    }

    //修改短信顺序
    public void modifySequence(final Context context, ModifySequenceReq.Request req, YYSmsResultListener<ModifySequenceRes.Response> listener) {
        mSmsSendDelegate.modifySequence(context, req, listener);
    }

    //SDK失败记录
    public void sdkFailRecord(final Context context, SdkFailReq.Request req, YYSmsResultListener<SdkFailRes.Response> listener) {
        // Failure records are sent like any other request, so reporting a failure can itself fail
        // and is reported only through listener.
        mSmsSendDelegate.sdkFailRecord(context, req, listener);
    }

    //改签信息
    public void operateEditable(final Context context, OperateEditableReq.Request req, YYSmsResultListener<OperateEditableRes.Response> listener) {
        mSmsSendDelegate.operateEditable(context, req, listener);
    }

    //回拨失败二押
    public void callBackPhoneOperate(final Context context, CallBackOperateReq.Request req, YYSmsResultListener<CallBackOperateRes.Response> listener) {
        mSmsSendDelegate.callBackPhoneOperate(context, req, listener);
    }

    //用户的个人信息
    public void getUserInfo(final Context context, GetUserInfoReq.Request req, YYSmsResultListener<GetUserInfoRes.Response> listener) {
        // User info is not cached or merged into mYySmsData here; getYySmsData is unaffected by
        // this call.
        mSmsSendDelegate.getUserInfo(context, req, listener);
    }

    //设置用户免提模式
    public void setUserHandfreeFlag(final Context context, SetUserHandfreeReq.Request req, YYSmsResultListener<SetUserHandfreeRes.Response> listener) {
        // Setting and reading hands-free mode are separate calls with no local copy, so a read
        // after a set depends on getUserHandfreeInfoReq's listener.
        mSmsSendDelegate.setUserHandfreeFlag(context, req, listener);
    }

    //获取用户免提模式信息
    public void getUserHandfreeInfoReq(final Context context, GetUserHandfreeInfoReq.Request req, YYSmsResultListener<GetUserHandfreeInfoRes.Response> listener) {
        mSmsSendDelegate.getUserHandfreeInfoReq(context, req, listener);
    }

    //查询用户二维码信息
    public void querySharingOrg(final Context context, QuerySharingOrgReq.Request req, YYSmsResultListener<QuerySharingOrgRes.Response> listener) {
        mSmsSendDelegate.querySharingOrg(context, req, listener);
    }

    //创建群组
    public void createGroup(final Context context, CreateGroupReq.Request req, YYSmsResultListener<CreateGroupRes.Response> listener) {
        // Group create, break, show, quit and invite calls are each forwarded independently; this
        // class keeps no group membership state.
        mSmsSendDelegate.createGroup(context, req, listener);
    }

    //解散群组
    public void breakGroup(final Context context, BreakGroupReq.Request req, YYSmsResultListener<BreakGroupRes.Response> listener) {
        mSmsSendDelegate.breakGroup(context, req, listener);
    }

    //查看群组
    public void showGroup(final Context context, ShowGroupReq.Request req, YYSmsResultListener<ShowGroupRes.Response> listener) {
        mSmsSendDelegate.showGroup(context, req, listener);
    }

    //退出
    public void quitGroup(final Context context, QuitGroupReq.Request req, YYSmsResultListener<QuitGroupRes.Response> listener) {
        mSmsSendDelegate.quitGroup(context, req, listener);
    }

    //调起用户弹框
    public void setUserPopupFlag(final Context context, SetUserPopupReq.Request req, YYSmsResultListener<SetUserPopupRes.Response> listener) {
        mSmsSendDelegate.setUserPopupFlag(context, req, listener);
    }

    //C弹框
    public void getPopupContentV2(final Context context, GetPopupContentV2Req.Request req, YYSmsResultListener<GetPopupContentV2Res.Response> listener) {
        // The V2 and plain popup calls use different request types and delegate methods, so
        // choosing one does not fall back to the other.
        mSmsSendDelegate.getPopupContentV2(context, req, listener);
    }

    //获取弹框
    public void getPopupContent(final Context context, GetPopupContentReq.Request req, YYSmsResultListener<GetPopupContentRes.Response> listener) {
        mSmsSendDelegate.getPopupContent(context, req, listener);
    }

    //Customer弹框
    public void getOwenPopupContent(final Context context, OwenPopupContentReq.Request req, YYSmsResultListener<OwenPopupContentRes.Response> listener) {
        mSmsSendDelegate.getOwenPopupContent(context, req, listener);
    }

    //Customer弹框
    public void getPopupInfo(final Context context, GetPopupInfoReq.Request req, YYSmsResultListener<GetPopupInfoRes.Response> listener) {
        // Shares the comment of getOwenPopupContent above but has its own request type and
        // delegate method.
        mSmsSendDelegate.getPopupInfo(context, req, listener);
    }

    //获取充值信息
    public void getPayResult(final Context context, GetPayResultReq.Request req, YYSmsResultListener<GetPayResultRes.Response> listener) {
        mSmsSendDelegate.getPayResult(context, req, listener);
    }

    //获取呼叫线路
    public void getCallChannel(final Context context, GetCallChannelReq.Request req, YYSmsResultListener<GetCallChannelRes.Response> listener) {
        mSmsSendDelegate.getCallChannel(context, req, listener);
    }

    //获取当日短信数量
    public void getDayMsgCount(final Context context, DayMsgCountReq.Request req, YYSmsResultListener<DayMsgCountRes.Response> listener) {
        // Forwarded unchanged; the count is not stored here, so each call asks the delegate.
        mSmsSendDelegate.getDayMsgCount(context, req, listener);
    }

    //获取签收记录
    public void getSignListRecord(final Context context, SignRecordReq.Request req, YYSmsResultListener<SignRecordRes.Response> listener) {
        mSmsSendDelegate.getSignListRecord(context, req, listener);
    }

    //获取记录令牌
    public void getRecordToken(final Context context, GetRecordTokenReq.Request req, YYSmsResultListener<GetRecordTokenRes.Response> listener) {
        mSmsSendDelegate.getRecordToken(context, req, listener);
    }

    //通话记录
    public void getCallRecordV2(final Context context, CallRecordsV2Req.Request req, YYSmsResultListener<CallRecordsV2Res.Response> listener) {
        mSmsSendDelegate.getCallRecordV2(context, req, listener);
    }

    //延迟发送
    public void updateDelaySendTime(final Context context, UpdateDelaySendTimeReq.Request req, YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener) {
        // Changing and cancelling a delayed send, in deleteDelaySms below, are separate delegate
        // calls with no local record of pending delays.
        mSmsSendDelegate.updateDelaySendTime(context, req, listener);
    }

    //取消延迟发送
    public void deleteDelaySms(final Context context, DeleteDelaySmsReq.Request req, YYSmsResultListener<DeleteDelaySmsRes.Response> listener) {
        mSmsSendDelegate.deleteDelaySms(context, req, listener);
    }

    //月账单
    public void getMonthBill(final Context context, GetMonthBillReq.Request req, YYSmsResultListener<GetMonthBillRes.Response> listener) {
        // getMonthBill and getMonthBillNew take the same request and response types but call
        // different delegate methods.
        mSmsSendDelegate.getMonthBill(context, req, listener);
    }

    //月账单new
    public void getMonthBillNew(final Context context, GetMonthBillReq.Request req, YYSmsResultListener<GetMonthBillRes.Response> listener) {
        // Same types as getMonthBill, routed to the delegate's getMonthBillNew.
        mSmsSendDelegate.getMonthBillNew(context, req, listener);
    }

    /**
     * 语音查询按单号获取号码接口
     *
     * @param req
     */
    public void queryMobileByMailno(final Context context, final QueryMobileReq.Request req, YYSmsResultListener<QueryMobileRes.Response> listResultListener) {
        // Across these methods the final modifiers on context and req have no effect on behaviour,
        // since no inner class captures them; the values are simply passed on.
        mSmsSendDelegate.queryMobileByMailno(context, req, listResultListener);
    }

    /**
     * 语音呼入号码查询
     *
     * @param context
     * @param req
     * @param resultListener
     */
    public void callInMobile(final Context context, final CallInMobileReq.Request req, YYSmsResultListener<CallInMobileRes.Response> resultListener) {
        // Incoming call lookup, forwarded unchanged; the result reaches the caller only through
        // resultListener.
        mSmsSendDelegate.callInMobile(context, req, resultListener);
    }

    /**
     * 声音场景获取
     *
     * @param context
     * @param req
     * @param resultListener
     */
    public void getVoiceScene(final Context context, final GetVoiceSceneReq.Request req, YYSmsResultListener<GetVoiceSceneRes.Response> resultListener) {
        mSmsSendDelegate.getVoiceScene(context, req, resultListener);
    }

    /**
     * ai电话 到期续费
     *
     * @param context
     * @param req
     * @param resultListener
     */
    public void expireParamCallBack(final Context context, final ExpireParamReq.Request req, YYSmsResultListener<ExpireParamRes.Response> resultListener) {
        // Forwarded unchanged; the result reaches the caller only through resultListener.
        mSmsSendDelegate.expireParamCallBack(context, req, resultListener);
    }

    /**
     * ai力推车 推送批量拨打外呼
     *
     * @param context
     * @param req
     * @param resultListener
     */
    public void aIBatchCall(final Context context, final AiBatchCallReq.Request req, YYSmsResultListener<AiBatchCallRes.Response> resultListener) {
        // The public method is spelled aIBatchCall, while the delegate method is aiBatchCall.
        // Renaming either side means updating the call here.
        mSmsSendDelegate.aiBatchCall(context, req, resultListener);
    }

    /**
     * ai力推车 获取可以外呼次数
     *
     * @param context
     * @param req
     * @param resultListener
     */
    public void checkMailNo(final Context context, final CheckMailNoReq.Request req, YYSmsResultListener<CheckMailNoRes.Response> resultListener) {
        // Forwarded on its own; it does not gate aIBatchCall here, so the caller decides whether
        // to call that next from the result.
        mSmsSendDelegate.checkMailNo(context, req, resultListener);
    }

    /**
     * ai批量外呼 记录接口
     *
     * @param context
     * @param req
     * @param resultListener
     */
    public void aiCallRecord(final Context context, final AICallRecordReq.Request req, YYSmsResultListener<AICallRecordRes.Response> resultListener) {
        // Recording the batch call outcome is its own request, separate from aIBatchCall above.
        mSmsSendDelegate.aiCallRecord(context, req, resultListener);
    }

    /**
     * 新增草稿箱
     *
     * @param context
     * @param req
     * @param resultListener
     */
    public void addSmsDraft(final Context context, final AddSmsDraftReq.Request req, YYSmsResultListener<AddSmsDraftRes.Response> resultListener) {
        // Adding a draft does not refresh any local draft list; getSmsDraft has to be called
        // again.
        mSmsSendDelegate.addSmsDraft(context, req, resultListener);
    }

    /**
     * 新增短信模板
     *
     * @param context
     * @param req
     * @param resultListener
     */
    public void addSmsTemplate(final Context context, final AddSmsTemplateReq.Request req, YYSmsResultListener<AddSmsTemplateRes.Response> resultListener) {
        mSmsSendDelegate.addSmsTemplate(context, req, resultListener);
    }

    //敏感词查询
    public void getSensitiveWords(final Context context, SensitiveWordsReq.Request req, YYSmsResultListener<SensitiveWordsRes.Response> listener) {
        // The word list is passed to the caller through listener and not kept here, so callers
        // that check text repeatedly either hold the result themselves or call again.
        mSmsSendDelegate.getSensitiveWords(context, req, listener);
    }

    //获取派件短信列表
    public void getDeliverySmsList(final Context context, GetDeliverySmsListReq.Request req, YYSmsResultListener<GetDeliverySmsListRes.Response> listener) {
        mSmsSendDelegate.getDeliverySmsList(context, req, listener);
    }

    //更新派件短信发送状态
    public void updateDeliverySmsSendStatus(final Context context, UpdateDeliverySmsSendStatusReq.Request req, YYSmsResultListener<UpdateDeliverySmsSendStatusRes.Response> listener) {
        // Status updates are forwarded without checking against getDeliverySmsList results;
        // consistency between the two is left to the delegate.
        mSmsSendDelegate.updateDeliverySmsSendStatus(context, req, listener);
    }

    //保存号码到派件列表
    public void saveMobileToDeliveryList(final Context context, SaveMobileToDeliveryListReq.Request req, YYSmsResultListener<SaveMobileToDeliveryListRes.Response> listener) {
        mSmsSendDelegate.saveMobileToDeliveryList(context, req, listener);
    }

    //获取快递单号规则
    public void getExpressRegular(final Context context, GetExpressRegularReq.Request req, YYSmsResultListener<GetExpressRegularRes.Response> listener) {
        mSmsSendDelegate.getExpressRegular(context, req, listener);
    }

    //获取统计数据
    public void getStatistics(final Context context, GetStatisticsReq.Request req, YYSmsResultListener<GetStatisticsRes.Response> listener) {
        mSmsSendDelegate.getStatistics(context, req, listener);
    }

    //获取统计汇总
    public void getStatisticsTotal(final Context context, StatisticsTotalReq.Request req, YYSmsResultListener<StatisticsTotalRes.Response> listener) {
        // Totals and per-item statistics are separate delegate calls; this class does not sum one
        // to produce the other.
        mSmsSendDelegate.getStatisticsTotal(context, req, listener);
    }

    //邀请成员加入账号群组
    public void inviteMemberToAccountGroup(final Context context, InviteMemberToAccountGroupReq.Request req, YYSmsResultListener<InviteMemberToAccountGroupRes.Response> listener) {
        mSmsSendDelegate.inviteMemberToAccountGroup(context, req, listener);
    }

    //短信回复列表
    public void smsReplyList(final Context context, SmsReplyListReq.Request req, YYSmsResultListener<SmsReplyListRes.Response> listener) {
        mSmsSendDelegate.smsReplyList(context, req, listener);
    }

    //回复全部已读
    public void replyAllRead(final Context context, ReplyAllReadReq.Request req, YYSmsResultListener<ReplyAllReadRes.Response> listener) {
        // Forwarded unchanged; nothing local tracks read state, so smsReplyList has to be called
        // again to see the change.
        mSmsSendDelegate.replyAllRead(context, req, listener);
    }

    //校验验证码
    public void verifyCode(final Context context, VerifyCodeReq.Request req, YYSmsResultListener<VerifyCodeRes.Response> listener) {
        // The code is checked by the delegate; this class holds no code or attempt count.
        mSmsSendDelegate.verifyCode(context, req, listener);
    }

    /**
     * 上报问题
     * @param req
     */
    public void sendProblem(SendProblemReq req) {
        // Reads the account data through getYySmsData, so on a first call this can trigger the
        // lazy load from SPController.
        String mobile = YYSmsSdk.getInstance().getYySmsData().getMobile();
        // The current time in epoch milliseconds, as a decimal string. The same value feeds both
        // the signature and the URL, so the two match.
        String timestamp = System.currentTimeMillis() + "";
        // SystemUtils.getSign computes the signature from the app id, the secret and the
        // timestamp. Only the id, sign and timestamp are passed on to the URL below.
        String sign = SystemUtils.getSign("APP_ID_PLACEHOLDER", "APP_SECRET_PLACEHOLDER", timestamp);
        // The whole req object is serialized to JSON and sent as the body, passed as the last
        // argument to postJsonAsync.
        String json = JsonUtils.objectToJson(req);
        // The app id here must be the same one used for getSign above, since the URL carries the
        // sign computed from it. The post is asynchronous, so sendProblem returns before any
        // callback runs.
        OkHttpClient.postJsonAsync(NewPlafromConfiguration.getProblemUrl("APP_ID_PLACEHOLDER", sign, timestamp), new OkHttpClient.ResultCallback<SendProblemRes>() {
            @Override
            public void onError(Request request, Exception e) {
                request.body();
                Log.e("YYSmsSdk", "sendProblem request error", e);
            }

            @Override
            public void onResponse(SendProblemRes response) {
                response.getSuccess();
                response.getMsg();
            }

            @Override
            public void onFailure() {
                Log.e("YYSmsSdk", "sendProblem request failed");
            }
        }, json);
    }
}
