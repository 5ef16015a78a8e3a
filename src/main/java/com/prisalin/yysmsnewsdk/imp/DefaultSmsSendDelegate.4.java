package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountReq;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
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
import com.prisalin.yysmsnewsdk.bean.OwenPopupContentReq;
import com.prisalin.yysmsnewsdk.bean.OwenPopupContentRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Default SmsSendDelegate
 * Implementation 默认短信发送代理，根据请求的变量设置必要参数
 */

public class DefaultSmsSendDelegate implements SmsSendDelegate {
    /**
     * 获取最近一个账期账单
     * @param context
     * @param body
     * @param listener
     */
    @Override
    public void getMonthBill(Context context,GetMonthBillReq.Request body, final YYSmsResultListener<GetMonthBillRes.Response> listener) {
        // The caller's body is changed in place. Every common field below overwrites what the
        // caller set, so these fields cannot be chosen per call. A null body throws a
        // NullPointerException here, before any request is sent.
        YYSmsRequestBean<GetMonthBillReq.Request> request = new GetMonthBillReq();
        //添加sdk中的公共参数
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Device type is always 0 for every request this class builds. Unlike the other common
        // fields, it is not read from the SDK data.
        body.setDeviceType(0);
        // The common values are read from the YYSmsSdk singleton on each call, not cached. A
        // change to the SDK data takes effect on the next request.
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The body is attached only after all common fields are filled in, so the request carries
        // the completed body whether setBody keeps the reference or copies it.
        request.setBody(body);
        // A fresh anonymous HttpTask is made per call, so each request reports to its own
        // listener. The listener parameter is final because this anonymous class captures it.
        HttpTask<GetMonthBillReq, GetMonthBillRes> httpTask = new HttpTask<GetMonthBillReq, GetMonthBillRes>(context) {
            @Override
            public void onErrorMsg(GetMonthBillReq requestMsg) {
                // The base handler runs first, so its own error handling has finished before the
                // listener is told.
                super.onErrorMsg(requestMsg);
                // On a transport failure the listener always gets this fixed message, never the
                // underlying cause, so callers cannot tell one network error from another.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetMonthBillReq requestMsg,GetMonthBillRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                // A business failure hands the server's response body to the listener unchanged,
                // so the listener reads the server's own status and message from it.
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetMonthBillReq requestMsg, GetMonthBillRes resultMsg) {
                // Only the listener handles a successful result here. Unlike the error and false
                // paths, the base class handler is not called.
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // The operation string picks the server method and must match it exactly. getMonthBill and
        // getMonthBillNew share request and response types and differ only in this string. The
        // call returns at once, and the result arrives later through the callbacks above.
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
        // Same common fields as getMonthBill, with device type fixed at 0 and the caller's values
        // overwritten.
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
        HttpTask<GetMonthBillReq, GetMonthBillRes> httpTask = new HttpTask<GetMonthBillReq, GetMonthBillRes>(context) {
            @Override
            public void onErrorMsg(GetMonthBillReq requestMsg) {
                super.onErrorMsg(requestMsg);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetMonthBillReq requestMsg,GetMonthBillRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetMonthBillReq requestMsg, GetMonthBillRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // This sends to "yuYaoApi.getMonthBill", while getMonthBill sends to
        // "yuYaoApi.getLastMonthBill". Swapping the two strings would swap which bill each method
        // returns.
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
        // The body is filled with the same common SDK fields as the other methods and is changed
        // in place.
        YYSmsRequestBean<GetNotReadNoticeAmountReq.Request> request = new GetNotReadNoticeAmountReq();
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
        HttpTask<GetNotReadNoticeAmountReq, GetNotReadNoticeAmountRes> httpTask = new HttpTask<GetNotReadNoticeAmountReq, GetNotReadNoticeAmountRes>(context) {
            @Override
            public void onErrorMsg(GetNotReadNoticeAmountReq requestMsg) {
                super.onErrorMsg(requestMsg);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetNotReadNoticeAmountReq requestMsg,GetNotReadNoticeAmountRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetNotReadNoticeAmountReq requestMsg, GetNotReadNoticeAmountRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // The server operation name, getNotReadNoticeAmount, is longer than this method's name.
        // Keep the string in step with the server, not with the method name.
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
        // The common fields overwrite any caller values. Request-specific fields on the body are
        // left as the caller set them.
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
        HttpTask<GetNoticeListReq, GetNoticeListRes> httpTask = new HttpTask<GetNoticeListReq, GetNoticeListRes>(context) {
            @Override
            public void onErrorMsg(GetNoticeListReq requestMsg) {
                super.onErrorMsg(requestMsg);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetNoticeListReq requestMsg,GetNoticeListRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetNoticeListReq requestMsg, GetNoticeListRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // The result reaches the listener only through onSuccess, onFalse or onError, and never as
        // a return value.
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
        // The same common-field filling as the other methods. Device type is 0 here as well.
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
        HttpTask<GetOrderRecordReq, GetOrderRecordRes> httpTask = new HttpTask<GetOrderRecordReq, GetOrderRecordRes>(context) {
            @Override
            public void onErrorMsg(GetOrderRecordReq requestMsg) {
                super.onErrorMsg(requestMsg);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetOrderRecordReq requestMsg,GetOrderRecordRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetOrderRecordReq requestMsg, GetOrderRecordRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // The operation string must match the server exactly. The request and response types must
        // match what that operation expects.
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
        // The body type and operation keep the spelling "Owen" as it stands. Renaming either side
        // alone would break the match with the server.
        YYSmsRequestBean<OwenPopupContentReq.Request> request = new OwenPopupContentReq();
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
        HttpTask<OwenPopupContentReq, OwenPopupContentRes> httpTask = new HttpTask<OwenPopupContentReq, OwenPopupContentRes>(context) {
            @Override
            public void onErrorMsg(OwenPopupContentReq requestMsg) {
                super.onErrorMsg(requestMsg);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(OwenPopupContentReq requestMsg,OwenPopupContentRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(OwenPopupContentReq requestMsg, OwenPopupContentRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // The operation string uses the same spelling as the request and response types.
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
        // Pay results go through the same three callbacks. A failed lookup that the server reports
        // comes back through onFalse with the server's body.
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
        HttpTask<GetPayResultReq, GetPayResultRes> httpTask = new HttpTask<GetPayResultReq, GetPayResultRes>(context) {
            @Override
            public void onErrorMsg(GetPayResultReq requestMsg) {
                super.onErrorMsg(requestMsg);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPayResultReq requestMsg,GetPayResultRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetPayResultReq requestMsg, GetPayResultRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // The request is sent asynchronously, so the caller must wait for a callback before
        // reading the result.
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
        // Device type stays fixed at 0 here as well, in line with every other method.
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setBody(body);
        HttpTask<GetPendingSmsListReq, GetPendingSmsListRes> httpTask = new HttpTask<GetPendingSmsListReq, GetPendingSmsListRes>(context) {
            @Override
            public void onErrorMsg(GetPendingSmsListReq requestMsg) {
                super.onErrorMsg(requestMsg);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPendingSmsListReq requestMsg, GetPendingSmsListRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetPendingSmsListReq requestMsg, GetPendingSmsListRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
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
        // The same common fields are copied in, overwriting any caller values.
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
        HttpTask<GetPopupContentReq, GetPopupContentRes> httpTask = new HttpTask<GetPopupContentReq, GetPopupContentRes>(context) {
            @Override
            public void onErrorMsg(GetPopupContentReq requestMsg) {
                super.onErrorMsg(requestMsg);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPopupContentReq requestMsg,GetPopupContentRes resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetPopupContentReq requestMsg, GetPopupContentRes resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // This is the first popup operation. getPopupContentV2 below uses separate request and
        // response types and a separate operation name.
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
        // The V2 request has its own body type, but it gets the same common fields and the same
        // fixed device type.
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
        HttpTask<GetPopupContentV2Req, GetPopupContentV2Res> httpTask = new HttpTask<GetPopupContentV2Req, GetPopupContentV2Res>(context) {
            @Override
            public void onErrorMsg(GetPopupContentV2Req requestMsg) {
                super.onErrorMsg(requestMsg);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetPopupContentV2Req requestMsg,GetPopupContentV2Res resultMsg) {
                super.onFalseMsg(requestMsg, resultMsg);
                listener.onFalse(resultMsg.getBody());
            }

            @Override
            public void onTrueMsg(GetPopupContentV2Req requestMsg, GetPopupContentV2Res resultMsg) {
                listener.onSuccess(resultMsg.getBody());
            }
        };
        // The V2 operation name must be paired with the V2 types. Mixing it with the first popup
        // types would send a body the server does not expect for that operation.
        httpTask.sendPostJsonAsyncRequest("yuYaoApi.getPopupContentV2", request, true);
    }

}
