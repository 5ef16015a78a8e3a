/*
 * Response whose payload is a list of entries. Each entry holds plain string fields that
 * deserialization fills and callers read through getters. No field is parsed or checked here.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;

public class DateBeanRes extends ResponseBean<List<DateBeanRes.Response>> {

    /**
     * Every field is a String with a plain getter and setter, so values arrive as text. Any number
     * or date parsing, including parsing maxDate, is left to callers.
     */
    public static class Response {
        private String caliber;
        private String custom;
        /**
         * d, m, w, y and custom have the same names as the dateType codes that
         * LanpaiReq.Request.formatDateType produces. Nothing in this class links them.
         */
        private String d;
        private String m;
        private String maxDate;
        private String nasFrom;
        private String orgType;
        private String remark;
        private String remindType;
        /**
         * targetCode, nasFrom and custom also exist as fields of LanpaiReq.Request; copying values
         * from a response into a request is left to the caller.
         */
        private String targetCode;
        private String targetName;
        private String timeType;
        private String w;
        private String y;

        public String getCaliber() {
            return caliber;
        }

        public void setCaliber(String caliber) {
            this.caliber = caliber;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getMaxDate() {
            return maxDate;
        }

        public void setMaxDate(String maxDate) {
            this.maxDate = maxDate;
        }

        public String getNasFrom() {
            return nasFrom;
        }

        public void setNasFrom(String nasFrom) {
            this.nasFrom = nasFrom;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemindType() {
            return remindType;
        }

        public void setRemindType(String remindType) {
            this.remindType = remindType;
        }

        public String getTargetCode() {
            return targetCode;
        }

        public void setTargetCode(String targetCode) {
            this.targetCode = targetCode;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }
    }


}
