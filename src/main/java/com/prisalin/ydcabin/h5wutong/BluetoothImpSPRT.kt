/*
 * Connects a label printer over Bluetooth and prints labels on request. connectBluetooth checks
 * the address and replaces any previous PrinterInstance. It then either pairs first, through
 * bondDevice and BoundDeviceReceiver, or goes straight to connectPrinter. The connection outcome
 * reaches SprtConnectHandler, which sets connected, registers MyReceiver for disconnects and
 * answers the stored callback. Each print entry point runs on ThreadPool and answers status 0
 * unless connected is true and m() returns 0; otherwise it calls one of five layout methods, which
 * shift x by offset, pick their lower block through resolvePrintType where needed, and end with
 * s().
 */
package com.prisalin.ydcabin.h5wutong

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

import com.example.bluetooth.printer.ThreadPool
import com.printer.sdk.PrinterConstants.LableFontSize
import com.printer.sdk.PrinterConstants.LableFontSize.Size_48
import com.printer.sdk.PrinterConstants.LablePaperType
import com.printer.sdk.PrinterConstants.PBarcodeType
import com.printer.sdk.PrinterConstants.PRotate
import com.printer.sdk.PrinterInstance
import com.smart.command.GpUtils
import com.smart.utils.PictureProcess
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.common_lib.utils.LoadingUtil
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler

import java.lang.reflect.InvocationTargetException

import org.json.JSONException
import org.json.JSONObject

/**
 * Serves JS-bridge print requests through one Bluetooth printer at a time. Each request stores its
 * handler in callback, and later replies answer whichever handler was stored last, except the
 * print replies, which answer their own handler. This includes replies sent from SprtConnectHandler
 * and BoundDeviceReceiver.
 */
class BluetoothImpSPRT(context: Activity) : PrintInterface {
    /**
     * Created in connectBluetooth by PrinterInstance.p and replaced for each new address, after
     * resetConnection has called a() on the previous instance. The setter is private, so the
     * receivers and the handler can only read it.
     */
    var printer: PrinterInstance? = null
        private set
    /**
     * connectBluetooth and every print method that reaches the printer overwrite this.
     * completeWithBluetoothName and completeWithStatus reply to whatever it holds at that moment,
     * and do nothing while it is null.
     */
    private var callback: YdCompletionHandler<String>? = null
    /**
     * Null until the first connectBluetooth. resetConnection sets it to an empty string, never
     * back to null. completeWithBluetoothName sends status 0 while it is null, and printBatch
     * reports it only when it is non-empty.
     */
    private var deviceName: String? = null
    /**
     * Compared with the requested address to skip a reconnect. resetConnection blanks it, then
     * connectBluetooth stores the new address before getRemoteDevice reads it.
     */
    private var deviceAddress: String? = null
    private var pendingMessage: Any? = null
    /**
     * Every print request reads this before drawing. It is written by connectPrinter from the
     * result of q() and by SprtConnectHandler for messages 101 to 104. resetConnection never touches it.
     */
    internal var connected = false
    /**
     * Assigned only in connectBluetooth. MyReceiver and BoundDeviceReceiver compare broadcast
     * devices against it, and reading it before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var device: BluetoothDevice
    /**
     * Handler() with no arguments binds to the looper of the thread that constructs this object,
     * so connection messages are handled on that thread. connectBluetooth hands it to
     * PrinterInstance.p for each new printer.
     */
    internal val handler = SprtConnectHandler(this)

    /**
     * Supplies the Context for dialogs, toasts, receiver registration and drawable lookups.
     * bondDevice and both receivers use it with !!, so it must be non-null while pairing or
     * connecting.
     */
    var activity: Activity?

    init {
        this.activity = context
    }

    /**
     * Read only by getContextActivity, as the fallback when activity is null.
     */
    var fragment: Fragment? = null

    var printPending: Boolean = false

    /**
     * Calls a() on the current printer, if there is one, and blanks the stored name and address.
     * Until new values are stored, the same-address shortcut in connectBluetooth cannot match.
     */
    private fun resetConnection() {
        if (printer != null) {
            printer!!.a()
        }
        deviceAddress = ""
        deviceName = ""
    }

    /**
     * The dialog opens on the caller's thread, while q() runs on the pool and its result
     * overwrites connected. printer must already be set, which connectBluetooth does before any
     * path reaches here. SprtConnectHandler dismisses the dialog on any message.
     */
    internal fun connectPrinter() {
        LoadingUtil.createDialog(activity, "打印机连接中", 1)
        ThreadPool.getInstance().runConnectTask {
            val connect = printer!!.q()
            connected = connect
        }
    }

    /**
     * SprtConnectHandler sets this after registering myReceiver, so a second success message does
     * not register it again. onActivityDestroy reads it to decide whether to unregister.
     */
    internal var receiverRegistered: Boolean = false
    /**
     * Registered by SprtConnectHandler on message 101, not here.
     */
    var myReceiver: BroadcastReceiver = MyReceiver(this)


    /**
     * Builds a reply such as {"status":1,"bluetoothName":"P1"}. status is first put as 0 and is
     * overwritten only when deviceName is non-null. Before any connectBluetooth the reply is
     * therefore {"status":0}, whatever status is passed in.
     */
    internal fun completeWithBluetoothName(status: Int) {
        val reply = JSONObject()
        reply.put("status", 0)
        if (deviceName != null) {
            reply.put("bluetoothName", deviceName)
            reply.put("status", status)
        }
        if (callback != null) callback!!.complete(reply.toString())
    }

    /**
     * Used for a malformed address in connectBluetooth. Unlike completeWithBluetoothName, it never
     * adds bluetoothName.
     */
    private fun completeWithStatus(status: Int) {
        val reply = JSONObject()
        reply.put("status", status)
        if (callback != null) callback!!.complete(reply.toString())
    }

    /**
     * Registered only by bondDevice when pairing is needed. It is unregistered by itself on
     * BOND_BONDED or BOND_NONE, by bondDevice when createBond fails, or by onActivityDestroy.
     */
    private val boundDeviceReceiver: BroadcastReceiver = BoundDeviceReceiver(this)

