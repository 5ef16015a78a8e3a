/*
 * Mutable body of the device auth request, filled field by field by AuthInteractor.fetchLoganAuth
 * and then handed to LogHttp.postOkHttp. Each String getter returns an empty string in place of
 * null, so callers reading through it never get null text. The Integer platform is returned as
 * stored and can be null.
 */
package com.prisalin.remote_log.net.request;

public class LoganAuthRequest {
    public String getAppBrand() {
        return appBrand == null ? "" : appBrand;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public String getAppType() {
        return appType == null ? "" : appType;
    }

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public String getCid() {
        return cid == null ? "" : cid;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public String getNetIp() {
        return netIp == null ? "" : netIp;
    }

    /**
     * Unlike the String getters, this one is not normalized, so it returns null until setPlatform
     * is called.
     */
    public Integer getPlatform() {
        return platform;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getSysVersion() {
        return sysVersion == null ? "" : sysVersion;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public String getWtappKey() {
        return wtappKey == null ? "" : wtappKey;
    }

    private String appBrand;
    private String appId;
    private String appName;
    private String appType;
    private String appVersion;
    private String cid;
    /**
     * Holds the hashed device id, possibly followed by "@" and a user id, not the raw id.
     */
    private String deviceId;
    private String netIp;
    private Integer platform;
    /**
     * Hex SHA-256 of key, timestamp and IV; it only checks out if timestamp holds the same value
     * that was used to build it.
     */
    private String sign;
    private String sysVersion;
    /**
     * Milliseconds since the epoch, written as a decimal string.
     */
    private String timestamp;
    private String wtappKey;

    public void setAppBrand(String appBrand) {
        this.appBrand = appBrand;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetIp(String netIp) {
        this.netIp = netIp;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setWtappKey(String wtappKey) {
        this.wtappKey = wtappKey;
    }
}
