/*
 * Models a double-call outcome as a success flag, message and string data payload;
 * DoubleCallCallBack passes Response instances to listeners.
 */
package com.sms.sms_sdk.msg.bean;

import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * The base class is parameterized with the imported SendDoubleCallRes.Response, not the Response
 * declared here.
 */
public class DoubleCallRes extends YYSmsResponseBean<SendDoubleCallRes.Response> {

    public static class Response {
        public boolean success;
        public String message;

        public String getData() {
            return data;
        }

        public boolean isSuccess() {
            return success;
        }

        public String data;

        public void setMessage(String message) {
            this.message = message;
        }

        public static class DataBean {

        }

        public void setData(String data) {
            this.data = data;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

}
