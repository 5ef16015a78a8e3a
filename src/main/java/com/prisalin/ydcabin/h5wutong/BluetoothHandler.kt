/*
 * Turns numeric message codes posted from the printer connection into toasts and BluetoothImp
 * status callbacks. Codes 34 and 35 call bluetoothImp.callbackStatus with 1 and 0 respectively, 35
 * also showing a toast. Code 7 closes an open connection, and codes 8, 18 and 16 only show toasts.
 * Any other code is ignored.
 */
package com.prisalin.ydcabin.h5wutong

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

import com.example.bluetooth.Utils
import com.example.bluetooth.printer.DeviceConnFactoryManager
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.common_lib.utils.UIUtils
import com.prisalin.ydcabin.R

/**
 * The no-argument Handler constructor binds to the Looper of the constructing thread, so this must
 * be created on a thread that has one, and every message is handled on that thread.
 */
@SuppressLint("HandlerLeak")
class BluetoothHandler(private val bluetoothImp: BluetoothImp) : Handler() {
    override fun handleMessage(@SuppressLint("HandlerLeak") msg: Message) {
        msg.let {
            // message codes posted by the printer connection
            when (it.what) {
                // peekInstance() is null-checked first, and the toast is shown only when an open
                // connection was actually closed; with no instance or no connection, code 7 does
                // nothing.
                7 -> if (DeviceConnFactoryManager.peekInstance() != null) {
                    if (DeviceConnFactoryManager.peekInstance().isConnected()) {
                        DeviceConnFactoryManager.peekInstance().closeConnection()
                        Utils.showToast(
                            BaseApplication.getApplication().applicationContext,
                            UIUtils.getString(R.string.str_disconnect_success)
                        )
                    }
                }
                34 -> {
                    bluetoothImp.callbackStatus(1)
                }
                8 -> {
                    Utils.showToast(
                        BaseApplication.getApplication().applicationContext, UIUtils.getString(
                            R.string.str_choice_printer_command
                        )
                    )
                }
                18 -> {
                    Utils.showToast(
                        BaseApplication.getApplication().applicationContext, UIUtils.getString(
                            R.string.str_cann_printer
                        )
                    )
                }
                16 -> {
                    // The message's obj must be a String; a null or other type makes the cast
                    // throw inside handleMessage.
                    val obj = it.obj as String
                    Utils.showToast(
                        BaseApplication.getApplication().applicationContext,
                        obj
                    )
                }
                35 -> {
                    bluetoothImp.callbackStatus(0)
                    Utils.showToast(BaseApplication.getApplication().applicationContext, "打印错误")
                }
            }
        }
    }
}
