/*
 * Holds the parsed monthly-bill reply: status code, remark and result flag. It also holds a list
 * of per-send-mode entries whose totalFee, groupFee and totalBill are doubles. The nested Response
 * is the type argument given to YYSmsResponseBean, and no accessor derives or changes a value.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetMonthBillRes extends YYSmsResponseBean<GetMonthBillRes.Response>{


    public static class Response {

        private String code;
        private String remark;
        private boolean result;
        /**
         * Stays null if never set, so callers iterating it need a null check first.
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

        /**
         * Has the same four fields as FormDataBean in GetNoticeListRes, but it is not Parcelable,
         * so only that class can go into a Bundle as a Parcelable.
         */
        public static class DataBean {

            /**
             * Doubles read 0.0 when never set, so an absent amount looks like zero.
             */
            private double totalFee;
            private double groupFee;
            private String sendMode;
            private double totalBill;

            public double getTotalFee() {
                return totalFee;
            }

            public double getGroupFee() {
                return groupFee;
            }

            public String getSendMode() {
                return sendMode;
            }

            public double getTotalBill() {
                return totalBill;
            }

            public void setTotalFee(double totalFee) {
                this.totalFee = totalFee;
            }

            public void setGroupFee(double groupFee) {
                this.groupFee = groupFee;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public void setTotalBill(double totalBill) {
                this.totalBill = totalBill;
            }
        }
    }
}
