/*
 * Defines the reply-list response as a subclass of YYSmsResponseBean whose type argument is the
 * nested Response class. Response holds a string code, a remark, a boolean result and a list of
 * DataBean records. Each record carries mobile numbers, sent and reply content, a send time kept
 * as text, and several integer status fields. Every class is a plain holder: setters only store
 * values and getters only return them, with no validation, parsing or defaults beyond Java's own.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * Description： 短信回复列表接口返回bean
 */
public class SmsReplyListRes extends YYSmsResponseBean<SmsReplyListRes.Response> {

    /**
     * Payload type bound to the base class through its generic argument. Unset String fields read
     * as null, and an unset result reads as false.
     */
    public static class Response {
        private String code;
        /**
         * Null until setData is called. The setter keeps the caller's list reference and getData
         * returns that same reference, so changes made through either side show up in both.
         */
        private List<DataBean> data;
        private String remark;
        /**
         * A response built without setResult reports false from isResult.
         */
        private boolean result;

        public String getCode() {
            return code;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * One entry in the data list, mixing String, int and boolean fields. Unset ints read as 0
         * and unset booleans as false, so callers cannot tell an absent value from a real zero or
         * false.
         */
        public static class DataBean {
            private String artno;
            private String companyLogo;
            /**
             * Boolean property, so its getter follows the isHideDate form instead of getHideDate.
             */
            private boolean hideDate;
            private String id;
            private String mailNo;
            private String mobile;
            private String receiverMobile;
            private String replyContent;
            /**
             * Plain int with no range check in setReplyStatus, so any value passes through,
             * including 0 when the field was never set.
             */
            private int replyStatus;
            private String secretMobile;
            private String sendContent;
            /**
             * Typed as int here, while StatisticsTotalRes.DataBean and the request beans in this
             * package hold sendMode as a String. Code converting between these beans has to change
             * the type explicitly.
             */
            private int sendMode;
            /**
             * Stored as raw text; nothing in this class parses or checks its format.
             */
            private String sendTime;
            private int status;

            public String getArtno() {
                return artno;
            }

            public String getCompanyLogo() {
                return companyLogo;
            }

            public String getId() {
                return id;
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

            public String getReplyContent() {
                return replyContent;
            }

            public int getReplyStatus() {
                return replyStatus;
            }

            public String getSecretMobile() {
                return secretMobile;
            }

            public String getSendContent() {
                return sendContent;
            }

            public int getSendMode() {
                return sendMode;
            }

            public String getSendTime() {
                return sendTime;
            }

            public int getStatus() {
                return status;
            }

            public boolean isHideDate() {
                return hideDate;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public void setCompanyLogo(String companyLogo) {
                this.companyLogo = companyLogo;
            }

            public void setHideDate(boolean hideDate) {
                this.hideDate = hideDate;
            }

            public void setId(String id) {
                this.id = id;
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

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public void setReplyStatus(int replyStatus) {
                this.replyStatus = replyStatus;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }

            public void setSendContent(String sendContent) {
                this.sendContent = sendContent;
            }

            public void setSendMode(int sendMode) {
                this.sendMode = sendMode;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
