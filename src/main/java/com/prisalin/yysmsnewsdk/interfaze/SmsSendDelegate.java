/*
 * Declares one interface that an implementation fills in to carry out a long list of service
 * operations. Each operation takes an Android Context, a nested Request object from the bean
 * package and a YYSmsResultListener typed to the matching nested Response. Every member returns
 * void, so a caller gets an outcome only through the listener it passes in. The exception is
 * getLoginSecret, which takes only a Context and so gives the caller no channel for any result.
 * The interface declares no state and no required call order, so any ordering between calls is up
 * to implementations and callers.
 */
package com.prisalin.yysmsnewsdk.interfaze;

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

/**
 * None of the members has a default body, so adding a method here makes every implementing class
 * add it before it compiles again. Renaming a parameter is harmless to callers, but changing a
 * request or response type changes the contract for every implementation. The usual shape is the
 * Context first, then the Request, then the listener whose type argument is the Response nested in
 * the matching Res class. Keeping new members in that shape lets existing implementations follow
 * the same pattern.
 */
public interface SmsSendDelegate {

    //获取登录秘钥
    void getLoginSecret(Context context);

    //查询手机号通过快递单号
    void queryMobileByMailno(Context context, QueryMobileReq.Request req, YYSmsResultListener<QueryMobileRes.Response> listener);

    //查询手机号通过扫描单号
    void queryMobileByScanMailNo(Context context, QueryScanMobileReq.Request req, YYSmsResultListener<QueryScanMobileRes.Response> listener);

    //校验单号是否已有短信发送
    void checkMailNo(Context context, CheckMailNoReq.Request req, YYSmsResultListener<CheckMailNoRes.Response> listener);

    //发送短信
    void sendSms(Context context, SendSmsReq.Request req, YYSmsResultListener<SendSmsRes.Response> listener);

    //替换发送短信
    void sendSmsAgain(Context context, SendSmsAgainReq.Request req, YYSmsResultListener<SendSmsAgainRes.Response> listener);

    //获取通道
    void getChannelNew(Context context, GetChannelNewReq.Request req, YYSmsResultListener<GetChannelNewRes.Response> listener);

    //查询剩余点数
    void getBalance(Context context, GetBalanceReq.Request req, YYSmsResultListener<GetBalanceRes.Response> listener);

    //余额变更
    void balanceTransfer(Context context, BalanceTransferReq.Request req, YYSmsResultListener<BalanceTransferRes.Response> listener);

    //余额共享转账记录查询
    void getTransferRecord(Context context, GetTransferRecordReq.Request req, YYSmsResultListener<GetTransferRecordRes.Response> listener);

    //获取余额共享信息
    void getBalanceTransferInfo(Context context, GetBalanceTransferReq.Request req, YYSmsResultListener<GetBalanceTransferRes.Response> listener);

    //充值通道
    void getRechargeTc(Context context, GetRechargeTcReq.Request req, YYSmsResultListener<GetRechargeTcRes.Response> listener);

    //钱包充值
    void walletRecharge(Context context, WalletRechargeReq.Request req, YYSmsResultListener<WalletRechargeRes.Response> listener);

    //钱包充值
    void walletRechargeYY(Context context, WalletRechargeReq.Request req, YYSmsResultListener<WalletRechargeRes.Response> listener);

    //tc充值
    void tcRecharge(Context context, TcRechargeReq.Request req, YYSmsResultListener<TcRechargeRes.Response> listener);

    //赠送累计消费赠送充值
    void presentRecharge(Context context, PresentRechargeReq.Request req, YYSmsResultListener<PresentRechargeRes.Response> listener);

    //充值结果
    void getPayResult(Context context, GetPayResultReq.Request req, YYSmsResultListener<GetPayResultRes.Response> listener);

    //微信下单订单号组装
    void getRecordToken(Context context, GetRecordTokenReq.Request req, YYSmsResultListener<GetRecordTokenRes.Response> listener);

