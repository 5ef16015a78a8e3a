package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

/**
 * 滑块验证码校验应答
 */
public class CheckMoveVerifyCodeRes extends ResponseBean<CheckMoveVerifyCodeRes.Response> {

    public static class Response {
        /**
         * Handed on by VerifyFragment with the captcha token; the SMS request (MsgReq) sends both.
         */
        private String smsToken;

        public String getSmsToken() {
            return smsToken;
        }

        public void setSmsToken(String smsToken) {
            this.smsToken = smsToken;
        }
    }
}
