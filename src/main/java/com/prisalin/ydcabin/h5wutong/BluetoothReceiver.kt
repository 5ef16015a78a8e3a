/*
 * Receives connection-state and printer-state broadcasts for the Bluetooth printer and mirrors
 * them into BluetoothImp. Connection-state broadcasts clear both the instance address and the
 * companion address on loss or failure, and show or dismiss the loading dialog. Printer-state
 * broadcasts report a non-normal state through callbackStatus(0) and always clear pendingMsg.
 */
package com.prisalin.ydcabin.h5wutong

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.example.bluetooth.Utils
import com.example.bluetooth.printer.DeviceConnFactoryManager
import com.example.bluetooth.printer.PrinterState
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.common_lib.utils.LoadingUtil
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.common_lib.utils.UIUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R

class BluetoothReceiver(private val bluetoothImp: BluetoothImp) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("Bluetooth", "receive" + intent.action)
        when (intent.action) {
            "action_connect_state" -> {
                // Missing extras default to -1, which matches no state below, so such a broadcast
                // only reaches the "unknown" log.
                val connectState = intent.getIntExtra("state", -1)
                val connectId = intent.getIntExtra("id", -1)
                when (connectState) {
                    // A lost connection is acted on only when the broadcast id equals
                    // bluetoothImp.status; a loss reported for any other id is ignored.
                    144 -> if (bluetoothImp.status == connectId) {
                        Log.e("Bluetooth", "connection is lost")
                        bluetoothImp.address = ""
                        BluetoothImp.setAddress("")
                    }
                    288 -> {
                        Log.e("Bluetooth", "connection is 连接中")
                        // The dialog opened here is closed by the 576 or 1152 branches, so it
                        // stays up if neither broadcast arrives.
                        LoadingUtil.createDialog(context, "蓝牙连接中", 1)
                    }
                    576 -> {
                        Utils.showToast(
                            BaseApplication.getApplication().applicationContext,
                            UIUtils.getString(R.string.str_conn_fail)
                        )
                        bluetoothImp.address = ""
                        BluetoothImp.setAddress("")
                        LoadingUtil.dismissDialog()
                    }
                    1152 -> {
                        Log.e("Bluetooth", "connection is 已经连接")
                        LoadingUtil.dismissDialog()
                        // Only this branch notifies BluetoothImp of a connected state; the stored
                        // address is left unchanged.
                        bluetoothImp.notifyStatus(1)
                    }
                    else -> Log.e("Bluetooth", "未知连接")
                }
            }
            "action_printer_state" -> {
                try {
                    val tmp = DeviceConnFactoryManager.peekInstance().printerState
                    if (tmp === PrinterState.NORMAL) {
                        LogUtils.d("打印机状态正常，开始打印")
                    } else {
                        bluetoothImp.callbackStatus(0)
                        ToastUtil.showShortToast(context, tmp.getName())
                    }
                } finally {
                    // pendingMsg is cleared on every path, even when reading the printer state
                    // throws; such an exception still leaves onReceive after this runs.
                    bluetoothImp.pendingMsg = null

                }
                // This status toast follows the try block, so it appears for a normal state too,
                // right after the log line.
                ToastUtil.showShortToast(
                    context,
                    "状态：" + DeviceConnFactoryManager.peekInstance().printerState
                )
            }
        }
    }
}