    //查询订单记录
    void getOrderRecord(Context context, GetOrderRecordReq.Request req, YYSmsResultListener<GetOrderRecordRes.Response> listener);

    //获取月账单数据
    void getMonthBill(Context context, GetMonthBillReq.Request req, YYSmsResultListener<GetMonthBillRes.Response> listener);

    /**
     * This shares GetMonthBillReq.Request and GetMonthBillRes.Response with getMonthBill, so the
     * types alone do not tell the two calls apart, and a change to either bean class reaches both
     * methods at once. A caller switching between them keeps the same request and listener
     * objects. Only the implementation decides how the two differ.
     */
    void getMonthBillNew(Context context, GetMonthBillReq.Request req, YYSmsResultListener<GetMonthBillRes.Response> listener);


    //获取会话列表
    void getSmsList(Context context, SmsListReq.Request req, YYSmsResultListener<SmsListRes.Response> listener);

    //替换修改收发件人（组信息）
    void modifySequence(Context context, ModifySequenceReq.Request req, YYSmsResultListener<ModifySequenceRes.Response> listener);

    //获取短信详情
    void getSmsDetail(Context context, SmsDetailReq.Request req, YYSmsResultListener<SmsDetailRes.Response> listener);

    //查询签章记录
    void getSignListRecord(Context context, SignRecordReq.Request req, YYSmsResultListener<SignRecordRes.Response> listener);

    //用户信息
    void getUserInfo(Context context, GetUserInfoReq.Request req, YYSmsResultListener<GetUserInfoRes.Response> listener);

    /**
     * 修改进线参
     */
    void expireParamCallBack(Context context, ExpireParamReq.Request req, YYSmsResultListener<ExpireParamRes.Response> listener);

    /**
     * 查询标准资费信息查询
     */
    void getRate(Context context, GetRateReq.Request req, YYSmsResultListener<GetRateRes.Response> listener);

    //获取用户是否开启了会话记录
    void getUserLogSwitch(Context context, GetUserLogSwitchReq.Request req, YYSmsResultListener<GetUserLogSwitchRes.Response> listener);

    //上传RtcId后台保存
    void initRtcId(Context context, CnRtcIdReq.Request req, YYSmsResultListener<CnRtcIdRes.Response> listener);

    //获取token
    void initCnToken(Context context, CnTokenReq.Request req, YYSmsResultListener<CnTokenRes.Response> listener);

    /**
     * The bean pair here is spelled AICallRecord, while the batch call further down uses
     * AiBatchCall. Searches for the related request and response classes therefore need both
     * capitalisations.
     */
    void aiCallRecord(Context context, AICallRecordReq.Request req, YYSmsResultListener<AICallRecordRes.Response> listener);

    //弹窗banner查询
    void getPopupInfo(Context context, GetPopupInfoReq.Request req, YYSmsResultListener<GetPopupInfoRes.Response> listener);

    //显示群主
    void showGroup(Context context, ShowGroupReq.Request req, YYSmsResultListener<ShowGroupRes.Response> listener);

    //新接口，获取弹窗内容
    void getPopupContentV2(Context context, GetPopupContentV2Req.Request req, YYSmsResultListener<GetPopupContentV2Res.Response> listener);

    //通过接口获取弹窗内容
    void getPopupContent(Context context, GetPopupContentReq.Request req, YYSmsResultListener<GetPopupContentRes.Response> listener);

    //批量语音
    void aiBatchCall(Context context, AiBatchCallReq.Request req, YYSmsResultListener<AiBatchCallRes.Response> listener);

    //获取客户信息，关联读屏
    void getUserHandfreeInfoReq(Context context, GetUserHandfreeInfoReq.Request req, YYSmsResultListener<GetUserHandfreeInfoRes.Response> listener);

    //获取快递单号规则
    void getExpressRegular(Context context, GetExpressRegularReq.Request req, YYSmsResultListener<GetExpressRegularRes.Response> listener);


    //sdk失败记录
    void sdkFailRecord(Context context, SdkFailReq.Request req, YYSmsResultListener<SdkFailRes.Response> listener);

