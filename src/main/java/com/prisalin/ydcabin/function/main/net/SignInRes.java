package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

/**
 * 扫码签到结果（qrcode.scanQrCode）：result 为 "success" 表示签到成功，否则 error 是原因。
 */
public class SignInRes extends ResponseBean<SignInRes.Data> {

    public static class Data {
        private String result;
        private String error;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
