/*
 * Receives the result of looking up a phone number by waybill number and, when one is found, goes
 * on to a double call through manager. The caller must fill the public fields before the SDK calls
 * back, and every failure ends in callback.onError.
 */
package com.sms.sms_sdk.msg;

import android.content.Context;
import android.text.TextUtils;

import com.sms.sms_sdk.msg.bean.CallContactInfo;
import com.sms.sms_sdk.msg.bean.DoubleCallReq;
import com.sms.sms_sdk.msg.interfaze.DoubleCallCallBack;
import com.sms.sms_sdk.msg.utils.UIUtils;
import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

/**
 * 类说明: 查询单号手机号监听
 */

 class QueryMobileListener implements YYSmsResultListener<QueryMobileRes.Response> {
    public DoubleCallCallBack callback;
    public DoubleCallReq.Request request;
    public Context context;
    public CallContactInfo callContactInfo;
    public RhAiCallManager manager;

    @Override
    public void onSuccess(QueryMobileRes.Response response) {
        if (response.isResult()) {
            // senderName is read back by toSendDoubleCallReq as receiveMobile, so the found number
            // becomes the number dialled.
            request.setSenderName(response.getData());
            manager.startDoubleCall(context, request, callContactInfo, callback);
        } else {
            // A non-empty server remark wins over the fixed text, for both the toast and the
            // callback.
            UIUtils.showToastOrDefault(TextUtils.isEmpty(response.getRemark()) ? "未根据单号查询到相关手机号" : response.getRemark());
            callback.onError(!TextUtils.isEmpty(response.getRemark()) ? response.getRemark() : "未根据单号查询到相关手机号");
        }
    }

    @Override
    public void onFalse(QueryMobileRes.Response response) {
        UIUtils.showToastOrDefault("未根据单号查询到相关手机号");
        callback.onError("未根据单号查询到相关手机号");
    }

    @Override
    public void onError(String msg) {
        callback.onError(msg);
    }
}
