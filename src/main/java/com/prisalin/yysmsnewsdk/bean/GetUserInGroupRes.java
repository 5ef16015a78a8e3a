/*
 * Models a reply whose Response holds a code, a remark, a primitive success flag and a list of
 * DataBean records, one per user entry. Each record mixes string identity fields with int counters
 * and ids. The list reference passes through its getter and setter without copying and is null
 * until setData is called. Accessors only store and return values; no totals or lookups are
 * computed here.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetUserInGroupRes extends YYSmsResponseBean<GetUserInGroupRes.Response> {

    public static class Response {
         private String code;
         private String remark;
         /**
          * Primitive boolean, so it reads false until setResult is called.
          */
         private boolean result;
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

            private String appId;
            /**
             * callBalance, smsBalance and wallet are Java ints: they default to 0 when never set
             * and are limited to the signed 32-bit range, so a sum over many records can overflow
             * past 2147483647.
             */
            private int callBalance;
            private String company;
            private String createTime;
            /**
             * id and parentId are ints, unlike appId and the other identifiers, which are strings;
             * matching a parentId against another record uses the int id field.
             */
            private int id;
            private String loginName;
            private String mobile;
            private int parentId;
            private int smsBalance;
            private String updateTime;
            /**
             * user, loginName, mobile and company are separate strings; none is derived from
             * another inside this class.
             */
            private String user;
            private int wallet;

            public String getAppId() {
                return appId;
            }

            public int getCallBalance() {
                return callBalance;
            }

            public String getCompany() {
                return company;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getLoginName() {
                return loginName;
            }

            public String getMobile() {
                return mobile;
            }

            public int getParentId() {
                return parentId;
            }

            public int getSmsBalance() {
                return smsBalance;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUser() {
                return user;
            }

            public int getWallet() {
                return wallet;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setCallBalance(int callBalance) {
                this.callBalance = callBalance;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setSmsBalance(int smsBalance) {
                this.smsBalance = smsBalance;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUser(String user) {
                this.user = user;
            }

            public void setWallet(int wallet) {
                this.wallet = wallet;
            }
        }
    }
}
