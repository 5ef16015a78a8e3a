/*
 * Static helpers for the message module that share no state and can be called in any order. One
 * reports whether the device lists a 64-bit ABI. One checks whether this app's package belongs to
 * a foreground process. One copies a CallContactInfo into the request object used for one-tap
 * redialing.
 */
package com.sms.sms_sdk.msg.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.sms.sms_sdk.msg.base.MsgConstant;
import com.sms.sms_sdk.msg.bean.CallContactInfo;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;

import java.util.List;

/**
 * 消息模块公共工具类
 */
public class MsgUtils implements MsgConstant {

    /**
     * 根据设备支持的 ABI 获取CPU的架构
     *
     * @return "64" 表示支持 64 位 CPU，"32" 表示 32 位 CPU。
     */
    public static String getCpuArchitecture(Context context) {
        // Starts at "32" and switches to "64" at the first ABI string containing "64", such as
        // arm64-v8a. The loop breaks there, so ABIs after the first 64-bit one are not logged.
        String arch = "32";
        for (String abi : Build.SUPPORTED_ABIS) {
            Log.d("CPU", "cpuArchitecture:" + abi);
            if (abi.contains("64")) {
                arch = "64";
                break;
            }
        }
        return arch;
    }

    /**
     * 检查当前应用是否在前台运行
     *
     */
    public static boolean isAppInForeground(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which is reported as not in the foreground.
        if (appProcesses == null) {
            return false;
        } else {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                //前台应用
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] activityNames = appProcess.pkgList;
                    for (String activityName : activityNames) {
                        //判断前台的是否是当前应用
                        if (activityName.equals(context.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 一键重呼并发接口需要的数据
     *
     * @param callContactInfo
     * @return CallContactAgain
     */
    public static SendDirectCallReq.Request.CallContactAgain toCallContactAgain(CallContactInfo callContactInfo) {
        SendDirectCallReq.Request.CallContactAgain callContactAgain = new SendDirectCallReq.Request.CallContactAgain();
        // A null input yields null, not an empty request, so callers must check the result.
        if (callContactInfo == null) return null;
        // CallContactInfo holds these under other names, the same mapping as
        // RhAiCallManager.buildCallContactAgain.
        callContactAgain.setBizType(callContactInfo.getPhones());
        callContactAgain.setSendMode(callContactInfo.getExtraPhones());
        callContactAgain.setIsContainAi(callContactInfo.getStatus());
        callContactAgain.setNoAnswerTimes(callContactInfo.getCallCount());
        callContactAgain.setPayer(callContactInfo.getCompany());
        callContactAgain.setTemplateId(callContactInfo.getPhone());
        callContactAgain.setTemplateParam(callContactInfo.getName());
        callContactAgain.setCallExtra1(callContactInfo.getCode());
        callContactAgain.setCallExtra2(callContactInfo.getAddress());
        return callContactAgain;
    }
}
