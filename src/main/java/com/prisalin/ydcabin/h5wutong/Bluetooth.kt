/*
 * Exposes Bluetooth connect, query and print calls to H5 pages through the JS bridge, and hands
 * each one to a single BluetoothProxy kept in bluetoothProxy. The proxy is created lazily, either
 * by connectBluetooth when the module's context is an Activity or by getNowConnetBluetooth when
 * BluetoothProxy.getAddress() is non-empty, and is then reused by every later call. Activity
 * destroy, start, stop and result callbacks are forwarded to that same proxy, so they reach it
 * only after one of those two methods has created it. Until then, the print methods return without
 * calling the page's completion handler.
 */
package com.prisalin.ydcabin.h5wutong

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface

import androidx.annotation.Keep
import androidx.annotation.RequiresApi

import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module

import org.json.JSONObject

@Keep
class Bluetooth : BaseH5Module() {

    /**
     * Null until a proxy is first created; kept across bridge calls so that the print calls and
     * lifecycle callbacks all reach the instance that holds the connection.
     */
    var bluetoothProxy: BluetoothProxy? = null

    // 连接蓝牙
    @RequiresApi(Build.VERSION_CODES.M)
    @JavascriptInterface
    @Keep
    fun connectBluetooth(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("连接蓝牙方法$clientMsg")
        val context = context
        // If the context is not an Activity, no proxy is made and the completion handler is never
        // completed, so the page gets no reply.
        if (context is Activity) {
            if (bluetoothProxy == null) {
                bluetoothProxy = BluetoothProxy(context)
            }
            bluetoothProxy?.connectBluetooth(clientMsg, completionHandler)
        }
    }

    // 获取当前连接的蓝牙名称
    @JavascriptInterface
    @Keep
    fun getNowConnetBluetooth(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("获取蓝牙名称")
        // An existing proxy answers the query through printBatch, whatever its connection state.
        if (bluetoothProxy != null) {
            bluetoothProxy?.printBatch(clientMsg, completionHandler)
        } else {
            // With no proxy yet, a proxy is rebuilt only if a non-empty address is stored in
            // BluetoothProxy's companion, which outlives this module instance.
            if (!TextUtils.isEmpty(BluetoothProxy.getAddress()) && context is Activity) {
                val context = context
                val activity = context as Activity
                bluetoothProxy = BluetoothProxy(activity)
                bluetoothProxy?.let {
                    it.printBatch(clientMsg, completionHandler)
                }
            } else {
                // With neither a proxy nor a stored address, the page receives
                // {"bluetoothName":""} at once.
                val json = JSONObject()
                json.put("bluetoothName","" )
                completionHandler.complete(json.toString())
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        bluetoothProxy?.let {
            it.onActivityDestroy()
        }
    }

    /**
     * Passes every activity result to the proxy, which filters on requestCode itself; nothing is
     * forwarded before a proxy exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bluetoothProxy?.let {
            it.onPickerResult(requestCode, resultCode, data)
        }
    }

    override fun onActivityStart() {
        LogUtils.i("blueModule", "onActivityStart")
        bluetoothProxy?.let {
            it.onActivityStart()
        }
    }

    override fun onActivityStop() {
        LogUtils.i("blueModule", "onActivityStop")
        bluetoothProxy?.let {
            it.onActivityStop()
        }
    }

    // 无头件打印
    @JavascriptInterface
    @Keep
    fun printHeadless(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("无头件打印$clientMsg")
        // Like the other print methods below, this is a no-op when bluetoothProxy is null, so
        // completionHandler is never called in that case.
        bluetoothProxy?.printSummary(clientMsg, completionHandler)
    }

    // 蓝牙打印
    @JavascriptInterface
    @Keep
    fun printOrder(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("蓝牙打印$clientMsg")
        bluetoothProxy?.printCancelTicket(clientMsg, completionHandler)

    }

    // 蓝牙打印
    @JavascriptInterface
    @Keep
    fun printOrderCF(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("蓝牙打印")
        bluetoothProxy?.printReceipt(clientMsg, completionHandler)
    }

    // 面单连卖品打印
    @JavascriptInterface
    @Keep
    fun printOrderLMP(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("面单连卖品打印$clientMsg")
        bluetoothProxy?.printLuggageTag(clientMsg, completionHandler)
    }

    // 大面单连卖品打印
    @JavascriptInterface
    @Keep
    fun printOrderLMP2(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("大面单连卖品打印$clientMsg")
        bluetoothProxy?.printPassTicket(clientMsg, completionHandler)
    }

    // 蓝牙打印
    @JavascriptInterface
    @Keep
    fun printOrderOrigin(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("蓝牙打印")
        bluetoothProxy?.printReprint(clientMsg, completionHandler)
    }

    // 打印退改件
    @JavascriptInterface
    @Keep
    fun printReturnModify(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("蓝牙打印退改件$clientMsg")
        bluetoothProxy?.printTicket(clientMsg, completionHandler)

    }

    // 打印退改件连卖品
    @JavascriptInterface
    @Keep
    fun printReturnModifyLMP(clientMsg: Any, completionHandler: YdCompletionHandler<String>) {
        LogUtils.d("退改件连卖品打印$clientMsg")
        bluetoothProxy?.printTag(clientMsg, completionHandler)
    }
}
