/*
 * Request bean whose nested Request payload holds a token, an int device type, a carrier and an
 * app version, filled through plain setters.
 */
package com.prisalin.yyonekey.bean;

import com.prisalin.yyonekey.okhttp.base.YYSmsRequestBean;

/**
 * The generic argument binds this request to its nested Request payload type.
 */
public class GetMobileReq extends YYSmsRequestBean<GetMobileReq.Request> {

    public static class Request {
        private String token;
        /**
         * Stays 0 until setDeviceType is called, while the string fields stay null until set.
         */
        private int deviceType;
        private String carrier;
        private String appVersion;

        public String getToken() {
            return token;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getCarrier() {
            return carrier;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
