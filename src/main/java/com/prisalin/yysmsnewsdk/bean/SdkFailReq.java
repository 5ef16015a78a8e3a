package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * @desc SDK失败记录
 */
public class SdkFailReq extends YYSmsRequestBean<SdkFailReq.Request> {


    /**
     * Payload of yuYaoApi.callSdkFailRecord. The identity fields are filled in from the SDK data by
     * DefaultSmsSendDelegate just before sending; String fields stay null until set.
     */
    public static class Request {

        private String appId;
        private String appVersion;
        private String channel;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        private int deviceType;
        private String loginName;
        private String mailNo;
        private String mobile;
        private String receiverMobile;
        private String requestId;
        private String user;
        private String userAgent;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getChannel() {
            return channel;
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

        public String getMailNo() {
            return mailNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setChannel(String channel) {
            this.channel = channel;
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

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }
}
