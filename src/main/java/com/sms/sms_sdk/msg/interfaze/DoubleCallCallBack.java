/*
 * Three result callbacks: two receive a DoubleCallRes.Response, onError receives a message string.
 */
package com.sms.sms_sdk.msg.interfaze;

import com.sms.sms_sdk.msg.bean.DoubleCallRes;

public interface DoubleCallCallBack {
    void onFalse(DoubleCallRes.Response data);
    void onError(String msg);
    void onResponse(DoubleCallRes.Response data);
}
