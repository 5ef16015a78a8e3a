/*
 * Request wrapper whose Request bundles appId, deviceNo, empCode, mobile, mobileCode and mobileNo
 * strings, each with a getter and setter and no checks.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class LoginReq extends RequestBean<LoginReq.Request> {

    public static class Request {
        private String appId;
        /**
         * Like every field here, starts null and is stored exactly as passed to its setter.
         */
        private String deviceNo;
        private String empCode;
        /**
         * mobile and mobileNo are independent fields, as in GetMoveVerifyCodeReq.Request; setting
         * one does not fill the other.
         */
        private String mobile;
        /**
         * Null until setMobileCode is called; nothing here checks its length or format.
         */
        private String mobileCode;
        private String mobileNo;

        public String getAppId() {
            return appId;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getEmpCode() {
            return empCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMobileCode(String mobileCode) {
            this.mobileCode = mobileCode;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }
    }
}
