/*
 * Builds the request for checking a batch of mail numbers; CheckMailNoReq binds the nested Request
 * as the type argument of YYSmsRequestBean. Request holds the caller's identity and device strings
 * plus a list of MailNosBean entries. Each entry pairs an id, a mail number and a priority. The
 * bean stores only what the setters receive, so batch size, duplicate mail numbers and empty lists
 * go unchecked.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class CheckMailNoReq extends YYSmsRequestBean<CheckMailNoReq.Request>{
    public static class Request {

        private String deviceNo;
        private String user;
        private String company;
        private String appId;
        /**
         * deviceType is an int here but a string in both call-query requests, so the same value
         * must be given in the form each bean expects; it reads 0 if never set.
         */
        private int deviceType;
        private String loginName;
        private String xForwardedFor;
        private String mobile;
        private String userAgent;
        private String appVersion;
        private String devicePhoneType;
        /**
         * The list is held by reference: setMailNos keeps the caller's list and getMailNos returns
         * it. Entries added to that list afterwards therefore change this request too. The field
         * is null if never set.
         */
        private List<MailNosBean> mailNos;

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

        public List<MailNosBean> getMailNos() {
            return mailNos;
        }

        public String getMobile() {
            return mobile;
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

        public void setMailNos(List<MailNosBean> mailNos) {
            this.mailNos = mailNos;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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
         * Each entry is independent and keeps priority as a string, so any ordering by priority
         * needs parsing outside this class. Two entries with the same mailNo are both kept in the
         * list.
         */
        public static class MailNosBean {

            private String id;
            private String mailNo;
            private String priority;

            public String getId() {
                return id;
            }

            public String getMailNo() {
                return mailNo;
            }

            public String getPriority() {
                return priority;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }
        }
    }
}
