/*
 * Builds the parameters for updating the send status of delivery messages, with Request passed as
 * the type argument of YYSmsRequestBean. Besides the shared app, device, login and user fields,
 * Request holds a list of ReqBean entries, each pairing an id with a send mode string. The classes
 * only store values and do not check the list for nulls, duplicates or emptiness.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * Description： 投递短信发送状态修改接口参数bean
 */
public class UpdateDeliverySmsSendStatusReq extends YYSmsRequestBean<UpdateDeliverySmsSendStatusReq.Request>{

    /**
     * Unlike the other request beans in this package, this Request has no company field.
     */
    public static class Request {

        private String appId;
        private String appVersion;
        private String deviceNo;
        private String devicePhoneType;
        private int deviceType;
        private String loginName;
        private String mobile;
        /**
         * Null until setReq is called. The setter keeps the given list reference and getReq
         * returns the same reference, so later changes to that list appear in this request.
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
         * One status-update entry; both fields are Strings and null when unset.
         */
        public static class ReqBean {
            private String id;
            /**
             * A String here, matching the request beans rather than the int sendMode in
             * SmsReplyListRes.DataBean.
             */
            private String sendMode;

            public String getId() {
                return id;
            }

            public String getSendMode() {
                return sendMode;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }
        }
    }
}
