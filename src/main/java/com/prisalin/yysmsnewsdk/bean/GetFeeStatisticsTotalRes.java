/*
 * Holds the parsed reply of the fee-statistics total query: a status code, remark and result flag,
 * and one data object rather than a list. That object holds grand totals for fee and bill, plus a
 * list of per-send-mode detail entries with their own totals. All money values here are doubles,
 * unlike the string fee and bill of the per-day reply. Nothing checks that the details add up to
 * the grand totals.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetFeeStatisticsTotalRes extends YYSmsResponseBean<GetFeeStatisticsTotalRes.Response>{


    public static class Response {

        private String code;
        /**
         * A single object, unlike the list-valued data of the other replies; it stays null if
         * never set.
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

        public static class DataBean {

            /**
             * Doubles read 0.0 when never set, so a missing total cannot be told apart from a real
             * zero.
             */
            private double grandTotalFee;
            private double grandTotalBill;
            /**
             * Each entry's sendMode uses the same codes that GetFeeStatisticsRes rows turn into
             * labels, but no label or unit mapping is offered here.
             */
            private List<DetatilsBean> detatils;

            public double getGrandTotalFee() {
                return grandTotalFee;
            }

            public double getGrandTotalBill() {
                return grandTotalBill;
            }

            public List<DetatilsBean> getDetatils() {
                return detatils;
            }

            public void setGrandTotalFee(double grandTotalFee) {
                this.grandTotalFee = grandTotalFee;
            }

            public void setGrandTotalBill(double grandTotalBill) {
                this.grandTotalBill = grandTotalBill;
            }

            public void setDetatils(List<DetatilsBean> detatils) {
                this.detatils = detatils;
            }

            /**
             * One send mode's share of the totals: its code, totalFee and totalBill.
             */
            public static class DetatilsBean {

                private String sendMode;
                private double totalFee;
                private double totalBill;

                public String getSendMode() {
                    return sendMode;
                }

                public double getTotalFee() {
                    return totalFee;
                }

                public double getTotalBill() {
                    return totalBill;
                }

                public void setSendMode(String sendMode) {
                    this.sendMode = sendMode;
                }

                public void setTotalFee(double totalFee) {
                    this.totalFee = totalFee;
                }

                public void setTotalBill(double totalBill) {
                    this.totalBill = totalBill;
                }
            }
        }
    }
}
