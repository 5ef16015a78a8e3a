/*
 * Holds four request header strings: client version, client model, client type and device number,
 * each with a getter and a setter. No field is validated, and every field starts null until its
 * setter runs.
 */
package com.prisalin.ydcabin.function.main.bean;

/**
 * 请求头部信息
 */

public class HearderBean {
    /**
     * Fields are interleaved with the accessors; declaration order has no effect on behaviour.
     */
    private String ydCommanderClientVersion;

    public void setYdCommanderClientModel(String ydCommanderClientModel) {
        this.ydCommanderClientModel = ydCommanderClientModel;
    }

    private String ydCommanderClientModel;

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    private String deviceNo;
    private String ydCommanderClientType;

    public String getYdCommanderClientVersion() {
        return ydCommanderClientVersion;
    }

    public void setYdCommanderClientVersion(String ydCommanderClientVersion) {
        this.ydCommanderClientVersion = ydCommanderClientVersion;
    }

    public String getYdCommanderClientModel() {
        return ydCommanderClientModel;
    }

    public String getYdCommanderClientType() {
        return ydCommanderClientType;
    }

    public void setYdCommanderClientType(String ydCommanderClientType) {
        this.ydCommanderClientType = ydCommanderClientType;
    }
}
