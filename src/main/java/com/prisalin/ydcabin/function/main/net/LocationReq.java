package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

/**
 * 位置上报（gpsInfo.cacheGpsInfo）：地址文字和经纬度，经纬度按字符串发送。
 */
public class LocationReq extends RequestBean<LocationReq.ReqBean> {

    public static class ReqBean {
        private String position;
        private String latitude;
        private String longitude;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
