// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker.AddressPicker), which is not served: a
// ModalDialog with province, city and county wheels. When shown it asks the loader for the data (the
// loader may answer later, on the main thread); picking a province or city refills the wheels after it.
// Mode 0 shows all three wheels, 1 province and city, 2 city and county.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.AddressLoader;
import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends ModalDialog {
    private int addressMode = 0;
    private AddressLoader addressLoader;
    private AddressParser addressParser;
    private OnAddressPickedListener onAddressPickedListener;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;

    public AddressPicker(@NonNull Activity activity) {
        super(activity);
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
    }

    public void setAddressLoader(AddressLoader loader, AddressParser parser) {
        this.addressLoader = loader;
        this.addressParser = parser;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.onAddressPickedListener = listener;
    }

    @NonNull
    @Override
    protected View createBodyView() {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(activity);
        cityWheel = new WheelView(activity);
        countyWheel = new WheelView(activity);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, countyWheel}) {
            body.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        provinceWheel.setVisibility(addressMode == 2 ? View.GONE : View.VISIBLE);
        countyWheel.setVisibility(addressMode == 1 ? View.GONE : View.VISIBLE);
        provinceWheel.setOnWheelChangedListener(new WheelListener() {
            @Override
            public void onWheelSelected(WheelView view, int position) {
                ProvinceEntity province = provinceWheel.getItem(position);
                fillCities(province);
            }
        });
        cityWheel.setOnWheelChangedListener(new WheelListener() {
            @Override
            public void onWheelSelected(WheelView view, int position) {
                CityEntity city = cityWheel.getItem(position);
                fillCounties(city);
            }
        });
        return body;
    }

    @Override
    protected void initView() {
        super.initView();
        if (addressLoader != null && addressParser != null) {
            addressLoader.loadJson(data -> {
                provinceWheel.setData(data);
                fillCities(provinceWheel.getCurrentItem());
            }, addressParser);
        }
    }

    private void fillCities(ProvinceEntity province) {
        List<CityEntity> cities = province == null ? new ArrayList<>() : province.getCityList();
        cityWheel.setData(cities);
        fillCounties(cityWheel.getCurrentItem());
    }

    private void fillCounties(CityEntity city) {
        List<CountyEntity> counties = city == null ? new ArrayList<>() : city.getCountyList();
        countyWheel.setData(counties);
    }

    @Override
    protected void onOk() {
        if (onAddressPickedListener != null) {
            ProvinceEntity province = provinceWheel.getCurrentItem();
            CityEntity city = cityWheel.getCurrentItem();
            CountyEntity county = addressMode == 1 ? null : countyWheel.getCurrentItem();
            onAddressPickedListener.onAddressPicked(province, city, county);
        }
    }

    @Override
    protected void onCancel() {
    }

    private abstract static class WheelListener implements OnWheelChangedListener {
        @Override
        public void onWheelScrollStateChanged(WheelView view, int state) {
        }
    }
}
