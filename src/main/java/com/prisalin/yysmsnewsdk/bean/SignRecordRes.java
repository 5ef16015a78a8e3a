/*
 * Holds the reply of a sign-record query as plain mutable data. SignRecordRes binds the generic
 * YYSmsResponseBean payload type to its nested Response, which wraps a status block and a list of
 * DataBean rows. No method does more than read or store one field.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class SignRecordRes extends YYSmsResponseBean<SignRecordRes.Response> {


    public static class Response {

        private String code;
        private String remark;
        private boolean result;
        /**
         * Null until setData runs. setData keeps the caller's list reference rather than a copy,
         * so later changes to that list show through getData.
         */
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Primitive boolean, so an unset result reads as false and cannot be told apart from an
         * explicit false.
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

        public static class DataBean {

            private String mailNo;
            /**
             * status and answerTime are primitives that read as 0 when never assigned, so an
             * absent value looks the same as a real 0.
             */
            private int status;
            private int answerTime;
            private String sendTime;
            private String secretMobile;

            public String getMailNo() {
                return mailNo;
            }

            public int getStatus() {
                return status;
            }

            public int getAnswerTime() {
                return answerTime;
            }

            public String getSendTime() {
                return sendTime;
            }

            public String getSecretMobile() {
                return secretMobile;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setAnswerTime(int answerTime) {
                this.answerTime = answerTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }


        }


    }
}
