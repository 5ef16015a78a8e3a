package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * @desc 保存号码到派件列表
 */
public class SaveMobileToDeliveryListRes extends YYSmsResponseBean<SaveMobileToDeliveryListRes.Response> {

    /**
     * Reply body. result stays false unless the server sets it.
     */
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
         * No member of data is read by the SDK or its callers, so DataBean declares no fields.
         * Judge the outcome by code, result and remark.
         */
        public static class DataBean {

        }
    }
}
