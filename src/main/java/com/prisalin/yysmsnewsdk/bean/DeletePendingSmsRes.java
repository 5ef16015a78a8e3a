/*
 * Models the reply to deleting pending SMS. DeletePendingSmsRes binds YYSmsResponseBean to its
 * nested Response. Response carries code, remark, a boolean result that stays false until set, and
 * a DataBean that declares no fields.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class DeletePendingSmsRes  extends YYSmsResponseBean<DeletePendingSmsRes.Response> {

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
         * DataBean has no fields. Any instance referenced by data holds no values through this
         * type.
         */
        public static class DataBean {

        }
    }
}
