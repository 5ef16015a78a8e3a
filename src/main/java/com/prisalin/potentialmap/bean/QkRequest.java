/*
 * Holds the parameters of a customer filter request as plain properties and renders them as JSON
 * in toString through FastJsonInstrumentation. Numeric ranges are kept as Beg/End float pairs,
 * coordinates and codes as strings, and choice fields as ints. Most string getters return an empty
 * string in place of null. The user coordinate getters return the stored value as is, so callers
 * must allow for null there.
 */
package com.prisalin.potentialmap.bean;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.io.Serializable;

/**
 * 圈客筛选的请求参数对象
 */
@Instrumented
public class QkRequest implements Serializable {
    private String role;                    //需求方
    private String userLatitude;            //纬度
    private String userLongitude;           //经度
    private String qhType;                  //片区
    private String latitude;                //纬度
    private String longitude;               //经度
    private String proportion;              //停留比例区间
    /**
     * Range bounds are floats that start at 0, so a pair that is never set reads as 0 to 0.
     */
    private float shopXlBeg;                //线路起始
    private float shopXlEnd;                //线路结束
    private float counterBalanceBeg;        //静账起始
    private float counterBalanceEnd;        //静账结束
    private float priceDBeg;                //判断力起始
    private float priceDEnd;                //判断力结束
    /**
     * An unset radius reads as 0, as does settlementMethod.
     */
    private int radius;                     //数据范围
    private String shopType;                //客户类型
    private int settlementMethod;           //结算方式
    /**
     * Starts at -1 rather than 0, unlike the other int fields, so an unset status can be told
     * apart from status 0.
     */
    private int qkStatus = -1;              //跟进状态

    public float getCounterBalanceBeg() {
        return counterBalanceBeg;
    }

    public float getCounterBalanceEnd() {
        return counterBalanceEnd;
    }

    public String getLatitude() {
        // Null comes back as an empty string. The same rule holds for the longitude, proportion,
        // qhType, role and shopType getters.
        if (latitude == null) return "";
        return latitude;
    }

    public String getLongitude() {
        if (longitude == null) return "";
        return longitude;
    }

    public float getPriceDBeg() {
        return priceDBeg;
    }

    public float getPriceDEnd() {
        return priceDEnd;
    }

    public String getProportion() {
        if (proportion == null) return "";
        return proportion;
    }

    public String getQhType() {
        if (qhType == null) return "";
        return qhType;
    }

    public int getQkStatus() {
        return qkStatus;
    }

    public int getRadius() {
        return radius;
    }

    public String getRole() {
        if (role == null) return "";
        return role;
    }

    public int getSettlementMethod() {
        return settlementMethod;
    }

    public String getShopType() {
        if (shopType == null) return "";
        return shopType;
    }

    public float getShopXlBeg() {
        return shopXlBeg;
    }

    public float getShopXlEnd() {
        return shopXlEnd;
    }

    public void setCounterBalanceBeg(float counterBalanceBeg) {
        this.counterBalanceBeg = counterBalanceBeg;
    }

    public void setCounterBalanceEnd(float counterBalanceEnd) {
        this.counterBalanceEnd = counterBalanceEnd;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPriceDBeg(float priceDBeg) {
        this.priceDBeg = priceDBeg;
    }

    public void setPriceDEnd(float priceDEnd) {
        this.priceDEnd = priceDEnd;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public void setQhType(String qhType) {
        this.qhType = qhType;
    }

    public void setQkStatus(int qkStatus) {
        this.qkStatus = qkStatus;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSettlementMethod(int settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setShopXlBeg(float shopXlBeg) {
        this.shopXlBeg = shopXlBeg;
    }

    public void setShopXlEnd(float shopXlEnd) {
        this.shopXlEnd = shopXlEnd;
    }

    /**
     * Unlike the other string getters, this one and getUserLongitude return null when no value has
     * been set.
     */
    public String getUserLatitude() {
        return userLatitude;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    @Override
    public String toString() {
        // Produces JSON rather than a field list, so logging an instance prints its properties in
        // JSON form.
        return FastJsonInstrumentation.toJSONString(this);
    }
}
