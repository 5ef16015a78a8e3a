/*
 * Exposes a navigation action that the web page can call through the JavaScript bridge. It parses
 * the page's JSON argument for latitude, longitude and name, then checks which of two map app
 * packages is installed. If either is installed, it shows a navigation dialog built from those
 * values; otherwise it shows a long toast asking the user to install one. The completion handler
 * receives an empty string on success or the exception message on failure.
 */
package com.prisalin.potentialmap;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.potentialmap.bean.MarkerBean;
import com.prisalin.potentialmap.utils.DialogUtils;
import com.prisalin.potentialmap.utils.PkgUtils;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

public class NavigateModule extends BaseH5Module {

    @JavascriptInterface
    @Keep
    public void navigateTo(Object object,YdCompletionHandler<String> handler){

        try {
            Log.i("NavigateModule",object.toString());
            JSONObject jsonObject = JSON.parseObject(object.toString());

            // Fields are read as strings, and a missing key gives null. That null only fails
            // later, at Double.parseDouble, and only when a map app is installed.
            String latitude = jsonObject.getString("latitude");
            String longitude = jsonObject.getString("longitude");
            String name = jsonObject.getString("name");

            // With a non-Activity context nothing happens; the handler is completed either way.
            if(getH5SdkInstance().getContext() instanceof Activity){

                Activity activity = (Activity) getH5SdkInstance().getContext();

                boolean isAmap = PkgUtils.isAppInstalled("com.autonavi.minimap",activity);
                boolean isBmap = PkgUtils.isAppInstalled("com.baidu.BaiduMap",activity);

                if(isAmap || isBmap) {

                    MarkerBean markerBean = new MarkerBean();
                    // A non-numeric value such as "abc" throws NumberFormatException here, which
                    // goes to the catch and is reported through the handler.
                    markerBean.latitude = Double.parseDouble(latitude);
                    markerBean.longitude = Double.parseDouble(longitude);
                    markerBean.shopName = name;

                    DialogUtils.showNavigationDialog(activity,isAmap,isBmap,markerBean);
                }else {

                    Toast.makeText(activity,"请安装高德或百度地图",Toast.LENGTH_LONG).show();
                }
            }
            handler.complete("");
        } catch (Exception e) {
            Log.i("NavigateModule",e.getMessage());
            // Passing the error text instead of an empty string is how the page learns the call
            // failed.
            handler.complete(e.getMessage());
        }
    }
}