    /**
     * Prints a mail label through printMailLabel. The reply goes to the handler passed in, not to
     * callback. It is {"status":0} when not connected or when m() is not 0. A clientMsg that is
     * not a JSONObject gets no reply at all.
     */
    override fun printTicket(clientMsg: Any, handler: YdCompletionHandler<String>) {
        printPending = true
        callback = handler
        LogUtils.d("打印数据" + clientMsg)
        pendingMessage = clientMsg
        // The work runs on ThreadPool, so the bridge call returns at once. Failure replies come
        // from the pool thread, and the success reply comes from the main thread.
        ThreadPool.getInstance().runTask {
            try {
                // connected alone is not enough; m() must also return 0. If printer is null, the
                // !! throws and the catch below answers.
                if (!connected || printer!!.m() != 0) {
                    handler.complete(JSONObject().put("status", 0).toString())
                } else {
                    if (clientMsg is JSONObject) {
                        printMailLabel(clientMsg)
                        // Status 1 is posted to the main thread 2000 ms after the layout calls
                        // return. The delay is fixed and does not depend on anything the printer
                        // reports.
                        BaseApplication.getApplication().getMainThreadHandler().postDelayed({ handler.complete(JSONObject().put("status", 1).toString()) },2000)
                    }
                }
            } catch (e: Exception) {
                // Any exception while drawing is logged, and the handler then receives status 0.
                Log.i("SPRT", "" + e.message)
                handler.complete(JSONObject().put("status", 0).toString())
            }
        } //执行打印操作
    }


    /**
     * Horizontal shift added to every x position in the layouts. With it, the first size argument
     * to r() becomes 560 + 140 = 700, and each full-width j() call spans x 140 to 700.
     */
    private val offset = 140

    /**
     * Prefers activity and falls back to the fragment's host activity. Returns null when both are
     * absent.
     */
    private fun getContextActivity(): Activity? {
        return activity ?: fragment?.activity
    }

