/*
 * Request that binds a device for push delivery, sending app, client, device, user and channel
 * identifiers. The nested Request is the RequestBean type argument. It uses Gson's SerializedName
 * to rename one field in the JSON, while the other fields keep their own names.
 */
package com.prisalin.ydcabin.function.main.net;

import com.google.gson.annotations.SerializedName;
import com.prisalin.common_lib.net.RequestBean;

public class NewPushBindDeviceReq extends RequestBean<NewPushBindDeviceReq.Request> {
    public static class Request {
        private String appId;
        /**
         * Unlike the string versions in the other requests here, app version and device type are
         * ints, so they read 0 until set.
         */
        private int appVersion;
        private String clientId;

        private String deviceCode;
        private int deviceType;
        private String empCode;
        /**
         * 手机号码
         */
        @SerializedName("phoneNum")
        private String mobile;
        private String openId;
        /**
         * 推送渠道
         */
        private int pushChannel;

        public String getAppId() {
            return appId;
        }

        public int getAppVersion() {
            return appVersion;
        }

        public String getClientId() {
            return clientId;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getEmpCode() {
            return empCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOpenId() {
            return openId;
        }

        public int getPushChannel() {
            return pushChannel;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(int appVersion) {
            this.appVersion = appVersion;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setPushChannel(int pushChannel) {
            this.pushChannel = pushChannel;
        }
    }
}
