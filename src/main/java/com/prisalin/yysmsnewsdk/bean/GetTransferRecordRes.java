/*
 * Models a transfer-record reply as three nested levels. Response carries a code string, remark
 * text, a success flag and a list of DataBean groups. Each DataBean pairs one transferDate string
 * with a list of TransferData entries, and each TransferData holds one transfer's fields as plain
 * strings. To reach a single transfer, walk Response.getData() and then each group's
 * getTransferData(). Either list may be null if it was never set, so check each level before
 * iterating. No member parses or validates anything; every accessor only reads or writes its own
 * field.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * The type argument names the nested Response class as the payload type this subclass pairs with
 * YYSmsResponseBean.
 */
public class GetTransferRecordRes extends YYSmsResponseBean<GetTransferRecordRes.Response>{

    public static class Response{
         private String code;
         private String remark;
         /**
          * Primitive boolean, so a Response whose setResult was never called reports false rather
          * than an unknown state.
          */
         private boolean result;
         /**
          * getData and setData pass this exact list reference through without copying, so edits
          * made to a returned list show up inside this Response.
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

            private List<TransferData> transferData;
            /**
             * Plain string with no format check, and nothing here ensures that the entries in
             * transferData actually share this date.
             */
            private String transferDate;

            public List<TransferData> getTransferData() {
                return transferData;
            }

            public String getTransferDate() {
                return transferDate;
            }

            public void setTransferData(List<TransferData> transferData) {
                this.transferData = transferData;
            }

            public void setTransferDate(String transferDate) {
                this.transferDate = transferDate;
            }

            public static class TransferData {

                private String createTime;
                private String firstPayDate;
                private String id;
                private String status;
                private String targetAccount;
                private String targetCompany;
                private String targetUser;
                private String targetUserName;
                /**
                 * Held as text, so sums or ordering need parsing first; compared as strings, "10"
                 * sorts before "9".
                 */
                private String transferMoney;
                /**
                 * createTime, firstPayDate and transferTime are independent free-form strings; no
                 * accessor converts them or checks their order.
                 */
                private String transferTime;

                public String getCreateTime() {
                    return createTime;
                }

                public String getFirstPayDate() {
                    return firstPayDate;
                }

                public String getId() {
                    return id;
                }

                public String getStatus() {
                    return status;
                }

                public String getTargetAccount() {
                    return targetAccount;
                }

                public String getTargetCompany() {
                    return targetCompany;
                }

                public String getTargetUser() {
                    return targetUser;
                }

                public String getTargetUserName() {
                    return targetUserName;
                }

                public String getTransferMoney() {
                    return transferMoney;
                }

                public String getTransferTime() {
                    return transferTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setFirstPayDate(String firstPayDate) {
                    this.firstPayDate = firstPayDate;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setTargetAccount(String targetAccount) {
                    this.targetAccount = targetAccount;
                }

                public void setTargetCompany(String targetCompany) {
                    this.targetCompany = targetCompany;
                }

                public void setTargetUser(String targetUser) {
                    this.targetUser = targetUser;
                }

                public void setTargetUserName(String targetUserName) {
                    this.targetUserName = targetUserName;
                }

                public void setTransferMoney(String transferMoney) {
                    this.transferMoney = transferMoney;
                }

                public void setTransferTime(String transferTime) {
                    this.transferTime = transferTime;
                }
            }
        }
    }
}
