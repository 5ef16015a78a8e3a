/*
 * Models the reply to a call-statistics query with the same three-level shape as the call-records
 * reply. Response holds code, remark, a result flag and a list of DataBean groups, and each group
 * holds a sendDate string and a list of SendDataBean rows. The row here has eight string fields, a
 * subset of the call-records row without callTime, ringTime, callCount, newData, secretMobile,
 * ucid or answerContent. CallStatisticsRes binds Response as the type argument of
 * YYSmsResponseBean and does not validate or convert anything.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class CallStatisticsRes extends YYSmsResponseBean<CallStatisticsRes.Response> {

    /**
     * These nested classes are separate from the same-named ones in the call-records reply, so an
     * object of one cannot be assigned to the other even where the fields overlap.
     */
    public static class Response{
        private String code;
        private String remark;
        private boolean result;
        /**
         * data is null until set, and an empty list is a different state from a missing one, so
         * readers should test for null before looping.
         */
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

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String sendDate;
            private List<SendDataBean> sendData;

            public List<SendDataBean> getSendData() {
                return sendData;
            }

            public String getSendDate() {
                return sendDate;
            }

            /**
             * The setter keeps the caller's list reference directly, so later changes to that list
             * show up through getSendData.
             */
            public void setSendData(List<SendDataBean> sendData) {
                this.sendData = sendData;
            }

            public void setSendDate(String sendDate) {
                this.sendDate = sendDate;
            }


            public static class SendDataBean {


                /**
                 * All eight fields are strings, including times and dates, so no format is
                 * checked, and comparing them as times needs parsing by the caller.
                 */
                private String orderId;
                private String mailNo;
                private String sendTime;
                private String answerTime;
                private String receiverMobile;
                private String status;
                private String callType;
                private String firstPayDate;

                public String getAnswerTime() {
                    return answerTime;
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

                public String getSendTime() {
                    return sendTime;
                }

                public String getStatus() {
                    return status;
                }

                public void setAnswerTime(String answerTime) {
                    this.answerTime = answerTime;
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

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }

                public void setSendTime(String sendTime) {
                    this.sendTime = sendTime;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }
        }
    }
}