    /**
     * Unlike most getters in this interface, its bean pair drops the Get prefix and is named
     * SensitiveWordsReq and SensitiveWordsRes. Look for those names rather than GetSensitiveWords
     * when tracing the request and response fields.
     */
    void getSensitiveWords(Context context, SensitiveWordsReq.Request req, YYSmsResultListener<SensitiveWordsRes.Response> listener);

    //通过接口获取悬浮窗内容
    void getOwenPopupContent(Context context, OwenPopupContentReq.Request req, YYSmsResultListener<OwenPopupContentRes.Response> listener);

    //用户强制读屏开关
    void setUserHandfreeFlag(Context context, SetUserHandfreeReq.Request req, YYSmsResultListener<SetUserHandfreeRes.Response> listener);

    //更新用户弹窗开关
    void setUserPopupFlag(Context context, SetUserPopupReq.Request req, YYSmsResultListener<SetUserPopupRes.Response> listener);

    //保存号码到单号列表
    void saveMobileToDeliveryList(Context context, SaveMobileToDeliveryListReq.Request req, YYSmsResultListener<SaveMobileToDeliveryListRes.Response> listener);


    /**
     * This has its own UpdateDeliverySmsSendStatus bean pair, separate from the one used by
     * saveMobileToDeliveryList above. Changes to one request class therefore need a separate check
     * of the other.
     */
    void updateDeliverySmsSendStatus(Context context, UpdateDeliverySmsSendStatusReq.Request req, YYSmsResultListener<UpdateDeliverySmsSendStatusRes.Response> listener);

    /**
     * The list read here comes back as GetDeliverySmsListRes.Response through the listener. The
     * beans are distinct from those of the two delivery-list writes around it, so callers build a
     * separate request object for each.
     */
    void getDeliverySmsList(Context context, GetDeliverySmsListReq.Request req, YYSmsResultListener<GetDeliverySmsListRes.Response> listener);


    /**
     * The method saves through SaveNoticeTypeReq, while the matching read, getDefaultNoticeType
     * further down, uses GetNoticeTypeReq. The method names and bean names do not line up one to
     * one.
     */
    void saveNoticeType(Context context, SaveNoticeTypeReq.Request req, YYSmsResultListener<SaveNoticeTypeRes.Response> listener);


    /**
     * Group handling is spread over showGroup above and inviteMemberToAccountGroup, quitGroup and
     * breakGroup below. Each of those has its own request and response pair, so a change to one
     * group bean does not alter the signatures of the others.
     */
    void createGroup(Context context, CreateGroupReq.Request req, YYSmsResultListener<CreateGroupRes.Response> listener);


    /**
     * Template handling is split into four members, add, modify, get and delete. Each has a
     * separate bean pair, and this one takes AddSmsTemplateReq.Request and reports
     * AddSmsTemplateRes.Response.
     */
    void addSmsTemplate(Context context, AddSmsTemplateReq.Request req, YYSmsResultListener<AddSmsTemplateRes.Response> listener);


    /**
     * This takes ModifySmsTemplateReq.Request, which is a different class from the add request
     * above. Code that builds templates cannot reuse one request object for both calls.
     */
    void modifySmsTemplate(Context context, ModifySmsTemplateReq.Request req, YYSmsResultListener<ModifySmsTemplateRes.Response> listener);


    /**
     * The bean pair is named CallBackOperate, without the Phone that appears in the method name.
     * Search for CallBackOperateReq and CallBackOperateRes when tracing its fields.
     */
    void callBackPhoneOperate(Context context, CallBackOperateReq.Request req, YYSmsResultListener<CallBackOperateRes.Response> listener);


    /**
     * The template read reports GetSmsTemplateRes.Response to the listener. Its delete counterpart
     * is declared much further down as deleteSmsTemplate, away from the add and modify members.
     */
    void getSmsTemplate(Context context, GetSmsTemplateReq.Request req, YYSmsResultListener<GetSmsTemplateRes.Response> listener);

