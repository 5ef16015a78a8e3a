/*
 * Declares a response bean whose nested Response holds a code string, a boolean result, a remark
 * and a data object, and binds Response as the type argument of YYSmsResponseBean. The data
 * field's type is written fully qualified, but it is the same nested DataBean declared below.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class DirectRelaseCallRes extends YYSmsResponseBean<DirectRelaseCallRes.Response> {

    public static class Response {

        private String code;

        /**
         * Primitive boolean, so it reads false until setResult(true) is called.
         */
        private boolean result;


        private String remark;
        private DirectRelaseCallRes.Response.DataBean data;

        public String getCode() {
            return code;
        }

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }


        public DirectRelaseCallRes.Response.DataBean getData() {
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

        public void setData(DirectRelaseCallRes.Response.DataBean data) {
            this.data = data;
        }

        /**
         * Has no fields, so data carries no values whether it is null or an empty instance.
         */
        public static class DataBean {
        }
    }
}
