/*
 * Response wrapper whose Response holds a token with its expireTime and updateTime, user identity
 * fields, an authId, an empCode and an adminFlag. Every member is a plain getter or setter, with
 * no parsing or derived values.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

public class LoginRes extends ResponseBean<LoginRes.Response> {

    public static class Response {
        /**
         * adminFlag is a String, not a boolean, so any check on it has to compare text; nothing
         * here interprets it.
         */
        private String adminFlag;
        private String authId;
        private String empCode;
        /**
         * expireTime and updateTime are kept as strings; nothing in this class parses them into a
         * time type.
         */
        private String expireTime;
        private String token;
        private String updateTime;
        private String userFrom;
        /**
         * The only numeric field; it reads 0 if never set, while every String field reads null.
         */
        private int userId;
        private String userName;

        public String getAdminFlag() {
            return adminFlag;
        }

        public String getAuthId() {
            return authId;
        }

        public String getEmpCode() {
            return empCode;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getToken() {
            return token;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserFrom() {
            return userFrom;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setAdminFlag(String adminFlag) {
            this.adminFlag = adminFlag;
        }

        public void setAuthId(String authId) {
            this.authId = authId;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserFrom(String userFrom) {
            this.userFrom = userFrom;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
