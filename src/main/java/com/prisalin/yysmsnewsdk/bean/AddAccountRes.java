/*
 * Models the reply to the add-account call: AddAccountRes binds the shared response base type to
 * its nested Response, which exposes a code, a remark and a result flag beside a data object.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * @desc 添加账号
 */
public class AddAccountRes extends YYSmsResponseBean<AddAccountRes.Response> {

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
         * DataBean declares no fields, so data carries no readable values. Only code, remark and
         * result expose content, and result reads false when unset.
         */
        public static class DataBean {

        }
    }
}
