// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener),
// which is not served: the province, city and county confirmed in an AddressPicker (null when absent).
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public interface OnAddressPickedListener {
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
