/*
 * Request type whose nested Request payload carries area, city, county and province identifiers, a
 * start and end date, a report date, a date type, and target and theme codes. All fields are
 * strings with plain accessors. The one exception is formatDateType, which turns an int into a
 * textual date type code. Fields that are never set stay null.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.prisalin.common_lib.net.RequestBean;

public class LanpaiReq extends RequestBean<LanpaiReq.Request> {

    public static class Request {

        private String areaId;
        private String baseAreaId;
        private String cityCd;
        private String cityId;
        private String countyId;
        private String custom;
        /**
         * Set either directly with setDateType or through formatDateType; the last call wins.
         */
        private String dateType;
        /**
         * startDt and endDt are separate text fields. Nothing here checks that either one is set
         * or that the start comes before the end.
         */
        private String endDt;
        private String fbId;
        private String nasFrom;
        private String provCd;
        private String provId;

        /**
         * Maps 0 to "d", 1 to "m", 2 to "y", 3 to "w" and 4 to "custom". Any other value leaves
         * dateType as it was, which is null if it was never set. For example, formatDateType(3)
         * sets "w", and a later formatDateType(7) keeps "w".
         */
        public void formatDateType(int type) {
            switch (type) {
                case 0:
                    dateType = "d";
                    break;
                case 1:
                    dateType = "m";
                    break;
                case 2:
                    dateType = "y";
                    break;
                case 3:
                    dateType = "w";
                    break;
                case 4:
                    dateType = "custom";
                    break;
            }
        }

        private String rptDate;
        private String startDt;
        private String targetCode;
        private String themeCode;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getBaseAreaId() {
            return baseAreaId;
        }

        public void setBaseAreaId(String baseAreaId) {
            this.baseAreaId = baseAreaId;
        }

        public String getCityCd() {
            return cityCd;
        }

        public void setCityCd(String cityCd) {
            this.cityCd = cityCd;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCountyId() {
            return countyId;
        }

        public void setCountyId(String countyId) {
            this.countyId = countyId;
        }

        public String getCustom() {
            return custom;
        }

        /**
         * Writes the custom field; only the parameter name, customs, differs.
         */
        public void setCustom(String customs) {
            this.custom = customs;
        }

        public String getDateType() {
            return dateType;
        }

        public void setDateType(String dateType) {
            this.dateType = dateType;
        }

        public String getEndDt() {
            return endDt;
        }

        public void setEndDt(String endDt) {
            this.endDt = endDt;
        }

        public String getFbId() {
            return fbId;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public String getNasFrom() {
            return nasFrom;
        }

        public void setNasFrom(String nasFrom) {
            this.nasFrom = nasFrom;
        }

        public String getProvCd() {
            return provCd;
        }

        public void setProvCd(String provCd) {
            this.provCd = provCd;
        }

        public String getProvId() {
            return provId;
        }

        public void setProvId(String provId) {
            this.provId = provId;
        }

        public String getRptDate() {
            return rptDate;
        }

        public void setRptDate(String rptDate) {
            this.rptDate = rptDate;
        }

        public String getStartDt() {
            return startDt;
        }

        public void setStartDt(String startDt) {
            this.startDt = startDt;
        }

        public String getTargetCode() {
            return targetCode;
        }

        public void setTargetCode(String targetCode) {
            this.targetCode = targetCode;
        }

        public String getThemeCode() {
            return themeCode;
        }

        public void setThemeCode(String themeCode) {
            this.themeCode = themeCode;
        }
    }
}
