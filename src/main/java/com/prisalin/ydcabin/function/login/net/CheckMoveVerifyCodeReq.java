/*
 * Request wrapper pairing a captcha answer with a captchaToken; the token field has the same name
 * as the one returned in GetMoveVerifyCodeRes.Response.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class CheckMoveVerifyCodeReq extends RequestBean<CheckMoveVerifyCodeReq.Request> {
    public static class Request{
        /**
         * Both fields stay null until their setters are called.
         */
        private String captcha;
        private String captchaToken;

        public String getCaptcha() {
            return captcha;
        }

        public String getCaptchaToken() {
            return captchaToken;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        public void setCaptchaToken(String captchaToken) {
            this.captchaToken = captchaToken;
        }
    }
}
