/*
 * Models the reply to an account deletion. DeleteAccountRes binds YYSmsResponseBean to its nested
 * Response, which carries code, remark, a boolean result and a DataBean that declares no fields.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class DeleteAccountRes  extends YYSmsResponseBean<DeleteAccountRes.Response> {

    public static class Response{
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
         * DataBean declares no fields. A Response may reference an instance, but that instance
         * holds no values of its own.
         */
        public static class DataBean {

        }
    }
}
