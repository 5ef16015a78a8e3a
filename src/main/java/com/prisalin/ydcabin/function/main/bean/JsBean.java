/*
 * Mutable holder for the user data handed to an H5 page: name, employee code, mobile, admin flag,
 * numeric user ID, origin, auth ID, token with its expiry and update times, gateway token and open
 * ID. The constructor fills nine of the twelve fields; mobile, gatewayToken and openId stay null
 * until their setters run. Every field has a plain getter and setter, and nothing is checked or
 * parsed, so the time strings keep whatever format the caller supplies.
 */
package com.prisalin.ydcabin.function.main.bean;

/**
 * @desc 进入H5的用户信息
 */
public class JsBean {
    private String name;

    private String empCode;

    private String mobile;

    private String adminFlag;

    private int userId;

    private String userFrom;

    private String authId;

    private String token;

    private String expireTime;

    private String updateTime;

    private String gatewayToken;

    private String openId;

    /**
     * Parameter order differs from field order: userId comes first and name, empCode and adminFlag
     * come last, so positional callers must follow this signature rather than the field list.
     */
    public JsBean(int userId, String userFrom, String authId, String token, String expireTime, String updateTime, String name, String empCode, String adminFlag) {
        this.userId = userId;
        this.userFrom = userFrom;
        this.authId = authId;
        this.token = token;
        this.expireTime = expireTime;
        this.updateTime = updateTime;
        this.name = name;
        this.empCode = empCode;
        this.adminFlag = adminFlag;
    }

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

    public String getGatewayToken() {
        return gatewayToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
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

    public void setGatewayToken(String gatewayToken) {
        this.gatewayToken = gatewayToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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
}
