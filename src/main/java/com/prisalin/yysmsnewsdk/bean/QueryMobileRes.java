package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * @desc 查询手机号通过快递单号
 */
public class QueryMobileRes extends YYSmsResponseBean<QueryMobileRes.Response> {

    /**
     * Reply body. result stays false unless the server sets it. data is the mobile number
     * found for the waybill number, null when none was found.
     */
    public static class Response {

        private String code;
        private String data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public String getData() {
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

        public void setData(String data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
