/*
 * Shows a report file for one theme: it picks a date and an area, asks the presenter for the
 * matching file, downloads it and renders it inside fl_container with the TbsFileInterfaceImpl
 * reader. Each view callback starts the next request: initView loads the cascade list by theme
 * code, onCitySelected queries targets, onThemeLoaded works out the default date and calls
 * reportNewWpsFile, and onSuccess passes a non-empty URL to presenter.openFile. The download
 * callbacks then drive the progress dialog and open the reader. A single shared request object
 * collects province, city, date, target and source fields, so each new report call sends
 * everything gathered so far.
 */
package com.prisalin.ydcabin.laipai

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog

import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.contract.AddressLoader
import com.github.gzuliyujiang.wheelpicker.contract.AddressParser
import com.github.gzuliyujiang.wheelpicker.contract.AddressReceiver
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.tbs.reader.ITbsReaderCallback
import com.tencent.tbs.reader.TbsFileInterfaceImpl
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

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.Executors

import org.json.JSONObject

class LaipaiActivity : CommonAct(), ILaipaiView {
    private var fileUrl: String? = null
    private var addressData: String? = null
    private lateinit var areaText: TextView
    private var localPath: String? = null
    /**
     * Days added to today for the default date and used as the picker's latest and initial day;
     * set in onThemeLoaded.
     */
    private var dayOffset = 0
    private lateinit var tipView: TextView
    private  var dateType: String? =null
    private  var rptDate: String? =null
    private  var timesLabel: String? = null
    private  var provinceId: String? = null
    private  var cityId: String? = null
    private var loadingDialog: AlertDialog? = null
    private var progressBar: ProgressBar? = null
    private var emptyLayout: RelativeLayout? = null
    /**
     * Latest data date as yyyyMMdd with dashes removed; empty until onThemeLoaded gets one.
     */
    private var maxDate: String = ""
    private lateinit var presenter: Presenter

    private lateinit var flContainer: FrameLayout
    private var selectedDate = ""
    /**
     * Default code until onCitySelected or the area picker replaces it.
     */
    private var provinceCode = "340000"
    private var countyCode = "-"
    private var themeCode = "T366";
    private var themeName = "揽派对流";
    /**
     * Mutated in place by every callback and sent whole on each reportNewWpsFile call, so earlier
     * area and date choices carry over.
     */
    private var request = LanpaiReq.Request()
    private var remindType: String = ""
    private var areaName: String? = null
    /**
     * -1 unless configParams gives sheetNo; passed to presenter.openFile.
     */
    private var sheetNo: Int = -1
    /**
     * Set only after a download succeeds; the "open with" dialog refuses to open the file while it
     * is empty.
     */
    private var localFilePath:String=""




    /**
     * Reads all launch extras before any view callback can build a request, so the theme code and
     * preview values are ready for initView.
     */
    override fun init() {
        super.init()
        setContentView(R.layout.activity_laipai)

        presenter = Presenter(this)
        flContainer = findViewById(R.id.fl_container)


        // 接收 Intent 数据
        val intent = intent
        // Intent values replace the defaults only when present, so a missing extra keeps the
        // default theme code and name.
        var themeCode_ = intent.getStringExtra("themeCode")
        val themeName_ = intent.getStringExtra("themeName")
        if (themeCode_ != null) {
            themeCode=themeCode_
        }
        if (themeName_ != null) {
            themeName=themeName_
        }

        // 接收预览参数
        dateType = intent.getStringExtra("dateType")
        rptDate = intent.getStringExtra("rptDate")
        timesLabel = intent.getStringExtra("timesLabStr")
        provinceId = intent.getStringExtra("provId")
        cityId = intent.getStringExtra("cityId")
        val provName = intent.getStringExtra("provName")
        val cityName = intent.getStringExtra("cityName")
        // When both IDs are given, the city name wins because it is assigned second.
        if (!TextUtils.isEmpty(provinceId)) {
            this.areaName = provName
        }
        if (!TextUtils.isEmpty(cityId)) {
            this.areaName = cityName
        }
        // 接收揽派文件的配置信息
        val configParams = intent.getStringExtra("configParams")
        // configParams must be valid JSON, or the JSONObject constructor throws JSONException out
        // of init. A non-empty themeCode in it overrides the one from the intent extra.
        if(configParams!=null){
            val configParamsObject = JSONObject(configParams)
            sheetNo = configParamsObject.optInt("sheetNo", -1)
            val themeCode = configParamsObject.optString("themeCode", "")
            if (!TextUtils.isEmpty(themeCode)) {
                this.themeCode = themeCode
            }
        }


    }

