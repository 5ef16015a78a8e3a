/*
 * Describes the reply of an SMS detail query as plain mutable data. SmsDetailRes fixes the generic
 * YYSmsResponseBean payload type to the nested Response, which wraps a code, a remark, a boolean
 * result and a list of DataBean records. Every DataBean value is kept as a String, status and
 * smsCounts included, so callers parse numbers themselves; this differs from the int status in
 * SmsListRes and SignRecordRes. Accessors only read or store one field each, with no validation or
 * copying.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class SmsDetailRes extends YYSmsResponseBean<SmsDetailRes.Response> {

    public static class Response {


        private String code;
        private String remark;
        private boolean result;
        /**
         * Null until setData runs. The list is stored by reference, not copied, so the caller and
         * this object share the same elements.
         */
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Primitive boolean, so an absent result and an explicit false look the same.
         */
        public boolean isResult() {
            return result;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One detail record. Every field starts as null and stays null until assigned, so any
         * getter here may return null and callers must check before using the value.
         */
        public static class DataBean {

            private String content;
            private String errCode;
            private String errMsg;
            private String id;
            private String mobile;
            private String receiverMobile;
            private String secretMobile;
            private String sendMode;
            private String sendStatus;
            private String sendTime;

            /**
             * From artno down, each getter sits beside its setter, while the ten fields above list
             * all getters before all setters. This ordering has no effect on behaviour.
             */
            private String artno;
            private String extra1;
            private String mailNo;
            private String sendFailureCause;
            /**
             * smsCounts is text, not a number. Arithmetic needs parsing by the caller, who must
             * also handle null or non-numeric text.
             */
            private String smsCounts;
            private String source;
            /**
             * status is a String here, whereas the DataBean classes of SmsListRes and
             * SignRecordRes hold status as an int. Values from these classes need conversion
             * before they can be compared.
             */
            private String status;
            private String templateId;
            /**
             * mailNoList sits beside the single mailNo field, but the two are independent and
             * nothing here keeps them in step.
             */
            private List<String> mailNoList;
            private String sender;

            public String getContent() {
                return content;
            }

            public String getErrCode() {
                return errCode;
            }

            public String getErrMsg() {
                return errMsg;
            }

            public String getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public String getSecretMobile() {
                return secretMobile;
            }

            public String getSendMode() {
                return sendMode;
            }

            public String getSendStatus() {
                return sendStatus;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setErrCode(String errCode) {
                this.errCode = errCode;
            }

            public void setErrMsg(String errMsg) {
                this.errMsg = errMsg;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public void setSendStatus(String sendStatus) {
                this.sendStatus = sendStatus;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getExtra1() {
                return extra1;
            }

            public void setExtra1(String extra1) {
                this.extra1 = extra1;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getSendFailureCause() {
                return sendFailureCause;
            }

            public void setSendFailureCause(String sendFailureCause) {
                this.sendFailureCause = sendFailureCause;
            }

            public String getSmsCounts() {
                return smsCounts;
            }

            public void setSmsCounts(String smsCounts) {
                this.smsCounts = smsCounts;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            /**
             * Returns the stored list itself, so edits made by the caller change this record as
             * well.
             */
            public List<String> getMailNoList() {
                return mailNoList;
            }

            public void setMailNoList(List<String> mailNoList) {
                this.mailNoList = mailNoList;
            }

            public String getSender() {
                return sender;
            }

            public void setSender(String sender) {
                this.sender = sender;
            }

        }
    }
}
