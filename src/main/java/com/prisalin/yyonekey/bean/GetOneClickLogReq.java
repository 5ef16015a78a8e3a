/*
 * Request bean carrying one log entry: app and package identity, tele id, carrier, log type,
 * success flag, error code and message, login type, device type and a free-form SDK log string.
 * Each value is set and read through plain accessors on the nested Request.
 */
package com.prisalin.yyonekey.bean;

import com.prisalin.yyonekey.okhttp.base.YYSmsRequestBean;

public class GetOneClickLogReq extends YYSmsRequestBean<GetOneClickLogReq.Request> {

    public static class Request {
        private String appId;
        private String packageName;
        private String teleId;
        private String logType;
        private String carrier;
        /**
         * Defaults to false until setIsSucc is called. The accessors are named isIsSucc and
         * setIsSucc, so JavaBeans introspection reports the property as isSucc, matching the
         * field.
         */
        private boolean isSucc;
        private String errorCode;
        private String errorCodeMsg;
        /**
         * loginType and deviceType are ints that stay 0 when never set, unlike the String fields,
         * which stay null.
         */
        private int loginType;
        private int deviceType;
        private String sdkSelfLog;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getTeleId() {
            return teleId;
        }

        public void setTeleId(String teleId) {
            this.teleId = teleId;
        }

        public String getLogType() {
            return logType;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public String getCarrier() {
            return carrier;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public boolean isIsSucc() {
            return isSucc;
        }

        public void setIsSucc(boolean succ) {
            isSucc = succ;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCodeMsg() {
            return errorCodeMsg;
        }

        public void setErrorCodeMsg(String errorCodeMsg) {
            this.errorCodeMsg = errorCodeMsg;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getSdkSelfLog() {
            return sdkSelfLog;
        }

        public void setSdkSelfLog(String sdkSelfLog) {
            this.sdkSelfLog = sdkSelfLog;
        }
    }
}
