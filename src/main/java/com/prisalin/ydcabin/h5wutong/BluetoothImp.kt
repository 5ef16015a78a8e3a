/*
 * Prints labels on a Bluetooth CPCL printer for a JavaScript bridge and reports connection and
 * print results back as small JSON strings. Each print entry point stores the handler in callback
 * and the payload in pendingMsg. A ThreadPool task then turns a JSONObject payload into CPCL bytes
 * with one of the build* layout methods and hands them to the shared DeviceConnFactoryManager
 * instance. Print outcomes return through printHandler on the main looper, and connection changes
 * through a broadcast receiver; both end in callback.complete. callback and pendingMsg are shared
 * by every call, so a newer request replaces the handler and payload that earlier, still-pending
 * work will use.
 */
package com.prisalin.ydcabin.h5wutong

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.Fragment

import com.welvilio.sdk.agent.engine.external.BitmapFactoryInstrumentation
import com.welvilio.sdk.agent.engine.external.Instrumented
import com.example.bluetooth.BluetoothApp
import com.example.bluetooth.printer.DeviceConnFactoryManager
import com.example.bluetooth.printer.PrinterCommand
import com.example.bluetooth.printer.ThreadPool
import com.smart.command.CpclCommand
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.ydcabin.R
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler

import java.util.Vector

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PrintInterface for the activity passed in: that activity registers the broadcast
 * receiver and supplies the resources for the label icons. Construction registers the receiver at
 * once, and the host should forward onActivityStart and onActivityStop so registration follows the
 * activity's visible lifetime.
 */
@Instrumented
class BluetoothImp(context: Activity) : PrintInterface {
    /**
     * Set only by registerReceiver and cleared only by onActivityStop, so a second registration is
     * skipped and unregisterReceiver is never called on a receiver that was not registered, which
     * Android rejects with an IllegalArgumentException.
     */
    private var receiverRegistered = false
    /**
     * Only read by getActivity, as the fallback when activity is null.
     */
    private var fragment: Fragment? = null
    private var autoPrint = false
    private var status = 0
    /**
     * Handler of the most recent request that set it; connection reports, print outcomes and
     * bad-payload answers all go here, and when it is null the result is not delivered anywhere.
     */
    private var callback: YdCompletionHandler<String>? = null
    /**
     * Printer address from the last connectBluetooth call; the disconnect broadcast clears it, so
     * a later connect to the same address goes through a full reconnect instead of the
     * already-connected shortcut.
     */
    private var address: String? = null
    /**
     * Payload of the latest print request, read by the pool task only when it runs, so a request
     * arriving before that task starts replaces what gets printed. The printer-state broadcast
     * clears it; a task that then finds null prints nothing and sends no callback.
     */
    private var pendingMsg: Any? = null
    private val escPrefixCmd = byteArrayOf(0x1b, 0x21, 0x3f)

