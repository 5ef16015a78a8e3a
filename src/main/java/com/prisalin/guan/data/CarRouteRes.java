/*
 * Holds a route result: Response has a code, a remark and a list of CarRouteData points, each with
 * a form number, plate, time string and position. Values are stored exactly as set, with no
 * parsing or validation, and unset fields read back as null.
 */
package com.prisalin.guan.data;

import com.baidu.mapapi.model.LatLng;
import com.prisalin.guan.http.ResponseBean;

import java.util.List;

public class CarRouteRes extends ResponseBean<CarRouteRes.Response> {

    public static class Response {
        private String code;
        private String remark;
        /**
         * Kept in the order it was supplied; the class neither sorts nor copies it, and getData
         * returns this same list.
         */
        private List<CarRouteData> data;

        public String getCode() {
            return code;
        }

        public List<CarRouteData> getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(List<CarRouteData> data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class CarRouteData {
            private String vchr;//表单号
            private String license_no;
            /**
             * Independent of the latitude and longitude strings below; setting one does not update
             * the other.
             */
            private LatLng latLng;
            /**
             * Stored as raw text; any conversion to a time value is left to the caller.
             */
            private String db_tm;
            private String longitude;
            private String latitude;

            public String getDb_tm() {
                return db_tm;
            }

            public LatLng getLatLng() {
                return latLng;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLicense_no() {
                return license_no;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getVchr() {
                return vchr;
            }

            public void setDb_tm(String db_tm) {
                this.db_tm = db_tm;
            }

            /**
             * Stores the reference with no null check.
             */
            public void setLatLng(LatLng latLng) {
                this.latLng = latLng;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLicense_no(String license_no) {
                this.license_no = license_no;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setVchr(String vchr) {
                this.vchr = vchr;
            }
        }
    }

}
