/*
 * Response model for the set-popup call, used as the payload type of YYSmsResponseBean, with the
 * same shape as the handfree response: code, remark, result flag and an int data value.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class SetUserPopupRes extends YYSmsResponseBean<SetUserPopupRes.Response> {


    public static class Response {


        /**
         * code : 0000
         * data : 2
         * remark : 成功
         * result : true
         */

        private String code;
        /**
         * A primitive int, so it reads as 0 when never set, which callers cannot tell apart from a
         * data value of 0.
         */
        private int data;
        private String remark;
        /**
         * A primitive boolean, so it reads as false when never set.
         */
        private boolean result;

        public String getCode() {
            return code;
        }

        public int getData() {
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

        public void setData(int data) {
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
