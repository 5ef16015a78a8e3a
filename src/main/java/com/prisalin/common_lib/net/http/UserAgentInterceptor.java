/*
 * An OkHttp interceptor that adds client identification headers to every request: version, client
 * type, device description, JSON content type, auth token, user-agent and device number. All
 * values except the device number are computed once in the constructor. The device number is
 * fetched lazily once the user agreement flag is set in MMKV.
 */
package com.prisalin.common_lib.net.http;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.utils.CheckUtils;
import com.prisalin.common_lib.utils.DeviceIdUtils;
import com.prisalin.common_lib.utils.PackageUtils;
import com.prisalin.common_lib.utils.SystemUtils;
import com.prisalin.common_lib.utils.UIUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    /**
     * 版本号
     */
    private String version;
    /**
     * token
     */
    private String token;
    /**
     * 设备信息
     */
    private String device;

    /**
     * 设备唯一标识
     */
    private String deviceNo;

    public UserAgentInterceptor() {

        // Read once, so a token stored after construction is not sent by this instance.
        token = SPManager.getInstance().getString("USER_SELF_TOKEN", "");
        version = PackageUtils.getVersionName() + "." + PackageUtils.getVersionCode();

        //设备信息
        String osVersion = SystemUtils.getOSVersion();
        String deviceName = SystemUtils.getDeviceModel();
        if (CheckUtils.checkChinese(deviceName)) {
            deviceName = "other"; //兼容中文手机名
        }
        try {
            boolean isPad = false;
            // The pad flag is read from MMKV only until BaseApplication.isSet is true, and it is
            // cached in BaseApplication from then on.
            if (BaseApplication.isSet) {
                isPad = BaseApplication.isPad;
            } else {
                isPad = MMKV.defaultMMKV().decodeBool("isPad", false);
                BaseApplication.isPad = isPad;
                BaseApplication.isSet = true;

            }
            if (isPad) {
                deviceName += "pad";
            }
        } catch (Exception e) {
            // 读取失败时按非平板处理
        }
        // For example, OS version "10", model "SM-T500" and a pad give "(10/SM-T500pad)".
        device = "(" + osVersion + "/" + deviceName + ")";

        deviceNo = "";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // 用户同意后才获取设备标识
        if (TextUtils.isEmpty(deviceNo)) {
            if (MMKV.defaultMMKV().decodeBool("isAgree", false)) {
                deviceNo = DeviceIdUtils.getDeviceId(UIUtils.getContext());
            }
        }
        Request authorised = request.newBuilder()
                .addHeader("ydCommanderClientVersion", version)
                .addHeader("ydCommanderClientType", "android")
                .addHeader("ydCommanderClientModel", device)
                .addHeader("Content-Type", "application/json")
                .addHeader("ydCommanderAuthToken", token)
                .addHeader("user-agent", version + device)
                .addHeader("deviceNo", deviceNo)
                .build();

        return chain.proceed(authorised);
    }
}