    //呼出手机号
    void callInMobile(Context context, CallInMobileReq.Request request, YYSmsResultListener<CallInMobileRes.Response> listener);

    //查询声音场景
    void getVoiceScene(Context context, GetVoiceSceneReq.Request req, YYSmsResultListener<GetVoiceSceneRes.Response> listener);

    /**
     * This takes ReplyAllReadReq.Request and reports ReplyAllReadRes.Response. The reply list
     * itself is fetched separately through smsReplyList, two members below.
     */
    void replyAllRead(Context context, ReplyAllReadReq.Request req, YYSmsResultListener<ReplyAllReadRes.Response> listener);

    /**
     * Its Request parameter is named request rather than req, as in callInMobile, smsReplyList,
     * sendPolymerSms and verifyCode. Only the name differs; the Context, Request, listener order
     * is the same. The reverse operation is deleteAccount, which has its own DeleteAccount bean
     * pair.
     */
    void addAccount(Context context, AddAccountReq.Request request, YYSmsResultListener<AddAccountRes.Response> listener);

    /**
     * Named as a noun rather than with a get prefix, yet it follows the same shape as the other
     * reads. It takes SmsReplyListReq.Request and hands SmsReplyListRes.Response to the listener.
     */
    void smsReplyList(Context context, SmsReplyListReq.Request request, YYSmsResultListener<SmsReplyListRes.Response> listener);


    /**
     * Pending messages are handled by three members, list here, delete and save just below. Each
     * uses a separate PendingSms bean pair.
     */
    void getPendingSmsList(Context context, GetPendingSmsListReq.Request req, YYSmsResultListener<GetPendingSmsListRes.Response> listener);

    /**
     * This takes DeletePendingSmsReq.Request, distinct from the delay-message delete further down,
     * which uses DeleteDelaySmsReq. The two delete calls are not interchangeable at the type
     * level.
     */
    void deletePendingSms(Context context, DeletePendingSmsReq.Request req, YYSmsResultListener<DeletePendingSmsRes.Response> listener);


    /**
     * The save counterpart to the pending list above reports SavePendingSmsRes.Response through
     * its listener. It is declared after the delete rather than next to the list.
     */
    void savePendingSms(Context context, SavePendingSmsReq.Request req, YYSmsResultListener<SavePendingSmsRes.Response> listener);

    /**
     * The bean pair is UploadLog, without the Sdk in the method name. It is separate from the
     * SdkFail pair used by sdkFailRecord above.
     */
    void uploadSdkLog(Context context, UploadLogReq.Request req, YYSmsResultListener<UploadLogRes.Response> listener);


    /**
     * This changes a delayed item through UpdateDelaySendTimeReq.Request. It pairs by name with
     * deleteDelaySms below, but the two share no bean classes.
     */
    void updateDelaySendTime(Context context, UpdateDelaySendTimeReq.Request req, YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener);

    /**
     * The delay-message delete reports DeleteDelaySmsRes.Response. As a type it cannot be confused
     * with deletePendingSms, which uses a different request class.
     */
    void deleteDelaySms(Context context, DeleteDelaySmsReq.Request req, YYSmsResultListener<DeleteDelaySmsRes.Response> listener);

    //设置暗屏状态
    void  setDarkScreenStatus(Context context, SetDarkScreenStatusReq.Request req, YYSmsResultListener<SetDarkScreenStatusRes.Response> listener);


    /**
     * This is the read counterpart to setDarkScreenStatus just above. The two use separate
     * GetDarkScreenStatus and SetDarkScreenStatus bean pairs, so the value a caller sets and the
     * value it reads back travel in different classes.
     */
    void getDarkScreenStatus(Context context, GetDarkScreenStatusReq.Request req, YYSmsResultListener<GetDarkScreenStatusRes.Response> listener);

