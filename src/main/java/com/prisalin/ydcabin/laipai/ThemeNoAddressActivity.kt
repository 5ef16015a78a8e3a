/*
 * Shows a theme's report document for a chosen day inside an embedded TBS file reader. Startup
 * runs as a chain: initView asks the presenter for the theme's targets, onThemeLoaded keeps the
 * first entry's nasFrom and targetCode and posts a getDefaultTime event on EventBus, and the
 * pushDefaultTime reply sets the report date and requests the file URL. onSuccess then starts the
 * download, onDownloadProgress and onDownloadSuccess drive the progress dialog, and openFile
 * renders the saved file into flContainer. Picking a date in the top-bar picker restarts the chain
 * at the URL request, and the more menu hands the last downloaded file to an external opener.
 */
package com.prisalin.ydcabin.laipai

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog

import com.welvilio.sdk.agent.engine.external.ActivityInfo
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.tbs.reader.ITbsReaderCallback
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import com.prisalin.common_lib.bean.EventCenter
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.opendoc.open.DocOpenAPI
import com.prisalin.opendoc.open.OpenCallback
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.datePicker.DateEntity
import com.prisalin.ydcabin.datePicker.DatePicker
import com.prisalin.ydcabin.function.CommonAct
import com.prisalin.ydcabin.laipai.netbean.DateBeanRes
import com.prisalin.ydcabin.laipai.netbean.LanpaiReq
import com.prisalin.ydcabin.laipai.netbean.ProvinceRes
import com.prisalin.ydcabin.utils.FileUtils

