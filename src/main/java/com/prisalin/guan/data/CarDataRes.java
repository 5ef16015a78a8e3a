/*
 * Holds a vehicle list result: Response carries a code and a remark string plus a list of CarData
 * records, and each CarData holds one vehicle's plate, driver, trip and position values. Every
 * field is plain state behind a getter and setter pair with no checks, parsing or defaults, so
 * anything not set reads back as null. Position appears twice per record, as raw latitude and
 * longitude strings and as LatLng objects, and nothing here keeps the two forms in step.
 */
package com.prisalin.guan.data;

import com.baidu.mapapi.model.LatLng;
import com.prisalin.guan.http.ResponseBean;

import java.util.List;

/**
 * The outer class declares no fields or methods of its own; it only passes the nested Response as
 * the type argument to ResponseBean.
 */
public class CarDataRes extends ResponseBean<CarDataRes.Response> {

    public static class Response {
        private String code;
        private String remark;
        /**
         * Null until setData runs; getData hands back this same list object, so a caller that adds
         * or removes entries changes the Response itself.
         */
        private List<CarData> data;

        public String getCode() {
            return code;
        }

        public List<CarData> getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(List<CarData> data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * One record per vehicle; values that look numeric, such as speed and miles, stay strings,
         * so callers must parse them and handle null or non-numeric text themselves.
         */
        public static class CarData{
            private String license_no;//车牌号
            private String driver_nm;//司机姓名
            private String driver_tel;//电话
            private String vehicle_type;//车辆类型
            private String vchr;//表单号
            private String speed;//速度
            private String latitude;
            private String longitude;
            private String miles;//总里程
            /**
             * Filled only through setLatLng and never derived from latitude and longitude, so a
             * record can hold both strings with a null LatLng, or the reverse.
             */
            private LatLng latLng;
            /**
             * Set independently of arr_latitude and arr_longitude in the same way; nothing here
             * builds one from the other.
             */
            private LatLng endLatLng;
            private String leave_dbct;//发货站ID
            private String leave_dbct_nm;//发货站名称
            private String arr_dbct;//到货站ID
            private String arr_dbct_nm;//到货站名称
            /**
             * Arrival coordinates kept as unparsed strings, so a value such as "31.2" stays text
             * until a caller converts it.
             */
            private String arr_latitude;
            private String arr_longitude;

            public String getArr_dbct() {
                return arr_dbct;
            }

            public String getArr_dbct_nm() {
                return arr_dbct_nm;
            }

            public String getArr_latitude() {
                return arr_latitude;
            }

            public String getArr_longitude() {
                return arr_longitude;
            }

            public String getDriver_nm() {
                return driver_nm;
            }

            public String getDriver_tel() {
                return driver_tel;
            }

            public LatLng getEndLatLng() {
                return endLatLng;
            }

            public LatLng getLatLng() {
                return latLng;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLeave_dbct() {
                return leave_dbct;
            }

            public String getLeave_dbct_nm() {
                return leave_dbct_nm;
            }

            public String getLicense_no() {
                return license_no;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getMiles() {
                return miles;
            }

            public String getSpeed() {
                return speed;
            }

            public String getVchr() {
                return vchr;
            }

            public String getVehicle_type() {
                return vehicle_type;
            }

            public void setArr_dbct(String arr_dbct) {
                this.arr_dbct = arr_dbct;
            }

            public void setArr_dbct_nm(String arr_dbct_nm) {
                this.arr_dbct_nm = arr_dbct_nm;
            }

            public void setArr_latitude(String arr_latitude) {
                this.arr_latitude = arr_latitude;
            }

            public void setArr_longitude(String arr_longitude) {
                this.arr_longitude = arr_longitude;
            }

            public void setDriver_nm(String driver_nm) {
                this.driver_nm = driver_nm;
            }

            public void setDriver_tel(String driver_tel) {
                this.driver_tel = driver_tel;
            }

            public void setEndLatLng(LatLng endLatLng) {
                this.endLatLng = endLatLng;
            }

            /**
             * Stores the given reference as is, without checking it against the latitude and
             * longitude strings.
             */
            public void setLatLng(LatLng latLng) {
                this.latLng = latLng;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLeave_dbct(String leave_dbct) {
                this.leave_dbct = leave_dbct;
            }

            public void setLeave_dbct_nm(String leave_dbct_nm) {
                this.leave_dbct_nm = leave_dbct_nm;
            }

            public void setLicense_no(String license_no) {
                this.license_no = license_no;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setMiles(String miles) {
                this.miles = miles;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public void setVchr(String vchr) {
                this.vchr = vchr;
            }

            public void setVehicle_type(String vehicle_type) {
                this.vehicle_type = vehicle_type;
            }
        }
    }
}
