/*
 * Holds the action names that HttpCaller stamps onto each request bean and its RequestPackage.
 * Every value has the "yuYaoApi." prefix followed by an operation name. getUrl picks the gateway
 * address without looking at the action, so this string is what tells one request from another.
 * The constant names do not always mirror the operation after the prefix, so look up the string
 * value, not the name, when matching an operation.
 */
package com.prisalin.yysmsnewsdk.okhttp;

public class HttpAction {

    /**
     * The operation part is "yuYaoSDkLogUp" with that exact mixed casing; the value is sent as
     * written, so retyping it in conventional camel case would give a different action.
     */
    public static final String SDK_LOG_UPLOAD = "yuYaoApi.yuYaoSDkLogUp";
    public static final String GET_POPUP_INFO = "yuYaoApi.getPopupInfo";
    public static final String GET_USER_INFO = "yuYaoApi.getUserInfo";
    public static final String TC_RECHARGE = "yuYaoApi.tcRecharge";
    public static final String READ_NOTICE = "yuYaoApi.readNotice";
    public static final String REPLY_ALL_READ = "yuYaoApi.replyAllRead";
    public static final String VERIFY_CODE = "yuYaoApi.verifyCode";
    public static final String GET_NOTICE_LIST = "yuYaoApi.getNoticeList";
    public static final String GET_NOTREAD_NOTICE_AMOUNT = "yuYaoApi.getNotReadNoticeAmount";
    public static final String GET_STATISTICS_TOTAL = "yuYaoApi.getStatisticsTotal";
    public static final String GET_STATISTICS = "yuYaoApi.getStatistics";
    /**
     * The name says BIZPOPUP, but the operation sent is setUserPopupFlag.
     */
    public static final String SET_BIZPOPUP_FLAG = "yuYaoApi.setUserPopupFlag";
    public static final String GET_CALL_RECORD = "yuYaoApi.getCallRecord";
    /**
     * A separate operation from GET_CALL_RECORD, not a flag on it; choosing between the two
     * changes the action string sent.
     */
    public static final String GET_CALL_RECORD_V2 = "yuYaoApi.getCallRecordV2";
    public static final String GET_FEE_STATISTICS_TOTAL = "yuYaoApi.getFeeStatisticsTotal";
    public static final String GET_FEE_STATISTICS = "yuYaoApi.getFeeStatistics";
    public static final String GET_BALANCE = "yuYaoApi.getBalance";
    /**
     * Maps to getBalanceTransferInfo. It is distinct from BALANCE_TRANSFER on the next line, which
     * sends balanceTransfer, and from GET_TRANSFER_RECORD, which sends getBalanceTransferRecord.
     */
    public static final String GET_BALANCE_TRANSFER = "yuYaoApi.getBalanceTransferInfo";
    public static final String BALANCE_TRANSFER = "yuYaoApi.balanceTransfer";
    public static final String GET_TRANSFER_RECORD = "yuYaoApi.getBalanceTransferRecord";
    public static final String GET_SENSITIVE_WORDS = "yuYaoApi.getSensitiveWords";
    public static final String GET_VOICE_SCENE = "yuYaoApi.getVoiceScene";
    public static final String GET_SMS_TEMPLATE = "yuYaoApi.getSmsTemplate";
    public static final String GET_SMS_LIST = "yuYaoApi.getSmsList";
    public static final String GET_PENDING_SMS_LIST = "yuYaoApi.getPendingSmsList";
    public static final String SAVE_PENDING_SMS = "yuYaoApi.savePendingSms";
    public static final String GET_SMS_DRAFT = "yuYaoApi.getSmsDraft";
    public static final String CHECK_MAIL_NO = "yuYaoApi.checkMailNo";
    public static final String GET_DETAILED_SMS_CONTENT = "yuYaoApi.getDetailedSmsContent";
    public static final String GET_RATE = "yuYaoApi.getRate";
    public static final String SEND_SMS = "yuYaoApi.sendSms";
    public static final String SEND_SMS_AGAIN = "yuYaoApi.sendSmsAgain";
    /**
     * The name omits "CALL", but the operation is getCallChannelPlus, a different action from
     * getCallChannel on the next line.
     */
    public static final String GET_CHANNEL_PLUS = "yuYaoApi.getCallChannelPlus";
    public static final String GET_CALL_CHANNEL = "yuYaoApi.getCallChannel";
    public static final String SEND_DOUBLE_CALL = "yuYaoApi.sendDoubleCall";
    /**
     * The name ends in _YY, while the operation sent is walletRechargeToWx; WALLET_RECHARGE below
     * sends the plain walletRecharge.
     */
    public static final String WALLET_RECHARGE_YY = "yuYaoApi.walletRechargeToWx";
    public static final String WALLET_RECHARGE = "yuYaoApi.walletRecharge";
    public static final String GET_PAY_RESULT = "yuYaoApi.getPayResult";
    public static final String PAYMENT_CHANNEL_QUERY = "yuYaoApi.paymentChannelQuery";
    public static final String PAYMENT_RESULT_QUERY = "yuYaoApi.paymentResultQuery";
    public static final String GET_SIGNLIST_CALL_RECORD = "yuYaoApi.getSignListCallRecord";
    public static final String SEND_DIRECT_CALL = "yuYaoApi.sendDirectCall";
    public static final String DAY_CALL_COUNT = "yuYaoApi.dayCallCount";
    public static final String DAY_MSG_COUNT = "yuYaoApi.dayMsgCount";
    public static final String DELETE_PENDING_SMS = "yuYaoApi.deletePendingSms";
    public static final String GET_RECORD_TOKEN = "yuYaoApi.getRecordToken";
    public static final String MODIFY_SEQUENCE = "yuYaoApi.modifySequence";
    public static final String ADD_SMS_DRAFT = "yuYaoApi.addSmsDraft";
    public static final String DELETE_SMS_DRAFT = "yuYaoApi.deleteSmsDraft";
    public static final String GET_SMS_DRAFT_DETAIL = "yuYaoApi.getSmsDraftDetail";
    /**
     * The value spells the operation as callBackPhoneOperate, with a capital B.
     */
    public static final String CALLBACK_PHONE_OPERATE = "yuYaoApi.callBackPhoneOperate";
    public static final String QUERY_SHARING_ORG = "yuYaoApi.querySharingOrg";
    public static final String SEND_POLYMER_SMS = "yuYaoApi.sendPolymerSms";
    public static final String SMS_REPLY_LIST = "yuYaoApi.smsReplyList";
    public static final String ADD_TO_ACCOUNT_GROUP = "yuYaoApi.addToAccountGroup";
    /**
     * The constant name is kept as it stands; the operation sent is inviteMemberToAccountGroup.
     */
    public static final String INVIT_EMEMBER_TO_ACCOUNT_GROUP = "yuYaoApi.inviteMemberToAccountGroup";
    public static final String DELETE_FROM_ACCOUNT_GROUP = "yuYaoApi.deleteFromAccountGroup";
    public static final String CREATE_GROUP = "yuYaoApi.createGroup";
    public static final String BREAK_GROUP = "yuYaoApi.breakGroup";
    public static final String QUIT_GROUP = "yuYaoApi.quitGroup";
    public static final String SHOW_GROUP = "yuYaoApi.showGroup";
    public static final String GET_ORDER_RECORD = "yuYaoApi.getOrderRecord";
    public static final String DIRECT_RELASE_CALL = "yuYaoApi.directRelaseCall";
    public static final String PRESENT_RECHARGE = "yuYaoApi.presentRecharge";
    public static final String GET_RECHARGE_TC = "yuYaoApi.getRechargeTc";
    public static final String MODIFY_SMS_TEMPLATE = "yuYaoApi.modifySmsTemplate";
    public static final String ADD_SMS_TEMPLATE = "yuYaoApi.addSmsTemplate";
    public static final String DELETE_SMS_TEMPLATE = "yuYaoApi.deleteSmsTemplate";
    public static final String GET_CALL_IN_MOBILE_INFO = "yuYaoApi.getCallInMobileInfo";
    public static final String SAVE_MOBILE_TO_DELIVERY_LIST  = "yuYaoApi.saveMobileToDeliveryList";
    public static final String GET_DELIVERY_SMS_LIST= "yuYaoApi.getDeliverySmsList";
    public static final String UPDATE_DELAY_SENDTIME = "yuYaoApi.updateDelaySendTime";
    public static final String DELETE_DELAY_SMS = "yuYaoApi.deleteDelaySms";
    public static final String UPDATE_DELIVERY_SMSSEND_STATUS = "yuYaoApi.updateDeliverySmsSendStatus";
    public static final String GET_MONTH_BILL = "yuYaoApi.getMonthBill";
    public static final String GET_LAST_MONTH_BILL = "yuYaoApi.getLastMonthBill";
    public static final String SAVE_DEFAULT_NOTICE_TYPE = "yuYaoApi.saveDefaultNoticeType";
    public static final String GET_DEFAULT_NOTICE_TYPE = "yuYaoApi.getDefaultNoticeType";
    public static final String CALL_SDK_FAIL_RECORD = "yuYaoApi.callSdkFailRecord";
    public static final String GET_USER_HANDFREE_INFO = "yuYaoApi.getUserHandfreeInfo";
    public static final String SET_USER_HANDFREE_FLAG = "yuYaoApi.setUserHandfreeFlag";
    public static final String GET_USER_LOG_SWITCH = "yuYaoApi.getUserLogSwitch";
    public static final String QUERY_MOBILE_BY_MAILNO = "yuYaoApi.queryMobileByMailNo";
    /**
     * Differs from QUERY_MOBILE_BY_MAILNO only by the "Scan" part of the operation; the two are
     * separate actions.
     */
    public static final String QUERY_MOBILE_BYSCAN_MAILNO = "yuYaoApi.queryMobileByScanMailNo";
    public static final String OPERATE_EDITABLE_CONTENT = "yuYaoApi.operateEditableContent";
    /**
     * The name says INIT, but the operation sent is getCaiNiaoCallToken; CAINIAO_CALL_RTCID on the
     * next line sends getCaiNiaoCallRtcId.
     */
    public static final String INIT_CAINIAO_CALL = "yuYaoApi.getCaiNiaoCallToken";
    public static final String CAINIAO_CALL_RTCID = "yuYaoApi.getCaiNiaoCallRtcId";
    /**
     * GET_POPUP_CONTENT, GET_POPUPCONTENT_V2, GET_OWEN_POPUP_CONTENT and GET_POPUP_INFO each send
     * a different operation name.
     */
    public static final String GET_POPUP_CONTENT= "yuYaoApi.getPopupContent";
    public static final String GET_EXPRESS_REGULAR= "yuYaoApi.getExpressRegular";
    public static final String GET_POPUPCONTENT_V2= "yuYaoApi.getPopupContentV2";
    public static final String EXPIRE_PARAM_CALLBACK= "yuYaoApi.expireParamCallBack";
    /**
     * The operation is "AIBatchCall", beginning with two capitals, unlike the lower-camel-case
     * operations elsewhere here; it must be sent with exactly this case.
     */
    public static final String AI_BATCH_CALL= "yuYaoApi.AIBatchCall";
    public static final String GET_AI_CALL_RECORD= "yuYaoApi.getAICallRecord";
    public static final String SET_DARKSCREEN_STATUS= "yuYaoApi.setDarkScreenStatus";
    public static final String GET_DARKSCREEN_STATUS= "yuYaoApi.getDarkScreenStatus";
    public static final String GET_OWEN_POPUP_CONTENT= "yuYaoApi.getOwenPopupContent";
    public static final String GET_LOGIN_SECRET= "yuYaoApi.getLoginSecret";
}
