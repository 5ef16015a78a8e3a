/*
 * Starts an outbound call for a phone number or waybill number by first asking the server which
 * channel to use. dial checks the input and may show a loading dialog, then requestChannel sends
 * the channel request. Most channel codes open a call screen through startCallActivity, while
 * channel "4" builds a double call request, converts it with toSendDoubleCallReq and
 * buildCallContactAgain, and sends it through startDoubleCall. Each ending path of a channel
 * request dismisses the shared loadingDialog, and a transport error is also reported through
 * sendProblem.
 */
package com.sms.sms_sdk.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sms.sms_sdk.R;
import com.sms.sms_sdk.call.RhCustomerServiceActivity;
import com.sms.sms_sdk.call.RhMiniCusServiceActivity;
import com.sms.sms_sdk.msg.base.view.MaterialDialog;
import com.sms.sms_sdk.msg.bean.CallContactInfo;
import com.sms.sms_sdk.msg.bean.DoubleCallReq;
import com.sms.sms_sdk.msg.bean.DoubleCallRes;
import com.sms.sms_sdk.msg.bean.UserInfo;
import com.sms.sms_sdk.msg.interfaze.DoubleCallCallBack;
import com.sms.sms_sdk.msg.utils.CommonUtil;
import com.sms.sms_sdk.msg.utils.DialogUtils;
import com.sms.sms_sdk.msg.utils.MsgUtils;
import com.sms.sms_sdk.msg.utils.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.bean.SendProblemReq;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.SPController;

import java.util.ArrayList;

/**
 * Reached as a singleton through getInstance, so loadingDialog is shared by every dial made on
 * this object.
 */
