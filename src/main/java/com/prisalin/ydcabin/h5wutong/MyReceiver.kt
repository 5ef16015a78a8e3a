package com.prisalin.ydcabin.h5wutong

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 监听胶带机是否断开连接
 * */
internal class MyReceiver (val sprt: BluetoothImpSPRT) : BroadcastReceiver() {
    /**
     * Acts only on ACL_DISCONNECTED for sprt.device while connected. connected is cleared by
     * SprtConnectHandler when it handles 103, not here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
            if (device != null && sprt.printer != null) {
                if (sprt.connected && device == sprt.device) {
                    sprt.printer!!.a()
                    // 103: 连接关闭
                    sprt.handler.obtainMessage(103)
                        .sendToTarget()
                }
            }
        }
    }
}
