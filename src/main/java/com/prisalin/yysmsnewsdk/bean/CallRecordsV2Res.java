/*
 * Models the reply to a call-records query in three nested levels, with CallRecordsV2Res binding
 * Response as the type argument of YYSmsResponseBean. Response holds a code, a remark, a boolean
 * result flag and a list of DataBean groups. Each DataBean pairs one sendDate string with a list
 * of SendDataBean rows. Each row describes one call entry: order and mail numbers, phone numbers,
 * timings, status and counters, all strings except the newData flag. These classes only store and
 * return values, so the reader of the object must interpret code and result and walk the groups.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class CallRecordsV2Res extends YYSmsResponseBean<CallRecordsV2Res.Response> {


    /**
     * result defaults to false and data to null. A reader should test data for null before
     * looping, since an empty list and a missing list are different states.
     */
    public static class Response{

        private String code;
        private String remark;
        private boolean result;
        private List<DataBean> data;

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

        /**
         * The setter keeps the list reference itself and the getter returns that same list, so a
         * change made through either one is seen by both.
         */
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
         * sendDate is kept as received with no parsing, so the caller must parse it before sorting
         * or comparing groups by date.
         */
        public static class DataBean {

            private String sendDate;
            private List<SendDataBean> sendData;

            public List<SendDataBean> getSendData() {
                return sendData;
            }

            public String getSendDate() {
                return sendDate;
            }

            public void setSendData(List<SendDataBean> sendData) {
                this.sendData = sendData;
            }

            public void setSendDate(String sendDate) {
                this.sendDate = sendDate;
            }

            public static class SendDataBean {

                private String orderId;
                private String mailNo;
                private String sendTime;
                private String answerTime;
                private String receiverMobile;
                private String status;
                private String callType;
                private String firstPayDate;
                /**
                 * newData is the row's only boolean; it reads false until set, which looks the
                 * same as an explicit false.
                 */
                private boolean newData;
                private String callTime;
                private String ringTime;
                /**
                 * callCount, callTime and ringTime are strings, so arithmetic on them needs
                 * parsing first, and a non-numeric value is stored without complaint.
                 */
                private String callCount;
                private String secretMobile;
                private String ucid;
                private String answerContent;

                public String getAnswerContent() {
                    return answerContent;
                }

                public String getAnswerTime() {
                    return answerTime;
                }

                public String getCallCount() {
                    return callCount;
                }

                public String getCallTime() {
                    return callTime;
                }

                public String getCallType() {
                    return callType;
                }

                public String getFirstPayDate() {
                    return firstPayDate;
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

                public String getRingTime() {
                    return ringTime;
                }

                public String getSecretMobile() {
                    return secretMobile;
                }

                public String getSendTime() {
                    return sendTime;
                }

                public String getStatus() {
                    return status;
                }

                public String getUcid() {
                    return ucid;
                }

                /**
                 * This getter uses the isX form, so the property name derived from it is newData.
                 */
                public boolean isNewData() {
                    return newData;
                }

                public void setAnswerContent(String answerContent) {
                    this.answerContent = answerContent;
                }

                public void setAnswerTime(String answerTime) {
                    this.answerTime = answerTime;
                }

                public void setCallCount(String callCount) {
                    this.callCount = callCount;
                }

                public void setCallTime(String callTime) {
                    this.callTime = callTime;
                }

                public void setCallType(String callType) {
                    this.callType = callType;
                }

                public void setFirstPayDate(String firstPayDate) {
                    this.firstPayDate = firstPayDate;
                }

                public void setMailNo(String mailNo) {
                    this.mailNo = mailNo;
                }

                public void setNewData(boolean newData) {
                    this.newData = newData;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }

                public void setRingTime(String ringTime) {
                    this.ringTime = ringTime;
                }

                public void setSecretMobile(String secretMobile) {
                    this.secretMobile = secretMobile;
                }

                public void setSendTime(String sendTime) {
                    this.sendTime = sendTime;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setUcid(String ucid) {
                    this.ucid = ucid;
                }
            }
        }
    }
}
