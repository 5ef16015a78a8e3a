/*
 * Holds the reply to a create-group call. CreateGroupRes binds YYSmsResponseBean to its nested
 * Response type. Response carries a code string, a remark string and a boolean result through
 * plain getters and setters. Result stays false until setResult is called.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class CreateGroupRes extends YYSmsResponseBean<CreateGroupRes.Response> {


    /**
     * 业务返回数据
     */
    public static class Response {
        private String code;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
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

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
