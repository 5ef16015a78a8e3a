/*
 * Models the reply to the add-template call: AddSmsTemplateRes binds the shared response base type
 * to its nested Response, which holds a code, a remark, a result flag and a data object.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 新增短信模板
 */
public class AddSmsTemplateRes extends YYSmsResponseBean<AddSmsTemplateRes.Response> {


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
         * DataBean is empty, so the template call's data carries no fields. Success or failure is
         * read from result, code and remark, and result is false when never set.
         */
        public static class DataBean {

        }
    }
}
