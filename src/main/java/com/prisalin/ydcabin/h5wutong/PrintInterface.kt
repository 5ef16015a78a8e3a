/*
 * Sets the shared contract for printing from the web bridge: each print kind and connectBluetooth
 * take a loosely typed clientMsg and answer through a String YdCompletionHandler. The three
 * lifecycle hooks let the host pass start, stop and destroy events down to the printer.
 * BluetoothProxy implements it and forwards calls to its chosen back end.
 */
package com.prisalin.ydcabin.h5wutong

import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler

import org.json.JSONException

interface PrintInterface {
    fun printTicket(clientMsg: Any, handler: YdCompletionHandler<String>)
    fun printTag(clientMsg: Any, handler: YdCompletionHandler<String>)
    fun printReceipt(clientMsg: Any, handler: YdCompletionHandler<String>)
    fun printPassTicket(clientMsg: Any, handler: YdCompletionHandler<String>)
    fun printLuggageTag(clientMsg: Any, handler: YdCompletionHandler<String>)
    fun printCancelTicket(clientMsg: Any, handler: YdCompletionHandler<String>)
    fun printReprint(clientMsg: Any, handler: YdCompletionHandler<String>)
    fun connectBluetooth(clientMsg: Any, handler: YdCompletionHandler<String>)
    fun printSummary(clientMsg: Any, handler: YdCompletionHandler<String>)
    @Throws(JSONException::class)
    fun printBatch(clientMsg: Any, handler: YdCompletionHandler<String>)
    fun onActivityDestroy()
    fun onActivityStart()
    fun onActivityStop()
}
