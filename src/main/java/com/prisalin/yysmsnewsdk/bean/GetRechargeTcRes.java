/*
 * Models the reply that lists recharge packages. YYSmsResponseBean is bound to the nested
 * Response, which adds an activityContent text to the usual code, remark and result fields and
 * carries the packages as a list of DataBean. Each DataBean describes one package by name, price,
 * bonus counts and texts. All of these are Strings except the newUser flag, and the bean does no
 * sorting or filtering of the list.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * (获取充值套餐请求返回数据bean)
 */

public class GetRechargeTcRes extends YYSmsResponseBean<GetRechargeTcRes.Response> {
    /**
     * Unlike GetRateRes or GetSmsDraftRes, whose data is a single object, data here is a List, so
     * one reply may hold zero, one or many packages.
     */
    public static class Response {

        /**
         * Sits at Response level beside the list, so one text covers the whole reply rather than a
         * single package.
         */
        private String activityContent;
        private String code;
        /**
         * The setter keeps the given list reference without copying it, and getData returns null
         * if nothing has set it, so a caller that iterates over it should check for null first.
         */
        private List<DataBean> data;

        private String remark;
        private boolean result;

        public String getActivityContent() {
            return activityContent;
        }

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

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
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
         * One package entry; a default-constructed entry has every String null and newUser false.
         */
        public static class DataBean {
            private String callNum; // 语音条数
            private String createTime; // 套餐创建时间
            private String detail; // 套餐详细描述
            private String id;
            /**
             * A primitive boolean, so its accessor is isNewUser rather than getNewUser, and an
             * entry that never had it set reads false.
             */
            private boolean newUser; // 新用户标识
            private String presented; // 赠送文案
            /**
             * Because the field is a String, checking it against the 5 and 6 named in the comment
             * is a string comparison, not an int one.
             */
            private String rechargeType; // dealType:5  充值赠送，dealType:6充值满赠
            private String remarks; // 单位
            /**
             * This count and sendVoiceNum are Strings. Integer.parseInt("100") gives 100, while a
             * null value makes parseInt throw NumberFormatException.
             */
            private String sendSmsNum; // 赠送短信数量
            private String sendVoiceNum; // 赠送语音条数
            private String tcItems; // 套餐优惠文案
            /**
             * The amount is a String, so totalling or comparing packages needs parsing. For
             * example, new BigDecimal("30.00") gives 30.00, and text that is not a number makes
             * that constructor throw NumberFormatException.
             */
            private String tcMoney; // 套餐金额
            private String tcName; // 套餐名称
            private String updateTime; // 套餐更新时间

            public String getCallNum() {
                return callNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDetail() {
                return detail;
            }

            public String getId() {
                return id;
            }

            public String getPresented() {
                return presented;
            }

            public String getRechargeType() {
                return rechargeType;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getSendSmsNum() {
                return sendSmsNum;
            }

            public String getSendVoiceNum() {
                return sendVoiceNum;
            }

            public String getTcItems() {
                return tcItems;
            }

            public String getTcMoney() {
                return tcMoney;
            }

            public String getTcName() {
                return tcName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public boolean isNewUser() {
                return newUser;
            }

            public void setCallNum(String callNum) {
                this.callNum = callNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNewUser(boolean newUser) {
                this.newUser = newUser;
            }

            public void setPresented(String presented) {
                this.presented = presented;
            }

            public void setRechargeType(String rechargeType) {
                this.rechargeType = rechargeType;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setSendSmsNum(String sendSmsNum) {
                this.sendSmsNum = sendSmsNum;
            }

            public void setSendVoiceNum(String sendVoiceNum) {
                this.sendVoiceNum = sendVoiceNum;
            }

            public void setTcItems(String tcItems) {
                this.tcItems = tcItems;
            }

            public void setTcMoney(String tcMoney) {
                this.tcMoney = tcMoney;
            }

            public void setTcName(String tcName) {
                this.tcName = tcName;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
