package com.prisalin.ydcabin.datePicker;

import android.app.Activity;

import com.prisalin.ydcabin.datePicker.widget.AddressWheelLayout;
import com.prisalin.ydcabin.laipai.netbean.ProvinceResCum;

/**
 * 地区选择框（省、市、区、街道），内容是 AddressWheelLayout。
 */
public class AddressPicker extends PickerDialog {

    private final AddressWheelLayout wheelLayout;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
        wheelLayout = new AddressWheelLayout(activity);
        setBodyView(wheelLayout);
    }

    public AddressWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.onAddressPickedListener = listener;
    }

    @Override
    protected void onOk() {
        if (onAddressPickedListener != null) {
            onAddressPickedListener.onAddressPicked(wheelLayout.getmLevel1Data(), wheelLayout.getmLevel2Data(),
                    wheelLayout.getmLevel3Data(), wheelLayout.getmLevel4Data());
        }
    }

    /**
     * 选中的省、市、区、街道（没有的一级为 null）
     */
    public interface OnAddressPickedListener {
        void onAddressPicked(ProvinceResCum.Response province, ProvinceResCum.Response city,
                             ProvinceResCum.Response district, ProvinceResCum.Response street);
    }
}
