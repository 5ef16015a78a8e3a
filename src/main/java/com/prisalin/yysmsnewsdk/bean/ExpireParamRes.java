/*
 * Declares a response bean whose nested Response holds only a code string, a boolean result and a
 * remark, with no data field, and binds Response as the type argument of YYSmsResponseBean.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class ExpireParamRes extends YYSmsResponseBean<ExpireParamRes.Response> {

    public static class Response {

        private String code;

        /**
         * Primitive boolean, so it reads false until setResult(true) is called, and it cannot tell
         * an unset value from an explicit false.
         */
        private boolean result;


        private String remark;

        public String getCode() {
            return code;
        }


        public void setCode(String code) {
            this.code = code;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }
}
