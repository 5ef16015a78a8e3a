/*
 * Declares a response bean whose nested Response holds a code, a remark, a boolean result and one
 * DataBean with four strings, and binds Response as the type argument of YYSmsResponseBean. All
 * values are stored and returned as given, with no parsing.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetBalanceTransferRes extends YYSmsResponseBean<GetBalanceTransferRes.Response> {
    public static class Response {

        private String code;
        /**
         * Null until setData is called, so check it before reading the DataBean fields.
         */
        private DataBean data;
        private String remark;
        /**
         * Primitive boolean, so it reads false until it is set.
         */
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

            private String targetUserName;
            /**
             * afterTransferMoney and transferMoney are independent Strings. Nothing here relates
             * or computes one from the other, and both must be parsed before any arithmetic.
             */
            private String afterTransferMoney;
            private String transferMoney;
            private String targetAccount;

            public String getTargetUserName() {
                return targetUserName;
            }

            public String getAfterTransferMoney() {
                return afterTransferMoney;
            }

            public String getTransferMoney() {
                return transferMoney;
            }

            public String getTargetAccount() {
                return targetAccount;
            }

            public void setTargetUserName(String targetUserName) {
                this.targetUserName = targetUserName;
            }

            public void setAfterTransferMoney(String afterTransferMoney) {
                this.afterTransferMoney = afterTransferMoney;
            }

            public void setTransferMoney(String transferMoney) {
                this.transferMoney = transferMoney;
            }

            public void setTargetAccount(String targetAccount) {
                this.targetAccount = targetAccount;
            }
        }
    }
}
