/*
 * Declares a response bean whose nested Response holds a code string, a boolean result, a remark
 * and a data object, and binds Response as the type argument of YYSmsResponseBean. Result reads
 * false and the other fields read null until they are set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class DeleteSmsTemplateRes extends YYSmsResponseBean<DeleteSmsTemplateRes.Response> {

    public static class Response {

        private String code;

        private boolean result;


        private String remark;


        private DataBean data;

        public String getCode() {
            return code;
        }

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }


        public DataBean getData() {
            return data;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }


        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Declares no fields, so data carries no values whether it is null or an empty instance.
         */
        public static class DataBean {
        }
    }
}
