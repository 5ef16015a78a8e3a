// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker.contract.AddressReceiver), which is not
// served: takes the loaded provinces.
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.List;

public interface AddressReceiver {
    void onAddressReceived(List<ProvinceEntity> data);
}
