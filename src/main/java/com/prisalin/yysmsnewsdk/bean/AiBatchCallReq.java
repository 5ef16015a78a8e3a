/*
 * Carries the request payload for a batch AI voice call: AiBatchCallReq binds the shared request
 * base type to its nested Request. Request pairs the shared client and account fields with the
 * batch-level fields businessType, isOweSend and source. It also holds a list of ReqBean entries,
 * each carrying identifiers such as mailNo and orderId together with sender and receiver fields. A
 * caller sets the batch fields, builds the ReqBean list and attaches it with setReq. Nothing here
 * checks values, list size or call order.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * @desc AI语音通知-批量外呼
 */
public class AiBatchCallReq extends YYSmsRequestBean<AiBatchCallReq.Request> {


    public static class Request {

        private String appId;
        private String appVersion;
        /**
         * businessType is a String, while isOweSend and source are ints. Despite its is-prefix,
         * isOweSend is an int, not restricted to 0 and 1 here, and its accessors are getIsOweSend
         * and setIsOweSend.
         */
        private String businessType;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        private int deviceType;
        private int isOweSend;
        private String loginName;
        private String mobile;
        /**
         * source is an int here, whereas AddSmsDraftReq declares source as a String, so one value
         * cannot fill both without conversion.
         */
        private int source;
        private String user;
        private String userAgent;
        private String xForwardedFor;
        /**
         * req is stored and returned as the caller's own list. It stays null until setReq is
         * called, after which getReq returns that same object, so edits made after setting are
         * visible in the request.
         */
        private List<ReqBean> req;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBusinessType() {
            return businessType;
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

        public int getIsOweSend() {
            return isOweSend;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSource() {
            return source;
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

        public List<ReqBean> getReq() {
            return req;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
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

        public void setIsOweSend(int isOweSend) {
            this.isOweSend = isOweSend;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSource(int source) {
            this.source = source;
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
         * Each ReqBean is one entry in the batch. Every field is a free String except receiveType,
         * and this class requires none of them.
         */
        public static class ReqBean {

            /**
             * callUcid, complaintId and serviceId are Strings with no format or uniqueness check,
             * so duplicate values across entries are kept.
             */
            private String callUcid;
            private String complaintId;
            private String expName;
            private String expShop;
            private String expSize;
            /**
             * expTime is a String, so no date format is parsed or enforced here, and whatever text
             * is set is stored as given.
             */
            private String expTime;
            private String mailNo;
            private String orderId;
            private String orderType;
            /**
             * The receiver fields use the receive prefix (receiveAdd, receiveMobile, receiveName),
             * unlike the receiverMobile name in the other request beans. Copying values between
             * them needs an explicit mapping.
             */
            private String receiveAdd;
            private String receiveMobile;
            private String receiveName;
            /**
             * receiveType is the only int field in ReqBean and defaults to 0 when unset, which
             * cannot be told apart from an explicit 0.
             */
            private int receiveType;
            /**
             * The sender fields sendAdd, sendName and sendPhone are unchecked Strings. sendPhone
             * is not required to match the mobile field on Request.
             */
            private String sendAdd;
            private String sendName;
            private String sendPhone;
            private String serviceId;

            public String getCallUcid() {
                return callUcid;
            }

            public String getComplaintId() {
                return complaintId;
            }

            public String getExpName() {
                return expName;
            }

            public String getExpShop() {
                return expShop;
            }

            public String getExpSize() {
                return expSize;
            }

            public String getExpTime() {
                return expTime;
            }

            public String getMailNo() {
                return mailNo;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getReceiveAdd() {
                return receiveAdd;
            }

            public String getReceiveMobile() {
                return receiveMobile;
            }

            public String getReceiveName() {
                return receiveName;
            }

            /**
             * getReceiveType returns the primitive value and never null, so a missing value cannot
             * be detected from the getter.
             */
            public int getReceiveType() {
                return receiveType;
            }

            public String getSendAdd() {
                return sendAdd;
            }

            public String getSendName() {
                return sendName;
            }

            public String getSendPhone() {
                return sendPhone;
            }

            public String getServiceId() {
                return serviceId;
            }

            /**
             * The ReqBean setters only assign, so an entry can be changed after it is added to the
             * list, and the change shows in the request.
             */
            public void setCallUcid(String callUcid) {
                this.callUcid = callUcid;
            }

            public void setComplaintId(String complaintId) {
                this.complaintId = complaintId;
            }

            public void setExpName(String expName) {
                this.expName = expName;
            }

            public void setExpShop(String expShop) {
                this.expShop = expShop;
            }

            public void setExpSize(String expSize) {
                this.expSize = expSize;
            }

            public void setExpTime(String expTime) {
                this.expTime = expTime;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public void setReceiveAdd(String receiveAdd) {
                this.receiveAdd = receiveAdd;
            }

            public void setReceiveMobile(String receiveMobile) {
                this.receiveMobile = receiveMobile;
            }

            public void setReceiveName(String receiveName) {
                this.receiveName = receiveName;
            }

            public void setReceiveType(int receiveType) {
                this.receiveType = receiveType;
            }

            public void setSendAdd(String sendAdd) {
                this.sendAdd = sendAdd;
            }

            public void setSendName(String sendName) {
                this.sendName = sendName;
            }

            public void setSendPhone(String sendPhone) {
                this.sendPhone = sendPhone;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }
        }
    }
}
