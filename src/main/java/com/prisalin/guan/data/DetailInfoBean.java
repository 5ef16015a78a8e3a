/*
 * Holds one detail record with 27 fields covering a vehicle and its trip, a branch, and a separate
 * group of id, name, person-in-charge and address values, all reached through plain getters and
 * setters. Nothing marks which group applies to a given record, so any field not set reads back as
 * null. Positions exist both as raw coordinate strings and as three LatLng values, which are set
 * separately and never derived from each other here. toString prints every field.
 */
package com.prisalin.guan.data;

import com.baidu.mapapi.model.LatLng;

public class DetailInfoBean {
    private String license_no;
    /**
     * Kept as text, so comparisons need parsing first: compared as strings, "60" sorts before "7"
     * because '6' precedes '7'.
     */
    private String speed;     //速度
    private String driver_nm; //司机姓名
    /**
     * Also text; an empty or missing value is stored as given, not turned into zero.
     */
    private String miles;     //总里程
    private String driver_tel;//司机电话
    private String latitude;
    private String longitude;
    private String arr_latitude;
    private String leave_dbct_nm;  //发货站名称
    private String arr_dbct_nm;    //到货站点名称
    private String leave_dbct;     //发货站点ID
    private String arr_dbct;       //到货站点ID
    /**
     * Not built from latitude and longitude; it holds only what setStartLatLng was given.
     */
    private LatLng startLatLng;    //始站经纬度
    private String arr_longitude;
    /**
     * Likewise independent of arr_latitude and arr_longitude; setting those strings leaves this
     * LatLng unchanged.
     */
    private LatLng endLatLng;      //终点经纬度
    private String vchr;           //运单号
    private String emp_tel;        //联系电话
    /**
     * The codes are strings, so a check must compare against "1" or "2" as text; calling equals
     * with an Integer never matches.
     */
    private String vehicle_type;   //车辆类型 1(面包车)，2(箱货车)
    private String brch_nm;        //营业部名称
    private String brch_addr;      //营业部地址
    /**
     * This group of six fields is separate from the vehicle fields above, and a record that fills
     * it can leave every vehicle field null.
     */
    private String id;
    private String nm;
    private String charger_nm;
    private String charger_tel;
    private String addr;
    private String type;
    /**
     * A third position, also independent of the coordinate strings; only setCurrentLatLng changes
     * it.
     */
    private LatLng currentLatLng;

    public String getAddr() {
        return addr;
    }

    public String getArr_dbct() {
        return arr_dbct;
    }

    public String getArr_dbct_nm() {
        return arr_dbct_nm;
    }

    public String getArr_latitude() {
        return arr_latitude;
    }

    public String getArr_longitude() {
        return arr_longitude;
    }

    public String getBrch_addr() {
        return brch_addr;
    }

    public String getBrch_nm() {
        return brch_nm;
    }

    public String getCharger_nm() {
        return charger_nm;
    }

    public String getCharger_tel() {
        return charger_tel;
    }

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    public String getDriver_nm() {
        return driver_nm;
    }

    public String getDriver_tel() {
        return driver_tel;
    }

    public String getEmp_tel() {
        return emp_tel;
    }

    public LatLng getEndLatLng() {
        return endLatLng;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLeave_dbct() {
        return leave_dbct;
    }

    public String getLeave_dbct_nm() {
        return leave_dbct_nm;
    }

    public String getLicense_no() {
        return license_no;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMiles() {
        return miles;
    }

    public String getNm() {
        return nm;
    }

    public String getSpeed() {
        return speed;
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    public String getType() {
        return type;
    }

    public String getVchr() {
        return vchr;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setArr_dbct(String arr_dbct) {
        this.arr_dbct = arr_dbct;
    }

    public void setArr_dbct_nm(String arr_dbct_nm) {
        this.arr_dbct_nm = arr_dbct_nm;
    }

    public void setArr_latitude(String arr_latitude) {
        this.arr_latitude = arr_latitude;
    }

    public void setArr_longitude(String arr_longitude) {
        this.arr_longitude = arr_longitude;
    }

    public void setBrch_addr(String brch_addr) {
        this.brch_addr = brch_addr;
    }

    public void setBrch_nm(String brch_nm) {
        this.brch_nm = brch_nm;
    }

    public void setCharger_nm(String charger_nm) {
        this.charger_nm = charger_nm;
    }

    public void setCharger_tel(String charger_tel) {
        this.charger_tel = charger_tel;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;
    }

    public void setDriver_nm(String driver_nm) {
        this.driver_nm = driver_nm;
    }

    public void setDriver_tel(String driver_tel) {
        this.driver_tel = driver_tel;
    }

    public void setEmp_tel(String emp_tel) {
        this.emp_tel = emp_tel;
    }

    public void setEndLatLng(LatLng endLatLng) {
        this.endLatLng = endLatLng;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLeave_dbct(String leave_dbct) {
        this.leave_dbct = leave_dbct;
    }

    public void setLeave_dbct_nm(String leave_dbct_nm) {
        this.leave_dbct_nm = leave_dbct_nm;
    }

    public void setLicense_no(String license_no) {
        this.license_no = license_no;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStartLatLng(LatLng startLatLng) {
        this.startLatLng = startLatLng;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVchr(String vchr) {
        this.vchr = vchr;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    /**
     * Builds the text by concatenating all 27 fields in an order that differs from the declaration
     * order; string fields are wrapped in single quotes and LatLng fields are printed through
     * their own toString. A null string field appears as 'null', so for a bean with only
     * license_no set to "A1" the output begins DetailInfoBean{driver_tel='null', driver_nm='null',
     * license_no='A1'. A newly added field is not shown unless it is added here too.
     */
    @Override
    public String toString() {
        return "DetailInfoBean{" +
                "driver_tel='" + driver_tel + '\'' +
                ", driver_nm='" + driver_nm + '\'' +
                ", license_no='" + license_no + '\'' +
                ", vehicle_type='" + vehicle_type + '\'' +
                ", vchr='" + vchr + '\'' +
                ", speed='" + speed + '\'' +
                ", leave_dbct='" + leave_dbct + '\'' +
                ", arr_dbct='" + arr_dbct + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", miles='" + miles + '\'' +
                ", arr_latitude='" + arr_latitude + '\'' +
                ", arr_longitude='" + arr_longitude + '\'' +
                ", arr_dbct_nm='" + arr_dbct_nm + '\'' +
                ", leave_dbct_nm='" + leave_dbct_nm + '\'' +
                ", startLatLng=" + startLatLng +
                ", endLatLng=" + endLatLng +
                ", emp_tel='" + emp_tel + '\'' +
                ", brch_nm='" + brch_nm + '\'' +
                ", brch_addr='" + brch_addr + '\'' +
                ", id='" + id + '\'' +
                ", nm='" + nm + '\'' +
                ", charger_nm='" + charger_nm + '\'' +
                ", charger_tel='" + charger_tel + '\'' +
                ", addr='" + addr + '\'' +
                ", type='" + type + '\'' +
                ", currentLatLng=" + currentLatLng +
                '}';
    }
}
