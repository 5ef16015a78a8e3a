/*
 * Models a reply whose Response holds a code, a remark, a primitive success flag and a DataBean.
 * That DataBean declares no fields, so any information about the outcome lives in code, remark and
 * result, and getData returns an empty object or null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class ModifySmsTemplateRes extends YYSmsResponseBean<ModifySmsTemplateRes.Response>{

    public static class Response{
         private String code;
         private String remark;
         private boolean result;
         private DataBean data;

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public DataBean getData() {
            return data;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Empty class: setting or reading data carries no values beyond whether an instance is
         * present.
         */
        public static class DataBean {
        }
    }
}
