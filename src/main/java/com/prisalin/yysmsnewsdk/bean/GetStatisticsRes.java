/*
 * Models the reply to a statistics query. GetStatisticsRes binds YYSmsResponseBean's type argument
 * to Response, which pairs a code, a remark and a result flag with a list of DataBean rows. Each
 * DataBean is a flat record of send counts and fee amounts with its identifiers and timestamps,
 * exposed through plain getters and setters. Unlike the template response, nothing here is
 * Parcelable and no value is derived.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * Adds no members; it only fixes the response type to Response.
 */
public class GetStatisticsRes extends YYSmsResponseBean<GetStatisticsRes.Response> {


    /**
     * Has the same shape as GetSmsTemplateRes.Response but its own DataBean type: result is false
     * and data is null until set, and getData returns the stored list rather than a copy.
     */
    public static class Response {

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
         * One statistics row. Every amount is a string except sendSuccessNum, so sums or
         * comparisons across fields need each string parsed first, and parsing a null or
         * non-numeric value throws.
         */
        public static class DataBean {

            private String id;

            private String appId;

            private String statsDate;

            private String loginName;

            private String sendMode;

            private String sendTotal;

            /**
             * sendSuccessNum is a primitive int, so it reads 0 when never set and cannot represent
             * a missing value. Its neighbours sendTotal, sendFailNum and sendingNum are strings
             * that may be null.
             */
            private int sendSuccessNum;

            private String sendFailNum;

            private String sendingNum;

            /**
             * The eight feeFrom strings and feeCount are independent fields; no code here adds,
             * checks or converts them, so any relation between them rests on whoever fills the
             * bean.
             */
            private String feeFromBill;

            private String feeFromAccount;

            private String feeFromGroupWallet;

            private String feeFromSelfWallet;

            private String feeFromGroupSmsBalance;

            private String feeFromSelfSmsBalance;

            private String feeFromGroupCallBalance;

            private String feeFromSelfCallBalance;

            private String feeCount;

            /**
             * createTime and updateTime are raw strings with no parsing, so their format is
             * whatever was stored.
             */
            private String createTime;


            private String updateTime;

            public String getId() {
                return id;
            }

            public String getAppId() {
                return appId;
            }

            public String getStatsDate() {
                return statsDate;
            }

            public String getLoginName() {
                return loginName;
            }

            public String getSendMode() {
                return sendMode;
            }

            public String getSendTotal() {
                return sendTotal;
            }

            public int getSendSuccessNum() {
                return sendSuccessNum;
            }

            public String getSendFailNum() {
                return sendFailNum;
            }

            public String getSendingNum() {
                return sendingNum;
            }

            public String getFeeFromBill() {
                return feeFromBill;
            }

            public String getFeeFromAccount() {
                return feeFromAccount;
            }

            public String getFeeFromGroupWallet() {
                return feeFromGroupWallet;
            }

            public String getFeeFromSelfWallet() {
                return feeFromSelfWallet;
            }

            public String getFeeFromGroupSmsBalance() {
                return feeFromGroupSmsBalance;
            }

            public String getFeeFromSelfSmsBalance() {
                return feeFromSelfSmsBalance;
            }

            public String getFeeFromGroupCallBalance() {
                return feeFromGroupCallBalance;
            }

            public String getFeeFromSelfCallBalance() {
                return feeFromSelfCallBalance;
            }

            public String getFeeCount() {
                return feeCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setStatsDate(String statsDate) {
                this.statsDate = statsDate;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public void setSendTotal(String sendTotal) {
                this.sendTotal = sendTotal;
            }

            /**
             * Takes an int, unlike the setters of the other counts, so a caller holding a string
             * must parse it before calling.
             */
            public void setSendSuccessNum(int sendSuccessNum) {
                this.sendSuccessNum = sendSuccessNum;
            }

            public void setSendFailNum(String sendFailNum) {
                this.sendFailNum = sendFailNum;
            }

            public void setSendingNum(String sendingNum) {
                this.sendingNum = sendingNum;
            }

            public void setFeeFromBill(String feeFromBill) {
                this.feeFromBill = feeFromBill;
            }

            public void setFeeFromAccount(String feeFromAccount) {
                this.feeFromAccount = feeFromAccount;
            }

            public void setFeeFromGroupWallet(String feeFromGroupWallet) {
                this.feeFromGroupWallet = feeFromGroupWallet;
            }

            public void setFeeFromSelfWallet(String feeFromSelfWallet) {
                this.feeFromSelfWallet = feeFromSelfWallet;
            }

            public void setFeeFromGroupSmsBalance(String feeFromGroupSmsBalance) {
                this.feeFromGroupSmsBalance = feeFromGroupSmsBalance;
            }

            public void setFeeFromSelfSmsBalance(String feeFromSelfSmsBalance) {
                this.feeFromSelfSmsBalance = feeFromSelfSmsBalance;
            }

            public void setFeeFromGroupCallBalance(String feeFromGroupCallBalance) {
                this.feeFromGroupCallBalance = feeFromGroupCallBalance;
            }

            public void setFeeFromSelfCallBalance(String feeFromSelfCallBalance) {
                this.feeFromSelfCallBalance = feeFromSelfCallBalance;
            }

            public void setFeeCount(String feeCount) {
                this.feeCount = feeCount;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }

}
