package com.prisalin.potentialmap.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.prisalin.potentialmap.bean.MarkerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗工具
 */
public class DialogUtils {

    /**
     * 选择用高德地图或百度地图导航到门店，只列出已安装的应用。门店坐标为百度坐标（bd09ll），高德需要先转成国测局坐标（gcj02）
     */
    public static void showNavigationDialog(Activity activity, boolean hasAmap, boolean hasBaiduMap, MarkerBean markerBean) {
        if (activity == null || activity.isFinishing() || markerBean == null) {
            return;
        }
        final String name = markerBean.shopName == null ? "" : markerBean.shopName;
        final List<String> labels = new ArrayList<>();
        final List<String> uris = new ArrayList<>();
        if (hasAmap) {
            double[] gcj = bd09ToGcj02(markerBean.latitude, markerBean.longitude);
            labels.add("高德地图");
            uris.add("amapuri://route/plan/?dlat=" + gcj[0] + "&dlon=" + gcj[1]
                    + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
        }
        if (hasBaiduMap) {
            labels.add("百度地图");
            uris.add("baidumap://map/direction?destination=name:" + Uri.encode(name)
                    + "|latlng:" + markerBean.latitude + "," + markerBean.longitude
                    + "&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName());
        }
        if (labels.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择导航")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uris.get(which)));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "请安装高德或百度地图", Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 百度坐标转国测局坐标
     */
    private static double[] bd09ToGcj02(double bdLat, double bdLng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
