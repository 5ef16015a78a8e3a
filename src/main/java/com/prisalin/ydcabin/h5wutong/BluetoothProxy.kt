/*
 * Puts one printer interface in front of two printer back ends, chosen by the name of the
 * Bluetooth device the user picks, and runs the flow that picks it. connectBluetooth stores the
 * handler, then on the main thread requests location permissions, plus Bluetooth scan, advertise
 * and connect permissions on API 31 and up. If the adapter is off it asks to enable it with
 * request 300; otherwise it opens the picker with request 301. The host must pass activity results
 * to onPickerResult, which reads the picked name and address, swaps the back end and forwards
 * connectBluetooth with the stored handler. printerName and address live in the companion, so a
 * proxy built later picks its back end in init from the last pick.
 */
package com.prisalin.ydcabin.h5wutong

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.utils.TextUtils
import com.example.bluetooth.BlueToothActivity
import com.example.bluetooth.BluetoothApp
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler

import org.json.JSONException
import org.json.JSONObject

class BluetoothProxy(
    context: Activity) : PrintInterface {
    /**
     * Back end that every print and lifecycle call goes to; while it is null those calls do
     * nothing and their handlers are never called.
     */
    private var printer: PrintInterface? = null
    private var fragment: Fragment? = null

    /**
     * Picks the back end from the name saved by an earlier pick: a name containing "T3" gives
     * BluetoothImp, one containing "L51" gives BluetoothImpSPRT, and any other name leaves printer
     * null. This block runs before the later init sets activity, so it uses the constructor's
     * context directly.
     */
    init {
        if (!TextUtils.isEmpty(printerName)) {
            if (printerName!!.contains("T3")) {
                printer = BluetoothImp(context)
            } else if (printerName!!.contains("L51")) {
                printer = BluetoothImpSPRT(context)
            }
        }

    }

    /**
     * Kept by connectBluetooth so the back end's connect can answer it once the picker returns in
     * onPickerResult.
     */
    private var completionHandler: YdCompletionHandler<String>? = null

    companion object {
        /**
         * Shared by all proxies and written only in onPickerResult, so it survives across
         * instances.
         */
        var printerName: String? = null
            private set

        /** Address of the printer picked last time, kept like printerName for later proxies */
        private var address: String? = null

        fun getAddress(): String? = address

        //授予蓝牙权限后打开蓝牙选择器
        private fun openPickerAfterPermission(b: BluetoothProxy) {
            b.openDevicePicker()
        }

        //请求蓝牙权限
        private fun requestBluetoothPermissions(b: BluetoothProxy) {
            // Null on a device without Bluetooth; then a full grant leads to nothing further and
            // no message is shown.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

            val basePermissions = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            )

            // From API 31 on, the Bluetooth runtime permissions are needed as well as location;
            // below that only the two location permissions are asked for.
            val scanPermissions = when {
                Build.VERSION.SDK_INT >= 31 -> //Build.VERSION_CODES.S
                    arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                            Manifest.permission.BLUETOOTH_CONNECT
                    )
                else -> basePermissions
            }

            // getActivity() must return an activity here, either the one given at construction or
            // the fragment's host.
            XXPermissions.with(b.getActivity()!!).permission(scanPermissions).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant counts as a refusal and only shows the toast.
                    if (allGranted) {
                        if (bluetoothAdapter != null) {
                            if (!bluetoothAdapter.isEnabled) {
                                val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                                // The enable dialog's answer comes back through onPickerResult as
                                // 300, which then opens the picker.
                                b.startActivityForResultSafe(enableIntent, 300)
                            } else {
                                openPickerAfterPermission(b)
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(b.getActivity(), "没有蓝牙权限")
                    }
                }
            })
        }
    }

    /**
     * Like the other print methods, this only forwards to the back end, so with no back end chosen
     * the handler is never completed.
     */
    override fun printTicket(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printer?.printTicket(clientMsg, handler)
    }

    override fun printTag(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printer?.printTag(clientMsg, handler)
    }

    override fun printReceipt(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printer?.printReceipt(clientMsg, handler)
    }

    override fun printPassTicket(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printer?.printPassTicket(clientMsg, handler)
    }

    override fun printLuggageTag(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printer?.printLuggageTag(clientMsg, handler)
    }

    override fun printCancelTicket(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printer?.printCancelTicket(clientMsg, handler)
    }

    override fun printReprint(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printer?.printReprint(clientMsg, handler)
    }

    /**
     * Does not connect by itself: it starts the permission and picker flow, and the real connect
     * runs later in onPickerResult.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun connectBluetooth(clientMsg: Any, handler: YdCompletionHandler<String>) {
        LogUtils.d("连接蓝牙方法${clientMsg}")
        this.completionHandler = handler
        //转到主线程
        BaseApplication.getApplication().getMainThreadHandler().post(Runnable {
            //请求蓝牙权限并打开选择器
            requestBluetoothPermissions(this)
        })
    }

    override fun printSummary(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printer?.printSummary(clientMsg, handler)
    }

    @Throws(JSONException::class)
    override fun printBatch(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printer?.printBatch(clientMsg, handler)
    }

    private var activity: Activity? = null

    init {
        this.activity = context
    }

    /**
     * Prefers the activity given at construction and falls back to the fragment's host activity.
     */
    private fun getActivity(): Activity? {
        return activity ?: fragment?.getActivity()
    }

    override fun onActivityDestroy() {
        printer?.onActivityDestroy()
    }

    override fun onActivityStart() {
        printer?.onActivityStart()
    }

    override fun onActivityStop() {
        printer?.onActivityStop()
    }

    /**
     * Reached both after the permission grant and after Bluetooth is switched on under request
     * 300, so it checks the same permissions again before starting BlueToothActivity.
     */
    private fun openDevicePicker() {
        val basePermissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        )

        val scanPermissions = when {
            Build.VERSION.SDK_INT >= 31 -> //Build.VERSION_CODES.S
                arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT
                )
            else -> basePermissions
        }

        XXPermissions.with(this.getActivity()!!).permission(scanPermissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) {
                    val intent = Intent(this@BluetoothProxy.getActivity(), BlueToothActivity::class.java)
                    // The picked device comes back through onPickerResult as request 301.
                    this@BluetoothProxy.startActivityForResultSafe(intent, 301)
                }
            }

            override fun onDenied(permissions: MutableList<String>, allGranted: Boolean) {
                ToastUtil.showShortToast(this@BluetoothProxy.getActivity(), "没有蓝牙权限")
            }
        })
    }

    /**
     * Must be called from the host's activity-result handling; request codes other than 300 and
     * 301 are ignored.
     */
    fun onPickerResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            300 -> {
                if (resultCode == Activity.RESULT_OK) {
                    openDevicePicker()
                } else {
                    ToastUtil.showShortToast(this.getActivity(), "蓝牙未打开")
                }
            }

            301 -> {
                if (resultCode == Activity.RESULT_OK) {
                    LogUtils.d("选择蓝牙连接")
                    val application: BaseApplication = BaseApplication.getApplication()
                    // Runs before a back end is created or reused for the connect.
                    BluetoothApp.init(application) // 初始化并传入 Context
                    // With no data nothing else happens, and the stored handler is never answered.
                    data?.let {
                        printerName = it.getStringExtra("name")
                        address = it.getStringExtra("address")
                        // For example, a device named "Printer L51" selects BluetoothImpSPRT. A
                        // back end of the right type already in place is kept, not rebuilt.
                        if (printerName!!.contains("T3")) {
                            if (printer !is BluetoothImp) {
                                printer = BluetoothImp(activity!!)
                            }
                        } else if (printerName!!.contains("L51")) {
                            if (printer !is BluetoothImpSPRT) {
                                printer = BluetoothImpSPRT(activity!!)
                            }
                        } else {
                            // With no back end, the connect call below is skipped and the handler
                            // is not answered.
                            printer = null
                            ToastUtil.showShortToast(this.getActivity(), "不支持该类型打印机")
                        }
                        // 构造一个 JSONObject 入参
                        val paramObject = JSONObject().apply {
                            put("name", printerName)
                            put("address", address)
                        }
                        // Runs only if connectBluetooth stored a handler earlier.
                        completionHandler?.let { it1 -> printer?.connectBluetooth(paramObject, it1) }
                    }

                } else {
                    LogUtils.d("未选择蓝牙连接")
                }
            }
        }
    }

    /**
     * Fragment comes first, so the result reaches its onActivityResult; with neither set, the
     * intent is dropped without notice.
     */
    private fun startActivityForResultSafe(intent: Intent, requestCode: Int) {
        when {
            fragment != null -> fragment?.startActivityForResult(intent, requestCode)
            activity != null -> activity?.startActivityForResult(intent, requestCode)
        }
    }


}
