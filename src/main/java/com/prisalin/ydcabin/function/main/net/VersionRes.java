/*
 * Response describing an available app version: its code and name, a package URL, a comment,
 * update flags and key/value fields. The nested Response is the ResponseBean type argument. Gson's
 * SerializedName renames one field, so its JSON key differs from the field name.
 */
package com.prisalin.ydcabin.function.main.net;

import com.google.gson.annotations.SerializedName;
import com.prisalin.common_lib.net.ResponseBean;

public class VersionRes extends ResponseBean<VersionRes.Response> {
    public static class Response {
        private int appRegionnameId;
        @SerializedName("versionCode")
        private String code;
        private String codeKey;
        private String codeVal;
        /**
         * forceUpdate and strategy are ints, so they read 0 rather than null when not set.
         */
        private int forceUpdate;
        private String packageUrl;
        private String publishName;
        private int strategy;
        /**
         * Gson reads fields, not methods, so this is filled from a key named versionCodeInt,
         * separate from the versionCode string above.
         */
        private int versionCodeInt;
        private String versionComment;
        private String versionName;

        public int getAppRegionnameId() {
            return appRegionnameId;
        }

        public String getCode() {
            return code;
        }

        public String getCodeKey() {
            return codeKey;
        }

        public String getCodeVal() {
            return codeVal;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getPackageUrl() {
            return packageUrl;
        }

        public String getPublishName() {
            return publishName;
        }

        public int getStrategy() {
            return strategy;
        }

        /**
         * Returns the int field, not the string mapped from versionCode; use getCode for the
         * string.
         */
        public int getVersionCode() {
            return versionCodeInt;
        }

        public String getVersionComment() {
            return versionComment;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setAppRegionnameId(int appRegionnameId) {
            this.appRegionnameId = appRegionnameId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCodeKey(String codeKey) {
            this.codeKey = codeKey;
        }

        public void setCodeVal(String codeVal) {
            this.codeVal = codeVal;
        }

        public void setForceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setPackageUrl(String packageUrl) {
            this.packageUrl = packageUrl;
        }

        public void setPublishName(String publishName) {
            this.publishName = publishName;
        }

        public void setStrategy(int strategy) {
            this.strategy = strategy;
        }

        /**
         * Stores into versionCodeInt and leaves the string field code untouched.
         */
        public void setVersionCode(int versionCodeInt) {
            this.versionCodeInt = versionCodeInt;
        }

        public void setVersionComment(String versionComment) {
            this.versionComment = versionComment;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