    /**
     * Wires the custom top bar. It must run after init, because the title uses themeName and later
     * callbacks write to areaText and tipView, which are bound here.
     */
    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.lanpai_top_bar)

        val backButton: ImageView = findViewById(R.id.iv_back_one)
        val dataText: TextView = findViewById(R.id.tv_date)
        val titleText: TextView = findViewById(R.id.tv_title)

        titleText.text = themeName // 动态设置标题

        areaText = findViewById(R.id.tv_area) // 区域显示

        // 日期选择布局
        val  dateLayout= findViewById<LinearLayout>(R.id.date_layout)
     // 区域选择布局
        val provLayout=  findViewById<LinearLayout>(R.id.prov_layout)

        val activity = this
        backButton.setOnClickListener { onBackClick(activity, it) }

        provLayout.setOnClickListener { onAreaClick(activity, it) }
        dateLayout.setOnClickListener { onDateClick(activity, dataText, it) }

        initLoadingDialog()

        emptyLayout = findViewById(R.id.rl_empty)
        tipView = findViewById(R.id.tv_no_result)
        // The empty state starts hidden and is shown only on a 404 message or an empty file URL.
        emptyLayout?.apply {
            setBackgroundColor(Color.parseColor("#ffffff"))
            visibility = View.GONE
        }

        val  openMore=   findViewById<ImageView>(R.id.openMore)
        openMore.setOnClickListener{
            onOpenMoreClick(activity,it)
        }
    }

    /**
     * Finishes first, then reports the click to the analytics helper. The same order is used by
     * the other instrumented click handlers.
     */
    @SensorsDataInstrumented
    private fun onBackClick(activity: LaipaiActivity, it: android.view.View?) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onOpenMoreClick(activity: LaipaiActivity, it: android.view.View?) {
        // Builds a fresh bottom sheet on every tap, stretched to full width at the bottom of the
        // window.
        var dialog = AlertDialog.Builder(activity)
        var view =
            activity.layoutInflater.inflate(R.layout.dialog_more_open, null)
        var tv_more_open =
            view.findViewById<View>(R.id.more_open_tv) as TextView
        dialog.setView(view)
        var openDialog = dialog.create()
        var window = openDialog.window
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            var layoutParams = it.getAttributes()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener { v ->
            dismissDialog(
                openDialog,
                v
            )
        }
        tv_more_open.setOnClickListener { v ->
            onOpenFileClick(
                activity,
                openDialog,
                v
            )
        }
        openDialog.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun dismissDialog(openDialog: AlertDialog, it: android.view.View?) {
        openDialog.cancel()
    }
    /**
     * Opens the downloaded copy in an external viewer through DocOpenAPI. A failure is shown as a
     * toast with the error message, and the sheet is cancelled on every path.
     */
    private fun onOpenFileClick(
        a: LaipaiActivity,
        openDialog: AlertDialog,
        it: android.view.View?
    ) {
        if(!TextUtils.isEmpty(a.localFilePath)) {
            Log.i("TextUtils", "" + a.localFilePath)
            DocOpenAPI.openFile(
                a,
                a.localFilePath,
                object : OpenCallback {
                    override fun openFail(errorMessage: String) {
                        ToastUtil.showLongToast(a, "打开失败:"+errorMessage)
                    }

                    override fun openSuccess() {

                    }
                })
        }else{
            ToastUtil.showLongToast(a, "本地文件不存在")
        }
        openDialog.cancel()
    }


    /**
     * Inflates the progress layout once and keeps its ProgressBar, so download callbacks can
     * update it without finding it again.
     */
    private fun initLoadingDialog() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.date_progress, null)
        progressBar = view.findViewById(R.id.progress)
        builder.setView(view)
        loadingDialog = builder.create()
    }

    /**
     * The bundle carries the file path, a cache directory for temporary output and the extension,
     * which the reader uses to choose how to render the file.
     */
    private fun openFileReader(filePath: String) {
        val params = Bundle().apply {
            putString("filePath", filePath)
            putString("tempPath", FileUtils.getCachePath(this@LaipaiActivity))
            putString("fileExt", FileUtils.getFileExtension(filePath))
        }

        // Initialize Tbs engine if necessary
        val initResult = if (!TbsFileInterfaceImpl.isEngineLoaded()) {
            TbsFileInterfaceImpl.initEngine(this)
        } else 0

        if (initResult != 0) {
            ToastUtil.showLongToast(this@LaipaiActivity, "$initResult" + "初始化失败")
            return
        }

        val callback = ITbsReaderCallback { actionType, args, result ->
            onFileActionCallback(
                this@LaipaiActivity, actionType, args, result
            )
        }

        // Uses the container's current height, so it relies on the container already being laid
        // out; it is called from download callbacks, well after setContentView.
        params.putInt("set_content_view_height", flContainer.height)
        TbsFileInterfaceImpl.getInstance().openFileReader(this, params, callback, flContainer)
    }

    /**
     * Logs every reader event. When the reader sends a Bundle with typeId 1, the page closes.
     */
    private fun onFileActionCallback(
        activity: LaipaiActivity,
        actionType: Int?,
        args: Any?,
        result: Any?
    ) {
        Log.i("LaipaiCus2Activity", "actionType=${actionType}，args=${args}，result=${result}")
        // typeId 为 1 时关闭页面
        if (args is Bundle && 1 == args.getInt("typeId")) {
            activity.finish()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("ydy77", "onActivityResult...requestCode=$requestCode,resultCode=$resultCode")

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (!TextUtils.isEmpty(localPath)) {

                }
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                if (!TextUtils.isEmpty(localPath)) {

                }
            }

            else -> {}
        }
        // Resizes the reader only after a file has been downloaded (localPath is set). The height
        // is the screen height minus the action bar, so mActionBar must exist by then.
        if (!TextUtils.isEmpty(localPath)) {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            val screenH = displayMetrics.heightPixels - mActionBar!!.height
            TbsFileInterfaceImpl.getInstance().onSizeChanged(screenWidth, screenH)
        }
    }




    /**
     * Stops the progress dialog and resets it to 0 for the next download. A message containing
     * "404" also shows the no-data view before the failure toast.
     */
    override fun showMessage(info: String) {
        loadingDialog?.let {
            it.dismiss()
            progressBar?.progress = 0
        }
        if (info.contains("404")) {
            emptyLayout?.visibility = View.VISIBLE
            tipView.text = "暂无数据"
        }
        ToastUtil.showShortToast(this, "下载失败" + info)
    }

    /**
     * An empty or missing data list counts as no permission and ends the flow here. Otherwise only
     * the first entry is used.
     */
    override fun onThemeLoaded(bean: DateBeanRes) {
        val dataList = bean.body.data
        if (dataList == null || dataList.isEmpty()) {
            onFail("暂无权限")
            return
        }

        val dataResponse = dataList[0]
        val timeType = dataResponse.timeType
        val nasFrom = dataResponse.nasFrom
        if(!TextUtils.isEmpty(dataResponse.remindType)){
            remindType = dataResponse.remindType
        }
        if(!TextUtils.isEmpty(dataResponse.maxDate)){
            // For example, a maxDate in yyyy-MM-dd form becomes yyyyMMdd, which matches the parse
            // pattern below and the text shown in onSuccess.
            maxDate = dataResponse.maxDate.replace("-","")
        }
        request.setNasFrom(nasFrom)
        request.setTargetCode(dataResponse.targetCode)
        // Drops the first character of timeType and parses the rest, so "+2" gives 2. A
        // one-character, empty or non-numeric value gives 0.
        dayOffset = if(!TextUtils.isEmpty(timeType) && timeType.length!=1) {
            try {
                val timeType_ = timeType.substring(1) // 去掉符号保留数字
                val timeTypeInt = timeType_.toInt()
                timeTypeInt
            } catch (e: Exception) {
                0
            }
        }else{
            0
        }

        val currentDate = Calendar.getInstance()
        currentDate.add(Calendar.DAY_OF_MONTH, dayOffset)
        try {
            // Only in "update" mode the default date is capped at maxDate. If today plus dayOffset
            // is later, the calendar is set back to maxDate; a parse error is logged and the
            // uncapped date is kept.
            if(remindType=="update"){
                if(!TextUtils.isEmpty(maxDate)){
                    try {
                        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
                        val maxDate_ = simpleDateFormat.parse(maxDate)
                        val currentDateTime = currentDate.time
                        if (currentDateTime > maxDate_) {
                            currentDate.time = maxDate_
                        }
                    } catch (e: Exception) {
                        LogUtils.i("LaipaiActivity",e.message)
                    }
                }
            }
        }catch (e: Exception) {
        }



        // Calendar months are zero-based, so one is added before padding; the displayed date uses
        // slashes and the request date uses none.
        val formattedMonth = formatTwoDigits(currentDate[Calendar.MONTH] + 1)
        val formattedDay = formatTwoDigits(currentDate[Calendar.DAY_OF_MONTH])
        val dateTextView = findViewById<TextView>(R.id.tv_date)
        dateTextView?.text = "${currentDate[Calendar.YEAR]}/$formattedMonth/$formattedDay"
        selectedDate = "${currentDate[Calendar.YEAR]}$formattedMonth$formattedDay"
        request.setRptDate(selectedDate)


        // A non-empty rptDate from the intent means preview mode. The intent's date, label and
        // area replace the computed ones, and the city code is set even when it is null.
        if(!TextUtils.isEmpty(rptDate)){  // 亦即应用预览  则置顶参数
            request.setRptDate(rptDate)
            var timesLabel_=timesLabel
            if(timesLabel_!=null) {
                if(dateTextView!=null) {
                    dateTextView.text =timesLabel_.replace(".","/")
                }
            }
            if(!TextUtils.isEmpty(provinceId)) {
                request.setProvCd(provinceId)
            }
            request.setCityCd(cityId)
            if(!TextUtils.isEmpty(areaName)) {
                areaText.text =  areaName
            }
        }
        presenter.reportNewWpsFile(request)
    }


    /**
     * Starts the presenter chain that ends in onCitySelected and onThemeLoaded.
     */
    override fun initView() {
        super.initView()
        presenter.loadCascadeList(themeCode)

    }


    /**
     * Builds the picker once and reuses it. Address data is loaded lazily through
     * parseAddressAsync when the picker asks for it.
     */
    @SensorsDataInstrumented
    private fun onAreaClick(activity: LaipaiActivity, it: android.view.View?) {
        // 区域选择逻辑
        if (activityAddressPicker == null) {
            activityAddressPicker = AddressPicker(activity)
            activityAddressPicker!!.setAddressMode(0)
            activityAddressPicker!!.setAddressLoader(
                AddressLoader {
                        receiver: AddressReceiver,
                        parser: AddressParser ->
                    parseAddressAsync(
                        activity,
                        receiver,
                        parser
                    )
                },
                AddressJsonParser()
            )



            activityAddressPicker!!.setOnAddressPickedListener { province, city, county ->
                onAddressPicked(
                    activity,
                    province, city, county
                )
            }
        }

        activityAddressPicker!!.show()

        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    /**
     * Uses the picked city's code as the request's province code. A missing county, or the "-"
     * placeholder, clears the city code and shows the city name; otherwise the county code and
     * name are used. Then a new report is requested.
     */
    private fun onAddressPicked(
        activity: LaipaiActivity,
        province: ProvinceEntity?,
        city: CityEntity?,
        county: CountyEntity?
    ) {
        activity.provinceCode= city!!.code
        activity.request.setProvCd(city.code)
        if(county==null||county.code=="-") {
            activity.request.setCityCd(null)
            activity.areaText.text= city.name
        }else{
            activity.countyCode = county.code
            activity.request.setCityCd(county.code)
            activity.areaText.text= county.name
        }

        activity.presenter.reportNewWpsFile(activity.request)

    }
    private var activityAddressPicker: AddressPicker? = null
    /**
     * Creates a single-thread executor per load. shutdown() lets the one queued task finish and
     * then ends the thread.
     */
    private fun parseAddressAsync(
        activity: LaipaiActivity, receiver: AddressReceiver, parser: AddressParser
    ) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { parseAddressData(activity, parser, receiver) }
        executor.shutdown()
    }

    /**
     * Reads the JSON saved by onCitySelected. An empty string gives an empty list, and the result
     * is posted to the main thread before it reaches the picker. While addressData is still null,
     * nothing is delivered.
     */
    private fun parseAddressData(
        that: LaipaiActivity,
        parser: AddressParser,
        receiver: AddressReceiver
    ) {
        val addressData = that.addressData
        if (addressData != null) {
            val provinceList: List<ProvinceEntity> = if (TextUtils.isEmpty(addressData)) {
                ArrayList()
            } else {
                parser.parseData(addressData)
            }

            Handler(Looper.getMainLooper()).post {
                deliverAddressData(
                    receiver, provinceList
                )
            }
        }
    }

    private fun deliverAddressData(
        receiver: AddressReceiver,
        provinceList: List<ProvinceEntity>
    ) {
        receiver.onAddressReceived(provinceList)
    }

    /**
     * The range runs from one year back to today plus dayOffset. It is fixed when the picker is
     * first built, so a later dayOffset change does not reach an existing picker.
     */
    @SensorsDataInstrumented
    private fun onDateClick(activity: LaipaiActivity, dateText: TextView, it: android.view.View?) {
        // 日期选择逻辑
        if (activityDatePicker == null) {
            activityDatePicker = DatePicker(activity)
            activityDatePicker!!.wheelLayout.apply {
                setDateMode(0)
                setDateRangeAndValue(
                    DateEntity.yearOnFuture(-1),
                    DateEntity.dayOnFuture(activity.dayOffset),
                    DateEntity.dayOnFuture(activity.dayOffset)
                )
            }
            activityDatePicker!!.setOnDatePickedListener { year, month, day, hour ->
                onDatePicked(
                    activity,
                    dateText, year, month, day, hour
                )
            }

        }

        activityDatePicker!!.show()

        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private var activityDatePicker: DatePicker? = null

    /**
     * Builds yyyyMMdd for the request and yyyy/MM/dd for display, clears fileUrl, and asks for the
     * report for the new date.
     */
    private fun onDatePicked(
        activity: LaipaiActivity,
        dateText: TextView,
        year: Int,
        month: Int,
        day: Int,
        hour: Int
    ) {
        val formattedMonth = formatTwoDigits(month)
        var formattedDay = formatTwoDigits(day)
        // In month-only mode the day becomes the month's last day. For example, month 2 of a leap
        // year gives 29, computed with DAY_OF_MONTH set to 1 first so the month change does not
        // roll over.
        if(hour==1){ //实际到年月的时候hour 为1
            val  currentDate = Calendar.getInstance()
            currentDate[Calendar.DAY_OF_MONTH] = 1
            currentDate[Calendar.MONTH] = month-1 // 月份从0开始计数
            currentDate[Calendar.YEAR] = year
            val dayofMonth= currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            formattedDay = dayofMonth.toString()
        }
        activity.selectedDate = "$year$formattedMonth$formattedDay"

        dateText.text = "$year/$formattedMonth/$formattedDay"
        activity.fileUrl=null  //需要重新获取加排文件
        activity.request.setRptDate(activity.selectedDate)
        activity.presenter.reportNewWpsFile(activity.request)
    }

    /**
     * Pads to two digits for date strings: 7 becomes "07" and 12 stays "12". Negative numbers are
     * not padded correctly.
     */
    private fun formatTwoDigits(number: Int): String {
        return if (number < 10) "0$number" else "$number"
    }

    /**
     * A non-empty URL starts the download of the chosen sheet. An empty or null URL shows the
     * no-data view instead, and in "alert" mode it adds the latest available date.
     */
    override fun onSuccess(url: String?) {
        fileUrl = url
        if(!TextUtils.isEmpty(url)){
            presenter.openFile(url!!,sheetNo)
        }else{
           emptyLayout?.visibility = View.VISIBLE
            this.tipView.text="暂无数据"
            if(this.remindType=="alert"){
                if(!TextUtils.isEmpty(maxDate)) {
                    this.tipView.text = "当前日期暂无数据，最新数据日期为:"+maxDate
                }
            }
        }
    }

    override fun onFail(msg: String) {
        ToastUtil.showLongToast(this@LaipaiActivity, msg)
    }

    /**
     * Shows the loading dialog on the first progress event and only updates the bar after that.
     */
    override fun onDownloadProgress(progress: Int) {
        if (loadingDialog?.isShowing != true) loadingDialog?.show()
        progressBar?.progress = progress
    }

    /**
     * Stores the path in both localFilePath (for the "open with" sheet) and localPath (for
     * resizing), hides the empty state, and renders the file in the container.
     */
    override fun onDownloadSuccess(filePath: String, newUrl: String) {
        localFilePath=filePath
        if (!TextUtils.isEmpty(newUrl)) {
            fileUrl = newUrl
        }
        loadingDialog?.let {
            it.dismiss()
            progressBar?.progress = 0
        }
        emptyLayout?.visibility = View.GONE
        LogUtils.i("onSuccess", filePath)
        localPath = filePath
        openFileReader(filePath)
    }

    /**
     * Saves the cascade JSON for the area picker, sets the theme, province and current date on the
     * shared request, then queries targets; that query leads to onThemeLoaded.
     */
    override fun onCitySelected(arrays: String, cityInfo: ProvinceRes.CityEntity) {
        // 处理城市选择回调
        provinceCode = cityInfo.code
        areaText.text = cityInfo.name
        addressData = arrays
        request.setThemeCode(themeCode)
        request.setProvCd(cityInfo.code)
        request.setRptDate(selectedDate)
        presenter.queryTargets(themeCode)
    }

    /**
     * Detaches the presenter so later callbacks do not reach this view. It then clears the
     * container and closes the shared reader instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        flContainer.removeAllViews()
        TbsFileInterfaceImpl.getInstance().closeFileReader()
    }

    companion object
}
