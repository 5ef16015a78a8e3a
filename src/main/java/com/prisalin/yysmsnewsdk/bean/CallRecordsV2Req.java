/*
 * Holds the parameters of one call-records query as a mutable bean; CallRecordsV2Req binds the
 * nested Request as the type argument of YYSmsRequestBean. Request carries identity and device
 * strings, search text, a start and end date, paging numbers and a record type. A caller fills it
 * through the setters, and the getters return each value unchanged, with nothing validated,
 * converted or defaulted. Strings left unset stay null and numbers stay 0.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class CallRecordsV2Req extends YYSmsRequestBean<CallRecordsV2Req.Request>{

    /**
     * Plain holder with no constructor logic, so the implicit no-argument constructor leaves each
     * field at its Java default until a setter runs.
     */
    public static class Request{
        private String appId;
        private String appVersion;
        private String company;
        private String devicePhoneType;
        private String deviceNo;
        private String deviceType;
        private String xForwardedFor;
        private String userAgent;
        private String user;
        private String loginName;
        private String mobile;
        private String condition;
        private String fuzzySearch;
        /**
         * Both dates are free-form strings, so neither their format nor start coming before end is
         * checked here; any string is stored as given.
         */
        private String startDate;
        private String endDate;
        /**
         * page and rows are ints here, unlike the string pair in the statistics request; they read
         * 0 if never set, and the setters store negative values too because there is no range
         * check.
         */
        private int page;
        private int rows;
        private String recordType;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getCompany() {
            return company;
        }

        public String getCondition() {
            return condition;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getFuzzySearch() {
            return fuzzySearch;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public int getPage() {
            return page;
        }

        public String getRecordType() {
            return recordType;
        }

        public int getRows() {
            return rows;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        /**
         * The accessor keeps a lowercase x after get and set (getxForwardedFor, setxForwardedFor),
         * so callers must use that exact spelling.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setFuzzySearch(String fuzzySearch) {
            this.fuzzySearch = fuzzySearch;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
