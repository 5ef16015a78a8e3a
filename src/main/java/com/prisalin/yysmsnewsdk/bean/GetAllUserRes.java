/*
 * Declares a response bean whose nested Response holds a code, a remark, a boolean result and a
 * list of DataBean records, and binds Response as the type argument of YYSmsResponseBean. Each
 * DataBean is a flat record of int balances and ids plus account strings and two timestamps kept
 * as text. The list and every record are plain mutable holders. Nothing here sorts, filters or
 * copies them, so callers see the list in the order and state in which it was set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetAllUserRes extends YYSmsResponseBean<GetAllUserRes.Response> {
    public static class Response {

        private String code;


        private String remark;

        /**
         * Primitive boolean, so it reads false until it is set.
         */
        private boolean result;


        /**
         * Null until setData is called. A null list and an empty list are different states, so
         * readers should check for both before iterating.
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

        /**
         * Keeps the given list reference without a copy, so getData returns that same list and
         * changes made through either side are shared.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * smsBalance, callBalance and wallet are ints here, so an absent value reads 0 and
             * fractional amounts cannot be held. GetBalanceRes.DataBean keeps fields of the same
             * names as Strings instead.
             */
            private int smsBalance;
            private int callBalance;
            private String company;
            /**
             * Plain int next to id. Nothing here links one record's parentId to another record's
             * id or checks that such a record exists.
             */
            private int parentId;
            private int id;
            private String user;
            private String mobile;
            private String appId;
            private String loginName;
            /**
             * Both timestamps are kept as raw strings with no format parsed or checked, so any
             * ordering or date arithmetic must parse them first.
             */
            private String createTime;
            private String updateTime;
            private int wallet;

            public int getSmsBalance() {
                return smsBalance;
            }

            public int getCallBalance() {
                return callBalance;
            }

            public String getCompany() {
                return company;
            }

            public int getParentId() {
                return parentId;
            }

            public int getId() {
                return id;
            }

            public String getUser() {
                return user;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAppId() {
                return appId;
            }

            public String getLoginName() {
                return loginName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getWallet() {
                return wallet;
            }

            public void setSmsBalance(int smsBalance) {
                this.smsBalance = smsBalance;
            }

            public void setCallBalance(int callBalance) {
                this.callBalance = callBalance;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUser(String user) {
                this.user = user;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setWallet(int wallet) {
                this.wallet = wallet;
            }
        }
    }
}
