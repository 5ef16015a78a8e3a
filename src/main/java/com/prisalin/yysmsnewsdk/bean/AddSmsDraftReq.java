/*
 * Carries the request payload for adding an SMS draft: AddSmsDraftReq binds the shared request
 * base type to its nested Request. Request combines the shared client and account fields with
 * batchName, the template fields templateId, templateName and templateContent, sendType and
 * source, plus a list of ReqBean entries. A caller fills the scalar fields with setters and
 * attaches the entry list with setReq. The class imposes no call order and does no validation.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * @desc 添加短信草稿
 */
public class AddSmsDraftReq extends YYSmsRequestBean<AddSmsDraftReq.Request> {


    public static class Request {

        private String appId;
        private String appVersion;
        private String batchName;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * deviceType and sendType are ints that default to 0 when unset. source is a String here,
         * unlike the int source in AiBatchCallReq.
         */
        private int deviceType;
        private String loginName;
        private String mobile;
        private int sendType;
        private String source;
        /**
         * templateContent, templateId and templateName are independent Strings. Nothing here
         * checks that the content matches the named template, or that either identifier is set.
         */
        private String templateContent;
        private String templateId;
        private String templateName;
        private String user;
        private String userAgent;
        private String xForwardedFor;
        /**
         * req is kept and returned as the same list object, so later edits by the caller show up
         * in this request. It stays null until setReq is called.
         */
        private List<ReqBean> req;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBatchName() {
            return batchName;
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

        public int getSendType() {
            return sendType;
        }

        public String getSource() {
            return source;
        }

        public String getTemplateContent() {
            return templateContent;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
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

        /**
         * getReq returns null, not an empty list, when no list was set.
         */
        public List<ReqBean> getReq() {
            return req;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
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

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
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

        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Each ReqBean is one list entry with mailNo, artno, receiverMobile and priority, all
         * Strings. priority is not a number here, and nothing in this class parses or ranks it.
         */
        public static class ReqBean {

            private String mailNo;
            private String artno;
            private String receiverMobile;
            private String priority;

            public String getMailNo() {
                return mailNo;
            }

            public String getArtno() {
                return artno;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public String getPriority() {
                return priority;
            }

            /**
             * Entries are mutable and shared by reference once added to the list, so changing one
             * after setReq also changes the request.
             */
            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }
        }
    }
}
