package com.prisalin.potentialmap.bean;

import java.io.Serializable;

/**
 * 角色对应的默认地图中心点，proportion 直接作为地图缩放级别使用
 */
public class DefaultPoint implements Serializable {

    private double latitude;//纬度
    private double longitude;//经度
    private int proportion;//缩放级别

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }
}
