/*
 * Holds the parameters for changing the send time of a scheduled message, as the Request type
 * argument of YYSmsRequestBean. Along with the identity fields shared by the other request beans,
 * it carries batch and message ids, the old and new delay send times, a modify type, a send status
 * and a remind flag. All of these are Strings, including deviceType. The class stores and returns
 * values only; it does not compare the two times or validate any field.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Description： 修改定时短信发送时间接口请求bean
 */
public class UpdateDelaySendTimeReq extends YYSmsRequestBean<UpdateDelaySendTimeReq.Request> {

    /**
     * Every field is a String, so nothing gets a primitive default; anything unset reads as null.
     */
    public static class Request {
        private String appId;
        private String appVersion;
        private String batchId;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * Declared as String here, while the other request beans in this package use int for
         * deviceType. Code that fills several of these beans from one value has to convert it for
         * this one.
         */
        private String deviceType;
        /**
         * A String, not a boolean, so the accessors are getIsRemind and setIsRemind, and any text,
         * including null, is accepted.
         */
        private String isRemind;
        private String loginName;
        private String mobile;
        /**
         * Free-text String; this class defines no allowed values for modifyType.
         */
        private String modifyType;
        /**
         * Both times are plain Strings; nothing here parses them, checks their format, or requires
         * the new time to differ from or follow the old one.
         */
        private String newDelaySendTime;
        private String oldDelaySendTime;
        private String sendStatus;
        /**
         * smsId and batchId are independent Strings; this class does not require either one to be
         * set.
         */
        private String smsId;
        private String user;
        private String userAgent;
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBatchId() {
            return batchId;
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

        public String getDeviceType() {
            return deviceType;
        }

        public String getIsRemind() {
            return isRemind;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getModifyType() {
            return modifyType;
        }

        public String getNewDelaySendTime() {
            return newDelaySendTime;
        }

        public String getOldDelaySendTime() {
            return oldDelaySendTime;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public String getSmsId() {
            return smsId;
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

        public void setBatchId(String batchId) {
            this.batchId = batchId;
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

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setIsRemind(String isRemind) {
            this.isRemind = isRemind;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setModifyType(String modifyType) {
            this.modifyType = modifyType;
        }

        public void setNewDelaySendTime(String newDelaySendTime) {
            this.newDelaySendTime = newDelaySendTime;
        }

        public void setOldDelaySendTime(String oldDelaySendTime) {
            this.oldDelaySendTime = oldDelaySendTime;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public void setSmsId(String smsId) {
            this.smsId = smsId;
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
    }


}
