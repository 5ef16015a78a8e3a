/*
 * Groups a vehicle's status text, address and map position with its full DetailInfoBean, all set
 * and read through plain accessors that return null for anything unset.
 */
package com.prisalin.guan.data;

import com.baidu.mapapi.model.LatLng;

public class CarDetailBean {
    private String status;    //车辆状态   运行中，到货（转运 已到货），
    private String address;    //地址
    private LatLng latLng;
    private DetailInfoBean detailInfoBean;

    public String getAddress() {
        return address;
    }

    public DetailInfoBean getDetailInfoBean() {
        return detailInfoBean;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Keeps the passed DetailInfoBean object itself, so later changes made through either
     * reference show in both.
     */
    public void setDetailInfoBean(DetailInfoBean detailInfoBean) {
        this.detailInfoBean = detailInfoBean;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