    /**
     * The method name says NotReadNotice, but the beans are GetNotReadNoticeAmountReq and
     * GetNotReadNoticeAmountRes. Look them up under the longer name.
     */
    void getNotReadNotice(Context context, GetNotReadNoticeAmountReq.Request req, YYSmsResultListener<GetNotReadNoticeAmountRes.Response> listener);

    /**
     * The notice list is read with GetNoticeListReq.Request. Marking a notice goes through
     * readNotice just below, which has its own ReadNotice bean pair.
     */
    void getNoticeList(Context context, GetNoticeListReq.Request req, YYSmsResultListener<GetNoticeListRes.Response> listener);

    /**
     * This takes ReadNoticeReq.Request and reports ReadNoticeRes.Response. The notice getters
     * above use different bean classes, so there is no shared notice object in these signatures.
     */
    void readNotice(Context context, ReadNoticeReq.Request req, YYSmsResultListener<ReadNoticeRes.Response> listener);

    /**
     * Member invitation uses the InviteMemberToAccountGroup bean pair. It is one of several group
     * members that each carry their own request type.
     */
    void inviteMemberToAccountGroup(Context context, InviteMemberToAccountGroupReq.Request req, YYSmsResultListener<InviteMemberToAccountGroupRes.Response> listener);

    /**
     * Leaving a group goes through QuitGroupReq.Request. The similar-sounding breakGroup below
     * uses a different BreakGroup bean pair.
     */
    void quitGroup(Context context, QuitGroupReq.Request req, YYSmsResultListener<QuitGroupRes.Response> listener);


    /**
     * This takes BreakGroupReq.Request and reports BreakGroupRes.Response. It is a separate type
     * from quitGroup, so the two calls cannot share a request object.
     */
    void breakGroup(Context context, BreakGroupReq.Request req, YYSmsResultListener<BreakGroupRes.Response> listener);

    /**
     * The method name is singular, but the beans are CallRecordsV2Req and CallRecordsV2Res, with a
     * plural Records. They are also distinct from the AICallRecord pair used by aiCallRecord.
     */
    void getCallRecordV2(Context context, CallRecordsV2Req.Request req, YYSmsResultListener<CallRecordsV2Res.Response> listener);

    /**
     * The call channel read uses GetCallChannelReq.Request. That is separate from getChannelNew
     * near the top of the interface, which uses GetChannelNewReq.
     */
    void getCallChannel(Context context, GetCallChannelReq.Request req, YYSmsResultListener<GetCallChannelRes.Response> listener);

    /**
     * The method name says SmsDraftDetail, while the beans are GetDraftDetailReq and
     * GetDraftDetailRes, without Sms. Search for the shorter name to find the fields.
     */
    void getSmsDraftDetail(Context context, GetDraftDetailReq.Request req, YYSmsResultListener<GetDraftDetailRes.Response> listener);

    /**
     * The template delete is declared here, apart from the add, modify and get members grouped
     * higher up. It uses its own DeleteSmsTemplate bean pair.
     */
    void deleteSmsTemplate(Context context, DeleteSmsTemplateReq.Request req, YYSmsResultListener<DeleteSmsTemplateRes.Response> listener);

    /**
     * Drafts are handled by this add, the get and delete just below, and the detail read above.
     * Each of the four has a separate bean pair.
     */
    void addSmsDraft(Context context, AddSmsDraftReq.Request req, YYSmsResultListener<AddSmsDraftRes.Response> listener);

    /**
     * This reads drafts through GetSmsDraftReq.Request. The single-draft read, getSmsDraftDetail,
     * uses GetDraftDetailReq instead.
     */
    void getSmsDraft(Context context, GetSmsDraftReq.Request req, YYSmsResultListener<GetSmsDraftRes.Response> listener);

    /**
     * The draft delete reports DeleteSmsDraftRes.Response. As a type it is separate from the
     * template, pending and delay deletes elsewhere in the interface.
     */
    void deleteSmsDraft(Context context, DeleteSmsDraftReq.Request req, YYSmsResultListener<DeleteSmsDraftRes.Response> listener);

