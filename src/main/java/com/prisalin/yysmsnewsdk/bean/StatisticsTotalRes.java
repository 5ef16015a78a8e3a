/*
 * Models the statistics response as a YYSmsResponseBean subclass typed on the nested Response
 * class. Response wraps a code, a remark, a result flag and a single DataBean with integer amounts
 * and a send mode string. All the classes are plain holders without logic, so no totals are
 * computed or checked here.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * Description： 统计短信条数接口返回bean
 */
public class StatisticsTotalRes extends YYSmsResponseBean<StatisticsTotalRes.Response> {

    public static class Response {
        private String code;
        /**
         * A single object rather than a list; it stays null until setData runs, so callers should
         * check it before reading the amounts.
         */
        private DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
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

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Each amount is a primitive int that defaults to 0 when unset. Nothing here checks that
         * successAmount, failAmount and sendingAmount add up to totalAmount, or that any of them
         * are non-negative.
         */
        public static class DataBean {
            private int failAmount;
            private String sendMode;
            private int sendingAmount;
            private int successAmount;
            private int totalAmount;

            public int getFailAmount() {
                return failAmount;
            }

            public String getSendMode() {
                return sendMode;
            }

            public int getSendingAmount() {
                return sendingAmount;
            }

            public int getSuccessAmount() {
                return successAmount;
            }

            public int getTotalAmount() {
                return totalAmount;
            }

            public void setFailAmount(int failAmount) {
                this.failAmount = failAmount;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public void setSendingAmount(int sendingAmount) {
                this.sendingAmount = sendingAmount;
            }

            public void setSuccessAmount(int successAmount) {
                this.successAmount = successAmount;
            }

            public void setTotalAmount(int totalAmount) {
                this.totalAmount = totalAmount;
            }
        }
    }
}