    /**
     * Bound to the main looper, so status posted from ThreadPool tasks reaches callback on the
     * main thread. It is also passed to printData, which answers 34 (printed) or 35 (failed); any
     * other message is ignored.
     */
    private val printHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 8 and 18 report the status field, which stays 0 in this class.
            when (msg.what) {
                // 8: 打印机不是CPCL指令, 18: 打印机未连接
                8, 18 -> reportConnectStatus(status)
                // 34: 打印完成, 35: 打印失败
                34 -> callbackStatus(1)
                35 -> callbackStatus(0)
            }
        }
    }

    /**
     * Handles the two actions added in registerReceiver and turns each into a reportConnectStatus
     * call. For connect-state broadcasts the STATE extra defaults to -1, which matches none of the
     * three constants and falls into the empty branch, so unknown states send nothing.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context, intent: Intent) {
            when (intent.action) {
                "action_connect_state" -> {
                    val state = intent.getIntExtra(DeviceConnFactoryManager.STATE, -1)
                    when (state) {
                        DeviceConnFactoryManager.CONN_STATE_DISCONNECT -> {
                            LogUtils.d("蓝牙连接状态:关闭")
                            // 当前打印机已断开，清除记录
                            bluetoothName = ""
                            // With address cleared, connectBluetooth cannot take its
                            // already-connected shortcut for this printer.
                            address = null
                            // The state constant itself becomes the status value, and because
                            // bluetoothName was just emptied, the JSON sent on disconnect carries
                            // an empty name.
                            reportConnectStatus(state)
                        }
                        DeviceConnFactoryManager.CONN_STATE_CONNECTED -> {
                            LogUtils.d("蓝牙连接状态:连接成功")
                            reportConnectStatus(state)
                        }
                        DeviceConnFactoryManager.CONN_STATE_FAILED -> {
                            LogUtils.d("蓝牙连接状态:连接失败")
                            reportConnectStatus(state)
                        }
                        else -> {
                        }
                    }
                }
                "action_printer_state" -> {
                    // 打印机状态异常，丢弃待打印数据
                    pendingMsg = null
                    // A print task that has not started yet will now find pendingMsg null and send
                    // neither data nor a callback.
                    reportConnectStatus(status)
                }
            }
        }
    }

    /**
     * Preferred by getActivity over the fragment's activity.
     */
    private var activity: Activity? = context

    init {
        // Registering here means connection broadcasts are caught from construction on, even
        // before the first onActivityStart.
        registerReceiver()
    }

    /**
     * Shared by printTicket and printCancelTicket: a JSONObject payload goes to printJsonLabel
     * with smallTicket choosing buildPostLabel (true) or buildCodLabel (false). Any other payload
     * type answers status 0, and a null pendingMsg does nothing at all.
     */
    private fun startPrint(smallTicket: Boolean) {
        pendingMsg?.let {
            if(it is JSONObject){
                printJsonLabel(it, smallTicket)
            }else{
                LogUtils.d("打印数据类型" + it.javaClass)
                callbackStatus(0)
            }
        }
    }

    /**
     * Returns activity when it is non-null, otherwise the fragment's activity, otherwise null;
     * callers use ?. so a null result skips registration and passes null resources to the icon
     * decoding.
     */
    fun getActivity(): Activity? {
        return activity ?: return fragment?.activity
    }

    /**
     * 注册广播.
     */
    private fun registerReceiver() {
        // Makes the call idempotent, since both init and onActivityStart call it.
        if (receiverRegistered) {
            return
        }
        val filter = IntentFilter()
        filter.addAction("action_connect_state")
        filter.addAction("action_printer_state")
        getActivity()?.registerReceiver(receiver, filter)
        receiverRegistered = true
    }

    /**
     * Only logs; the receiver is released in onActivityStop, not here.
     */
    override fun onActivityDestroy() {
        LogUtils.d("页面销毁")
    }

    override fun onActivityStart() {
        LogUtils.i("activityStatus","onActivityStart")
        // Re-registers after onActivityStop; when init already registered and no stop came in
        // between, the flag makes this a no-op.
        registerReceiver()
    }

    override fun onActivityStop() {
        LogUtils.i("activityStatus","onActivityStop")
        // 注销广播
        if (receiverRegistered) {
            getActivity()?.unregisterReceiver(receiver)
            receiverRegistered = false
        }
    }

    /**
     * 发送打印数据
     */
    private fun sendToPrinter(tsc: Vector<Byte>) {
        Log.i("printLabel", "开始打印")
        // Runs on a pool thread. The caller's own task has already built the label bytes, so
        // building and sending happen in two separate tasks. Printing needs both an open
        // connection and CPCL mode; otherwise 8 (not CPCL) or 18 (not connected) goes to
        // printHandler.
        ThreadPool.getInstance().runTask {
            // peekInstance is null-checked before isConnected, so printing before any
            // connectBluetooth call sends 18 instead of throwing.
            if (DeviceConnFactoryManager.peekInstance() != null && DeviceConnFactoryManager.peekInstance().isConnected()) {
                if (DeviceConnFactoryManager.peekInstance().printerCommand === PrinterCommand.CPCL) {
                    // printData receives printHandler, so its outcome arrives there as 34 or 35
                    // and becomes status 1 or 0.
                    DeviceConnFactoryManager.peekInstance().printData(tsc, printHandler)
                } else {
                    printHandler.obtainMessage(8).sendToTarget()
                }
            } else {
                printHandler.obtainMessage(18)
                    .sendToTarget()
            }
        }
    }

    /**
     * Sends connection state to callback. The JSON starts as status 0, then gets bluetoothName and
     * the given status; bluetoothName is declared as a non-null String, so that branch runs on
     * every call and both keys are always present. Example: after connecting to a printer named P1
     * the string is {"status":<given value>,"bluetoothName":"P1"}.
     */
    private fun reportConnectStatus(status: Int) {
        val json = JSONObject()
        json.put("status", 0)
        if (bluetoothName != null) {
            json.put("bluetoothName", bluetoothName)
            json.put("status", status)
        }
        if (this.callback != null) {
            this.callback!!.complete(json.toString())
        }
    }

    /**
     * Sends only a status key: 1 after a completed print (message 34), 0 after a failed print
     * (message 35) or a payload that is not a JSONObject, giving {"status":1} or {"status":0}.
     */
    private fun callbackStatus(status: Int) {
        val json = JSONObject()
        json.put("status", status)
        val str = json.toString()
        if (this.callback != null) {
            this.callback!!.complete(str)
        }
    }

    /**
     * When a shared instance with a port manager exists, calls a() on it and then sets portManager
     * to null, so a second call finds nothing to act on. With no instance or no port manager it
     * does nothing.
     */
    private fun disconnectPrinter() {
        if (DeviceConnFactoryManager.peekInstance() != null) {
            if (DeviceConnFactoryManager.peekInstance().portManager != null) {
                DeviceConnFactoryManager.peekInstance().portManager.a()
                DeviceConnFactoryManager.peekInstance().portManager = null
            }
        }
    }

    companion object {
        /*连接的蓝牙名称*/
        var bluetoothName: String = ""
    }

    /**
     * Unlike sendToPrinter, builds the label bytes inside the pool task and only after the
     * connection and CPCL checks pass, so nothing is built when the printer is unavailable.
     * smallTicket picks buildPostLabel when true and buildCodLabel when false; failures send 18 or
     * 8 to printHandler.
     */
    private fun printJsonLabel(clientMsg: JSONObject, smallTicket: Boolean){
        Log.i("printLabel", "开始打印")
        ThreadPool.getInstance().runTask {
            if (DeviceConnFactoryManager.peekInstance() != null && DeviceConnFactoryManager.peekInstance()
                    .isConnected()
            ) {
                if (DeviceConnFactoryManager.peekInstance()
                        .printerCommand === PrinterCommand.CPCL
                ) {
                    if (smallTicket) {
                        DeviceConnFactoryManager.peekInstance()
                            .printData(buildPostLabel(clientMsg), printHandler)
                    } else {
                        DeviceConnFactoryManager.peekInstance()
                            .printData(buildCodLabel(clientMsg), printHandler)
                    }

                } else {
                    printHandler.obtainMessage(8)
                        .sendToTarget()
                }
            } else {
                printHandler.obtainMessage(18)
                    .sendToTarget()
            }
        }
    }

    /**
     * Stores handler and payload, then on a pool thread builds the buildStandardLabel layout from
     * a JSONObject and passes it to sendToPrinter, which queues a second task to send it. A
     * payload of another type answers status 0 through callbackStatus.
     */
    override fun printTag(clientMsg: Any, handler: YdCompletionHandler<String>) {
        this.callback = handler
        LogUtils.d("无头数据" + clientMsg)
        pendingMsg = clientMsg
        ThreadPool.getInstance().runTask {
            // Reads pendingMsg rather than clientMsg, so if a newer request replaced it before
            // this task ran, the newer payload is printed.
            pendingMsg?.let {
                if (it is JSONObject) {
                    sendToPrinter(buildStandardLabel(it))
                } else {
                    LogUtils.d("打印数据类型" + it.javaClass)
                    callbackStatus(0)
                }
            }
        }
    }

    /**
     * 联卖品大面单
     */
    override fun printPassTicket(clientMsg: Any, handler: YdCompletionHandler<String>) {
        // Same flow as printTag, but the bytes come from buildJointLabel.
        this.callback = handler
        LogUtils.d("联卖品大面单" + clientMsg)
        pendingMsg = clientMsg
        ThreadPool.getInstance().runTask {
            pendingMsg?.let {
                if (it is JSONObject) {
                    sendToPrinter(buildJointLabel(it))
                } else {
                    LogUtils.d("打印数据类型" + it.javaClass)
                    callbackStatus(0)
                }
            }
        }
    }

    /**
     *  返回当前连接的蓝牙名称
     */
    @Throws(JSONException::class)
    override fun printBatch(clientMsg: Any, handler: YdCompletionHandler<String>) {
        LogUtils.i("ConnectBluetooth", "获取当前连接的蓝牙")
        if (DeviceConnFactoryManager.peekInstance() != null && DeviceConnFactoryManager.peekInstance()
                .isConnected()
        ) {
            if (!TextUtils.isEmpty(bluetoothName)) {
                val json = JSONObject()
                json.put("bluetoothName", bluetoothName)
                handler.complete(json.toString())
            } else {
                val json = JSONObject()
                json.put("bluetoothName", "")
                handler.complete(json.toString())
            }
        } else {
            val json = JSONObject()
            json.put("bluetoothName", "")
            handler.complete(json.toString())
        }
    }

    override fun printSummary(clientMsg: Any, handler: YdCompletionHandler<String>) {
        // Same flow as printTag, but the bytes come from buildUnclaimedLabel.
        this.callback = handler
        LogUtils.d("无头数据" + clientMsg)
        pendingMsg = clientMsg
        ThreadPool.getInstance().runTask {
            pendingMsg?.let {
                if (it is JSONObject) {
                    sendToPrinter(buildUnclaimedLabel(it))
                } else {
                    LogUtils.d("打印数据类型" + it.javaClass)
                    callbackStatus(0)
                }
            }
        }
    }

    override fun printReceipt(clientMsg: Any, handler: YdCompletionHandler<String>) {
        // Same flow as printTag, but the bytes come from buildContrabandLabel.
        this.callback = handler
        LogUtils.d("打印错分件")
        pendingMsg = clientMsg
        ThreadPool.getInstance().runTask {
            pendingMsg?.let {
                if (it is JSONObject) {
                    sendToPrinter(buildContrabandLabel(it))
                } else {
                    LogUtils.d("打印数据类型" + it.javaClass)
                    callbackStatus(0)
                }
            }
        }
    }

    /**
     *  重印
     */
    override fun printReprint(clientMsg: Any, handler: YdCompletionHandler<String>) {
        this.callback = handler
        LogUtils.d("打印原单")
        pendingMsg = clientMsg
        ThreadPool.getInstance().runTask {
            pendingMsg?.let {
                if(it is JSONObject){
                    sendToPrinter(buildFullLabel((it)))
                }else{
                    LogUtils.d("打印数据类型" + it.javaClass)
                    callbackStatus(0)
                }
            }
        }
    }

    override fun printLuggageTag(clientMsg: Any, handler: YdCompletionHandler<String>) {
        // Same flow as printTag, but the bytes come from buildShipLabel.
        this.callback = handler
        LogUtils.d("无头数据" + clientMsg)
        pendingMsg = clientMsg
        ThreadPool.getInstance().runTask {
            pendingMsg?.let {
                if(it is JSONObject){
                    sendToPrinter(buildShipLabel(it))
                }else{
                    LogUtils.d("打印数据类型" + it.javaClass)
                    callbackStatus(0)
                }
            }
        }
    }

    override fun printTicket(clientMsg: Any, handler: YdCompletionHandler<String>) {
        // The outer task only runs startPrint(true); building and sending happen in the second
        // task that printJsonLabel queues, using buildPostLabel.
        autoPrint = true
        this.callback = handler
        LogUtils.d("打印数据" + clientMsg)
        pendingMsg = clientMsg
        ThreadPool.getInstance().runTask { startPrint(true) }
    }

    override fun printCancelTicket(clientMsg: Any, handler: YdCompletionHandler<String>) {
        // Same two-task flow as printTicket, but startPrint(false) leads to buildCodLabel.
        autoPrint = false
        this.callback = handler
        LogUtils.d("打印数据" + clientMsg)
        pendingMsg = clientMsg
        ThreadPool.getInstance().runTask {
            startPrint(false)
        }
    }

    /**
     * Lays out the standard label from snake_case keys read with optString, so a missing key
     * prints as empty text. Rows down to the divider at 500 sit at fixed Y values; below it
     * resolveLabelType picks one of five blocks, each moving startY, and the optional goods name
     * is placed 27 below wherever startY ends.
     */
    private fun buildStandardLabel(clientMsg: JSONObject): Vector<Byte> {
        val tsc = CpclCommand()
        val labelHeight = 0
        val knife1 = CpclCommand.TEXT_FONT.FONT_24
        tsc.h(labelHeight, 640, 1)
        tsc.k(560)
        val mailNo = clientMsg.optString("mailno")
        tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 40, 90, 100, mailNo)
        tsc.r(knife1, 0, 180, 150, mailNo)
        tsc.j(0, 204, 400, 204, 1)
        tsc.o(2, 2)

        val knife4 = CpclCommand.TEXT_FONT.FONT_0
        tsc.r(knife4, 55, 450, 175, clientMsg.optString("tls"))
        tsc.o(1, 1)
        tsc.r(knife4, 5, 39, 216, "交")
        tsc.f(30, 209, 80, 259, 3)
        tsc.r(CpclCommand.TEXT_FONT.FONT_4, 3, 90, 209, clientMsg.optString("simple_name"))

        tsc.j(0, 269, 560, 269, 1)
        tsc.r(CpclCommand.TEXT_FONT.FONT_4, 3, 80, 274, clientMsg.optString("ott_code"))
        tsc.j(0, 329, 560, 329, 1)
        // The receiver icon is decoded from the drawable on every call, using the resources from
        // getActivity.
        tsc.g(35, 334, 30, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.shou))

        var endName = clientMsg.optString("end_nm")
        // Keeps at most six characters of the receiver name, so an eight-character name prints its
        // first six.
        if (endName.length > 6) {
            endName = endName.substring(0, 6)
        }
        tsc.r(knife1, 0, 80, 339, endName)
        tsc.r(knife1, 0, 250, 339, clientMsg.optString("end_tel"))
        tsc.j(0, 369, 560, 369, 1)
        tsc.r(knife4, 5, 39, 381, clientMsg.optString("flag"))
        tsc.f(20, 374, 80, 424, 3)

        val destBranch = clientMsg.optString("dest_branch")
        // Names over 16 characters are split into two rows at Y 374 and 403; a shorter one gets a
        // single row at 387, between the two. Example: 20 characters give rows of 16 and 4.
        if (destBranch.length > 16) {
            val text1 = destBranch.substring(0, 16)
            val text2 = destBranch.substring(16)
            tsc.r(knife1, 0, 90, 374, text1)
            tsc.r(knife1, 0, 90, 403, text2)
        } else {
            tsc.r(knife1, 0, 90, 387, destBranch)
        }
        // Only for the "退" flag with a reason of at least four characters: the first two
        // characters go at Y 374 and the rest at 394, with BOLD.B1 set before them and B0 restored
        // after, so later text is not bold. Example: ABCDE gives AB and CDE.
        if (clientMsg.optString("flag") == "退" && clientMsg.optString("return_reason").length >= 4) {
            tsc.n(CpclCommand.BOLD.B1)
            val return_reason = clientMsg.optString("return_reason")
            val knife5 = CpclCommand.TEXT_FONT.FONT_55
            val text1 = return_reason.substring(0, 2)
            val text2 = return_reason.substring(2)
            tsc.r(knife5, 0, 480, 374, text1)
            tsc.r(knife5, 0, 480, 394, text2)
            tsc.n(CpclCommand.BOLD.B0)
        }

        val destAddress = clientMsg.optString("dest_address")
        // Addresses over 20 characters continue on a second row 24 lower at 458; the first row is
        // always at 434.
        if (destAddress.length > 20) {
            val text1 = destAddress.substring(0, 20)
            val text2 = destAddress.substring(20)
            tsc.r(knife4, 2, 30, 434, text1)
            tsc.r(knife4, 2, 30, 458, text2)
        } else {
            tsc.r(knife4, 2, 30, 434, destAddress)
        }
        // startY begins on the divider at 500, and every type block below measures from it.
        var startY = 500
        tsc.j(0, startY, 560, startY, 1)

        val type = resolveLabelType(clientMsg)

        // Customer name starts at 515 and wraps after 30 characters to a row at 539; then 5 plus
        // 24 more place the parent customer. Example: both short gives 515 and 544; a 35-character
        // customer name gives 515, 539 and a parent row at 568, with a long parent adding one more
        // row at 592.
        if(type == PrintType.NORMAL_T){
            val customerName = clientMsg.optString("customer_name")
            val parentCustomer = clientMsg.optString("parent_customer")
            if (customerName.length > 30) {
                startY = 515
                val text1 = customerName.substring(0, 30)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, text1)
                startY += 24
                val text2 = customerName.substring(30)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, text2)
            } else {
                startY = 515
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, customerName)
            }
            startY += 5
            if (parentCustomer.length > 30) {
                startY += 24
                val text1 = parentCustomer.substring(0, 30)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, text1)
                startY += 24
                val text2 = parentCustomer.substring(30)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, text2)
            } else {
                startY += 24
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, parentCustomer)
            }
        }

        // One operation-branch row at 530, since startY is still 500 for this type.
        if (type == PrintType.NORMAL_G) {
            startY += 30
            tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, "操作站点:" + clientMsg.optString("operation_branch"))
        }

        // Order barcode at startY (500), order number text 45 below, store code 20 below and
        // operation code 40 below on the right; startY then advances 40 to 540 so a goods name
        // lands at 567.
        if ((type == PrintType.VIP_T) or (type == PrintType.VIP_G)) {
            val orderNo = clientMsg.optString("order_no")
            tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 40, 30, startY, orderNo)
            tsc.r(knife4, 2, 60, startY + 45, "订单号:$orderNo")
            tsc.r(knife1, 0, 400, startY + 20, clientMsg.optString("store_code"))
            tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 470, startY + 15, "操作站点")
            tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 480, startY + 15 + 25, clientMsg.optString("operation_code"))
            startY += 40
        }

        // Icon and customer name start at 510; the name wraps after 25 characters, and either way
        // startY reaches 530, then the divider at 540 and the operation branch at 550, which
        // itself wraps to 570 after 25 characters without moving startY.
        if ((type == PrintType.COLLECTION_T)) {
            val preSite = clientMsg.optString("customer_name")
            val goodAddress = clientMsg.optString("operation_branch")
            startY += 10
            tsc.g(430, startY, 100, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.print_a))
            if (preSite.length > 25) {
                val knife6 = CpclCommand.TEXT_FONT.FONT_20
                val text1 = preSite.substring(0, 25)
                tsc.r(knife6, 0, 30, startY, text1)
                startY += 20
                val text2 = preSite.substring(25)
                tsc.r(knife6, 0, 30, startY, text2)
            } else {
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, preSite)
                startY += 20
            }
            startY += 10
            tsc.j(0, startY, 400, startY, 1)
            startY += 10
            if (goodAddress.length > 25) {
                val knife6 = CpclCommand.TEXT_FONT.FONT_20
                val text1 = goodAddress.substring(0, 25)
                tsc.r(knife6, 0, 30, startY, text1)
                val text2 = goodAddress.substring(25)
                tsc.r(knife6, 0, 30, startY + 20, text2)
            } else {
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, goodAddress)
            }
        }

        // The icon goes at 510 and the text at 522. The five-character prefix counts toward the
        // 25-character split, so a branch name longer than 20 characters wraps onto a row 25
        // lower.
        if ((type == PrintType.COLLECTION_G)) {
            tsc.g(430, startY + 10, 100, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.print_a))
            startY += 22
            val goodAddress = "操作站点:${clientMsg.optString("operation_branch")}"
            if (goodAddress.length > 25) {
                val knife6 = CpclCommand.TEXT_FONT.FONT_20
                val text1 = goodAddress.substring(0, 25)
                tsc.r(knife6, 0, 30, startY, text1)
                val text2 = goodAddress.substring(25)
                tsc.r(knife6, 0, 30, startY + 25, text2)
            } else {
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, goodAddress)
            }
        }

        // Printed 27 below the final startY: NORMAL_G ends at 530 and puts it at 557, and NORMAL_T
        // with short names ends at 544 and puts it at 571.
        val goodsName = clientMsg.optString("goodsName")
        if (!TextUtils.isEmpty(goodsName)) {
            startY += 27
            tsc.r(knife1, 0, 330, startY, "品名:$goodsName")
        }

        tsc.l()
        return tsc.t()
    }

    //联卖品大面单
    private fun buildJointLabel(clientMsg: JSONObject): Vector<Byte> {
        val type = CpclCommand.TEXT_FONT.FONT_24
        val tsc = CpclCommand()
        var nexty = 0
        var rang = 0
        tsc.h(0, 1040, 1)
        tsc.k(560)
        tsc.f(20, -5, 240, 75, 40)
        tsc.d(5, 2)
        tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 40, 100, 95, clientMsg.optString("shipId"))
        tsc.o(2, 2)
        tsc.r(type, 25, 50, 190, "集")
        tsc.f(50, 190, 100, 240, 4)
        tsc.r(type, 25, 120, 190, clientMsg.optString("packagesName"))
        tsc.o(2, 2)
        tsc.r(type, 25, 50, 250, clientMsg.optString("oneTierCode") + " " + clientMsg.optString("twoTierCode") + " " + clientMsg.optString("threeTierCode"))
        tsc.o(1, 1)
        tsc.g(45, 320, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.shou))

        //快件收件信息
        tsc.r(type, 25, 110, 310, clientMsg.optString("receiverName") + "     " + clientMsg.optString("receiverMobile"))
        val receiverAddress = clientMsg.optString("receiverDetailAddress")
        run {
            // A receiver address over 18 characters continues on a second row at 370, and nexty
            // becomes 30 so everything below shifts down by one row.
            if (receiverAddress.length > 18) {
                val text1 = receiverAddress.substring(0, 18)
                val text2 = receiverAddress.substring(18)
                tsc.r(type, 25, 110, 340, text1)
                tsc.r(type, 25, 110, 370, text2)
                nexty = 30
            } else {
                tsc.r(type, 25, 110, 340, receiverAddress)
                nexty = 0
            }
        }
        // nexty + 390: 390 when the receiver address fits on one row, 420 when it wrapped; the
        // sender icon and sender name both use it.
        rang = nexty + 430 - 15 - 25

        //快件寄件信息
        tsc.g(45, rang, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.ji))
        tsc.r(type, 25, 110, rang, clientMsg.optString("senderName") + "   " + clientMsg.optString("senderMobile"))
        val senderAddress = clientMsg.optString("senderDetailAddress")
        // Sender address rows sit at nexty + 420 and nexty + 450; wrapping adds another 30, so
        // with both addresses wrapped nexty is 60.
        if (senderAddress.length > 18) {
            val text1 = senderAddress.substring(0, 18)
            val text2 = senderAddress.substring(18)
            tsc.r(type, 25, 110, nexty + 460 - 15 - 25, text1)
            tsc.r(type, 25, 110, nexty + 490 - 15 - 25, text2)
            nexty += 30
        } else {
            tsc.r(type, 25, 110, nexty + 460 - 15 - 25, senderAddress)
        }
        // nexty + 470, so 470 with no wraps and 530 with both addresses wrapped.
        rang = nexty + 510 - 15 - 25
        tsc.r(type, 25, 45, rang, "操作站点:" + clientMsg.optString("siteCodeStr"))
        // optInt gives 0 for a missing key, so only an explicit 1 adds the text and the four j
        // calls whose ends are the corners (425, top), (530, top), (425, bottom) and (530,
        // bottom), with top at nexty + 465 and bottom at nexty + 500.
        if (clientMsg.optInt("isCod") == 1) {
            //代收信息
            tsc.r(type, 25, 430, rang, "代收货款")
            val top = nexty + 505 - 15 - 25
            tsc.j(425, top, 530, top, 2)
            val bottom = nexty + 540 - 15 - 25
            tsc.j(425, top, 425, bottom, 2)
            tsc.j(425, bottom, 530, bottom, 2)
            tsc.j(530, bottom, 530, top, 2)
        }
        val goodsName = clientMsg.optString("goodsName")
        // The gift note sits at nexty + 506 and pushes later rows down by 50.
        if (!TextUtils.isEmpty(goodsName)) {
            tsc.r(type, 25, 45, nexty + 546 - 15 - 25, "此件为赠品($goodsName)")
            nexty += 50
        }
        val jointTel = clientMsg.optString("jointTel")
        // Two rows 25 apart, the second naming the jointTel value; the offset to the report row
        // comes only from the +130 below.
        if (!TextUtils.isEmpty(jointTel)) {
            tsc.r(type, 25, 45, nexty + 546 - 15 - 25, "您的订单如果是分多个包裹发货,其他包裹如未")
            nexty += 25
            tsc.r(type, 25, 45, nexty + 546 - 15 - 25, "收到请联系" + jointTel + "为您跟进")
        }
        nexty += 130
        val fontCard = CpclCommand.TEXT_FONT.FONT_28
        // With no wraps and no notes nexty is 130, so this row is at 636 and the b call gets 576.
        val reportY = nexty + 546 - 15 - 25
        tsc.r(fontCard, 0, 65, reportY, "微信扫码举报→")
        tsc.b(260, reportY - 60, "https://op.courier.example/contrabandReport")
        tsc.m()
        return tsc.t()
    }

    /**
     * Only a JSONObject payload is acted on; any other type returns without storing the handler or
     * answering. Reconnecting to the address already connected answers status 1 at once. Otherwise
     * the old port is handed to disconnectPrinter, a new instance is built for the address and
     * opened on a connect task, and the outcome arrives later as an action_connect_state
     * broadcast.
     */
    override fun connectBluetooth(clientMsg: Any, handler: YdCompletionHandler<String>) {

        LogUtils.d("T3蓝牙打印机连接蓝牙" + clientMsg)
        if(clientMsg is JSONObject){
            this.callback = handler
            BluetoothApp.init(BaseApplication.getApplication())
            val name = clientMsg.optString("name")
            val address = clientMsg.optString("address")
            //已经连接此打印机
            if (!TextUtils.isEmpty(address) && address == this.address && DeviceConnFactoryManager.peekInstance()
                    .isConnected()
            ) {
                reportConnectStatus(1)
                return
            }

            // 连接新的打印机
            disconnectPrinter()

            // Stored before the connection is known to succeed; only the disconnect broadcast
            // empties them again.
            bluetoothName = name
            this.address = address
            DeviceConnFactoryManager.Build()
                .setAddress(address)
                .build()
            // openConnection runs on runConnectTask, so this method returns before the connection
            // is known.
            ThreadPool.getInstance().runConnectTask {
                DeviceConnFactoryManager.peekInstance()
                    .openConnection()            //打开端口连接
            }
        }

    }

    //代收货款标签
    private fun buildCodLabel(clientMsg: JSONObject): Vector<Byte> {
        val type = CpclCommand.TEXT_FONT.FONT_24
        val tsc = CpclCommand()
        tsc.h(0, 640, 1)
        tsc.k(560)
        tsc.f(20, -5, 240, 75, 40)
        tsc.d(5, 2)
        tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 40, 100, 95, clientMsg.optString("shipId"))
        tsc.r(type, 25, 50, 185, "打印时间:" + clientMsg.optString("clientPrintTime"))
        tsc.o(2, 2)
        tsc.r(type, 25, 50, 215, "集")
        tsc.f(50, 215, 100, 265, 4)
        tsc.r(type, 25, 120, 215, clientMsg.optString("packagesName"))
        tsc.o(2, 2)
        tsc.r(type, 25, 50, 275, clientMsg.optString("oneTierCode") + " " + clientMsg.optString("twoTierCode") + " " + clientMsg.optString("threeTierCode"))
        tsc.o(1, 1)
        var nexty = 0
        tsc.g(45, 345, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.shou))

            //快件收件信息
            tsc.r(type, 25, 110, 335, clientMsg.optString("receiverName") + "     " + clientMsg.optString("receiverMobile"))
            val receiverAddress = clientMsg.optString("receiverDetailAddress")
            // Wrapping after 18 characters sets nexty to 30 and shifts the sender block, site row
            // and box down by one row.
            if (receiverAddress.length > 18) {
                val text1 = receiverAddress.substring(0, 18)
                val text2 = receiverAddress.substring(18)
                tsc.r(type, 25, 110, 365, text1)
                tsc.r(type, 25, 110, 395, text2)
                nexty = 30
            } else {
                tsc.r(type, 25, 110, 365, receiverAddress)
                nexty = 0
            }
        val senderY = nexty + 430 - 15
        tsc.g(45, senderY, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.ji))
            //快件寄件信息
            tsc.r(type, 25, 110, senderY, clientMsg.optString("senderName") + "   " + clientMsg.optString("senderMobile"))
            val senderAddress = clientMsg.optString("senderDetailAddress")
            if (senderAddress.length > 18) {
                val text1 = senderAddress.substring(0, 18)
                val text2 = senderAddress.substring(18)
                tsc.r(type, 25, 110, nexty + 460 - 15, text1)
                tsc.r(type, 25, 110, nexty + 490 - 15, text2)
                nexty += 30
            } else {
                tsc.r(type, 25, 110, nexty + 460 - 15, senderAddress)
            }
            tsc.r(type, 25, 45, nexty + 510 - 15, "操作站点:" + clientMsg.optString("siteCodeStr"))
        // The box corners use top nexty + 490 and bottom nexty + 525, exactly 25 below the
        // matching values in buildShipLabel.
        if (clientMsg.optInt("isCod") == 1) {
            //代收信息
            tsc.r(type, 25, 430, nexty + 510 - 15, "代收货款")
            val top = nexty + 505 - 15
            tsc.j(425, top, 530, top, 2)
            val bottom = nexty + 540 - 15
            tsc.j(425, top, 425, bottom, 2)
            tsc.j(425, bottom, 530, bottom, 2)
            tsc.j(530, bottom, 530, top, 2)
        }
        tsc.m()
        return tsc.t()
    }

    /**
     * Same content as buildStandardLabel, with the upper block 10 lower to fit the print_time row.
     * Unlike it, the NORMAL_T rows do not advance startY and no goods name is printed.
     */
    private fun buildPostLabel(clientMsg: JSONObject): Vector<Byte> {
        val knife1 = CpclCommand.TEXT_FONT.FONT_24
        val tsc = CpclCommand()
        tsc.h(0, 640, 1)
        tsc.k(560)
        tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 40, 90, 100, clientMsg.optString("mailno"))
        tsc.r(knife1, 0, 180, 150, clientMsg.optString("mailno"))
        // This extra row is why the fixed rows below are 10 lower than in buildStandardLabel, down
        // to the divider at 500, which stays where it is.
        tsc.r(knife1, 0, 30, 185, "打印时间:" + clientMsg.optString("print_time"))
        tsc.j(0, 214, 400, 214, 1)
        tsc.o(2, 2)
        val knife4 = CpclCommand.TEXT_FONT.FONT_0
        tsc.r(knife4, 55, 450, 175, clientMsg.optString("tls"))
        tsc.o(1, 1)
        tsc.r(knife4, 5, 39, 226, "交")
        tsc.f(30, 219, 80, 269, 3)
        tsc.r(CpclCommand.TEXT_FONT.FONT_4, 3, 90, 219, clientMsg.optString("simple_name"))
        tsc.j(0, 279, 560, 279, 1)
        tsc.r(CpclCommand.TEXT_FONT.FONT_4, 3, 80, 284, clientMsg.optString("ott_code"))
        tsc.j(0, 339, 560, 339, 1)
        tsc.g(35, 344, 30, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.shou))
        var endName = clientMsg.optString("end_nm")
        if (endName.length > 6) {
            endName = endName.substring(0, 6)
        }
        tsc.r(knife1, 0, 80, 349, endName) // 收货人信息
        tsc.r(knife1, 0, 250, 349, clientMsg.optString("end_tel")) // 收货电话信息
        tsc.j(0, 379, 560, 379, 1)
        tsc.r(knife4, 5, 39, 391, clientMsg.optString("flag"))
        tsc.f(20, 384, 80, 434, 3)
        val destBranch = clientMsg.optString("dest_branch")

        if (destBranch.length > 16) {
            val text1 = destBranch.substring(0, 16)
            val text2 = destBranch.substring(16)
            tsc.r(knife1, 0, 90, 384, text1)
            tsc.r(knife1, 0, 90, 413, text2)
        } else {
            tsc.r(knife1, 0, 90, 397, destBranch)
        }

        if (clientMsg.optString("flag") == "退"
            && clientMsg.optString("return_reason").length >= 4
        ) {
            tsc.n(CpclCommand.BOLD.B1) // 字体定义，实现加粗和非加粗
            val return_reason = clientMsg.optString("return_reason")
            val knife5 = CpclCommand.TEXT_FONT.FONT_55
            tsc.r(knife5, 0, 480, 384, return_reason.substring(0, 2))
            tsc.r(knife5, 0, 480, 404, return_reason.substring(2))
            tsc.n(CpclCommand.BOLD.B0) // 字体定义，实现加粗和非加粗
        }
        val destAddress = clientMsg.optString("dest_address")
        if (destAddress.length > 20) {
            val text1 = destAddress.substring(0, 20)
            val text2 = destAddress.substring(20)
            tsc.r(knife4, 2, 30, 444, text1)
            tsc.r(knife4, 2, 30, 468, text2)
        } else {
            tsc.r(knife4, 2, 30, 444, destAddress) // 收货地址定义
        }
        var startY = 500
        tsc.j(0, startY, 560, startY, 1)

        val type = resolveLabelType(clientMsg)

        if(type == PrintType.NORMAL_T){
            startY = 510
            val customerName = clientMsg.optString("customer_name")
            val parentCustomer = clientMsg.optString("parent_customer")
            // The parent customer starts at 539 when the customer name fits in 30 characters and
            // at 563 when it needed two rows (515 and 539). A wrapped parent adds a row 24 lower,
            // so the lowest row is 587.
            val parentY = if (customerName.length > 30) 539 + 24 else 539
            if (customerName.length > 30) {
                val text1 = customerName.substring(0, 30)
                val text2 = customerName.substring(30)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, 515, text1)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, 539, text2)
            } else {
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, 515, customerName)
            }
            if (parentCustomer.length > 30) {
                val text1 = parentCustomer.substring(0, 30)
                val text2 = parentCustomer.substring(30)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, parentY, text1)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, parentY + 24, text2)
            } else {
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, parentY, parentCustomer)
            }
        }

        if (type == PrintType.NORMAL_G) {
            // startY is still 500 here, so the row lands at 530, as in buildStandardLabel.
            tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY + 30, "操作站点:${clientMsg.optString("operation_branch")}")
        }

        // Unlike buildStandardLabel, startY is not advanced, since nothing follows this block.
        if ((type == PrintType.VIP_T) or (type == PrintType.VIP_G)) {
            val orderNo = clientMsg.optString("order_no")
            tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 40, 30, startY, orderNo)
            tsc.r(CpclCommand.TEXT_FONT.FONT_0, 2, 60, startY + 45, "订单号:$orderNo")

            tsc.r(CpclCommand.TEXT_FONT.FONT_24, 0, 400, startY + 20, clientMsg.optString("store_code"))
            tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 470, startY + 15, "操作站点")
            tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 480, startY + 15 + 25, clientMsg.optString("operation_code"))

        }

        if ((type == PrintType.COLLECTION_T) ) {
            val preSite = clientMsg.optString("customer_name")
            val goodAddress = clientMsg.optString("operation_branch")
            // Traces as in buildStandardLabel: the name starts at 510, the divider is at 540 and
            // the operation branch at 550, or 550 and 570 when it wraps after 25 characters.
            startY += 10
            tsc.g(430, startY, 100, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.print_a))
            if (preSite.length > 25) {
                val text1 = preSite.substring(0, 25)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, text1)
                startY += 20
                val text2 = preSite.substring(25)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, text2)
            } else {
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, preSite)
                startY += 20
            }
            startY += 10
            tsc.j(0, startY, 400, startY, 1)
            startY += 10
            if (goodAddress.length > 25) {
                val text1 = goodAddress.substring(0, 25)
                val text2 = goodAddress.substring(25)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, text1)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY + 20, text2)
            } else {
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, goodAddress)
            }
        }

        if ((type == PrintType.COLLECTION_G)) {
            tsc.g(430, startY + 10, 100, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.print_a))
            startY += 22
            val goodAddress = "操作站点:${clientMsg.optString("operation_branch")}"
            if (goodAddress.length > 25) {
                val text1 = goodAddress.substring(0, 25)
                val text2 = goodAddress.substring(25)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, text1)
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY + 25, text2)
            } else {
                tsc.r(CpclCommand.TEXT_FONT.FONT_20, 0, 30, startY, goodAddress)
            }
        }

        tsc.l()
        return tsc.t()
    }

    //错分件标签
    private fun buildContrabandLabel(clientMsg: JSONObject): Vector<Byte> {
        val tsc = CpclCommand()
        val type = CpclCommand.TEXT_FONT.FONT_24
        tsc.h(0, 1000, 1)
        tsc.k(608)
        val knife1 = CpclCommand.TEXT_FONT.FONT_20

        tsc.r(knife1, 1, 25, 135, clientMsg.optString("printTime"))
        tsc.j(25, 155, 558, 155, 1)

        val orderType = clientMsg.optString("orderType")
        val valueAdded = clientMsg.optString("valueAdded")
        val addedAmount = clientMsg.optString("addedAmount")
        tsc.r(type, 0, 330, 80, valueAdded)
        tsc.r(type, 0, 330, 110, addedAmount)

        // A type text longer than two characters starts at 458 instead of 478, 20 further left;
        // for example, a three-character type starts at 458.
        val orderTypeX = if (orderType.length > 2) 458 else 478
        tsc.r(CpclCommand.TEXT_FONT.FONT_4, 0, orderTypeX, 85, orderType)
        tsc.i(325, 60, 558, 60, 90)

        //集包地行
        tsc.o(2, 3)
        // twoCodePre is only printed near the bottom, at Y 696.
        val twoTierCode = clientMsg.optString("twoTierCode")
        val twoCodePre = clientMsg.optString("twoCodePre")
        tsc.r(type, 25, 45, 159, clientMsg.optString("oneTierCode") + " " + twoTierCode + " " + clientMsg.optString("threeTierCode"))
        tsc.o(1, 1)
        tsc.j(25, 227, 558, 227, 1)

        val postCode = clientMsg.optString("mailno")
        tsc.d(3, 2)
        tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 70, 25, 237, postCode)
        tsc.o(2, 3)
        tsc.r(type, 25, 440, 247, clientMsg.optString("postStation"))
        tsc.o(1, 1)
        tsc.i(435, 227, 558, 227, 110)

        //分隔
        tsc.j(25, 337, 558, 337, 1)
        tsc.j(25, 341, 68, 341, 1)
        tsc.j(25, 341, 25, 377, 1)
        tsc.j(68, 341, 68, 377, 1)
        tsc.j(25, 377, 68, 377, 1)

        //包裹区
        tsc.o(2, 2)
        tsc.n(CpclCommand.BOLD.B1)
        tsc.r(knife1, 4, 30, 343 , "交")
        val packagesName = clientMsg.optString("packagesName")
        tsc.r(knife1, 4, 85, 343, packagesName)
        tsc.n(CpclCommand.BOLD.B0)
        tsc.o(1, 1)
        tsc.j(25, 386, 425, 386, 1)
        tsc.o(2, 2)
        tsc.n(CpclCommand.BOLD.B1)
        tsc.r(knife1, 4, 30, 391, clientMsg.optString("mdType"))
        tsc.r(knife1, 4, 85, 391, clientMsg.optString("mdName"))
        tsc.n(CpclCommand.BOLD.B0)
        tsc.o(1, 1)
        tsc.i(25, 390, 68, 390, 40)
        //收件人信息
        tsc.j(25, 434, 425, 434, 1)
        tsc.n(CpclCommand.BOLD.B1)
        val knife4 = CpclCommand.TEXT_FONT.FONT_56
        tsc.r(knife4, 4, 65, 439, clientMsg.optString("endName"))
        tsc.r(knife4, 4, 65, 469, clientMsg.optString("endTel"))
        var startY = 504
        val receiverAddress = clientMsg.optString("endAddress")
        // Up to three rows of 14 characters at 504, 529 and 554; startY records the last row used.
        // Example: 10 characters give one row and startY 504; 20 give two rows and 529; 50 give
        // three rows of 14 with startY 554, and the last 8 characters are not printed.
        if (receiverAddress.length > 14) {
            val text1 = receiverAddress.substring(0, 14)
            tsc.r(type, 4, 65, 504, text1)
            startY = 529
            val text2 = receiverAddress.substring(14)
            if (text2.length > 14) {
                val text3 = text2.substring(0, 14)
                val text4 = text2.substring(14)
                tsc.r(type, 4, 65, 529, text3)
                if (text4.length > 14) {
                    val text5 = text4.substring(0, 14)
                    tsc.r(type, 4, 65, 554, text5)
                } else {
                    tsc.r(type, 4, 65, 554, text4)
                }
                startY = 554
            } else {
                tsc.r(type, 4, 65, 529, text2)
            }
        } else {
            tsc.r(type, 4, 65, 504, receiverAddress)
        }
        tsc.n(CpclCommand.BOLD.B0)

        //收件图标
        tsc.g(25, 459, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.shou))

        // The sender divider is 40 below the last receiver row (544, 569 or 594), the name row is
        // 10 lower, the sender icon 20 below that and the address 32 below the name. Example: with
        // startY 504, the divider is at 544, the name at 554, the icon at 574 and the address at
        // 586.
        startY += 40
        //寄件人信息
        tsc.j(25, startY, 425, startY, 1)
        startY += 10
        tsc.r(type, 25, 65, startY, clientMsg.optString("startName"))
        tsc.r(type, 25, 155, startY, clientMsg.optString("startTel"))
        val senderIconY = startY + 20
        startY += 32
        val senderAddress = clientMsg.optString("startAddress")
        // At most two rows of 14; characters after the 28th are not printed. The lowest possible
        // row is 594 + 10 + 32 + 25 = 661, still above the fixed divider at 695.
        if (senderAddress.length > 14) {
            val text1 = senderAddress.substring(0, 14)
            tsc.r(type, 25, 65, startY, text1)
            startY += 25
            val text2 = senderAddress.substring(14)
            if (text2.length > 14) {
                val text3 = text2.substring(0, 14)
                tsc.r(type, 25, 65, startY, text3)
            } else {
                tsc.r(type, 25, 65, startY, text2)
            }
        } else {
            tsc.r(type, 25, 65, startY, senderAddress)
        }
        tsc.g(25, senderIconY, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.ji))

        tsc.j(25, 695, 425, 695, 1)
        tsc.n(CpclCommand.BOLD.B1)
        tsc.o(3, 3)
        // Printed bold with o(3, 3) set before it, then both are reset so the rows below use B0
        // and o(1, 1).
        tsc.r(type, 25, 25, 696, twoCodePre)
        tsc.n(CpclCommand.BOLD.B0)
        tsc.o(1, 1)
        tsc.j(25, 760, 558, 760, 1)//横向切割线

        tsc.j(425, 337, 425, 760, 1)//竖向切割线

        tsc.e()

        // Uses VBARCODE instead of the BARCODE used for the top barcode, with the same code value.
        tsc.c(CpclCommand.COMMAND.VBARCODE, CpclCommand.BARCODETYPE.CODE128, 90, 460, 752, postCode)
        //条码文字
        tsc.s(CpclCommand.TEXT_FONT.FONT_0, 2, 452, 480, postCode)

        val font3 = CpclCommand.TEXT_FONT.FONT_28
        // Only this fixed text differs from the matching row in buildFullLabel.
        tsc.r(font3, 0, 25, 780, "CF")
        tsc.r(font3, 0, 25, 820, "提高反诈意识警惕快递类型")
        tsc.r(font3, 0, 25, 850, "诈骗")
        tsc.r(font3, 0, 25, 890, "已验视")

        tsc.a(400, 792, 2, 4, "https://op.courier.example/contrabandReport")
        tsc.r(type, 20, 411, 920, "反诈举报")

        //条码文字
        tsc.s(knife1, 0, 15, 60, postCode + "          " + postCode + "          " + postCode + "         " + postCode + "         " + postCode)
        tsc.s(knife1, 0, 573, 60, postCode + "          " + postCode + "          " + postCode + "         " + postCode + "         " + postCode)

        // A three-fold copy of the code on the row at 955, the lowest text on the label.
        tsc.r(knife1, 0, 15, 955, postCode + "           " + postCode + "           " + postCode)

        tsc.l()
        return tsc.t()
    }

    //原单标签
    private fun buildFullLabel(clientMsg: JSONObject): Vector<Byte> {
        val tsc = CpclCommand()
        val type = CpclCommand.TEXT_FONT.FONT_24
        tsc.h(0, 1000, 1)
        tsc.k(608)
        val knife1 = CpclCommand.TEXT_FONT.FONT_20

        tsc.r(knife1, 1, 25, 135, clientMsg.optString("clientPrintTime"))
        tsc.j(25, 155, 558, 155, 1)

        val orderType = clientMsg.optString("orderType")
        val valueAdded = clientMsg.optString("valueAdded")
        val addedAmount = clientMsg.optString("addedAmount")
        tsc.r(type, 0, 330, 80, valueAdded)
        tsc.r(type, 0, 330, 110, addedAmount)

        val orderTypeX = if (orderType.length > 2) 458 else 478
        tsc.r(CpclCommand.TEXT_FONT.FONT_4, 0, orderTypeX, 85, orderType)
        tsc.i(325, 60, 558, 60, 90)

        //集包地行
        tsc.o(2, 3)
        val twoTierCode = clientMsg.optString("twoTierCode")
        val twoCodePre = clientMsg.optString("twoCodePre")
        tsc.r(type, 25, 45, 159, clientMsg.optString("oneTierCode") + " " + twoTierCode + " " + clientMsg.optString("threeTierCode"))
        tsc.o(1, 1)
        tsc.j(25, 227, 558, 227, 1)

        // shipId takes the place of mailno and feeds both barcodes and all repeated code text.
        val postCode = clientMsg.optString("shipId")
        tsc.d(3, 2)
        tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 70, 25, 237, postCode)
        tsc.o(2, 3)
        tsc.r(type, 25, 440, 247, clientMsg.optString("postStation"))
        tsc.o(1, 1)
        tsc.i(435, 227, 558, 227, 110)

        //分隔
        tsc.j(25, 337, 558, 337, 1)
        tsc.j(25, 341, 68, 341, 1)
        tsc.j(25, 341, 25, 377, 1)
        tsc.j(68, 341, 68, 377, 1)
        tsc.j(25, 377, 68, 377, 1)

        //包裹区
        tsc.o(2, 2)
        tsc.n(CpclCommand.BOLD.B1)
        tsc.r(knife1, 4, 30, 343, "交")
        tsc.r(knife1, 4, 85, 343, clientMsg.optString("packagesName"))
        tsc.n(CpclCommand.BOLD.B0)
        tsc.o(1, 1)
        tsc.j(25, 386, 425, 386, 1)
        tsc.o(2, 2)
        tsc.n(CpclCommand.BOLD.B1)
        tsc.r(knife1, 4, 30, 391, clientMsg.optString("mdType"))
        tsc.r(knife1, 4, 85, 391, clientMsg.optString("mdName"))
        tsc.n(CpclCommand.BOLD.B0)
        tsc.o(1, 1)
        tsc.i(25, 390, 68, 390, 40)
        //收件人信息
        tsc.j(25, 434, 425, 434, 1)
        tsc.n(CpclCommand.BOLD.B1)
        val knife4 = CpclCommand.TEXT_FONT.FONT_56
        tsc.r(knife4, 4, 65, 439, clientMsg.optString("receiverName"))
        tsc.r(knife4, 4, 65, 469, clientMsg.optString("receiverMobile"))
        var startY = 504
        val receiverAddress = clientMsg.optString("receiverDetailAddress")
        // The same three-row, 14-character wrapping as buildContrabandLabel: text beyond 42
        // characters is dropped, and startY ends at 504, 529 or 554.
        if (receiverAddress.length > 14) {
            val text1 = receiverAddress.substring(0, 14)
            tsc.r(type, 4, 65, 504, text1)
            startY = 529
            val text2 = receiverAddress.substring(14)
            if (text2.length > 14) {
                val text3 = text2.substring(0, 14)
                val text4 = text2.substring(14)
                tsc.r(type, 4, 65, 529, text3)
                if (text4.length > 14) {
                    val text5 = text4.substring(0, 14)
                    tsc.r(type, 4, 65, 554, text5)
                } else {
                    tsc.r(type, 4, 65, 554, text4)
                }
                startY = 554
            } else {
                tsc.r(type, 4, 65, 529, text2)
            }
        } else {
            tsc.r(type, 4, 65, 504, receiverAddress)
        }
        tsc.n(CpclCommand.BOLD.B0)

        //收件图标
        tsc.g(25, 459, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.shou))

        // The sender block position follows the receiver address exactly as in
        // buildContrabandLabel, with the divider 40 below the last receiver row.
        startY += 40
        //寄件人信息
        tsc.j(25, startY, 425, startY, 1)
        startY += 10
        tsc.r(type, 25, 65, startY, clientMsg.optString("senderName"))
        tsc.r(type, 25, 155, startY, clientMsg.optString("senderMobile"))
        val senderIconY = startY + 20
        startY += 32
        val senderAddress = clientMsg.optString("senderDetailAddress")
        // At most two rows of 14; characters after the 28th are not printed.
        if (senderAddress.length > 14) {
            val text1 = senderAddress.substring(0, 14)
            tsc.r(type, 25, 65, startY, text1)
            startY += 25
            val text2 = senderAddress.substring(14)
            if (text2.length > 14) {
                val text3 = text2.substring(0, 14)
                tsc.r(type, 25, 65, startY, text3)
            } else {
                tsc.r(type, 25, 65, startY, text2)
            }
        } else {
            tsc.r(type, 25, 65, startY, senderAddress)
        }
        tsc.g(25, senderIconY, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.ji))

        tsc.j(25, 695, 425, 695, 1)
        tsc.n(CpclCommand.BOLD.B1)
        tsc.o(3, 3)
        tsc.r(type, 25, 25, 696, twoCodePre)
        tsc.n(CpclCommand.BOLD.B0)
        tsc.o(1, 1)
        tsc.j(25, 760, 558, 760, 1)//横向切割线

        tsc.j(425, 337, 425, 760, 1)//竖向切割线

        tsc.e()

        tsc.c(CpclCommand.COMMAND.VBARCODE, CpclCommand.BARCODETYPE.CODE128, 90, 460, 752, postCode)
        //条码文字
        tsc.s(CpclCommand.TEXT_FONT.FONT_0, 2, 452, 480, postCode)

        val font3 = CpclCommand.TEXT_FONT.FONT_28
        tsc.r(font3, 0, 25, 780, "YDBD")
        tsc.r(font3, 0, 25, 820, "提高反诈意识警惕快递类型")
        tsc.r(font3, 0, 25, 850, "诈骗")
        tsc.r(font3, 0, 25, 890, "已验视")

        tsc.a(400, 792, 2, 4, "https://op.courier.example/contrabandReport")
        tsc.r(type, 20, 411, 920, "反诈举报")

        //条码文字
        tsc.s(knife1, 0, 15, 60, postCode + "          " + postCode + "          " + postCode + "         " + postCode + "         " + postCode)
        tsc.s(knife1, 0, 573, 60, postCode + "          " + postCode + "          " + postCode + "         " + postCode + "         " + postCode)

        tsc.r(knife1, 0, 15, 955, postCode + "           " + postCode + "           " + postCode)

        tsc.l()
        return tsc.t()
    }

    /**
     * Ship label: top barcode from shipId, then receiver and sender blocks that move down 30 for
     * each address wrapped after 18 characters, a site row and an optional cash-on-delivery box,
     * with the same coordinates as buildJointLabel. Unlike that method, it adds only the goods
     * name and no report row.
     */
    private fun buildShipLabel(clientMsg: JSONObject): Vector<Byte> {
        val type = CpclCommand.TEXT_FONT.FONT_24
        val tsc = CpclCommand()
        tsc.h(0, 640, 1)
        tsc.k(560)

        tsc.f(20, -5, 240, 75, 40)

        tsc.d(5, 2)
        tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 40, 100, 95, clientMsg.optString("shipId"))
        tsc.o(2, 2)

        tsc.r(type, 25, 50, 190, "集")
        tsc.f(50, 190, 100, 240, 4)
        tsc.r(type, 25, 120, 190, clientMsg.optString("packagesName"))

        tsc.o(2, 2)
        tsc.r(type, 25, 50, 250, clientMsg.optString("oneTierCode") + " " + clientMsg.optString("twoTierCode") + " " + clientMsg.optString("threeTierCode"))
        tsc.o(1, 1)

        var nexty = 0
        var rang: Int
        tsc.g(45, 320, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.shou))

        //快件收件信息
        tsc.r(type, 25, 110, 310, clientMsg.optString("receiverName") + "     " + clientMsg.optString("receiverMobile"))
        val receiverAddress = clientMsg.optString("receiverDetailAddress")
        run {
            if (receiverAddress.length > 18) {
                val text1 = receiverAddress.substring(0, 18)
                val text2 = receiverAddress.substring(18)
                tsc.r(type, 25, 110, 340, text1)
                tsc.r(type, 25, 110, 370, text2)
                nexty = 30
            } else {
                tsc.r(type, 25, 110, 340, receiverAddress)
                nexty = 0
            }
        }
        // 390 when the receiver address fits on one row, 420 when it wrapped.
        rang = nexty + 430 - 15 - 25

        //快件寄件信息
        tsc.g(45, rang, 40, 125, BitmapFactoryInstrumentation.decodeResource(getActivity()?.getResources(), R.drawable.ji))
        tsc.r(type, 25, 110, rang, clientMsg.optString("senderName") + "   " + clientMsg.optString("senderMobile"))
        val senderAddress = clientMsg.optString("senderDetailAddress")
        if (senderAddress.length > 18) {
            val text1 = senderAddress.substring(0, 18)
            val text2 = senderAddress.substring(18)
            tsc.r(type, 25, 110, nexty + 460 - 15 - 25, text1)
            tsc.r(type, 25, 110, nexty + 490 - 15 - 25, text2)
            nexty += 30
        } else {
            tsc.r(type, 25, 110, nexty + 460 - 15 - 25, senderAddress)
        }
        // nexty + 470: 470, 500 or 530 depending on how many of the two addresses wrapped.
        rang = nexty + 510 - 15 - 25
        tsc.r(type, 25, 45, rang, "操作站点:" + clientMsg.optString("siteCodeStr"))
        if (clientMsg.optInt("isCod") == 1) {
            //代收信息
            tsc.r(type, 25, 430, rang, "代收货款")
            val top = nexty + 505 - 15 - 25
            tsc.j(425, top, 530, top, 2)
            val bottom = nexty + 540 - 15 - 25
            tsc.j(425, top, 425, bottom, 2)
            tsc.j(425, bottom, 530, bottom, 2)
            tsc.j(530, bottom, 530, top, 2)
        }

        val packagesName = clientMsg.optString("goodsName")
        if(!TextUtils.isEmpty(packagesName)) {
            // The goods name lands at nexty + 506 on the right half: 506 with no wraps and 566
            // with both addresses wrapped.
            nexty += 546
            tsc.r(type, 25, 330, nexty - 15 - 25, "品名:$packagesName")
        }
        tsc.m()
        return tsc.t()
    }

    //无头件标签
    private fun buildUnclaimedLabel(clientMsg: JSONObject): Vector<Byte> {
        val type = CpclCommand.TEXT_FONT.FONT_0
        val tsc = CpclCommand()
        tsc.h(0, 640, 1)
        tsc.k(560)
        //条码
        tsc.f(0, -5, 220, 75, 40)
        val id = clientMsg.optString("id")
        tsc.c(CpclCommand.COMMAND.BARCODE, CpclCommand.BARCODETYPE.CODE128, 50, 140, 100, id)
        tsc.r(type, 2, 80, 170, "无头件ID")
        tsc.r(type, 6, 180, 160, id)
        //第一行
        tsc.j(0, 205, 540, 205, 1)


        // Longer than 17 characters becomes the first 15 plus "...", so an 18-character name
        // prints as 18 characters; exactly 17 is kept whole.
        var registration_mc = clientMsg.optString("registration_mc", "")
        if(registration_mc.length > 17){
            registration_mc = registration_mc.substring(0,15) + "..."
        }

        //第二行
        val fontCard = CpclCommand.TEXT_FONT.FONT_28
        tsc.r(fontCard, 0, 20, 220, "发布分拨: $registration_mc")
        tsc.r(fontCard, 0, 20, 220 + 33, "发布时间: ${clientMsg.optString("create_time")}")
        tsc.r(fontCard, 0, 20, 220 + 33 + 33, "物品重量: ${clientMsg.optString("order_weight")}kg")

        //第三行
        var order_state = clientMsg.optString("order_state")
        // The description is capped at 20 characters before any wrapping, so at most 16 remain
        // after the first row.
        if(order_state.length > 20){
            order_state = order_state.substring(0,20)
        }

        // The first four characters share the labelled row at 319; the rest goes in rows of 9
        // every 45. Example with 20 characters: the remainder is 16, one loop pass prints 9 at
        // 364, and the remaining 7 print at 409.
        if (order_state.length > 4) {
            val text1 = order_state.substring(0,4)
            tsc.r(type, 6, 20, 319, "物品描述: $text1")
            var text2 = order_state.substring(4)
            //每行最多9个字，放不下时最后一行以省略号结尾
            if(text2.length > 9) {
                var y = 319
                while (text2.length > 9) {
                    // Stops adding rows when fewer than 78 units remain above 535, the bottom
                    // divider, so the last row written after the loop stays above it.
                    if(535 - y < 78){
                        break
                    }
                    val text3 = text2.substring(0, 9)
                    text2 = text2.substring(9)
                    y += 45
                    tsc.r(CpclCommand.TEXT_FONT.FONT_0, 6, 20, y, text3)
                }
                // If the loop stopped with more than 9 characters left, the last row shows the
                // first 7 plus "...".
                if(text2.length > 9){
                    val text3 = text2.substring(0, 7)
                    val text4 = "${text3}..."
                    tsc.r(CpclCommand.TEXT_FONT.FONT_0, 6, 20, y + 45, text4)
                }else{
                    tsc.r(CpclCommand.TEXT_FONT.FONT_0, 6, 20, y + 45, text2)
                }
            } else {
                // A remainder of 1 to 9 characters gets one row at 364, right below the labelled
                // row.
                tsc.r(type, 6, 20, 364, text2)
            }
        } else {
            tsc.r(type, 6, 20, 319, "物品描述: $order_state")
        }

        // 535 matches the bound used by the description loop above.
        tsc.j(0, 555 - 20, 540, 555 - 20, 1)
        // Separates the right column, which holds the id text and vertical barcode, from the rest,
        // and runs from 185 down to 535.
        tsc.j(450, 205 - 20, 450, 555 - 20, 1)

        //打印时间
        tsc.r(CpclCommand.TEXT_FONT.FONT_24, 0, 20, 560 - 20, "打印时间: ${clientMsg.optString("clientPrintTime")}")
        tsc.s(CpclCommand.TEXT_FONT.FONT_0, 2, 473, 280, "无头件ID $id")
        // The second barcode for the id, created with VBARCODE, goes in the right column, with its
        // text at x 473.
        tsc.c(CpclCommand.COMMAND.VBARCODE, CpclCommand.BARCODETYPE.CODE128, 35, 480, 465, id)

        tsc.m()
        return tsc.t()
    }

    /**
     * Defaults to NORMAL_T, which is also the result for an empty mailno whatever the flag.
     * Prefixes 53001 to 53009 give VIP_T with the "退" flag and VIP_G otherwise; prefixes 60 and 68
     * give COLLECTION_T or COLLECTION_G the same way; any other number gives NORMAL_T with "退" and
     * NORMAL_G otherwise. Example: 680001 with flag "" is COLLECTION_G, and 530101 matches no 53
     * prefix, so it is NORMAL_G.
     */
    private fun resolveLabelType(clientMsg: JSONObject): PrintType {
        var type = PrintType.NORMAL_T
        val mailNo = clientMsg.optString("mailno")
        val flag = clientMsg.optString("flag")
        if (mailNo.length > 0) {
            if ((mailNo.startsWith("53001")) or (mailNo.startsWith("53002")) or (mailNo.startsWith("53003"))
                or (mailNo.startsWith("53004")) or (mailNo.startsWith("53005")) or (mailNo.startsWith("53006"))
                or (mailNo.startsWith("53007")) or (mailNo.startsWith("53008")) or (mailNo.startsWith("53009"))
            ) {
                type = if (flag == "退") PrintType.VIP_T else PrintType.VIP_G
            } else if (mailNo.startsWith("60") or mailNo.startsWith("68")) {
                type = if (flag == "退") PrintType.COLLECTION_T else PrintType.COLLECTION_G
            } else {
                if(flag != "退")
                    type = PrintType.NORMAL_G
            }
        }
        return type
    }



}
