package com.prisalin.common_lib.utils;

import android.content.Context;

import com.prisalin.remote_log.util.DeviceIdUtil;

/**
 * 设备唯一标识，由remote_log的DeviceIdUtil生成并保存
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }
}
