/*
 * Holds a map-points result grouped by category: Response carries a code, a remark and one
 * ClassDataInfo, which splits CoordinateBean points into five separate lists. Every category
 * shares the same CoordinateBean shape, so the list a point sits in is what gives its category,
 * not any field on the point. All accessors only store and return references, and any list not set
 * stays null.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.ResponseBean;

import java.util.List;

public class ClassDataByTypeRes extends ResponseBean<ClassDataByTypeRes.Response> {

    public static class Response{
        private String code;
        private String remark;
        /**
         * A single object rather than a list; while it is null, none of the five categories can be
         * read.
         */
        private ClassDataInfo data;

        public String getCode() {
            return code;
        }

        public ClassDataInfo getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(ClassDataInfo data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Each of the five lists is independent: one can be null or empty while others hold
         * points, so callers must check each list on its own.
         */
        public static class ClassDataInfo{
           /**
            * The uppercase field names carry through to the accessor names, as in getMARKET and
            * setMARKET.
            */
           private List<CoordinateBean> MARKET;//营业部
           private List<CoordinateBean> EMPLOYEE;//职工
           private List<CoordinateBean> CAR;//车辆
           private List<CoordinateBean> TRANSFER;//中转部
           private List<CoordinateBean> ORG;//网点

            /**
             * Returns the stored list itself, not a copy, so edits by the caller change this
             * object.
             */
            public List<CoordinateBean> getCAR() {
                return CAR;
            }

            public List<CoordinateBean> getEMPLOYEE() {
                return EMPLOYEE;
            }

            public List<CoordinateBean> getMARKET() {
                return MARKET;
            }

            public List<CoordinateBean> getORG() {
                return ORG;
            }

            public List<CoordinateBean> getTRANSFER() {
                return TRANSFER;
            }

            public void setCAR(List<CoordinateBean> CAR) {
                this.CAR = CAR;
            }

            public void setEMPLOYEE(List<CoordinateBean> EMPLOYEE) {
                this.EMPLOYEE = EMPLOYEE;
            }

            public void setMARKET(List<CoordinateBean> MARKET) {
                this.MARKET = MARKET;
            }

            public void setORG(List<CoordinateBean> ORG) {
                this.ORG = ORG;
            }

            public void setTRANSFER(List<CoordinateBean> TRANSFER) {
                this.TRANSFER = TRANSFER;
            }
            /**
             * One map point; longitude and latitude are strings, so a caller must parse both and
             * deal with null or non-numeric text before using them as a position.
             */
            public static class CoordinateBean{
                private String longitude;
                private String latitude;
                private String license_no;   //车辆公司代码
                /**
                 * Held as a free string with no check against the listed values, so any other
                 * text, or null, is stored as given.
                 */
                private String type;         //目的地类型(始发taking 到达chead 转运垫道transit)
                private String id;           //ID
                private String destination;  //车辆 目的地，目的地

                public String getDestination() {
                    return destination;
                }

                public String getId() {
                    return id;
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

                public String getType() {
                    return type;
                }

                public void setDestination(String destination) {
                    this.destination = destination;
                }

                public void setId(String id) {
                    this.id = id;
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

                public void setType(String type) {
                    this.type = type;
                }
            }

        }
    }
}
