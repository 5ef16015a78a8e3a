/*
 * Request bean whose nested Request holds a sign, a package name and a device type, all strings
 * set through plain setters.
 */
package com.prisalin.yyonekey.bean;

import com.prisalin.yyonekey.okhttp.base.YYSmsRequestBean;

public class GetYuyaoTokenReq extends YYSmsRequestBean<GetYuyaoTokenReq.Request> {

    public static class Request {
        private String sign;
        private String packageName;
        /**
         * Device type is a String here, while GetMobileReq and GetOneClickLogReq keep it as an
         * int.
         */
        private String deviceType;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }
    }


}
