/*
 * Holds the reply to a double-call request. SendDoubleCallRes binds YYSmsResponseBean to its
 * nested Response, which stores a code, a remark, a result flag and a DataBean through plain
 * getters and setters.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class SendDoubleCallRes extends YYSmsResponseBean<SendDoubleCallRes.Response> {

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
         * Declares no fields or methods, so an instance carries no values. getData returns either
         * such an instance or null.
         */
        public static class DataBean {

        }
    }
}
