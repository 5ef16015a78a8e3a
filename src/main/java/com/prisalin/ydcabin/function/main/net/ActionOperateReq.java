/*
 * Request payload describing one user operation, together with the device, app version and
 * location it came from. ActionOperateReq passes the nested ReqBean as the type argument of
 * RequestBean. ReqBean is a plain holder that callers fill through its setters. Several fields
 * carry defaults, so a caller only sets what varies per call.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

public class ActionOperateReq extends RequestBean<ActionOperateReq.ReqBean> {
    public static class ReqBean {
        /**
         * Starts as "app" and keeps that value unless setAccessMethod replaces it.
         */
        private String accessMethod = "app";
        private String applicationVersion;
        private String deviceManufacturer;
        private String deviceModel;
        private String deviceOnlyId;
        /**
         * Defaults to "Android"; the device fields without an initializer stay null until their
         * setters run.
         */
        private String deviceType = "Android";
        private String deviceVersion;
        /**
         * Latitude and longitude are kept as strings, so any number formatting is up to the caller
         * that sets them.
         */
        private String latitude;
        /**
         * Unlike the other optional strings, this starts as an empty string rather than null.
         */
        private String loginMethod = "";//登录方式
        private String longitude;//定位
        /**
         * Has no default and stays null until setOperateType runs.
         */
        private String operateType; //操作类型

        public String getAccessMethod() {
            return accessMethod;
        }

        public String getApplicationVersion() {
            return applicationVersion;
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

        public String getLatitude() {
            return latitude;
        }

        public String getLoginMethod() {
            return loginMethod;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getOperateType() {
            return operateType;
        }

        public void setAccessMethod(String accessMethod) {
            this.accessMethod = accessMethod;
        }

        public void setApplicationVersion(String applicationVersion) {
            this.applicationVersion = applicationVersion;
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

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLoginMethod(String loginMethod) {
            this.loginMethod = loginMethod;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }
    }
}
