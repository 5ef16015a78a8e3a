/*
 * Response wrapper whose Response carries a bigImage and a smallImage as strings, the captchaToken
 * that goes with them, a yHeight int and an empCode.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

public class GetMoveVerifyCodeRes extends ResponseBean<GetMoveVerifyCodeRes.Response> {

    public static class Response {
        private String bigImage;
        /**
         * Same field name as in CheckMoveVerifyCodeReq.Request and MsgReq.Request, so a value read
         * here can be copied straight into either.
         */
        private String captchaToken;
        private String smallImage;
        /**
         * Plain int that reads 0 until set; its setter below takes the value under the parameter
         * name y.
         */
        private int yHeight;
        private String empCode;

        /**
         * 获取背景图片
         */
        public String getBigImage() {
            return bigImage;
        }

        /**
         * 获取验证token
         */
        public String getCaptchaToken() {
            return captchaToken;
        }

        /**
         * 获取小图片
         */
        public String getSmallImage() {
            return smallImage;
        }

        /**
         * 获取y轴坐标
         */
        public int getYHeight() {
            return yHeight;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }

        public void setCaptchaToken(String captchaToken) {
            this.captchaToken = captchaToken;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }

        public void setYHeight(int y) {
            this.yHeight = y;
        }
    }

}
