/*
 * Helpers for a Baidu map screen: launching the map activity with its connection extras, pulsing a
 * marker with a scale animation, computing a marker rotation angle from two coordinates, and
 * turning a coordinate into an address string. The rotation path goes through getSlopWith, which
 * returns a sentinel for a vertical segment that getRotation then checks for. Reverse geocoding is
 * asynchronous: latLngGeoCode starts the request and returns at once, and the caller's
 * OnGeoCoderResultListener later receives either the address or an empty string.
 */
package com.prisalin.guan.util;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.prisalin.guan.MapActivity;

import java.util.List;

public class YdMapUtil {

    /**
     * Callback for latLngGeoCode; on a failed lookup it receives an empty string rather than null.
     */
    public interface OnGeoCoderResultListener {
        void onGetGeoCodeResult(String address);
    }

    /**
     * 遍历坐标点，判断是否在当前地图可视范围内
     *
     * @param baiduMap 地图对象
     * @param lootList 经纬度集合
     */
    private void handleLanLng(BaiduMap baiduMap, List<LatLng> lootList) {
        LatLngBounds bounds = baiduMap.getMapStatus().bound;
        for (LatLng latLng : lootList) {
            bounds.contains(latLng);
        }
    }

    /**
     * 启动地图页面
     *
     * @param ctx         上下文
     * @param serviceUrl  服务链接
     * @param appId       appId
     * @param deviceToken appToken
     */
    public static void goMapActivity(Activity ctx, String serviceUrl, String appId, String deviceToken) {
        // The receiving activity must read these exact keys; note that deviceToken is stored under
        // "appToken".
        Intent intent = new Intent(ctx, MapActivity.class);
        intent.putExtra("serviceUrl", serviceUrl);
        intent.putExtra("appId", appId);
        intent.putExtra("appToken", deviceToken);
        ctx.startActivity(intent);
    }

    /**
     * 图标缩放动画效果
     */
    public static void getScaleAnimation(final Marker marker) {
        // The marker scales from normal size up to double and back, over 800 ms per pass.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatMode(Animation.RepeatMode.REVERSE); // 反向重复
        // 设置动画监听
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationCancel() {
                // Cancelling the animation also clears it from the marker.
                marker.cancelAnimation();
            }
        });
        marker.setAnimation(scaleAnimation);
        marker.startAnimation(); // 开启动画
    }

    /**
     * 根据两点坐标获取图标角度旋转量
     *
     * @param latLngStart 起点坐标
     * @param latLngEnd   终点坐标
     */
    public static float getRotation(LatLng latLngStart, LatLng latLngEnd, String winToMap) {
        // Latitude is treated as x and longitude as y, so the slope is dLat/dLon and atan gives an
        // angle in degrees between -90 and 90, then adjusted by quadrant. Example: start (0,0),
        // end (1,1) gives k=1, slope 45°, endY >= startY, so 90-45 = 45. Start (0,0), end (1,-1)
        // gives k=-1, slope -45°, endX > startX, so -90-(-45) = -45.
        float ro = 0;
        // The same point returns 0 before any slope is computed.
        if (latLngStart.latitude == latLngEnd.latitude && latLngStart.longitude == latLngEnd.longitude) {
            return ro;
        }
        double k = getSlopWith(latLngStart, latLngEnd);// 斜率k
        double slopRad = Math.atan(k);// 弧度
        double slop = slopRad / Math.PI * 180;

        ro = (float) slop;
        //double坐标x和y
        double startX = latLngStart.latitude;
        double startY = latLngStart.longitude;
        double endX = latLngEnd.latitude;
        double endY = latLngEnd.longitude;

        // getSlopWith returns Float.MAX_VALUE widened to double, so this exact comparison detects
        // the vertical case: rising latitude gives 0 and falling latitude gives 180.
        if (k != Float.MAX_VALUE) {
            if (k > 0) {
                if (endY < startY) {
                    ro = -90 - ro;
                } else {
                    ro = 90 - ro;
                }
            } else if (k == 0) {
                if (endY < startY) {
                    ro = -90;
                } else {
                    ro = 90;
                }
            } else {
                if (endX < startX) {
                    ro = 90 - ro;
                } else {
                    ro = -90 - ro;
                }
            }
        } else {
            if (endX > startX) {
                ro = 0;
            } else {
                ro = 180;
            }
        }

        return ro;
    }

    /**
     * 根据两点坐标获取两点间的斜率
     *
     * @param latLngStart 起点坐标
     * @param latLngEnd   终点坐标
     */
    private static double getSlopWith(LatLng latLngStart, LatLng latLngEnd) {
        // Equal longitudes would divide by zero, so this sentinel marks a vertical segment
        // instead.
        if (latLngEnd.longitude == latLngStart.longitude) {
            return Float.MAX_VALUE;
        }
        return (latLngEnd.latitude - latLngStart.latitude) / (latLngEnd.longitude - latLngStart.longitude);
    }

    /**
     * 根据经纬度坐标点 - 返回地址信息
     *
     * @param latlng   坐标点
     * @param listener 监听
     */
    public static void latLngGeoCode(LatLng latlng, final OnGeoCoderResultListener listener) {
        // Without a listener there is nowhere to deliver the address, so no request is made.
        if (listener == null) {
            return;
        }
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(latlng)
                .newVersion(1)
                .radius(2000);
        // A new GeoCoder is made per call and destroyed inside its own callback, so each instance
        // serves exactly one lookup.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                geoCoder.destroy();
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Only an error-free result yields an address, passed through
                // StringUtil.checkString.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    String addrStr = reverseGeoCodeResult.getAddress();
                    listener.onGetGeoCodeResult(StringUtil.checkString(addrStr));
                } else {
                    // 反向地理编码失败
                    listener.onGetGeoCodeResult("");
                }
                geoCoder.destroy();
            }
        });
        // The request is asynchronous; this method returns before the listener fires.
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }
}
