/*
 * Builds a Baidu LocationClient set up for a single high-accuracy fix with address, POI and
 * location-description details, and shows a help dialog that offers exit or settings.
 * createLocationClient binds the client to the application context and the caller's listener. It
 * neither starts nor stops the client, so the caller owns its lifecycle. The nested
 * LocationListener discards every location it receives.
 */
package com.prisalin.ydcabin.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prisalin.common_lib.app.BaseApplication;

/**
 * 定位相关工具方法
 */
public class PositionUtil {

    /**
     * Description : 百度定位监听器
     */
    public static class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

        }
    }

    /**
     * 初始化定位对象
     */
    public static LocationClient createLocationClient(BDAbstractLocationListener mListener) {
        // Construction is wrapped because it can throw; in that case null is returned, and callers
        // must check for it before using the client.
        LocationClient client;
        try {
            client = new LocationClient(
                    BaseApplication.getApplication().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        client.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        // bd09ll is Baidu's own coordinate system, so the latitude and longitude in results are
        // not plain WGS84 values.
        option.setCoorType("bd09ll");
        // A span of 0, together with setOnceLocation(true) below, means one request per start
        // rather than periodic updates.
        option.setScanSpan(0);// 可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
        option.setNeedDeviceDirect(false);// // 可选，设置是否需要设备方向结果
        option.setLocationNotify(false);// 可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，
        // 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.
        option.setIsNeedAddress(true);// 反地理编码
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAltitude(false);
        option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC);
        option.setOnceLocation(true);
        client.setLocOption(option);

        return client;
    }

    public static AlertDialog showSettingsDialog(Context context, DialogInterface.OnClickListener cancelClickListener,
                                                 DialogInterface.OnClickListener okClickListener, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("帮助");
        builder.setMessage(content);
        builder.setNegativeButton("退出", cancelClickListener);
        builder.setPositiveButton("设置", okClickListener);
        // Because the dialog is non-cancelable, neither the back key nor a tap outside dismisses
        // it, and the user must press one of the two buttons. It is already showing when returned.
        builder.setCancelable(false);
        return builder.show();
    }

}
