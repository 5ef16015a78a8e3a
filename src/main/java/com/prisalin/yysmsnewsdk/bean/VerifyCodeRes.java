/*
 * Carries the verification-code response in a Response class passed as the type argument of
 * YYSmsResponseBean, holding only a code, a remark and a result flag.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * Description： 验证码接口返回bean
 */

public class VerifyCodeRes extends YYSmsResponseBean<VerifyCodeRes.Response> {

    public static class Response {

        private String code;
        private String remark;
        /**
         * Defaults to false, so isResult returns false until setResult(true) is called.
         */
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
