package com.prisalin.guan.data;

import com.prisalin.guan.http.RequestBean;

/**
 * Request for the map points of one category around a centre point.
 */
public class ClassDataByTypeReq extends RequestBean<ClassDataByTypeReq.Request> {

    /**
     * radius_type is the category code (0 car, 1 transfer, 2 org, 3 market, 4 employee), distance
     * the search radius around latitude/longitude, and sample_size the most points to return.
     */
    public static class Request {
        private String radius_type;
        private long distance;
        private double latitude;
        private double longitude;
        private int sample_size;

        public String getRadius_type() {
            return radius_type;
        }

        public void setRadius_type(String radius_type) {
            this.radius_type = radius_type;
        }

        public long getDistance() {
            return distance;
        }

        public void setDistance(long distance) {
            this.distance = distance;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getSample_size() {
            return sample_size;
        }

        public void setSample_size(int sample_size) {
            this.sample_size = sample_size;
        }
    }
}