public class RhAiCallManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public volatile static RhAiCallManager instance;
    /**
     * Shown while a waybill-only dial waits for the channel reply; it is replaced on each such
     * dial and dismissed by startCallActivity or dialogDismiss.
     */
    public MaterialDialog loadingDialog;


    public static RhAiCallManager getInstance() {
        // The first null check avoids locking once the instance exists; the second, under the
        // class lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (RhAiCallManager.class) {
                if (instance == null) {
                    instance = new RhAiCallManager();
                }
            }
        }
        return instance;
    }


    /**
     * 拨号入口
     *
     * @param dnis       被叫号码
     * @param mailId     运单号
     * @param businessType 	业务类型
     * @param source     渠道
     * @param callContactInfo 双呼相关信息
     */
    public void dial(Context context, String remark, String dnis, String orderType, String orderId, String mailId,
                     String businessType, String type, int source, String fromList, CallContactInfo callContactInfo,
                     ArrayList<String> bizType, String userData, String mobileType) {
        // TextUtils.isEmpty already treats null as empty, so this branch is taken for a null or
        // zero-length dnis.
        if ((dnis == null || TextUtils.isEmpty(dnis))) {
            // With neither a number nor a waybill there is nothing to look up, so only a toast is
            // shown and no request is sent.
            if (mailId == null || TextUtils.isEmpty(mailId)) {
                UIUtils.showToastOrDefault("手机号或运单号不能为空");
                return;
            }else {
                if (context != null) {
                    // The dialog needs a live Activity window; for any other context, or an
                    // Activity that is finishing, the request still goes out with no dialog.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing()) {
                            loadingDialog = DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.rh_toast_dialing));
                            loadingDialog.show();
                        }
                    }
                }
                // 获取渠道，传送单号和拨号
                requestChannel(context, remark, dnis, orderType, orderId, mailId, businessType, type, source, fromList,callContactInfo,bizType,userData,mobileType);
            }
        } else {
            // 获取渠道，传送单号和拨号
            requestChannel(context, remark, dnis, orderType, orderId, mailId, businessType, type, source, fromList,callContactInfo,bizType,userData,mobileType);
        }
    }


    public final void startCallActivity(Context context, String dnis, String fromList, String type, String orderId, String mailId, String businessType, String orderType, String channel, CallContactInfo callContactInfo,ArrayList<String> bizType,
                                   String userData,String minimizeFlag,String darkScreenFlag,int source) {
        // 设置默认拨号界面填充手机号码
        if (TextUtils.isEmpty(dnis)) {
            // The preference holds the value the default dial screen fills in: the waybill number
            // when the channel reply gave no receiver mobile, otherwise that mobile.
            SPController.getInstance().setValue("InternetPhoneActivity", mailId);
        } else {
            SPController.getInstance().setValue("InternetPhoneActivity", dnis);
        }

        // Dismissed before the new screen starts so the loading dialog from dial does not stay
        // over it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Intent intent = new Intent();
        // Only the exact string "0" opens the full-screen activity; null, empty or any other flag
        // opens the minimized one.
        if (TextUtils.equals("0",minimizeFlag)) {
            intent.setClass(context, RhCustomerServiceActivity.class);
        } else {
            intent.setClass(context, RhMiniCusServiceActivity.class);
        }

        // dnis is not put into the intent; it only reaches the preference stored above.
        intent.putExtra("fromList", fromList);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("mailId", mailId);
        intent.putExtra("businessType", businessType);
        intent.putExtra("orderType", orderType);
        intent.putExtra("channel", channel);
        intent.putExtra("callContactInfo",callContactInfo);
        intent.putExtra("userData",userData);
        intent.putExtra("darkScreenFlag",darkScreenFlag);
        intent.putExtra("source", source);
        intent.putStringArrayListExtra("bizType",bizType);
        context.startActivity(intent);
    }

    /**
     * 移除loadingDialog
     */
    public final void dialogDismiss() {
        // Null until a first dialog is shown, for example when every dial so far came with a dnis.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 开始双呼
     *  @param context 上下文
     * @param request 请求参数
     * @param callback 回调
     * @param callContactInfo 双呼相关信息
     */
    public final void startDoubleCall(Context context, DoubleCallReq.Request request, CallContactInfo callContactInfo, final DoubleCallCallBack callback) {
        // The CallContactAgain is attached to the converted request; a null callContactInfo leaves
        // it null.
        SendDoubleCallReq.Request sendRequest = toSendDoubleCallReq(request);

        //双呼相关信息
        SendDoubleCallReq.Request.CallContactAgain again = buildCallContactAgain(callContactInfo);
        sendRequest.setCallContactAgain(again);
        //请求双呼
        YYPhoneSdk.getInstance().doDoubleCallTask(context, sendRequest, new YYSmsResultListener<SendDoubleCallRes.Response>() {
            @Override
            public void onSuccess(SendDoubleCallRes.Response response) {
                // Success and false replies are both converted to DoubleCallRes so callers never
                // see SDK response types; the error path forwards the message unchanged.
                callback.onResponse(toDoubleCallResponse(response));
            }

            @Override
            public void onFalse(SendDoubleCallRes.Response response) {
                callback.onFalse(toDoubleCallResponse(response));
            }

            @Override
            public void onError(String s) {
                callback.onError(s);
            }
        });
    }

    /**
     * 网络拨号请求渠道
     *
     * @param dnis       被叫号码
     * @param mailId     运单号
     */
    public final void requestChannel(final Context context, final String remark, final String dnis, String orderType,
                                String orderId, final String mailId, String businessType, final String type, int source,
                                final String fromList,CallContactInfo callContactInfo,ArrayList<String> bizTypes,String userData,String mobileType) {
        // Both numbers are sent even when one of them is empty.
        GetChannelNewReq.Request req = new GetChannelNewReq.Request();
        req.setBizType(bizTypes);
        req.setSource(source);
        req.setMailNo(mailId);
        // The device CPU architecture goes out in the cupBit field.
        req.setCupBit(MsgUtils.getCpuArchitecture(context));
        // An empty or null mobileType is sent as "0".
        if (!TextUtils.isEmpty(mobileType)) {
            req.setMobileType(mobileType);
        }else {
            req.setMobileType("0");
        }

        req.setReceiverMobile(dnis);
        // Every branch below ends by opening a call screen, starting a double call, or dismissing
        // the dialog with a toast.
        YYSmsSdk.getInstance().getChannelNew(context, req, new YYSmsResultListener<GetChannelNewRes.Response>() {
            @Override
            public void onSuccess(GetChannelNewRes.Response response) {
                if (response.isResult()) {
                    GetChannelNewRes.Response.DataBean dataBean = response.getData();
                    // With a result flag but no usable data, only the loading dialog is removed.
                    if (!CommonUtil.isValidValue(dataBean)) {
                        dialogDismiss();
                        return;
                    }
                    String channel = dataBean.getChannel();
                    String receiverMobile = dataBean.getReceiverMobile();
                    String minimizeFlag = dataBean.getMinimizeFlag();
                    String darkScreenFlag = dataBean.getDarkScreenFlag();
                    // Channels "1", "2", "3", "6", "7" and "8" take the same path: the call screen
                    // with the receiver mobile from the reply, not the dnis passed in.
                    if (TextUtils.equals(channel, "1")) {
                        startCallActivity(context, receiverMobile, fromList, type, orderId, mailId, businessType, orderType, channel,callContactInfo,bizTypes,userData,minimizeFlag,darkScreenFlag,source);
                    } else if (TextUtils.equals(channel, "2")) {
                        startCallActivity(context, receiverMobile, fromList, type, orderId, mailId, businessType, orderType, channel,callContactInfo,bizTypes,userData,minimizeFlag,darkScreenFlag,source);
                    } else if (TextUtils.equals(channel, "3")) {
                        startCallActivity(context, receiverMobile, fromList, type, orderId, mailId, businessType, orderType, channel,callContactInfo,bizTypes,userData,minimizeFlag,darkScreenFlag,source);
                    } else if (TextUtils.equals(channel, "6")) {
                        startCallActivity(context, receiverMobile, fromList, type, orderId, mailId, businessType, orderType, channel,callContactInfo,bizTypes,userData,minimizeFlag,darkScreenFlag,source);
                    } else if (TextUtils.equals(channel, "7")) {
                        startCallActivity(context, receiverMobile, fromList, type, orderId, mailId, businessType, orderType, channel,callContactInfo,bizTypes,userData,minimizeFlag,darkScreenFlag,source);
                    } else if (TextUtils.equals(channel, "8")) {
                        startCallActivity(context, receiverMobile, fromList, type, orderId, mailId, businessType, orderType, channel,callContactInfo,bizTypes,userData,minimizeFlag,darkScreenFlag,source);
                    } else if (TextUtils.equals(channel, "4")) {
                        /*
                        此处为双呼方式拨号
                         */
                        DoubleCallReq.Request request = new DoubleCallReq.Request();
                        // DoubleCallReq.Request carries each field under the name toSendDoubleCallReq
                        // reads it back from (source in status, complaintId in bookTime, and so on).
                        request.setStatus(source);
                        // For example, with source 3, orderId "A1" and mailId "M1",
                        // toSendDoubleCallReq yields source 3, orderId "A1", mailNo "M1",
                        // complaintId "0", serviceId "2" and channel "4".
                        request.setBookTime("0");
                        // The receiver mobile from the channel reply, not dnis, becomes
                        // receiveMobile in the sent request.
                        request.setSenderName(receiverMobile);
                        request.setRemark(remark);
                        request.setReceiverPhone(orderId);
                        request.setReceiverAddress(orderType);
                        request.setReceiverName(businessType);
                        request.setSenderPhone("");
                        request.setToken(type);
                        // orderNo is set directly and turns into an empty callType.
                        request.orderNo = "";
                        request.setCallId("2");
                        request.setUid(mailId);
                        request.setNumbers(bizTypes);

                        // Every outcome of the double call dismisses the loading dialog first and
                        // then shows a toast; no result is passed back to the caller of dial.
                        startDoubleCall(context, request, callContactInfo, new DoubleCallCallBack() {
                            @Override
                            public void onError(String s) {
                                dialogDismiss();
                                UIUtils.showToastOrDefault("双呼拨打失败");
                            }

                            @Override
                            public void onResponse(DoubleCallRes.Response response) {
                                dialogDismiss();
                                if (CommonUtil.isValidValue(response)) {
                                    if (response.isSuccess()) {
                                        UIUtils.showToastOrDefault("双呼拨打成功，请接听来电。");
                                    } else {
                                        UIUtils.showToastOrDefault(response.getData());
                                    }
                                } else {
                                    UIUtils.showToastOrDefault("网络异常");
                                }
                            }

                            @Override
                            public void onFalse(DoubleCallRes.Response response) {
                                dialogDismiss();
                                UIUtils.showToastOrDefault("双呼拨打失败");
                            }
                        });
                    } else if (TextUtils.equals(channel, "9001")) {
                        // Code "9001" gets its own message asking for the receiver mobile to be
                        // added to the waybill by hand; any other code not matched above shows the
                        // server remark.
                        dialogDismiss();
                        UIUtils.showToastOrDefault("未查到收件人手机号码，请进入运单详情并手动添加收件人手机号码。");
                    } else {
                        dialogDismiss();
                        UIUtils.showToastOrDefault(response.getRemark());
                    }
                } else {
                    // A false result flag also ends here, shown with the server remark.
                    dialogDismiss();
                    UIUtils.showToastOrDefault(response.getRemark());

                }
            }

            @Override
            public void onFalse(GetChannelNewRes.Response response) {
                UIUtils.showToastOrDefault("网络开小差了,请重试~");
                dialogDismiss();
            }

            // Only a transport error is reported back through sendProblem, with action type "1".
            // A false result just shows a toast.
            @Override
            public void onError(String msg) {
                UIUtils.showToastOrDefault("网络开小差了,请重试");
                dialogDismiss();
                // dnis may be empty here when the dial was by waybill only.
                sendProblem(dnis, mailId, "1");
            }
        });
    }

    /**
     * 构造双呼请求参数
     */
    public SendDoubleCallReq.Request.CallContactAgain buildCallContactAgain(CallContactInfo callContactInfo) {
        // A null contact info yields a null CallContactAgain, which startDoubleCall still sets on
        // the request.
        if (callContactInfo == null) {
            return null;
        } else {
            SendDoubleCallReq.Request.CallContactAgain again = new SendDoubleCallReq.Request.CallContactAgain();
            // Each CallContactInfo field is copied into a differently named slot, for example
            // getPhones to bizType and getPhone to templateId, so both sides must change together.
            again.setPayer(callContactInfo.getCompany());
            again.setBizType(callContactInfo.getPhones());
            again.setCallExtra1(callContactInfo.getCode());
            again.setCallExtra2(callContactInfo.getAddress());
            again.setIsContainAi(callContactInfo.getStatus());
            again.setNoAnswerTimes(callContactInfo.getCallCount());
            again.setSendMode(callContactInfo.getExtraPhones());
            again.setTemplateId(callContactInfo.getPhone());
            again.setTemplateParam(callContactInfo.getName());
            return again;
        }
    }

    /**
     * 构造双呼拨号请求
     */
    public final SendDoubleCallReq.Request toSendDoubleCallReq(DoubleCallReq.Request request) {
        SendDoubleCallReq.Request sendDoubleCallReq = new SendDoubleCallReq.Request();
        // Field names do not match across the two types; this mapping is the only link, and both
        // the channel "4" branch of requestChannel and QueryMobileListener fill
        // DoubleCallReq.Request by it.
        sendDoubleCallReq.setCallType(request.getOrderNo());
        sendDoubleCallReq.setReceiveName(request.getRemark());
        sendDoubleCallReq.setMailNo(request.getUid());
        sendDoubleCallReq.setOrderId(request.getReceiverPhone());
        sendDoubleCallReq.setOrderType(request.getReceiverAddress());
        sendDoubleCallReq.setBusinessType(request.getReceiverName());
        sendDoubleCallReq.setCallUcid(request.getSenderPhone());
        sendDoubleCallReq.setComplaintId(request.getBookTime());
        sendDoubleCallReq.setReceiveMobile(request.getSenderName());
        // The channel is fixed at "4", the double call code in requestChannel, whatever the
        // request holds.
        sendDoubleCallReq.setChannel("4");
        sendDoubleCallReq.setReceiveType(request.getToken());
        sendDoubleCallReq.setServiceId(request.getCallId());
        sendDoubleCallReq.setSource(request.getStatus());
        return sendDoubleCallReq;
    }

    /**
     * 将双呼结果转化为DoubleCallRes
     */
    public final DoubleCallRes.Response toDoubleCallResponse(SendDoubleCallRes.Response response) {
        DoubleCallRes.Response doubleCallRes = new DoubleCallRes.Response();
        // The SDK code becomes message and the remark becomes data, which is the text
        // requestChannel shows when success is false.
        doubleCallRes.setMessage(response.getCode());
        doubleCallRes.setData(response.getRemark());
        doubleCallRes.setSuccess(response.isResult());
        return doubleCallRes;
    }

    /**
     * @param dnis       拨打手机号
     * @param mail_no    运单号
     */
    public final void sendProblem(String dnis, String mail_no, String actionType) {
        // The reporting user comes from the stored user info, and actionType is sent as type, "1"
        // when called from the transport error in requestChannel.
        UserInfo userInfo = CommonUtil.getUserInfo();
        SendProblemReq req = new SendProblemReq();
        req.setWdbm(userInfo.getCompany());
        req.setBm(userInfo.getEmpId());
        req.setAni(userInfo.getMobile());
        req.setDnis(dnis);
        req.setMail_no(mail_no);
        req.setType(actionType);
        // Sent without a listener, so no result of the report reaches this class.
        YYSmsSdk.getInstance().sendProblem(req);
    }

}
