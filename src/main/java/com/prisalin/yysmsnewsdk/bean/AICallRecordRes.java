/*
 * Describes the reply to the call-record query: AICallRecordRes binds the shared response base
 * type to its nested Response. Response carries a status code, a remark, a result flag and a list
 * of DataBean records. Each DataBean holds the fields of one record, from mailNo and the two
 * mobile numbers to answer details, send time and status.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * @desc AI语音通话记录查询
 */
public class AICallRecordRes extends YYSmsResponseBean<AICallRecordRes.Response> {


    public static class Response {

        private String code;
        private String remark;
        /**
         * result is a primitive boolean, so an unset value reads as false through isResult. code
         * and remark are separate Strings, and nothing here links them to result.
         */
        private boolean result;
        /**
         * data is held by reference and is null when never set, so callers iterating getData
         * should handle both a null and an empty list.
         */
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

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

        public static class DataBean {

            private String answerContent;
            /**
             * answerTime and status are ints that default to 0 when unset, so these getters cannot
             * tell 0 apart from a missing value.
             */
            private int answerTime;
            private String callType;
            private String mailNo;
            private String orderId;
            private String receiverMobile;
            /**
             * secretMobile sits beside receiverMobile as a separate String, and nothing here
             * derives one from the other.
             */
            private String secretMobile;
            private String sendTime;
            private int status;

            public String getAnswerContent() {
                return answerContent;
            }

            public int getAnswerTime() {
                return answerTime;
            }

            public String getCallType() {
                return callType;
            }

            public String getMailNo() {
                return mailNo;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public String getSecretMobile() {
                return secretMobile;
            }

            public String getSendTime() {
                return sendTime;
            }

            public int getStatus() {
                return status;
            }

            public void setAnswerContent(String answerContent) {
                this.answerContent = answerContent;
            }

            public void setAnswerTime(int answerTime) {
                this.answerTime = answerTime;
            }

            public void setCallType(String callType) {
                this.callType = callType;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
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
