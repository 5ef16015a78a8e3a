/*
 * Holds an app type, URL and version, each a plain String with a getter and setter.
 */
package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.ResponseBean;

public class ShareRes extends ResponseBean<ShareRes.Response> {
    public static class Response {
        private String appType ;
        private String appUrl ;
        /**
         * appVersion is a String, so String.compareTo orders versions character by character and
         * puts a value like 10 before 9.
         */
        private String appVersion ;

        public String getAppType() {
            return appType;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
