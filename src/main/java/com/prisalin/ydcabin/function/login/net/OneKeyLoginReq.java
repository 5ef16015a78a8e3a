/*
 * Request wrapper whose Request carries carrier, deviceType, opToken, packageName, tpType and
 * yuyaoToken strings, plus an appId set when the object is created.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class OneKeyLoginReq extends RequestBean<OneKeyLoginReq.Request> {

    public static class Request {
        /**
         * Private with neither getter nor setter, so every instance keeps this initial value;
         * nothing in this class can change it.
         */
        private String appId = "ydCommanderReport";
        private String carrier;
        /**
         * deviceType is a String here, while CommonUseChangeReq.Request holds a field of the same
         * name as an int.
         */
        private String deviceType;
        private String opToken;
        private String packageName;
        private String tpType;
        /**
         * Like the other token fields, stays null until its setter is called; no field is checked
         * for presence.
         */
        private String yuyaoToken;

        public String getCarrier() {
            return carrier;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getOpToken() {
            return opToken;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTpType() {
            return tpType;
        }

        public String getYuyaoToken() {
            return yuyaoToken;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setOpToken(String opToken) {
            this.opToken = opToken;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setTpType(String tpType) {
            this.tpType = tpType;
        }

        public void setYuyaoToken(String yuyaoToken) {
            this.yuyaoToken = yuyaoToken;
        }
    }
}