    /**
     * The fee statistics read uses GetFeeStatisticsReq. The totals variant, getFeeStatisticsTotal
     * below, has its own GetFeeStatisticsTotal bean pair.
     */
    void getFeeStatistics(Context context, GetFeeStatisticsReq.Request req, YYSmsResultListener<GetFeeStatisticsRes.Response> listener);

    /**
     * This takes QuerySharingOrgReq.Request and reports QuerySharingOrgRes.Response. No other
     * member here uses that bean pair.
     */
    void querySharingOrg(Context context, QuerySharingOrgReq.Request req, YYSmsResultListener<QuerySharingOrgRes.Response> listener);

    /**
     * The beans are DayMsgCountReq and DayMsgCountRes, with no Get prefix, although the method is
     * named getDayMsgCount.
     */
    void getDayMsgCount(Context context, DayMsgCountReq.Request req, YYSmsResultListener<DayMsgCountRes.Response> listener);


    /**
     * The general statistics read uses GetStatisticsReq. Its totals counterpart,
     * getStatisticsTotal, is declared just below.
     */
    void getStatistics(Context context, GetStatisticsReq.Request req, YYSmsResultListener<GetStatisticsRes.Response> listener);

    /**
     * The method is named getStatisticsTotal, but its beans are StatisticsTotalReq and
     * StatisticsTotalRes, without the Get prefix that getStatistics above keeps.
     */
    void getStatisticsTotal(Context context, StatisticsTotalReq.Request req, YYSmsResultListener<StatisticsTotalRes.Response> listener);

    /**
     * This uses the GetFeeStatisticsTotal beans, which are separate from both the fee statistics
     * pair and the StatisticsTotal pair. None of the three statistics reads shares a request
     * class.
     */
    void getFeeStatisticsTotal(Context context, GetFeeStatisticsTotalReq.Request req, YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener);

    /**
     * This removes through DeleteAccountReq.Request and is the counterpart to addAccount. Unlike
     * addAccount, its parameter is named req.
     */
    void deleteAccount(Context context, DeleteAccountReq.Request req, YYSmsResultListener<DeleteAccountRes.Response> listener);

    /**
     * The method says DefaultNoticeType, but the beans are GetNoticeTypeReq and GetNoticeTypeRes.
     * The save side, saveNoticeType, uses SaveNoticeTypeReq.
     */
    void getDefaultNoticeType(Context context, GetNoticeTypeReq.Request req, YYSmsResultListener<GetNoticeTypeRes.Response> listener);

    /**
     * The payment channel read has its own PaymentChannel bean pair. That pair is separate from
     * the GetRechargeTc beans used by getRechargeTc.
     */
    void paymentChannelQuery(Context context, PaymentChannelReq.Request req, YYSmsResultListener<PaymentChannelRes.Response> listener);

    /**
     * This reports through PaymentResultRes.Response. It is a different type from getPayResult
     * near the top, which uses GetPayResultReq and GetPayResultRes, so results from the two calls
     * cannot be handled by one listener type.
     */
    void paymentResultQuery(Context context, PaymentResultReq.Request req, YYSmsResultListener<PaymentResultRes.Response> listener);

    /**
     * This takes OperateEditableReq.Request and reports OperateEditableRes.Response. No other
     * member uses that bean pair.
     */
    void operateEditable(Context context, OperateEditableReq.Request req, YYSmsResultListener<OperateEditableRes.Response> listener);

    /**
     * The parameter is named request, and the call uses the SendPolymerSms bean pair. That pair is
     * separate from the SendSms and SendSmsAgain pairs used by the other send methods.
     */
    void sendPolymerSms(Context context, SendPolymerSmsReq.Request request, YYSmsResultListener<SendPolymerSmsRes.Response> listener);

    /**
     * Its parameter is named request, and the outcome reaches the caller only as
     * VerifyCodeRes.Response through the listener, since the method returns void.
     */
    void verifyCode(Context context, VerifyCodeReq.Request request, YYSmsResultListener<VerifyCodeRes.Response> listener);


}
