package com.prisalin.hybrid.module;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.hybrid.utils.ContactUtil;
import com.prisalin.hybrid.utils.SystemInfoUtil;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.util.HashMap;
import java.util.Map;

@Keep
public class CommonModule extends BaseH5Module {

    /**
     * 弹吐司
     */
    @JavascriptInterface
    @Keep
    public void toast(Object text){
        Toast.makeText(getContext(),text + "",Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取app 基础信息
     */
    @Keep
    @JavascriptInterface
    public String getAppInfo(Object args){
        Map<String,String> info = new HashMap<>(5);
        info.put("appName",SystemInfoUtil.getAppName(getContext()));
        info.put("appVersion",SystemInfoUtil.getAppVersion(getContext()));
        info.put("phoneBrand",SystemInfoUtil.getDeviceBrand());
        info.put("phoneModel",SystemInfoUtil.getSystemModel());
        info.put("phoneVersion",SystemInfoUtil.getSystemVersion());
        return info.toString();
    }

    /**
     * 获取屏幕分辨率
     * @param object 无
     * @return 例如 "1920=1280"
     */
    @Keep
    @JavascriptInterface
    public String currentResolution(Object object){
        if(getContext() instanceof AppCompatActivity){
            Display display = ((AppCompatActivity) getContext()).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            Point point = new Point();
            display.getSize(point);
            return point.x + "=" + point.y;
        }
        return "";
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    @Keep
    public void callPhone(Object phoneNumber){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phoneNumber));
        getContext().startActivity(intent);
    }

    /**
     * 获取通讯录数据
     */
    @JavascriptInterface
    @Keep
    public String getContact(Object param){
        return ContactUtil.getAllContacts(getContext()).toString();
    }

    /**
     * h5 打印日志到系统
     * @param message 日志内容
     */
    @Keep
    @JavascriptInterface
    public void log(Object message){
        try{
            LogUtils.getInstance().error("h5: "+message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
