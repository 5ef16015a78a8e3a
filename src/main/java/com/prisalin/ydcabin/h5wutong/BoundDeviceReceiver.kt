/*
 * Watches bond-state broadcasts for the pairing that bondDevice starts; bondDevice registers it
 * just before createBond. On BOND_BONDED it dismisses the pairing dialog, unregisters itself and
 * calls connectPrinter, whose outcome reaches SprtConnectHandler. On BOND_NONE it unregisters and
 * shows a toast without answering any callback.
 */
package com.prisalin.ydcabin.h5wutong

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import com.prisalin.common_lib.utils.LoadingUtil

class BoundDeviceReceiver(val sprt: BluetoothImpSPRT) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            // Broadcasts for other devices are ignored. sprt.device is assigned in
            // connectBluetooth before bondDevice registers this receiver, so the lateinit read
            // here cannot fail.
            if (sprt.device == device) {    //保证是目标设备
                when (device!!.bondState) {
                    BluetoothDevice.BOND_BONDING -> Log.i(
                        "Bluetooth",
                        "bounding......"
                    )
                    BluetoothDevice.BOND_BONDED -> {
                        Log.i("Bluetooth", "bound success")
                        LoadingUtil.dismissDialog()
                        sprt.activity!!.unregisterReceiver(this)
                        if (sprt.printer != null) {
                            sprt.connectPrinter()
                        }
                    }
                    BluetoothDevice.BOND_NONE -> {
                        LoadingUtil.dismissDialog()
                        Log.i("Bluetooth", "执行顺序----4")
                        sprt.activity!!.unregisterReceiver(this)
                        Log.i("Bluetooth", "bound cancel")
                        Toast.makeText(sprt.activity, "配对失败", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
    }
}
