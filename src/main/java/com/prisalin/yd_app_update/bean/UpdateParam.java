package com.prisalin.yd_app_update.bean;

/**
 * 版本检查的请求体，以JSON提交到网关地址
 */
public class UpdateParam {

    private String appid;
    private String appkey;
    private String deviceId;
    private String version;   // 当前版本号，不带前缀字母

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "UpdateParam{"
               + "appid='"
               + appid
               + '\''
               + ", appkey='"
               + appkey
               + '\''
               + ", deviceId='"
               + deviceId
               + '\''
               + ", version='"
               + version
               + '\''
               + '}';
    }
}
