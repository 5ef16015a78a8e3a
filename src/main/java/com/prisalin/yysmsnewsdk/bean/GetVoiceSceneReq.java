/*
 * Request carries the caller-filled fields for a voice-scene request: user and account identity,
 * the scene string, client version, device details and a fingerprintNo string. Each of the ten
 * fields has a plain getter and setter, and none is validated or defaulted beyond Java's defaults.
 * The class binds Request as the type argument of YYSmsRequestBean.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class GetVoiceSceneReq extends YYSmsRequestBean<GetVoiceSceneReq.Request>{

    public static class Request {
        private String user;
        /**
         * scene is an unchecked free-form string; any value, including null, is stored as given.
         */
        private String scene;
        private String appId;
        private String appVersion;
        private String loginName;
        private String company;
        /**
         * The only int field, so it reads 0 when the caller never sets it; all the others read
         * null.
         */
        private int deviceType;
        private String deviceNo;
        private String mobile;
        /**
         * fingerprintNo appears in this request class but in no other request class in this
         * package.
         */
        private String fingerprintNo;

        public String getUser() {
            return user;
        }

        public String getScene() {
            return scene;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getCompany() {
            return company;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getFingerprintNo() {
            return fingerprintNo;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setFingerprintNo(String fingerprintNo) {
            this.fingerprintNo = fingerprintNo;
        }
    }
}
