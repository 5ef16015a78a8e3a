/*
 * Request for version information, carrying an app key, an identifier, the current version code
 * and an os value.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

public class VersionReq extends RequestBean<VersionReq.VersionReqBean> {
    public static class VersionReqBean {
        private String appKey;
        /**
         * No getter or setter exists for this field, so calls from outside the class cannot change
         * its "0" default.
         */
        private String os = "0";
        private String utdId;
        /**
         * Sent as a string, while VersionRes returns the version both as a string and as an int.
         */
        private String versionCode;
        public String getAppKey() {
            return appKey;
        }

        public String getUtdId() {
            return utdId;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setUtdId(String utdId) {
            this.utdId = utdId;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }
}
