/*
 * Wraps four server calls about phone calls: two-way call, call records, call statistics, and
 * today's call count for this device. Each method overwrites identity fields of the caller's
 * request with values from the YYSmsSdk singleton's stored data. It then puts the request in a
 * request bean and sends it as an asynchronous JSON POST through HttpTask under a method name.
 * HttpTask's three outcomes go to the listener: success to onSuccess, a refusal to onFalse, and a
 * transport failure to onError with a fixed network-error message. Nothing is returned, so results
 * arrive only through the listener.
 */
package com.prisalin.yysmsnewsdk.function;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallRecordsReq;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;
import com.prisalin.yysmsnewsdk.bean.DayCallCountReq;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 通话相关接口
 */
public class PhoneInfoGetter {

    /**
     * 双向呼叫接口
     */
    public void doubleCallReq(Context context, SendDoubleCallReq.Request request, YYSmsResultListener<SendDoubleCallRes.Response> listener) {
        // The request passed in is modified in place: any appId, company, user, mobile or device
        // fields the caller set are replaced by the SDK's stored values.
        YYSmsRequestBean<SendDoubleCallReq.Request> requestBean = new SendDoubleCallReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Unlike the other three methods, deviceType here is the int 0 rather than the string "0",
        // and callType is fixed to "0".
        request.setDeviceType(0);
        request.setCallType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        requestBean.setBody(request);

        // The listener is called without a null check in all three handlers, so callers must pass
        // one.
        new HttpTask<SendDoubleCallReq, SendDoubleCallRes>(context) {
            @Override
            public void onTrueMsg(SendDoubleCallReq requestBean, SendDoubleCallRes responseBeanSuccess) {
                // Success passes the body through without checking a result flag, unlike
                // getCallRecords and getDayCallCount.
                listener.onSuccess(responseBeanSuccess.getBody());
            }

            @Override
            public void onErrorMsg(SendDoubleCallReq requestBean) {
                // HttpTask's own error handling runs before the listener is told.
                super.onErrorMsg(requestBean);
                // A transport failure carries only the fixed message "网络异常", with no detail from
                // the request or the failure.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(SendDoubleCallReq requestBean, SendDoubleCallRes responseBeanFalse) {
                super.onFalseMsg(requestBean, responseBeanFalse);
                // The body of the refused response is handed over unchanged, so the listener sees
                // the server's own fields.
                listener.onFalse(responseBeanFalse.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendDoubleCall", requestBean, true);
    }

    /**
     * 通话记录接口
     */
    public void getCallRecords(Context context, CallRecordsReq.Request request, YYSmsResultListener<CallRecordsRes.Response> listener) {
        YYSmsRequestBean<CallRecordsReq.Request> requestBean = new CallRecordsReq();
        // The SDK singleton is looked up again for each field, so every value is read from its
        // stored data at the time of the call.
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
        requestBean.setBody(request);

        new HttpTask<CallRecordsReq, CallRecordsRes>(context) {
            @Override
            public void onTrueMsg(CallRecordsReq requestBean, CallRecordsRes responseBeanSuccess) {
                // A delivered response still counts as a failure when the body's result flag is
                // false, so the listener gets onFalse with the same body.
                if (responseBeanSuccess.getBody().isResult()) {
                    listener.onSuccess(responseBeanSuccess.getBody());
                } else {
                    listener.onFalse(responseBeanSuccess.getBody());
                }

            }

            @Override
            public void onErrorMsg(CallRecordsReq requestBean) {
                super.onErrorMsg(requestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CallRecordsReq requestBean, CallRecordsRes responseBeanFalse) {
                super.onFalseMsg(requestBean, responseBeanFalse);
                // This handler and the result-flag check in onTrueMsg both end in onFalse with a
                // response body.
                listener.onFalse(responseBeanFalse.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallRecord", requestBean, true);
    }

    /**
     * 通话统计接口
     */
    public void getCallStatistics(Context context, GetStatisticsReq.Request request, YYSmsResultListener<GetStatisticsRes.Response> listener) {
        YYSmsRequestBean<GetStatisticsReq.Request> requestBean = new GetStatisticsReq();
        // sendMode is fixed to "3" for every statistics query, overriding any value the caller
        // set.
        request.setSendMode("3");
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
        requestBean.setBody(request);

        // Same three-way routing as doubleCallReq, with the body passed to onSuccess unchecked.
        new HttpTask<GetStatisticsReq, GetStatisticsRes>(context) {
            @Override
            public void onTrueMsg(GetStatisticsReq requestBean, GetStatisticsRes responseBeanSuccess) {
                listener.onSuccess(responseBeanSuccess.getBody());
            }

            @Override
            public void onErrorMsg(GetStatisticsReq requestBean) {
                super.onErrorMsg(requestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetStatisticsReq requestBean, GetStatisticsRes responseBeanFalse) {
                super.onFalseMsg(requestBean, responseBeanFalse);
                listener.onFalse(responseBeanFalse.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatistics", requestBean, true);
    }

    /**
     * 本机当天呼叫次数查询
     */
    public void getDayCallCount(Context context, DayCallCountReq.Request request, YYSmsResultListener<DayCallCountRes.Response> listener) {
        // Same flow as getCallRecords: identity fields come from the SDK data, deviceType is "0",
        // and a delivered response with a false result flag goes to onFalse.
        YYSmsRequestBean<DayCallCountReq.Request> requestBean = new DayCallCountReq();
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
        requestBean.setBody(request);

        new HttpTask<DayCallCountReq, DayCallCountRes>(context) {
            @Override
            public void onTrueMsg(DayCallCountReq requestBean, DayCallCountRes responseBeanSuccess) {
                if (responseBeanSuccess.getBody().isResult()) {
                    listener.onSuccess(responseBeanSuccess.getBody());
                } else {
                    listener.onFalse(responseBeanSuccess.getBody());
                }
            }

            @Override
            public void onErrorMsg(DayCallCountReq requestBean) {
                super.onErrorMsg(requestBean);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(DayCallCountReq requestBean, DayCallCountRes responseBeanFalse) {
                super.onFalseMsg(requestBean, responseBeanFalse);
                listener.onFalse(responseBeanFalse.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.dayCallCount", requestBean, true);

    }

}
