package com.prisalin.ydcabin.datePicker;

import com.prisalin.ydcabin.laipai.netbean.ProvinceResCum;

/**
 * 地区滚轮选中的省、市、区、街道（没有的一级为 null）
 */
public interface AddressSelectedListener {

    void onAddressSelected(ProvinceResCum.Response province, ProvinceResCum.Response city,
                           ProvinceResCum.Response district, ProvinceResCum.Response street);
}
