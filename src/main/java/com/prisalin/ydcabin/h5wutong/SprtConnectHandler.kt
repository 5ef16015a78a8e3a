/*
 * Turns connection messages into state changes and replies. 101 sets connected, registers
 * MyReceiver once for ACL disconnects and answers status 1. 102 and 103 clear connected, answer
 * status 0 and show a toast, while 104 only clears connected and shows a toast. connectBluetooth
 * passes this handler to PrinterInstance.p, and MyReceiver sends it 103.
 */
package com.prisalin.ydcabin.h5wutong

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.widget.Toast

import com.printer.sdk.utils.XLog
import com.prisalin.common_lib.utils.LoadingUtil

@SuppressLint("HandlerLeak")
class SprtConnectHandler(val sprt: BluetoothImpSPRT) : Handler() {

    override fun handleMessage(msg: Message) {
        LoadingUtil.dismissDialog()
        when (msg.what) {
            // 连接成功
            101 -> {
                sprt.connected = true
                // 连接断开广播
                val filter = IntentFilter()
                filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                if (!sprt.receiverRegistered) {
                    sprt.activity!!.registerReceiver(sprt.myReceiver, filter)
                    sprt.receiverRegistered = true
                }
                // The reply still carries status 0 if deviceName is null.
                sprt.completeWithBluetoothName(1)
            }
            // 连接失败
            102 -> {
                sprt.connected = false
                sprt.completeWithBluetoothName(0)
                Toast.makeText(sprt.activity, "打印机连接失败", Toast.LENGTH_SHORT)
                    .show()
                XLog.c("Bluetooth", "ZL at SettingActivity Handler() 连接失败!")
            }
            // 连接关闭
            103 -> {
                sprt.connected = false
                sprt.completeWithBluetoothName(0)
                Toast.makeText(sprt.activity, "连接关闭", Toast.LENGTH_SHORT).show()
                XLog.c("Bluetooth", "ZL at SettingActivity Handler() 连接关闭!")
            }
            // 没有可连接的设备
            104 -> {
                // 104 sends no reply, so the stored callback stays unanswered.
                sprt.connected = false
                Toast.makeText(sprt.activity, "没有可连接的设备", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