    /**
     * 短信息打印
     * */
    private fun printMailLabel(clientMsg: JSONObject) {
        // Lays out the mail label from fields read with optString, so a missing key gives an empty
        // string rather than an exception. The whole layout sits inside printer?.let, so a null
        // printer skips every call. The final s() is issued only after all the other calls for the
        // label.
        val fontSizeNormal = LableFontSize.Size_24
        printer?.let { printer ->
            printer.r(LablePaperType.Size_100mm, 560 + offset, 640)

            // mailno is passed twice: with PBarcodeType.CODE128 at row 100, and as text at row
            // 150.
            printer.g(
                90 + offset,
                100,
                clientMsg.optString("mailno"),
                PBarcodeType.CODE128,
                1,
                40,
                PRotate.Rotate_0
            ) //条码，打印一个条形码

            // Text calls use fontSizeNormal (Size_24) except for tls and 交 (Size_32) and for
            // simple_name and ott_code (Size_48).
            printer.k(
                120 + offset,
                150,
                clientMsg.optString("mailno"),
                fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
            )
            printer.k(
                30 + offset,
                185,
                "打印时间:" + clientMsg.optString("print_time"),
                fontSizeNormal,
                PRotate.Rotate_0,
                0,
                0,
                0
            )
            // This j() call ends at x 540 (400 + offset), short of the later ones that end at 700,
            // which leaves room for tls at x 590.
            printer.j(1, offset, 214, 400 + offset, 214, true)
            printer.k(
                450 + offset,
                175,
                clientMsg.optString("tls"),
                LableFontSize.Size_32, PRotate.Rotate_0, 0, 0, 0
            )
            printer.k(39 + offset, 226, "交", LableFontSize.Size_32, PRotate.Rotate_0, 0, 0, 0)
            // The corners of the h() call, (170, 219) and (220, 269), surround the point (179,
            // 226) where 交 is placed.
            printer.h(1, 30 + offset, 219, 80 + offset, 269)
            printer.k(
                90 + offset,
                219,
                clientMsg.optString("simple_name"),
                Size_48, PRotate.Rotate_0, 0, 0, 0
            )
            // The full-width j() calls at rows 279, 339, 379 and 500 all span x 140 to 700. The
            // text rows in between are placed inside those bounds.
            printer.j(1, offset, 279, 560 + offset, 279, true)
            printer.k(
                80 + offset,
                284,
                clientMsg.optString("ott_code"),
                Size_48, PRotate.Rotate_0, 0, 0, 0
            )

            printer.j(1, offset, 339, 560 + offset, 339, true)
            // The shou drawable is scaled by scaleBitmap with width 31, which rounds up to 32, and
            // placed at (175, 344).
            val receiverIcon = BitmapFactory.decodeResource(
                getContextActivity()?.resources, R.drawable.shou
            )
            printer.i(35 + offset, 344, scaleBitmap(receiverIcon, 31, 125))
            // end_nm is cut to its first six characters; an eight-character name keeps six.
            // end_tel goes on the same row at x 390.
            val endName = clientMsg.optString("end_nm")
            printer.k(
                80 + offset,
                349,
                if (endName.length > 6) endName.substring(0, 6) else endName,
                fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
            )
            printer.k(
                250 + offset,
                349,
                clientMsg.optString("end_tel"),
                fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
            )

            printer.j(1, offset, 379, 560 + offset, 379, true)
            // flag is placed inside the h() region (160, 384)-(220, 434). resolvePrintType and the
            // return-reason branch below also compare it with 退.
            printer.k(33 + offset, 391, clientMsg.optString("flag"), LableFontSize.Size_32, PRotate.Rotate_0, 0, 0, 0)
            printer.h(1, 20 + offset, 384, 80 + offset, 434)

            // A dest_branch longer than 16 characters is split over rows 384 and 413, with no
            // limit on the second part. Sixteen or fewer characters go on the single row 397.
            val destBranch = clientMsg.optString("dest_branch")
            if (destBranch.length > 16) {
                printer.k(
                    90 + offset,
                    384,
                    destBranch.substring(0, 16),
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
                printer.k(
                    90 + offset,
                    413,
                    destBranch.substring(16),
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
            } else {
                printer.k(
                    90 + offset,
                    397,
                    destBranch,
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
            }
            // Only for 退: a return_reason of four or more characters is split after its second
            // character onto rows 384 and 404 at x 620. A five-character reason gives 2 and 3
            // characters. Shorter reasons are not printed.
            if (clientMsg.optString("flag") == "退") {
                val returnReason = clientMsg.optString("return_reason")
                if (returnReason.length >= 4) {
                    printer.k(
                        480 + offset,
                        384,
                        returnReason.substring(0, 2),
                        LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0
                    )
                    printer.k(
                        480 + offset,
                        404,
                        returnReason.substring(2),
                        LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0
                    )
                }
            }
            // Split at 20 characters. A 26-character address gives 20 characters at row 444 and 6
            // at row 468.
            val destAddress = clientMsg.optString("dest_address")
            if (destAddress.length > 20) {
                printer.k(
                    30 + offset,
                    444,
                    destAddress.substring(0, 20),
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
                printer.k(
                    30 + offset,
                    468,
                    destAddress.substring(20),
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
            } else {
                printer.k(30 + offset, 444, destAddress, fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            }
            printer.j(1, offset, 500, 560 + offset, 500, true)
            // The tests below compare this single value against different constants, so at most
            // one of the blocks runs.
            val type = resolvePrintType(clientMsg)
            // 500 is the rule drawn just above. Only NORMAL_T moves it to 510, and that block
            // itself uses fixed rows from 515 in steps of 24.
            var firOffset = 500
            if (type == PrintType.NORMAL_T) {
                firOffset = 510
                val customerName = clientMsg.optString("customer_name")
                val parentCustomer = clientMsg.optString("parent_customer")
                // A name over 30 characters takes rows 515 and 539, and parentRow then moves to
                // 563 so parent_customer follows directly. If both are long, the last row is 587.
                if (customerName.length > 30) {
                    printer.k(30 + offset, 515, customerName.substring(0, 30), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset, 539, customerName.substring(30), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                } else {
                    printer.k(30 + offset, 515, customerName, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                }
                val parentRow = if (customerName.length > 30) 563 else 539
                if (parentCustomer.length > 30) {
                    printer.k(30 + offset, parentRow, parentCustomer.substring(0, 30), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset, parentRow + 24, parentCustomer.substring(30), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                } else {
                    printer.k(30 + offset, parentRow, parentCustomer, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                }
            }
            if (type == PrintType.NORMAL_G) {
                // NORMAL_G adds only operation_branch, at row 530 (firOffset 500 + 30).
                printer.k(30 + offset,firOffset + 30, "操作站点:" + clientMsg.optString("operation_branch"),  LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
            }
            if (type == PrintType.VIP_T || type == PrintType.VIP_G) {
                val orderNo = clientMsg.optString("order_no")
                // For VIP types, order_no goes with CODE128 at row 500 and as text at 545.
                // store_code, the 操作站点 label and operation_code sit to the right at x 540, 610 and
                // 620.
                printer.g(30 + offset, firOffset, orderNo, PBarcodeType.CODE128, 1, 40, PRotate.Rotate_0)
                printer.k(60 + offset, firOffset + 45, "订单号:$orderNo", LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                printer.k(400 + offset, firOffset + 20, clientMsg.optString("store_code"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
                printer.k(470 + offset, firOffset + 15, "操作站点", LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                printer.k(480 + offset, firOffset + 15 + 25, clientMsg.optString("operation_code"), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
            }

            if (type == PrintType.COLLECTION_T) {
                val customer = clientMsg.optString("customer_name")
                val operationBranch = clientMsg.optString("operation_branch")
                val bitmap = BitmapFactory.decodeResource(
                    getContextActivity()?.resources, R.drawable.print_a
                )
                // The print_a drawable is scaled to width 104 (100 rounded up to a multiple of 8)
                // and placed at (570, 510).
                printer.i(430 + offset, firOffset + 10, scaleBitmap(bitmap, 100, 125))
                var secoffset: Int
                // A customer name over 25 characters takes rows 510 and 530. In both branches
                // secoffset becomes 530, so the j() call lands at 540 and operation_branch starts
                // at 550, with a second row at 570 when it is longer than 25 characters.
                if (customer.length > 25) {
                    printer.k(30 + offset, firOffset + 10, customer.substring(0, 25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset, firOffset + 30, customer.substring(25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    secoffset = firOffset + 10 + 20
                } else {
                    printer.k(30 + offset,firOffset + 10, customer, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    secoffset = firOffset + 10 + 20
                }
                secoffset += 10
                printer.j(1, offset, secoffset, 400 + offset, secoffset, true)
                secoffset += 10
                if (operationBranch.length > 25) {
                    printer.k(30 + offset, secoffset, operationBranch.substring(0, 25),LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset,secoffset + 20, operationBranch.substring(25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                } else {
                    printer.k(30 + offset, secoffset, operationBranch, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                }
            }

            if (type == PrintType.COLLECTION_G) {
                val bitmap =
                    BitmapFactory.decodeResource(
                        getContextActivity()?.resources, R.drawable.print_a
                    )
                printer.i(430 + offset, firOffset + 10, scaleBitmap(bitmap, 100, 125))
                val operationBranch = "操作站点:" + clientMsg.optString("operation_branch")
                // operation_branch here includes the five-character prefix 操作站点:, so the
                // 25-character split counts the prefix too. Its rows are 522 and 547.
                val secoffset = firOffset + 12 + 10
                if (operationBranch.length > 25) {
                    printer.k(30 + offset, secoffset, operationBranch.substring(0, 25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset, secoffset + 5 + 20, operationBranch.substring(25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                } else {
                    printer.k(30 + offset, secoffset, operationBranch, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                }
            }
            // Called last for this label. The print methods post their status 1 only after the
            // whole layout method returns.
            printer.s(PRotate.Rotate_0, 1)
        }
    }

    /**
     * Builds the box label for printSummary. It places a filled black 220×80 RGB_565 bitmap at
     * (160, 10), passes the id with CODE128 at row 100 and again rotated 270 near the right edge,
     * then adds text rows to the left of a vertical j() call at x 590.
     */
    private fun printBoxLabel(clientMsg: JSONObject) {
        val fontSizeNormal = LableFontSize.Size_24
        printer?.let { printer ->
            printer.r(LablePaperType.Size_100mm, 560 + offset, 640)
            val blackBlock = Bitmap.createBitmap(220, 80, Bitmap.Config.RGB_565)
            blackBlock.eraseColor(Color.BLACK)
            printer.i(20 + offset, 10, blackBlock)

            val logisticsId = clientMsg.optString("id")
            printer.g(
                140 + offset,
                100,
                logisticsId,
                PBarcodeType.CODE128,
                1,
                50,
                PRotate.Rotate_0
            ) //条码，打印一个条形码
            printer.k(80 + offset, 170, "无头件ID", LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
            printer.k(180 + offset, 160, logisticsId, fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)

            printer.j(1, offset, 205, 540 + offset, 205, true)
            var registrationMc = clientMsg.optString("registration_mc", "")
            // A name longer than 17 characters keeps its first 15 and gains ..., so 20 characters
            // become 18. A name of 16 or 17 characters is kept whole.
            if (registrationMc.length > 17) registrationMc = "${registrationMc.substring(0, 15)}..."
            printer.k(15 + offset, 220, "发布分拨: $registrationMc", fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            printer.k(15 + offset, 252, "发布时间: " + clientMsg.optString("create_time"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            printer.k(15 + offset, 284, "物品重量: " + clientMsg.optString("order_weight") + "kg", fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            // order_state is capped at 20 characters. Up to four characters go on row 316 after
            // the label, and the rest go below in Size_48 rows spaced 45 apart.
            var packageName = clientMsg.optString("order_state")
            if (packageName.length > 20) packageName = packageName.substring(0, 20)
            if (packageName.length <= 4) {
                printer.k(15 + offset, 316, "物品描述: $packageName", Size_48, PRotate.Rotate_0, 0, 0, 0)
            } else {
                printer.k(15 + offset, 316, "物品描述: ${packageName.substring(0, 4)}", Size_48, PRotate.Rotate_0, 0, 0, 0)
                var package2nd = packageName.substring(4)
                var currentHeight = 316
                // For 20 characters: 4 go on row 316 and 16 remain. Since 535 - 316 = 219 ≥ 78,
                // the loop prints 9 at row 361 and stops with 7 left, which go at row 406. Because
                // of the 20-character cap, at most 16 characters reach this point.
                if (package2nd.length > 9) {
                    // 每行9个字，剩余高度不足两行时停止换行
                    while (package2nd.length > 9 && ((535 - currentHeight) >= (39 * 2))) {
                        val package1st = package2nd.substring(0, 9)
                        package2nd = package2nd.substring(9)
                        currentHeight += 45
                        printer.k(15 + offset, currentHeight, package1st, Size_48, PRotate.Rotate_0, 0, 0, 0)
                    }
                    if(package2nd.length > 9)
                        printer.k(15 + offset, currentHeight + 45, "${package2nd.substring(0, 7)}...", Size_48, PRotate.Rotate_0, 0, 0, 0)
                    else
                        printer.k(15 + offset, currentHeight + 45, package2nd, Size_48, PRotate.Rotate_0, 0, 0, 0)
                } else {
                    // A remainder of nine or fewer characters goes on the next row, 316 + 45 =
                    // 361.
                    printer.k(15 + offset, 361, package2nd, Size_48, PRotate.Rotate_0, 0, 0, 0)
                }
            }

            // The j() call at row 535 spans x 140 to 680, and the vertical call at x 590 runs from
            // 185 down to the same row. The print time sits just below, at 540.
            printer.j(1, offset, 535, 540 + offset, 535, true)
            printer.j(1, 450 + offset, 185, 450 + offset, 535, true)
            printer.k(15 + offset, 540, "打印时间: " + clientMsg.optString("clientPrintTime"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            // The rotated id text and the CODE128 call both pass PRotate.Rotate_270, at x 633 and
            // x 625.
            printer.k(493 + offset, 280, "无头件ID $logisticsId", LableFontSize.Size_16, PRotate.Rotate_270, 0, 0, 0)
            printer.g(485 + offset, 465, logisticsId, PBarcodeType.CODE128, 1, 35, PRotate.Rotate_270)
            printer.s(PRotate.Rotate_0, 1)
        }
    }

    /**
     * Builds the ship label for printCancelTicket. offset2 grows by 30 for each address longer
     * than 18 characters and is added to every row below that address, so the later rows move down
     * with it.
     */
    private fun printShipLabel(clientMsg: JSONObject) {
        val fontSizeNormal = LableFontSize.Size_24
        printer?.let { printer ->
            printer.r(LablePaperType.Size_100mm, 560 + offset, 640)
            val blackBlock = Bitmap.createBitmap(220, 80, Bitmap.Config.RGB_565)
            blackBlock.eraseColor(Color.BLACK)
            printer.i(20 + offset, 10, blackBlock)

            val logisticsId = clientMsg.optString("shipId")
            printer.g(95 + offset, 95, logisticsId, PBarcodeType.CODE128, 1, 40, PRotate.Rotate_0) //条码，打印一个条形码
            printer.k(115 + offset, 140, logisticsId, fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            printer.k(45 + offset, 185, "打印时间:" + clientMsg.optString("clientPrintTime"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            printer.k(48 + offset, 220, "集", LableFontSize.Size_32, PRotate.Rotate_0, 0, 0, 0)
            printer.h(2, 45 + offset, 215, 95 + offset, 265)
            val packageName = clientMsg.optString("packagesName")
            printer.k(115 + offset, 215, packageName, Size_48, PRotate.Rotate_0, 0, 0, 0)
            // The three tier codes are joined by single spaces, so a missing code leaves a double
            // space.
            val siteCode = clientMsg.optString("oneTierCode") + " " + clientMsg.optString("twoTierCode") + " " + clientMsg.optString("threeTierCode")
            printer.k(45 + offset, 275, siteCode, Size_48, PRotate.Rotate_0, 0, 0, 0)
            val receiverIcon=
                BitmapFactory.decodeResource(
                    getContextActivity()?.resources, R.drawable.shou
                )
            // Both icons use width 40, already a multiple of 8, so scaleBitmap keeps it.
            printer.i(40 + offset, 345, scaleBitmap(receiverIcon, 40, 125))
            printer.k(105 + offset, 335, clientMsg.optString("receiverName") + "     " + clientMsg.optString("receiverMobile"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            val receiverAddress = clientMsg.optString("receiverDetailAddress")
            var offset2 = 0
            // A receiver address over 18 characters is split over rows 365 and 395 and sets
            // offset2 to 30.
            if (receiverAddress.length > 18) {
                offset2 = 30
                printer.k(105 + offset, 365, receiverAddress.substring(0, 18), fontSizeNormal,
                    PRotate.Rotate_0, 0, 0, 0)
                printer.k(
                    105 + offset,
                    395,
                    receiverAddress.substring(18),
                    fontSizeNormal,
                    PRotate.Rotate_0,
                    0,
                    0,
                    0
                )
            } else {
                printer.k(105 + offset, 365, receiverAddress, fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            }
            val senderIcon = BitmapFactory.decodeResource(
                getContextActivity()?.resources, R.drawable.ji
            )
            // Sender rows start at 415 + offset2. With a long receiver address, the sender line is
            // at 445 and its address at 475.
            printer.i(40 + offset, 430 - 15 + offset2, scaleBitmap(senderIcon,40, 125))
            printer.k(105 + offset, 430 - 15 + offset2, clientMsg.optString("senderName") + "   " + clientMsg.optString("senderMobile"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            val senderAddress = clientMsg.optString("senderDetailAddress")
            if (senderAddress.length > 18) {
                printer.k(105 + offset, 460 - 15 + offset2, senderAddress.substring(0, 18), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
                printer.k(105 + offset, 490 - 15 + offset2, senderAddress.substring(18), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
                // With both addresses long, offset2 is 60 and 操作站点 lands at row 555.
                offset2 += 30
            } else {
                printer.k(105 + offset, 460 - 15 + offset2, senderAddress, fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            }
            printer.k(40 + offset, 510 - 15 + offset2, "操作站点:" + clientMsg.optString("siteCodeStr"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            // Only when isCod is 1 are 代收货款 and its h() region (560, 490 + offset2)-(665, 525 +
            // offset2) added. optInt gives 0 for a missing key.
            if (clientMsg.optInt("isCod") == 1) {
                printer.k(425 + offset, 510 - 15 + offset2,    "代收货款", fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
                printer.h(2, 420 + offset, 505 - 15 + offset2, 525 + offset, 540 - 15 + offset2)
            }
            printer.s(PRotate.Rotate_0, 1)
        }
    }

    /**
     * Builds the label for printLuggageTag. It is the ship layout without the print-time row, so
     * everything from the 集 text down sits 30 higher; for example, the sender line moves from 415
     * to 385 plus offset2.
     */
    private fun printCodLabel(clientMsg: JSONObject) {
        val fontSizeNormal = LableFontSize.Size_24
        printer?.let { printer ->
            printer.r(LablePaperType.Size_100mm, 560 + offset, 640)
            val blackBlock = Bitmap.createBitmap(220, 80, Bitmap.Config.RGB_565)
            blackBlock.eraseColor(Color.BLACK)
            printer.i(20 + offset, 10, blackBlock)

            val logisticsId = clientMsg.optString("shipId")
            printer.g(95 + offset, 95, logisticsId, PBarcodeType.CODE128, 1, 40, PRotate.Rotate_0) //条码，打印一个条形码
            printer.k(115 + offset, 140, logisticsId, fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            printer.k(48 + offset, 190, "集", LableFontSize.Size_32, PRotate.Rotate_0, 0, 0, 0)
            printer.h(2, 45 + offset, 185, 95 + offset, 235)
            val packageName = clientMsg.optString("packagesName")
            printer.k(115 + offset, 185, packageName, Size_48, PRotate.Rotate_0, 0, 0, 0)
            val siteCode = clientMsg.optString("oneTierCode") + " " + clientMsg.optString("twoTierCode") + " " + clientMsg.optString("threeTierCode")
            printer.k(45 + offset, 245, siteCode, Size_48, PRotate.Rotate_0, 0, 0, 0)
            val receiverIcon=
                BitmapFactory.decodeResource(
                    getContextActivity()?.resources, R.drawable.shou
                )
            printer.i(40 + offset, 315, scaleBitmap(receiverIcon, 40, 125))
            printer.k(105 + offset, 305, clientMsg.optString("receiverName") + "     " + clientMsg.optString("receiverMobile"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            val receiverAddress = clientMsg.optString("receiverDetailAddress")
            var offset2 = 0
            if (receiverAddress.length > 18) {
                offset2 = 30
                printer.k(105 + offset, 335, receiverAddress.substring(0, 18), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
                printer.k(105 + offset, 365, receiverAddress.substring(18), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            } else {
                printer.k(105 + offset, 335, receiverAddress, fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            }
            val senderIcon = BitmapFactory.decodeResource(
                getContextActivity()?.resources, R.drawable.ji
            )
            printer.i(40 + offset, 430 - 45 + offset2, scaleBitmap(senderIcon,40, 125))
            printer.k(105 + offset, 430 - 45 + offset2, clientMsg.optString("senderName") + "   " + clientMsg.optString("senderMobile"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            val senderAddress = clientMsg.optString("senderDetailAddress")
            if (senderAddress.length > 18) {
                printer.k(105 + offset, 460 - 45 + offset2, senderAddress.substring(0, 18), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
                printer.k(105 + offset, 490 - 45 + offset2, senderAddress.substring(18), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
                offset2 += 30
            } else {
                printer.k(105 + offset, 460 - 45 + offset2, senderAddress, fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            }
            printer.k(40 + offset, 510 - 45 + offset2, "操作站点:" + clientMsg.optString("siteCodeStr"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            // With isCod 1 and a non-empty goodsName, 品名: is added at (470, 501 + offset2).
            // Without isCod 1, no goods name is printed.
            if (clientMsg.optInt("isCod") == 1) {
                printer.k(425 + offset, 510 - 45 + offset2,    "代收货款", fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
                printer.h(2, 420 + offset, 505 - 45 + offset2, 525 + offset, 540 - 45 + offset2)

                val goodsName = clientMsg.optString("goodsName")
                if(!TextUtils.isEmpty(goodsName))
                    printer.k(330 + offset, 546 - 45 + offset2, "品名:$goodsName", fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            }
            printer.s(PRotate.Rotate_0, 1)
        }
    }

    /**
     * 短信息打印-无日期
     **/
    private fun printMailLabelNoDate(clientMsg: JSONObject) {
        // Builds the same mail label as printMailLabel without the print-time row. Rows from the
        // first j() call through the destination address are 20 higher (214 becomes 194, 444
        // becomes 424). The j() call at 500 and the blocks below it keep their rows.
        val fontSizeNormal = LableFontSize.Size_24
        printer?.let { printer ->
            printer.r(LablePaperType.Size_100mm, 560 + offset, 640)

            printer.g(
                90 + offset,
                100,
                clientMsg.optString("mailno"),
                PBarcodeType.CODE128,
                1,
                40,
                PRotate.Rotate_0
            ) //条码，打印一个条形码

            printer.k(
                120 + offset,
                150,
                clientMsg.optString("mailno"),
                fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
            )
            printer.j(1, offset, 194, 400 + offset, 194, true)
            printer.k(
                450 + offset,
                175,
                clientMsg.optString("tls"),
                LableFontSize.Size_32, PRotate.Rotate_0, 0, 0, 0
            )
            printer.k(39 + offset, 206, "交", LableFontSize.Size_32, PRotate.Rotate_0, 0, 0, 0)
            printer.h(1, 30 + offset, 199, 80 + offset, 249)
            printer.k(
                90 + offset,
                199,
                clientMsg.optString("simple_name"),
                Size_48, PRotate.Rotate_0, 0, 0, 0
            )
            printer.j(1, offset, 259, 560 + offset, 259, true)
            printer.k(
                80 + offset,
                264,
                clientMsg.optString("ott_code"),
                Size_48, PRotate.Rotate_0, 0, 0, 0
            )

            printer.j(1, offset, 319, 560 + offset, 319, true)
            val receiverIcon = BitmapFactory.decodeResource(
                getContextActivity()?.resources, R.drawable.shou
            )
            printer.i(35 + offset, 324, scaleBitmap(receiverIcon, 31, 125))
            val endName = clientMsg.optString("end_nm")
            printer.k(
                80 + offset,
                329,
                if (endName.length > 6) endName.substring(0, 6) else endName,
                fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
            )
            printer.k(
                250 + offset,
                329,
                clientMsg.optString("end_tel"),
                fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
            )

            printer.j(1, offset, 359, 560 + offset, 359, true)
            printer.k(33 + offset, 371, clientMsg.optString("flag"), LableFontSize.Size_32, PRotate.Rotate_0, 0, 0, 0)
            printer.h(1, 20 + offset, 364, 80 + offset, 414)

            val destBranch = clientMsg.optString("dest_branch")
            if (destBranch.length > 16) {
                printer.k(
                    90 + offset,
                    364,
                    destBranch.substring(0, 16),
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
                printer.k(
                    90 + offset,
                    393,
                    destBranch.substring(16),
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
            } else {
                printer.k(
                    90 + offset,
                    377,
                    destBranch,
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
            }
            if (clientMsg.optString("flag") == "退") {
                val returnReason = clientMsg.optString("return_reason")
                if (returnReason.length >= 4) {
                    printer.k(
                        480 + offset,
                        364,
                        returnReason.substring(0, 2),
                        LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0
                    )
                    printer.k(
                        480 + offset,
                        384,
                        returnReason.substring(2),
                        LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0
                    )
                }
            }
            val destAddress = clientMsg.optString("dest_address")
            if (destAddress.length > 20) {
                printer.k(
                    30 + offset,
                    424,
                    destAddress.substring(0, 20),
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
                printer.k(
                    30 + offset,
                    448,
                    destAddress.substring(20),
                    fontSizeNormal, PRotate.Rotate_0, 0, 0, 0
                )
            } else {
                printer.k(30 + offset, 424, destAddress, fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            }
            // NORMAL_T, COLLECTION_T and COLLECTION_G move firstOffset, which then places
            // goodsName at firstOffset + 27. That gives row 537 for NORMAL_T, 527 for NORMAL_G and
            // VIP, 577 for COLLECTION_T and 549 for COLLECTION_G.
            var firstOffset = 500
            printer.j(1, offset, 500, 560 + offset, 500, true)
            val type = resolvePrintType(clientMsg)
            if (type == PrintType.NORMAL_T) {
                firstOffset = 510
                val customerName = clientMsg.optString("customer_name")
                val parentCustomer = clientMsg.optString("parent_customer")
                if (customerName.length > 30) {
                    printer.k(30 + offset, firstOffset + 5, customerName.substring(0, 30), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset, firstOffset + 29, customerName.substring(30), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                } else {
                    printer.k(30 + offset, firstOffset + 5, customerName, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                }
                // parentRow becomes 539 or 563, the same rows as in printMailLabel.
                val parentRow = firstOffset + if (customerName.length > 30) 53 else 29
                if (parentCustomer.length > 30) {
                    printer.k(30 + offset, parentRow, parentCustomer.substring(0, 30), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset, parentRow + 24, parentCustomer.substring(30), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                } else {
                    printer.k(30 + offset, parentRow, parentCustomer, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                }
            }
            if (type == PrintType.NORMAL_G) {
                printer.k(30 + offset,firstOffset + 30, "操作站点:" + clientMsg.optString("operation_branch"),  LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
            }
            if (type == PrintType.VIP_T || type == PrintType.VIP_G) {
                val orderNo = clientMsg.optString("order_no")
                printer.g(30 + offset, firstOffset, orderNo, PBarcodeType.CODE128, 1, 40, PRotate.Rotate_0)
                printer.k(60 + offset, firstOffset + 45, "订单号:$orderNo", LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                printer.k(400 + offset, firstOffset + 20, clientMsg.optString("store_code"), fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
                printer.k(470 + offset, firstOffset + 15, "操作站点", LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                printer.k(480 + offset, firstOffset + 15 + 25, clientMsg.optString("operation_code"), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
            }
            if (type == PrintType.COLLECTION_T) {
                val customer = clientMsg.optString("customer_name")
                val operationBranch = clientMsg.optString("operation_branch")
                val bitmap =
                    BitmapFactory.decodeResource(
                        getContextActivity()?.resources, R.drawable.print_a
                    )
                printer.i(430 + offset, firstOffset + 10, scaleBitmap(bitmap, 100, 125))
                var secondOffset: Int
                if (customer.length > 25) {
                    printer.k(30 + offset, firstOffset + 10, customer.substring(0, 25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset, firstOffset + 30, customer.substring(25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    secondOffset = firstOffset + 10 + 20
                } else {
                    printer.k(30 + offset, firstOffset + 10, customer, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    secondOffset = firstOffset + 10 + 20
                }
                secondOffset += 10
                printer.j(1, offset, secondOffset, 400 + offset, secondOffset, true)
                secondOffset += 10
                // Setting firstOffset to 550 here changes only the goodsName row below.
                firstOffset = secondOffset
                if (operationBranch.length > 25) {
                    printer.k(30 + offset, secondOffset, operationBranch.substring(0, 25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset, secondOffset + 20, operationBranch.substring(25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                } else {
                    printer.k(30 + offset, secondOffset, operationBranch, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                }
            }
            if (type == PrintType.COLLECTION_G) {
                val bitmap =
                    BitmapFactory.decodeResource(
                        getContextActivity()?.resources, R.drawable.print_a
                    )
                printer.i(430 + offset, firstOffset + 10, scaleBitmap(bitmap, 100, 125))
                val operationBranch = "操作站点:" + clientMsg.optString("operation_branch")
                // firstOffset becomes 522 and is used for both operation_branch rows (522 and 547)
                // and for the goodsName row.
                firstOffset += 12 + 10
                val secondOffset = firstOffset
                if (operationBranch.length > 25) {
                    printer.k(30 + offset, secondOffset, operationBranch.substring(0, 25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                    printer.k(30 + offset, secondOffset + 5 + 20, operationBranch.substring(25), LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                } else {
                    printer.k(30 + offset, secondOffset, operationBranch, LableFontSize.Size_16, PRotate.Rotate_0, 0, 0, 0)
                }
            }
            // Printed for any type when non-empty, whereas printCodLabel also requires isCod 1.
            val goodsName = clientMsg.optString("goodsName")
            if (!TextUtils.isEmpty(goodsName))
                printer.k(330 + offset, firstOffset + 27, "品名:$goodsName", fontSizeNormal, PRotate.Rotate_0, 0, 0, 0)
            printer.s(PRotate.Rotate_0, 1)
        }
    }

    /**
     * 根据单号前缀和退件标识判断面单类型
     * */
    private fun resolvePrintType(clientMsg: JSONObject): PrintType {
        // An empty mailno gives NORMAL_T. Prefixes 53001 to 53009 give VIP_T for flag 退 and VIP_G
        // otherwise, and prefixes 60 and 68 give COLLECTION_T or COLLECTION_G the same way. Any
        // other non-empty mailno gives NORMAL_T for 退 and NORMAL_G otherwise. For example, mailno
        // 6812 with an empty flag gives COLLECTION_G, and a mailno starting 53000 falls to the
        // normal case.
        var type = PrintType.NORMAL_T
        val mailNo = clientMsg.optString("mailno")
        val flag = clientMsg.optString("flag")
        if (mailNo.isNotEmpty()) {
            if (mailNo.startsWith("53001") || mailNo.startsWith("53002")
                || mailNo.startsWith("53003") || mailNo.startsWith("53004")
                || mailNo.startsWith("53005") || mailNo.startsWith("53006")
                || mailNo.startsWith("53007") || mailNo.startsWith("53008")
                || mailNo.startsWith("53009")
            ) {
                type = if (flag == "退") PrintType.VIP_T else PrintType.VIP_G
            } else if (mailNo.startsWith("60") || mailNo.startsWith("68")) {
                type = if (flag == "退") PrintType.COLLECTION_T else PrintType.COLLECTION_G
            } else if (flag != "退") {
                type = PrintType.NORMAL_G
            }
        }
        return type
    }

    /**
     * First tries a shortcut: a non-empty address equal to the stored one, with a non-null printer
     * whose m() is 0, answers status 1 with the stored name. Otherwise it falls through to a full
     * reconnect, even for the same address. After callback is replaced, a clientMsg that is not a
     * JSONObject is ignored.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun connectBluetooth(clientMsg: Any, handler: YdCompletionHandler<String>) {
        callback = handler
        if (clientMsg is JSONObject) {
            val name = clientMsg.optString("name")
            val address = clientMsg.optString("address")
            if (!TextUtils.isEmpty(address) and (address == deviceAddress)) {
                if (printer != null && printer!!.m() == 0) {
                    completeWithBluetoothName(1)
                    return
                }
            }
            // An empty or malformed address is answered with status 0 and the old connection is
            // kept. Otherwise the old connection is reset first, and the new name and address are
            // stored before getRemoteDevice.
            if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                completeWithStatus(0)
                return
            }
            resetConnection()
            deviceName = name
            deviceAddress = address
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            device = bluetoothAdapter.getRemoteDevice(deviceAddress)
            // The SprtConnectHandler in this.handler is handed to the new instance, and
            // connectPrinter relies on printer being set here.
            printer = PrinterInstance.p(device, this.handler)
            // Only BOND_NONE goes through pairing. BOND_BONDED and BOND_BONDING both go straight
            // to connectPrinter.
            if (device.bondState == BluetoothDevice.BOND_NONE) {
                bondDevice(true)
            } else bondDevice(false)
        }
    }

    /**
     * Same flow as printTicket, but draws printBoxLabel and leaves printPending untouched.
     */
    override fun printSummary(clientMsg: Any, handler: YdCompletionHandler<String>) {
        callback = handler
        LogUtils.d("无头数据" + clientMsg)
        pendingMessage = clientMsg
        ThreadPool.getInstance().runTask {
            try {
                if (!connected || printer!!.m() != 0) {
                    handler.complete(JSONObject().put("status", 0).toString())
                } else {
                    if (clientMsg is JSONObject) {
                        printBoxLabel(clientMsg)
                        BaseApplication.getApplication().getMainThreadHandler().postDelayed({ handler.complete(JSONObject().put("status", 1).toString()) },2000)
                    }
                }
            } catch (e: Exception) {
                Log.i("SPRT", "" + e.message)
                handler.complete(JSONObject().put("status", 0).toString())
            }
        } //执行打印操作
    }

    /**
     * Answers only {"bluetoothName": name}, and only when printer is non-null, m() returns 0,
     * connected is true and deviceName is non-empty. Otherwise bluetoothName is empty. No status
     * field is sent and callback is not replaced.
     */
    @Throws(JSONException::class)
    override fun printBatch(clientMsg: Any, handler: YdCompletionHandler<String>) {
        //获取名称
        val inited = (printer != null) && (printer?.m() as Int == 0)
        // The null check on the left of && keeps printer?.m() as Int from running when printer is
        // null.
        if (inited && connected && !TextUtils.isEmpty(deviceName)) {
            val format = JSONObject()
            format.put("bluetoothName", deviceName)
            handler.complete(format.toString())
        } else {
            val format = JSONObject()
            format.put("bluetoothName", "")
            handler.complete(format.toString())
        }
    }

    /**
     * Start and stop do nothing, so the connection stays up until onActivityDestroy.
     */
    override fun onActivityStart() {}
    override fun onActivityStop() {}
    /**
     * myReceiver is unregistered only if SprtConnectHandler registered it. a() runs on printer whenever
     * one exists.
     */
    override fun onActivityDestroy() {
        if (receiverRegistered) {
            activity?.unregisterReceiver(myReceiver)
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as after pairing has ended or when no pairing was needed. The catch only
        // logs it.
        try {
            activity?.unregisterReceiver(boundDeviceReceiver)
        } catch (e: IllegalArgumentException) {
            Log.i("Bluetooth", "" + e.message)
        }
        printer?.a()
    }

    /**
     * 配对蓝牙设备
     *
     * @param pair
     */
    private fun bondDevice(pair: Boolean) {
        // With pair true, boundDeviceReceiver is registered before createBond so that the
        // bond-state broadcasts from this attempt reach it; it then calls connectPrinter once
        // bonded. With pair false, connectPrinter runs directly.
        if (pair) {
            val intent = IntentFilter()
            intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            activity!!.registerReceiver(boundDeviceReceiver, intent) // 不要忘了之后解除绑定
            var result: Boolean
            //配对蓝牙设备
            try {
                // createBond is looked up by reflection, so each reflective failure is caught
                // separately. The dialog opens only when invoke returns true.
                val createBond = BluetoothDevice::class.java.getMethod("createBond")
                result = createBond.invoke(device) as Boolean
                // The 蓝牙配对中 dialog stays open until BoundDeviceReceiver or SprtConnectHandler
                // calls dismissDialog.
                if (result) LoadingUtil.createDialog(activity, "蓝牙配对中", 1)
            } catch (e: IllegalAccessException) {
                result = false
                e.printStackTrace()
                Log.e("Bluetooth", "IllegalAccessException: " + e.message)
            } catch (e: IllegalArgumentException) {
                result = false
                e.printStackTrace()
                Log.e("Bluetooth", "IllegalArgumentException: " + e.message)
            } catch (e: InvocationTargetException) {
                result = false
                e.printStackTrace()
                Log.e("Bluetooth", "InvocationTargetException: " + e.message)
            } catch (e: NoSuchMethodException) {
                result = false
                e.printStackTrace()
                Log.e("Bluetooth", "NoSuchMethodException: " + e.message)
            }
            // A failed createBond unregisters boundDeviceReceiver and answers with status 0.
            Log.i("Bluetooth", "createBond is success? : $result")
            if (!result) {
                activity!!.unregisterReceiver(boundDeviceReceiver)
                completeWithBluetoothName(0)
            }
        } else {
            connectPrinter()
        }
    }

    /**
     * Only shows a toast. The handler is not completed, so the caller gets no reply.
     */
    override fun printReceipt(clientMsg: Any, handler: YdCompletionHandler<String>) {
        ToastUtil.showShortToast(getContextActivity(), "该打印机暂不支持错分打印")
    }

    /**
     * Only shows a toast, and the handler is not completed.
     */
    override fun printPassTicket(clientMsg: Any, handler: YdCompletionHandler<String>) {
        ToastUtil.showShortToast(getContextActivity(), "该打印机暂不支持大面单")
    }

    /**
     * Rounds w up to a multiple of 8 (31 becomes 32, 100 becomes 104) and derives h from the
     * source's aspect ratio by integer division, so a 62×62 source at w 32 gives h 32. hour is
     * passed unchanged as the first argument of PictureProcess.a.
     */
    private fun scaleBitmap(bitmap: Bitmap, w: Int, hour: Int): Bitmap {
        var w = w
        w = (w + 7) / 8 * 8
        val h = bitmap.height * w / bitmap.width
        val dst = PictureProcess.a(hour, GpUtils.d(GpUtils.e(bitmap), w, h), false)
        return dst
    }

    /**
     * Same flow as printTicket, but draws printCodLabel.
     */
    override fun printLuggageTag(clientMsg: Any, handler: YdCompletionHandler<String>) {
        callback = handler
        LogUtils.d("无头数据" + clientMsg)
        pendingMessage = clientMsg
        ThreadPool.getInstance().runTask {
            try {
                if (!connected || printer!!.m() != 0) {
                    handler.complete(JSONObject().put("status", 0).toString())
                } else {
                    if (clientMsg is JSONObject) {
                        printCodLabel(clientMsg)
                        BaseApplication.getApplication().getMainThreadHandler().postDelayed({ handler.complete(JSONObject().put("status", 1).toString()) },2000)
                    }
                }
            } catch (e: Exception) {
                Log.i("SPRT", "" + e.message)
                handler.complete(JSONObject().put("status", 0).toString())
            }
        } //执行打印操作
    }

    /**
     * Same flow as printTicket, but draws printShipLabel.
     */
    override fun printCancelTicket(clientMsg: Any, handler: YdCompletionHandler<String>) {
        callback = handler
        LogUtils.d("打印数据" + clientMsg)
        pendingMessage = clientMsg
        ThreadPool.getInstance().runTask {
            try {
                if (!connected || printer!!.m() != 0) {
                    handler.complete(JSONObject().put("status", 0).toString())
                } else {
                    if (clientMsg is JSONObject) {
                        printShipLabel(clientMsg)
                        BaseApplication.getApplication().getMainThreadHandler().postDelayed({ handler.complete(JSONObject().put("status", 1).toString()) },2000)
                    }
                }
            } catch (e: Exception) {
                Log.i("SPRT", "" + e.message)
                handler.complete(JSONObject().put("status", 0).toString())
            }
        } //执行打印操作
    }

    /**
     * Same flow as printTicket, but draws printMailLabelNoDate.
     */
    override fun printTag(clientMsg: Any, handler: YdCompletionHandler<String>) {
        callback = handler
        LogUtils.d("无头数据" + clientMsg)
        pendingMessage = clientMsg
        ThreadPool.getInstance().runTask {
            try {
                if (!connected || printer!!.m() != 0) {
                    handler.complete(JSONObject().put("status", 0).toString())
                } else {
                    if (clientMsg is JSONObject) {
                        printMailLabelNoDate(clientMsg)
                        BaseApplication.getApplication().getMainThreadHandler().postDelayed({ handler.complete(JSONObject().put("status", 1).toString()) },2000)
                    }
                }
            } catch (e: Exception) {
                Log.i("SPRT", "" + e.message)
                handler.complete(JSONObject().put("status", 0).toString())
            }
        } //执行打印操作
    }

    /**
     * Only shows a toast, and the handler is not completed.
     */
    override fun printReprint(clientMsg: Any, handler: YdCompletionHandler<String>) {
        ToastUtil.showShortToast(getContextActivity(), "该打印机暂不支持原单补打")
    }

    companion object

}
