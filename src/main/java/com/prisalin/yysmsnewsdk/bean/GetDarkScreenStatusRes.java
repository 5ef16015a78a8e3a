/*
 * Models the reply to a dark-screen status query, binding YYSmsResponseBean to a Response whose
 * DataBean holds the flag, login name and two time stamps. Response and DataBean both implement
 * Serializable, and all of their fields are Strings, a Boolean or the serializable DataBean, so a
 * Response can be serialized whole. Neither class declares serialVersionUID, so Java computes one
 * from the class shape, and adding or removing a field changes it. The outer class itself does not
 * implement Serializable.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.io.Serializable;

public class GetDarkScreenStatusRes extends YYSmsResponseBean<GetDarkScreenStatusRes.Response> {
    /**
     * Implements Serializable, and its data field depends on DataBean also being serializable; if
     * DataBean stopped implementing it, serializing a Response with data set would throw
     * NotSerializableException.
     */
    public static class Response implements Serializable {
        private String code;
        private DataBean data;
        private String remark;
        /**
         * Boxed Boolean, so it has three states: true, false, or null when unset.
         */
        private Boolean result;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Uses the get-prefix form because the type is Boolean; it may return null, so unboxing it
         * directly in an if condition can throw NullPointerException.
         */
        public Boolean getResult() {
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

        public void setResult(Boolean result) {
            this.result = result;
        }

        /**
         * Serializable for the same reason as Response: it is reachable from Response.data.
         */
        public static class DataBean implements Serializable{
            /**
             * Kept as raw text, with no date parsing or time-zone handling.
             */
            private String createTime;
            /**
             * 1深色状态
             * 2浅色状态
             */
            private String darkScreenFlag;
            private String loginName;
            /**
             * Like createTime, this is stored as a String and is never compared or parsed here.
             */
            private String updateTime;

            public String getCreateTime() {
                return createTime;
            }

            /**
             * String flag; callers compare it as text, for example
             * "1".equals(getDarkScreenFlag()).
             */
            public String getDarkScreenFlag() {
                return darkScreenFlag;
            }

            public String getLoginName() {
                return loginName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDarkScreenFlag(String darkScreenFlag) {
                this.darkScreenFlag = darkScreenFlag;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
