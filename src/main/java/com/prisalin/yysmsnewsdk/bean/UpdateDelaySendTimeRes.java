/*
 * Wraps the result of the send-time update in a Response class passed as the type argument of
 * YYSmsResponseBean. Response holds a code, a remark, a result flag and a DataBean that declares
 * no fields.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * Description： 修改定时短信发送时间接口返回bean
 */
public class UpdateDelaySendTimeRes extends YYSmsResponseBean<UpdateDelaySendTimeRes.Response> {

    public static class Response {
        private String code;
        private DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Declares no fields or methods, so an instance holds no values. Its only use here is as
         * the type of the data field.
         */
        public static class DataBean {
        }
    }


}