import java.util.Calendar
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ThemeNoAddressActivity : CommonAct(), IThemeView {
    private lateinit var flContainer: FrameLayout
    private lateinit var presenter: ThemeNoAddressPresenter
    /**
     * Report date as yyyyMMdd with zero-padded month and day, sent to the presenter through
     * buildRequest.
     */
    private var rptDate: String? = ""
    private var provinceCode: String = "340000"
    private var themeName: String? = ""
    private var themeCode: String? = "T372"
    /**
     * Set only once a download finishes; onConfigurationChanged resizes the reader only when this
     * is non-empty.
     */
    private var filePath: String? = null
    private var localFilePath: String = ""       //下载本地文件路径
    private var downloadUrl: String? = null
    private var loadingDialog: AlertDialog? = null
    private var progressBar: ProgressBar? = null
    private var emptyLayout: RelativeLayout? = null
    /**
     * nasFrom and targetCode stay null until onThemeLoaded runs, so any request built before then
     * carries nulls for both.
     */
    private var nasFrom: String? = null
    private var targetCode: String? = null
    /**
     * Day offset from today taken from the pushDefaultTime event; it also seeds the picker's
     * initial value, but only if the picker has not been built yet.
     */
    private var dayOffset: Int = 0
    private var datePicker: DatePicker? = null
    private var dateView: TextView? = null
    private lateinit var tipView: TextView
    override fun init() {
        super.init()
        setContentView(R.layout.activity_theme_no_address)
        presenter =
            ThemeNoAddressPresenter(this)
        flContainer = findViewById(R.id.fl_container)
        themeName = getIntentString("themeName", "")
        themeCode = getIntentString("themeCode", "T372")
        // Registered here and unregistered in onDestroy, so the pushDefaultTime handler is live
        // for the whole activity lifetime.
        EventBus.getDefault().register(this)
    }

    override fun initActionBar() {
        // Reads themeName and uses presenter, so init must already have run.
        super.initActionBar()
        setActionBar(R.layout.no_address_top_bar)
        val backImg = findViewById<ImageView>(R.id.iv_back_one)
        dateView = findViewById<TextView>(R.id.tv_date)
        val date_layout = findViewById<LinearLayout>(R.id.date_layout)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = themeName
        backImg.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        date_layout.setOnClickListener {
            // The picker is built once on first tap and reused, so its range and initial value are
            // fixed at that moment.
            if (datePicker == null) {
                datePicker = DatePicker(this)
                val wheelLayout = datePicker!!.getWheelLayout()
                wheelLayout.setDateMode(0)
                // The selectable range runs from one year back up to today; no future day can be
                // chosen.
                val start = DateEntity.yearOnFuture(-1)
                val end = DateEntity.today()
                val initial: DateEntity = DateEntity.dayOnFuture(dayOffset)
                wheelLayout.setDateRangeAndValue(start, end, initial)
                datePicker!!.setOnDatePickedListener { year, month, day, type ->
                    val monthStr: String = padTwoDigits(month)
                    var dayStr: String = padTwoDigits(day)
                    // Type 1 replaces the picked day with the month's last day, e.g. month 4 gives
                    // day 30, so rptDate ends in 0430.
                    if (type == 1) {
                        val calendar = Calendar.getInstance()
                        // Start from the first day so the month change cannot roll over
                        calendar.set(Calendar.DAY_OF_MONTH, 1)
                        calendar.set(Calendar.MONTH, month - 1)
                        // The year is set before getActualMaximum so February yields 29 in a leap
                        // year and 28 otherwise.
                        calendar.set(Calendar.YEAR, year)
                        dayStr = calendar.getActualMaximum(Calendar.DAY_OF_MONTH).toString()
                    }
                    rptDate = "$year$monthStr$dayStr"
                    val dateStr = "$year/$monthStr/$dayStr"
                    dateView?.text = dateStr
                    // Clears the previous URL so a stale one is not kept while the new request is
                    // pending.
                    downloadUrl = null
                    presenter.reportNewWpsFile(buildRequest(rptDate))
                }
            }
            datePicker?.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initProgressDialog()
        emptyLayout = findViewById<RelativeLayout>(R.id.rl_empty)
        tipView = findViewById<TextView>(R.id.tv_no_result)
        emptyLayout?.setBackgroundColor(Color.parseColor("#ffffff"))
        emptyLayout?.visibility = View.GONE
        val openMore = findViewById<ImageView>(R.id.openMore)
        openMore.setOnClickListener {
            val dialogBuilder = AlertDialog.Builder(this)
            val itemView: View =
                XMLParseInstrumentation.inflate(
                    layoutInflater,
                    R.layout.dialog_more_open,
                    null
                )
            val openFile = itemView.findViewById<TextView>(R.id.more_open_tv)
            dialogBuilder.setView(itemView)
            val openDialog = dialogBuilder.create()
            // Anchors the dialog to the bottom edge and stretches it to full screen width, as a
            // bottom sheet.
            val win = openDialog.window
            win?.setGravity(Gravity.BOTTOM)
            val lp = win?.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            win?.attributes = lp
            itemView.findViewById<TextView>(R.id.cancel).setOnClickListener {
                openDialog.cancel()
            }
            openFile.setOnClickListener {
                // localFilePath is filled only by onDownloadSuccess, so before any download
                // finishes this branch shows the not-found toast.
                if (!TextUtils.isEmpty(localFilePath)) {
                    Log.i("TextUtils", "" + localFilePath)
                    DocOpenAPI.openFile(this, localFilePath, object : OpenCallback {
                        override fun openFail(error: String) {
                            ToastUtil.showLongToast(this@ThemeNoAddressActivity, "打开失败:" + error)
                        }

                        override fun openSuccess() {
                        }
                    })
                } else {
                    ToastUtil.showLongToast(this, "本地文件不存在")
                }
                // The dialog is cancelled whether or not the file could be handed to the opener.
                openDialog.cancel()
            }
            openDialog.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun padTwoDigits(num: Int): String {
        // Pads single digits with one leading zero, e.g. 7 gives "07" and 12 stays "12".
        return if (num < 10) "0$num" else num.toString()
    }

    override fun initView() {
        super.initView()
        // Starts the load chain; the result arrives in onThemeLoaded.
        presenter.queryThemeTargets(themeCode!!)
    }

    override fun onCitySelected(arrays: String, cityInfo: ProvinceRes.CityEntity) {

    }

    private fun buildRequest(rptDate: String?): LanpaiReq.Request {
        // Combines the given date with the theme code and the nasFrom and targetCode fields as
        // they stand at call time.
        val request = LanpaiReq.Request()
        request.setRptDate(rptDate)
        request.setThemeCode(themeCode)
        request.setNasFrom(nasFrom)
        request.setTargetCode(targetCode)
        return request
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("ydy77", "onActivityResult...requestCode=$requestCode,resultCode=$resultCode")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Only resizes when a file has already been opened, since the reader has nothing to lay
        // out otherwise.
        if (!TextUtils.isEmpty(filePath)) {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val wi = metrics.widthPixels
            val hi = metrics.heightPixels
            // The reader gets the full screen width and the screen height minus the action bar
            // height.
            TbsFileInterfaceImpl.getInstance().onSizeChanged(wi, hi - mActionBar!!.height)
        }
    }

    override fun showMessage(message: String) {
        // Hides the progress dialog and resets the bar so the next download starts from zero.
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            progressBar?.progress = 0
        }
        // A message containing "404" is treated as no report existing and shows the empty view;
        // the toast still follows in every case.
        if (message.contains("404")) {
            emptyLayout?.visibility = View.VISIBLE
            tipView.setText("暂无数据")
        }
        ToastUtil.showShortToast(this, "下载失败$message")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(ThemeNoAddressActivity::class.java.name)
        super.onCreate(savedInstanceState)
        ActivityInfo.endTraceActivity(ThemeNoAddressActivity::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases in reverse of setup: presenter, reader views, reader itself, then the EventBus
        // registration made in init.
        presenter.detachView()
        flContainer.removeAllViews()
        TbsFileInterfaceImpl.getInstance().closeFileReader()
        EventBus.getDefault().unregister(this)
    }

    override fun onFail(error: String) {
        ToastUtil.showLongToast(this, error)
    }

    override fun onSuccess(url: String?) {
        downloadUrl = url
        // An empty URL means no file for that date: the empty view is shown and no download
        // starts.
        if (TextUtils.isEmpty(url)) {
            emptyLayout?.visibility = View.VISIBLE
            tipView.setText("暂无数据")
        } else {
            url?.let { presenter.downloadFile(url) }
        }
    }

    override fun onThemeLoaded(data: DateBeanRes) {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        // Only the first entry of the body's data is used; its targetCode goes into the
        // getDefaultTime event and both codes are kept for later requests.
        hashMap.put("targetCode", data.getBody().data[0].targetCode)
        nasFrom = data.getBody().data[0].nasFrom
        targetCode = data.getBody().data[0].targetCode
        val eventCenter: EventCenter<HashMap<String, String>> =
            EventCenter<HashMap<String, String>>("getDefaultTime", hashMap)
        EventBus.getDefault().post(eventCenter)
    }

    override fun onDownloadProgress(progress: Int) {
        // The dialog is shown lazily on the first progress update rather than when the download is
        // requested.
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
        progressBar?.progress = progress
    }

    override fun onDownloadSuccess(file: String, downloadUrl: String) {
        // localFilePath feeds the more menu's opener, while filePath below gates resizing in
        // onConfigurationChanged.
        localFilePath = file.toString()
        // An empty URL from the download keeps the one stored earlier by onSuccess.
        if (!TextUtils.isEmpty(downloadUrl)) {
            this.downloadUrl = downloadUrl
        }
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            progressBar?.progress = 0
        }
        // Hides any empty view left from an earlier date that had no data.
        emptyLayout?.visibility = View.GONE
        LogUtils.i("onSuccess", file)
        filePath = file
        openFile(file)
    }

    private fun getIntentString(key: String, default: String): String {
        val dateStr = intent.getStringExtra(key)
        // The explicit null check lets Kotlin narrow dateStr to String; a missing or empty extra
        // returns the default, e.g. no themeCode gives "T372".
        return if (dateStr == null || TextUtils.isEmpty(dateStr)) default else dateStr
    }

    private fun initProgressDialog() {
        val alter_dialog_builder = AlertDialog.Builder(this)
        val itemView: View =
            XMLParseInstrumentation.inflate(
                layoutInflater,
                R.layout.date_progress,
                null
            )
        progressBar = itemView.findViewById<ProgressBar?>(R.id.progress)
        alter_dialog_builder.setView(itemView)
        // Created here but not shown until onDownloadProgress.
        loadingDialog = alter_dialog_builder.create()
    }

    private fun openFile(filePath: String?) {
        val bundle = Bundle()
        bundle.putString("filePath", filePath)
        bundle.putString("tempPath", FileUtils.getCachePath(this))
        bundle.putString("fileExt", FileUtils.getFileExtension(filePath ?: ""))
        var result: Int = 0
        // The engine is initialized only once; when it is already loaded result stays 0 and the
        // open proceeds.
        if (!TbsFileInterfaceImpl.isEngineLoaded()) {
            result = TbsFileInterfaceImpl.initEngine(this)
        }
        // Any non-zero init code is shown to the user and the file is not opened.
        if (result != 0) {
            ToastUtil.showLongToast(this, result.toString() + "初始化失败")
            return
        }
        val callback = ITbsReaderCallback { actionType, args, result ->
            Log.i(
                "LaipaiCus2Activity",
                "actionType=$actionType，args=$args，result=$result"
            )
            if (args is Bundle) {
                val typeId = args.getInt("typeId")
                // A callback bundle with typeId 1 closes the whole activity.
                if (1 == typeId) {
                    finish()
                }
            }
        }

        // Passes the container's current height so the reader sizes its content to the area it is
        // placed in.
        bundle.putInt("set_content_view_height", flContainer.height)
        TbsFileInterfaceImpl.getInstance()
            .openFileReader(this, bundle, callback, flContainer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(eventCenter: EventCenter<String>) {
        when (eventCenter.eventCode) {
            "pushDefaultTime" -> {
                val jsonObject = JSONObject(eventCenter.data)
                // A missing "T" key gives offset 0, meaning today; e.g. T = -1 shows yesterday as
                // yyyy/MM/dd and sets rptDate to its yyyyMMdd form.
                dayOffset = jsonObject.optInt("T")
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, dayOffset)
                // Calendar months are zero-based, hence the +1 before padding.
                val monthStr: String = padTwoDigits(calendar.get(Calendar.MONTH) + 1)
                val dayStr: String = padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))
                dateView?.text = "${calendar.get(Calendar.YEAR)}/$monthStr/$dayStr"
                rptDate = "${calendar.get(Calendar.YEAR)}$monthStr$dayStr"
                // Sends the first URL request; its reply arrives in onSuccess.
                presenter.reportNewWpsFile(buildRequest(rptDate))
            }
            else -> {}
        }
    }
}
