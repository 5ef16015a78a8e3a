/*
 * Request payload reporting an application crash: the crash time and log text, plus the app
 * version and device details. The nested ReqBean is the RequestBean type argument and is filled
 * through setters. Only deviceType has a default.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

public class CrashReq extends RequestBean<CrashReq.ReqBean> {
    public static class ReqBean {
        /**
         * Kept as a string here, while NewPushBindDeviceReq carries its app version as an int.
         */
        private String applicationVersion;
        /**
         * Held as a string, so the date format is whatever the caller writes.
         */
        private String crashDate;
        /**
         * The whole log text goes in this one string field, and nothing in this class limits its
         * length.
         */
        private String crashLogContent;
        private String deviceManufacturer;
        private String deviceModel;
        private String deviceOnlyId;
        /**
         * Defaults to "Android", the same default ActionOperateReq uses; the other fields stay
         * null until set.
         */
        private String deviceType = "Android";
        private String deviceVersion;

        public String getApplicationVersion() {
            return applicationVersion;
        }

        public String getCrashDate() {
            return crashDate;
        }

        public String getCrashLogContent() {
            return crashLogContent;
        }

        public String getDeviceManufacturer() {
            return deviceManufacturer;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceOnlyId() {
            return deviceOnlyId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceVersion() {
            return deviceVersion;
        }

        public void setApplicationVersion(String applicationVersion) {
            this.applicationVersion = applicationVersion;
        }

        public void setCrashDate(String crashDate) {
            this.crashDate = crashDate;
        }

        public void setCrashLogContent(String crashLogContent) {
            this.crashLogContent = crashLogContent;
        }

        public void setDeviceManufacturer(String deviceManufacturer) {
            this.deviceManufacturer = deviceManufacturer;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceOnlyId(String deviceOnlyId) {
            this.deviceOnlyId = deviceOnlyId;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceVersion(String deviceVersion) {
            this.deviceVersion = deviceVersion;
        }
    }
}
