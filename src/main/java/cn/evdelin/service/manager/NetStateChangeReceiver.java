/*
 * Listens for connectivity-change broadcasts and asks the VCall manager to reconnect when the
 * network type changes. registerNetReceiver and unregisterNetReceiver attach a receiver to a
 * Context and detach it, and the static registered flag makes an unregister without a prior
 * register do nothing. onReceive compares the type from NetworkUtil with the type from the
 * previous broadcast. A switch between mobile and WiFi, in either direction, posts a
 * ReconnectNetEvent on the default EventBus, while any change between two usable types calls
 * reconnect2.
 */
package cn.evdelin.service.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import cn.evdelin.service.Logger;
import cn.evdelin.service.manager.bean.ReconnectNetEvent;
import cn.evdelin.service.receiver.NetworkUtil;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：监听网络的改变进行重新注册
 *
 */
public class NetStateChangeReceiver extends BroadcastReceiver {


    public NetStateChangeReceiver() {
    }

    /**
     * One flag is shared by all instances, so it records whether some receiver was last
     * registered, not which one.
     */
    public static boolean registered;

    public static void registerNetReceiver(NetStateChangeReceiver receiver, Context context) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        registered = true;
    }


    public static void unregisterNetReceiver(NetStateChangeReceiver receiver, Context context) {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * Null until the first broadcast, and kept per instance, so a new receiver treats its first
     * broadcast as having no previous type.
     */
    public String lastNetworkType;

    /**
     * Mobile means any non-empty type other than NETWORK_NO and WIFI, so null, empty, NETWORK_NO
     * and WIFI all give false.
     */
    public final boolean isMobile(String networkType) {
        if (TextUtils.isEmpty(networkType)) {
            return false;
        }
        if (TextUtils.equals(networkType, "NETWORK_NO")) {
            return false;
        }
        return !TextUtils.equals(networkType, "WIFI");
    }

    public final boolean isWifi(String networkType) {
        if (TextUtils.isEmpty(networkType)) {
            return false;
        }
        if (TextUtils.equals(networkType, "NETWORK_NO")) {
            return false;
        }
        return TextUtils.equals(networkType, "WIFI");
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {//如果是网络连接状态变化的广播
            String networkTypeDetail = NetworkUtil.getNetworkType(context);


            Logger.logWithThread("NetStateChangeReceiver", "onReceive_本次网络是" + networkTypeDetail + ",上次网络类型=" + lastNetworkType);
            // A previous type of null or NETWORK_NO is neither mobile nor WiFi, so the first
            // broadcast and a return from no network never post the event.
            if (isMobile(lastNetworkType) && isWifi(networkTypeDetail)) {
                Logger.logWithThread("NetStateChangeReceiver", "onReceive_上次是手机网络这次是wifi,表示切换网络了,通知sdk,处理处于呼叫过程中执行cancel事件上次=" + lastNetworkType + ",本次=networkTypeDetail" + networkTypeDetail);
                EventBus.getDefault().post(new ReconnectNetEvent());
            } else if (isWifi(lastNetworkType) && isMobile(networkTypeDetail)) {
                Logger.logWithThread("NetStateChangeReceiver", "onReceive_上次是wifi这次是手机网络,表示切换网络了,通知sdk,处理处于呼叫过程中执行cancel事件上次=" + lastNetworkType + ",本次=networkTypeDetail" + networkTypeDetail);
                EventBus.getDefault().post(new ReconnectNetEvent());
            }


            // For example, going from WIFI to a mobile type posts the event above and also calls
            // reconnect2. Going from NETWORK_NO to WIFI reaches reconnect2 too, because only the
            // current type is tested against NETWORK_NO.
            if (!TextUtils.isEmpty(lastNetworkType) && !TextUtils.equals(networkTypeDetail, "NETWORK_NO")) {
                if (TextUtils.equals(lastNetworkType, networkTypeDetail)) {
                    Logger.logWithThread("NetStateChangeReceiver", "onReceive: 两次网络类型一样,不处理");
                } else {
                    Logger.logWithThread("NetStateChangeReceiver", "两次网络类型不一样,需要处理,onNetChangeEvent_event=" + networkTypeDetail);
                    VCallManager.getInstance().reconnect2();
                }
            } else {
                if (TextUtils.isEmpty(lastNetworkType)) {//只有一次
                    Logger.logWithThread("NetStateChangeReceiver", "onReceive: 之前的网络为null,不处理");
                }
                if (TextUtils.equals(networkTypeDetail, "NETWORK_NO")) {
                    Logger.logWithThread("NetStateChangeReceiver", "onReceive: 当前网络不可用,不处理");
                }
            }

            // Stored even when it is NETWORK_NO, so a network that drops and comes back is seen as
            // a change.
            lastNetworkType = networkTypeDetail;
        }
    }
}
