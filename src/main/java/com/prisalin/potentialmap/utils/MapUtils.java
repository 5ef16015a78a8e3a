package com.prisalin.potentialmap.utils;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.prisalin.potentialmap.ZkManager;
import com.prisalin.potentialmap.bean.MarkerBean;
import com.prisalin.potentialmap.bean.QkRequest;
import com.prisalin.potentialmap.ui.SearchActivity;

/**
 * 潜客地图的页面跳转。搜索页在本模块内打开，列表、详情、拜访和新建交给宿主 App（ZkManager 的监听）
 */
public class MapUtils {

    /**
     * 区域级（小于13）的覆盖物点击后放大两级，逐级下钻到门店；13、14级的门店放大到15级进入预览；15级以上保持原级别
     */
    public static int zoomForProportion(int proportion) {
        int zoom = proportion >= 15 ? proportion : (proportion >= 13 ? 15 : proportion + 2);
        return Math.max(4, Math.min(21, zoom));
    }

    /**
     * 打开门店搜索页，选中的门店以 resultCode 1 和 extra "MarkerBean" 返回
     */
    public static void openSearchPage(Activity activity, LatLng myLocation, int requestCode) {
        ZkManager.getInstance().notifySearch();
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("currentPosition", myLocation);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 客户拜访，门店详情已经在预览时放进 ZkManager 的 DetailsOptions
     */
    public static void openVisit(Activity activity, MarkerBean markerBean) {
        ZkManager.getInstance().notifyVisit();
    }

    /**
     * 门店详情，门店详情已经在预览时放进 ZkManager 的 DetailsOptions
     */
    public static void openDetail(Activity activity, MarkerBean markerBean) {
        ZkManager.getInstance().notifyDetails();
    }

    /**
     * 客户列表，查询条件与地图上的覆盖物一致，以 "qkRequest" 放进 ZkManager 的参数
     */
    public static void openList(Activity activity, QkRequest request) {
        ZkManager.getInstance().putParam("qkRequest", request);
        ZkManager.getInstance().notifyCustomerList();
    }

    /**
     * 新建潜客
     */
    public static void openAddCustomer(Activity activity) {
        ZkManager.getInstance().notifyAddCustomer();
    }
}
