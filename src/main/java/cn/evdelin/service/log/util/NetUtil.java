package cn.evdelin.service.log.util;

import android.content.Context;
import android.net.NetworkInfo;

import cn.evdelin.service.receiver.NetworkUtil;

/**
 * 网络状态
 */
public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = NetworkUtil.getNetworkInfo(context);
        return info != null && info.isAvailable();
    }
}
