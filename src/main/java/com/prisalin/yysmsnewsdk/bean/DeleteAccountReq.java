/*
 * Holds request data for YYSmsRequestBean, with the nested Request class as its type argument.
 * Request carries account and device details and a list of ReqBean entries. Each entry pairs a
 * generalId with a generalMobile. Callers build the entries, put them in a List and pass it to
 * setReq alongside the other setters. No field is checked, and unset references stay null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class DeleteAccountReq extends YYSmsRequestBean<DeleteAccountReq.Request> {

    public static class Request{
        private String appId;
        private String appVersion;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * deviceType is an int here, whereas DayCallCountReq holds it as a String, so values
         * moving between the two need converting. It defaults to 0 when never set.
         */
        private int deviceType;
        private String loginName;
        private String mobile;
        /**
         * Entries are kept in the order and number the caller's list holds, duplicates included.
         */
        private List<ReqBean> req;
        private String user;
        private String userAgent;
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getCompany() {
            return company;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public List<ReqBean> getReq() {
            return req;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
            }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Stores the list reference itself. Adding to or removing from the caller's list
         * afterwards changes what this Request holds. Passing null clears it.
         */
        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        /**
         * One entry of the req list. Its two Strings are independent, and nothing requires both to
         * be set, so either may be null.
         */
        public static class ReqBean {

            private String generalId;
            private String generalMobile;

            public String getGeneralId() {
                return generalId;
            }

            public String getGeneralMobile() {
                return generalMobile;
            }

            public void setGeneralId(String generalId) {
                this.generalId = generalId;
            }

            public void setGeneralMobile(String generalMobile) {
                this.generalMobile = generalMobile;
            }
        }
    }
}
