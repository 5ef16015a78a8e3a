/*
 * Shows one report document in an embedded file reader, letting the user pick a report date and a
 * region that feed a shared LanpaiReq.Request before each download. Loading runs as a chain of
 * presenter callbacks: theme targets arrive in onThemeLoaded, which sets the date mode and first
 * report date. If the target has an orgType, the region tree is loaded next in onProvincesLoaded;
 * otherwise the download URL is requested at once. The URL reaches onSuccess, the download reports
 * through onDownloadProgress and onDownloadSuccess, and openDocument shows the file. Both pickers
 * change the same request object and start a new URL request.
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
import com.tencent.tbs.reader.ITbsReaderCallback
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import com.prisalin.common_lib.utils.LoadingUtil
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.opendoc.open.DocOpenAPI
import com.prisalin.opendoc.open.OpenCallback
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.datePicker.AddressPicker
import com.prisalin.ydcabin.datePicker.Date2Picker
import com.prisalin.ydcabin.datePicker.DateEntity
import com.prisalin.ydcabin.function.CommonAct
import com.prisalin.ydcabin.laipai.netbean.DateBeanRes
import com.prisalin.ydcabin.laipai.netbean.LanpaiReq
import com.prisalin.ydcabin.laipai.netbean.ProvinceResCum
import com.prisalin.ydcabin.utils.FileUtils
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Acts as the ILaipaiCustomView for Cus2Presenter, which calls the overrides below as each request
 * step finishes.
 */
class LaipaiCus2Activity : CommonAct(), ILaipaiCustomView {
    /**
     * Called when a presenter step fails, and also from onThemeLoaded when the theme has no target
     * data; it hides the loading dialog and shows the empty view with a tip.
     */
    override fun onFail(errorInfo: String) {
        LoadingUtil.dismissDialog()
        emptyView?.visibility = View.VISIBLE
        var errMsg =errorInfo
        // In "alert" mode, a missing-file error is replaced by a hint that names the newest data
        // date, formatted by formatDisplayDate for the active date mode.
        if (errMsg.contains("文件不存在") && remindType == "alert" && maxDateString.isNotEmpty()){
          // formatDisplayDate uses fixed substring positions, so a maxDateString shorter than the
          // active mode expects throws; the hint is then shown with an empty date instead of
          // failing.
          val strTime =  try {
              formatDisplayDate(maxDateString)
            }catch (e:Exception){
                ""
            }
            errMsg= "当前日期暂无数据，最新数据日期为:$strTime"
        }
        tipView.text = errMsg

    }

    /**
     * Receives the result of requestDownloadUrl; the URL is kept in fileUrl, and a non-empty URL
     * starts the download while an empty one shows the no-data tip.
     */
    override fun onSuccess(url: String?) {
       fileUrl =  url
        LoadingUtil.dismissDialog()
        val isEmptyContent = TextUtils.isEmpty(url)
        if (!isEmptyContent){
            // 文件URL，开始下载文件并显示
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
            mPresenter.download(url!!)
        }else {
            emptyView?.visibility = View.VISIBLE
            var resTips ="暂无数据"
            // Same latest-date hint as in onFail, but here it is used when the server returns no
            // URL rather than an error.
            if (remindType =="alert" && maxDateString.isNotEmpty()){
                val strTime =  try {
                    formatDisplayDate(maxDateString)
                }catch (e:Exception){
                    ""
                }
                resTips= "当前日期暂无数据，最新数据日期为:$strTime"
            }
            tipView.text =resTips
        }
    }

    /**
     * Builds the default region for the first request from the region tree. With a provCode from
     * the intent, the matching second-level node is used; otherwise the first root is used. From
     * that start it walks down the first children to the deepest real node, and each level's flag
     * fills in the request.
     */
    override fun onProvincesLoaded(arrays: List<ProvinceResCum.Response>) {
        provinceList =arrays
        var hasDefaultLocation = false
        // Reads index 0 without a size check, so the presenter is expected to deliver at least one
        // root region.
        var province = arrays[0]
        if (!provCode.isNullOrEmpty()) {
            var targetProvIndex = -1
            var targetCityIndex = -1
            // Only the children of each root are searched, and a later match overwrites an earlier
            // one; with matches under roots 0 and 2, root 2's child wins.
            arrays.forEachIndexed { provIndex, province ->
                val cityIndex = province.children?.indexOfFirst { city -> city.code == provCode } ?: -1
                if (cityIndex >= 0) {
                    targetProvIndex = provIndex
                    targetCityIndex = cityIndex
                }
            }
            if (targetProvIndex >= 0 && targetCityIndex >= 0) {
                hasDefaultLocation = true
                // The matched child's parent region is written into the request first, so the
                // request holds both the parent-level and child-level codes.
                applyRegionFlag(arrays[targetProvIndex])
                province = arrays[targetProvIndex].children[targetCityIndex]
            }
        }
            // The starting node is applied and then the first-child chain is followed; for example
            // root A → child B → grandchild "-" stops at B, so areaTxt is B's name and A and B are
            // both applied.
            applyRegionFlag(province)
            var areaTxt = province.name
            while (province.children !=null && province.children.size >0  ){
                province = province.children[0]
                // A "-" code marks a placeholder level, so the walk stops there without applying
                // it or changing the label.
                if (province.code =="-") break
                applyRegionFlag(province)
                areaTxt = province.name
            }
            // 传入了省编码却没有找到对应地区时，提示选择地区
            if (!provCode.isNullOrEmpty() && !hasDefaultLocation) areaTxt = "选择地区"
            areaText.text = areaTxt
            // Region ids passed in the intent take precedence over the tree defaults, including
            // null ids. They overwrite the five request fields that applyRegionFlag set above, and
            // the label shows areaName from init.
            if (!areaName.isNullOrEmpty()){
                areaText.text = areaName
                request.setAreaId(areaId)
                request.setBaseAreaId(baseAreaId)
                request.setProvId(provId)
                request.setCityId(cityId)
                request.setFbId(fbId)
            }else  if (!provCode.isNullOrEmpty()){
                request.setProvId(provCode)
            }
            // This is the final step of the province branch; the request now carries both the date
            // from onThemeLoaded and the region.
            mPresenter.requestDownloadUrl(request)
    }

    /**
     * Reopens the progress dialog when it is hidden, for example after showMessage dismissed it,
     * then shows the reported percentage.
     */
    override fun onDownloadProgress(progress: Int) {
        if (progressDialog != null) {
            if (!progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        }
        progressBar?.progress = progress

    }

    /**
     * localFilePath feeds the "open with another app" action, and currentFilePath tells
     * onConfigurationChanged that a reader is open and needs resizing.
     */
    override fun onDownloadSuccess(filePath: String, url: String) {
        localFilePath = filePath
        // The URL from onSuccess is kept unless the download callback supplies a non-empty one.
        if (!TextUtils.isEmpty(url)){
            fileUrl = url
        }
        // Resetting the bar to 0 makes the next download start from an empty bar.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressBar?.progress = 0
        }
        emptyView?.visibility = View.GONE
        LogUtils.i("onSuccess", filePath)
        currentFilePath =filePath

        // 调用文件打开方法
        openDocument(filePath)
    }

    /**
     * Reports a download failure: it closes the progress dialog, and a message containing "404"
     * also shows the empty view with the no-data text. A toast is shown in every case.
     */
    override fun showMessage(info: String) {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressBar?.progress = 0
        }
        if (info.contains("404") ){
            emptyView?.visibility = View.VISIBLE
            tipView.text ="暂无数据"
        }
        ToastUtil.showShortToast(this,"下载失败$info")
    }

    /**
     * Only the first target is used; its target code goes into the request, and its settings
     * choose the date modes, the first report date and whether regions are needed.
     */
    override fun onThemeLoaded(bean: DateBeanRes) {
        if (bean.body.data ==null || bean.body.data.size ==0){
            onFail("暂无权限")
            return
        }
        targetBean = bean.body.data[0]
        request.setTargetCode(targetBean!!.targetCode)
        targetBean?.apply {
            //处理每个模式，决定可以查看的时间范围：按日，周，月份，年，自定义
            if (!remindType.isNullOrEmpty()) {
                // Hyphens are removed before the value is compared with "alert" and "update"
                // elsewhere in this class.
                this@LaipaiCus2Activity.remindType = remindType.replace("-","") //alert update
            }
            if (!maxDate.isNullOrEmpty()){
                maxDateString = maxDate
            }
            // Each non-empty value adds one mode, so the list order is always day, week, month,
            // year, custom. This order decides the default mode below and the default picker mode
            // in showDatePicker.
            if (!TextUtils.isEmpty(d)){dateModes.add("day")}
            if (!TextUtils.isEmpty(w)){dateModes.add("week")}
            if (!TextUtils.isEmpty(m)){dateModes.add("month")}
            if (!TextUtils.isEmpty(y)){dateModes.add("year")}
            if (!TextUtils.isEmpty(custom)){dateModes.add("custom")}
            if (!TextUtils.isEmpty(nasFrom)){request.setNasFrom(nasFrom)}
            if (dateModes.isEmpty()){dateLayout.visibility = View.GONE  }
            // The else-if chain picks the first mode in that order: with both week and month
            // present, week is used. Each branch sets request.formatDateType, the rptDate string
            // and the label.
            if (dateModes.contains("day")){
                minDate = DateEntity.dayOnFuture(-d.toInt())//当前日期往前推d天
                // In "update" mode the start date must not be later than the newest data date.
                // maxDateString is parsed as yyyyMMdd, and when that fails parsedDate keeps its
                // previous value.
                if (this@LaipaiCus2Activity.remindType == "update"){
                    if (maxDateString!!.length > 0) {
                        val currentFormat: DateFormat = SimpleDateFormat("yyyyMMdd")
                        try {
                            parsedDate = currentFormat.parse(maxDateString)
                        } catch (e: Exception) {
                            LogUtils.i("LaipaiCus2",e.message)
                        }
                    }
                    val maxDay = parsedDate
                    if (maxDay !=null){
                     // java.util.Date takes a year offset from 1900 and a zero-based month, so
                     // 2024-03-05 becomes Date(124, 2, 5). The copy back adds 1900 and 1 again.
                     val minDateTmp =  Date(minDate!!.year - 1900, minDate!!.month - 1, minDate!!.day)
                        if (minDateTmp > maxDay){//最小日期大于最大日期，那么替换为maxDate
                            minDate!!.year =maxDay.year+1900
                            minDate!!.month =maxDay.month+1
                            minDate!!.day =maxDay.date
                        }
                    }

                }
                // A day of 2024-03-05 becomes rptDate "20240305" and label "2024/03/05".
                var month=  padTwoDigits( minDate!!.month)
                var day =  padTwoDigits( minDate!!.day)
                request.formatDateType(0)
                request.setRptDate("${minDate!!.year}$month$day")
                dateText.text = "${minDate!!.year}/$month/$day"
            }else if (dateModes.contains("week")){
                // Weeks start on Monday and week 1 needs all seven days in the new year, so the
                // first days of January before the first Monday count as the last week of the
                // previous year.
                val pastWeeks =  -w.toInt()
                val calendar = Calendar.getInstance()
                calendar.run {
                    firstDayOfWeek =Calendar.MONDAY
                    minimalDaysInFirstWeek = 7
                    add(Calendar.WEEK_OF_YEAR,pastWeeks)
                    // After moving back, the date is set to the Sunday that ends that Monday-based
                    // week; with w = "2" it is the Sunday of the week two weeks ago.
                    if (pastWeeks<0) set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                }
                // Here maxDateString must be exactly yyyyww. With the calendar at 2024 week 10 and
                // "202408", the week is moved to 8. A later year moves both year and week, an
                // earlier year is left alone, and a parse error keeps the computed week.
                if (this@LaipaiCus2Activity.remindType=="update" && maxDateString!!.length ==6){
                    try {
                    val maxYear = maxDateString!!.substring(0, 4).toInt()
                    val maxWeek = maxDateString!!.substring(4).toInt()
                        val currentWek = calendar.get(Calendar.WEEK_OF_YEAR)
                        val currentYear = calendar.get(Calendar.YEAR)
                        if (currentYear>=maxYear){
                            if (currentYear == maxYear){
                                if (currentWek>maxWeek){
                                    calendar.set(Calendar.WEEK_OF_YEAR, maxWeek)}
                            }else{
                                calendar.set(Calendar.YEAR, maxYear)
                                calendar.set(Calendar.WEEK_OF_YEAR, maxWeek)
                            }}
                    }catch (e:Exception){
                    }

                }
                minDate = DateEntity.target(calendar)
               val weekNum = calendar.get(Calendar.WEEK_OF_YEAR)
               val week = padTwoDigits(weekNum)
                // A week number of 52 or more that falls in January belongs to the previous year.
                // For example, 3 Jan 2021 is week 53, so the label becomes "2020第53周" and rptDate
                // "202053".
                val weekYear = if (weekNum >= 52 && calendar.get(Calendar.MONTH) == Calendar.JANUARY) minDate!!.year - 1 else minDate!!.year
                dateText.text = "${weekYear}第${week}周"
                request.setRptDate("${weekYear}$week")
                calendar.run {  set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
                request.formatDateType(3)
            }else if (dateModes.contains("month")){
                // With m = "1" on 15 March the calendar moves to 15 February and then to its last
                // day, 28 or 29.
                var pastMonth =  -m.toInt()
                val calendarMonth = Calendar.getInstance()
                calendarMonth.run {
                    add(Calendar.MONTH,pastMonth)
                    if (pastMonth<0) set(Calendar.DAY_OF_MONTH,getActualMaximum(Calendar.DAY_OF_MONTH))
                }
                // maxDateString is read as yyyy plus a month number. The day is set to 1 before
                // the month changes because the lenient Calendar would roll 31 March into a short
                // month's next month. The kept day is then clipped to the new month's length.
                if (this@LaipaiCus2Activity.remindType=="update" && maxDateString!!.length >= 6){
                    try {
                    val maxYear = maxDateString!!.substring(0, 4).toInt()
                    val maxMonth = maxDateString!!.substring(4).toInt()
                        val keepDay = calendarMonth.get(Calendar.DAY_OF_MONTH)
                        calendarMonth.set(Calendar.DAY_OF_MONTH, 1)
                        val currentYear = calendarMonth.get(Calendar.YEAR)
                        val currentMonth = calendarMonth.get(Calendar.MONTH)
                        if (currentYear>=maxYear){
                            if (currentYear == maxYear){
                                // Calendar.MONTH 从0开始
                                if (currentMonth>maxMonth-1){
                                    calendarMonth.set(Calendar.MONTH, maxMonth-1)
                                }
                            }else{
                                calendarMonth.set(Calendar.YEAR, maxYear)
                                calendarMonth.set(Calendar.MONTH, maxMonth-1)
                            } }
                        calendarMonth.set(Calendar.DAY_OF_MONTH, minOf(keepDay, calendarMonth.getActualMaximum(Calendar.DAY_OF_MONTH)))
                    }catch (e:Exception){
                    }
                }
                minDate = DateEntity.target(calendarMonth)
               val month= padTwoDigits(minDate!!.month)
                dateText.text = "${minDate!!.year}/$month"
                request.formatDateType(1)
                request.setRptDate("${minDate!!.year}$month")
            }else if (dateModes.contains("year")){
                //年就取当前日期所在的年份，要避免大于结果的最大年份
                minDate = DateEntity.today()
                // The year mode starts at today's year, lowered to the four-digit year at the
                // front of maxDateString when today is later.
                if (this@LaipaiCus2Activity.remindType=="update" && maxDateString!!.length >= 4){
                    try {
                     val maxYear = maxDateString!!.substring(0, 4).toInt()
                     if ((minDate!!).year>maxYear) minDate!!.year = maxYear }catch (e:Exception){ }
                }
                request.formatDateType(2)
                dateText.text = "${(minDate!!).year}"
                request.setRptDate("${minDate!!.year}")
            }else if (dateModes.contains("custom")){//自定义时间
                // Custom entries are comma-separated code=label pairs, and the last one is the
                // default. For "a=A,b=B" the label is "B" and both custom and rptDate are "b".
                val customMinMax = custom.split(",").toList()
                val size = customMinMax.size-1
                dateText.text = customMinMax[size].split("=")[1]
                request.setCustom(customMinMax[size].split("=")[0])
                request.setRptDate(request.custom)
                request.formatDateType(4)
            }
            // A label passed in the intent replaces the computed date, and the intent's dateType
            // and rptDate overwrite the request values set above.
            if (!(TextUtils.isEmpty(timesLabel))) {
                dateText.text = timesLabel
                request.setDateType(this@LaipaiCus2Activity.dateType)
                request.setRptDate(this@LaipaiCus2Activity.rptDate)
            }

            // With no orgType the region selector is hidden and the download URL is requested now.
            // Otherwise the region tree is loaded, and onProvincesLoaded sends the request.
            if (this.orgType .isNullOrEmpty()){
                provLayout.visibility =View.GONE
                mPresenter.requestDownloadUrl(request)
            }else{
                this.orgType?.let {mPresenter.requestProvinces(it.toInt(),this@LaipaiCus2Activity.themeCode)}
            }
        }

    }

    /**
     * Pads only values below 10, so 7 becomes "07" and 12 stays "12"; negative input is not
     * padded.
     */
    private fun padTwoDigits(number: Int): String {
        return if (number < 10) "0$number" else number.toString()
    }

    // 把最大日期转换成提示用的文字
    fun formatDisplayDate(dateString: String): String {
        // Reads the mode chosen in onThemeLoaded: "20240305" in day mode becomes "2024年03月05日",
        // "202407" in week mode "2024年07周", and any other mode without day, week or month appends
        // 年 to the whole string.
        return if (dateModes.contains("day")) {
            "${dateString.substring(0, 4)}年${dateString.substring(4, 6)}月${dateString.substring(6, 8)}日"
        } else if (dateModes.contains("week")) {
            "${dateString.substring(0, 4)}年${dateString.substring(4, 6)}周"
        } else if (dateModes.contains("month")) {
            "${dateString.substring(0, 4)}年${dateString.substring(4, 6)}月"
        } else {
            "${dateString}年"
        }
    }


    private var emptyView: RelativeLayout? = null
    private lateinit var flContainer: FrameLayout
    /**
     * This one request object is shared by the theme setup, both pickers and applyRegionFlag;
     * every URL request sends its current state, so a field stays set until something overwrites
     * or clears it.
     */
    private var request = LanpaiReq.Request() //设置请求主题参数的
    private lateinit var areaText: TextView
    private lateinit var dateText: TextView
    private  var targetBean: DateBeanRes.Response? = null
    private lateinit var dateLayout: LinearLayout
    private lateinit var provLayout: LinearLayout
    private var provinceList: List<ProvinceResCum.Response>?= null
    private var remindType ="" // update：初始日期不超过最大日期  alert：无数据时提示最新数据日期
    /**
     * Set only after a successful download; onConfigurationChanged checks it before resizing the
     * reader.
     */
    private var currentFilePath:String? =null
    var progressDialog: AlertDialog? = null
    var progressBar: ProgressBar? = null
    /**
     * Stays empty when the theme gives no max date, which turns off the clamps and the latest-date
     * hints.
     */
    private  var maxDateString = "" //基础配置的最大日期
    private var parsedDate :Date?= null //转换为标准日期类型
    private var dateType :String? =null
    private var rptDate: String? =null
    /**
     * Matched against second-level region codes in onProvincesLoaded and used as a fallback
     * province id.
     */
    private var provCode:String?=null
    private var provName:String?=null
    /**
     * Default theme, used when neither the intent extra nor configParams supplies a code.
     */
    private var themeCode="T366"
    private var themeName="揽派对流"
    private lateinit var mPresenter:Cus2Presenter
    //传下来的数据
    private  var timesLabel:String? =null//日期显示文本
    private  var areaId:String? =null//地区id
    private  var provId:String? =null//省id
    private  var cityId:String? =null//市id
    private  var fbId:String? =null//分局id
    private  var baseAreaId:String? =null//基础地区id
    private  var areaName:String? =null//地区Name
    /**
     * Empty until a download succeeds; the "open with another app" action checks it.
     */
    private  var localFilePath:String ="" //记录用于第三方文件
    private var fileUrl:String? =null
    /**
     * Builds the download progress dialog once and keeps it hidden; progressBar points into its
     * layout for onDownloadProgress.
     */
    private fun initProgressDialog()  {
        val builder: AlertDialog.Builder =AlertDialog.Builder( this )
        val inflate: View =layoutInflater.inflate(R.layout.date_progress, null )
        progressBar = inflate.findViewById<ProgressBar>(R.id.progress)
        builder.setView(inflate)
        progressDialog = builder.create()
    }
    /**
     * Reads the intent extras into fields before any request is made. The presenter is created
     * here, and initView uses it to start the chain.
     */
    override fun init() {
        super.init()
        setContentView(R.layout.activity_laipai)
        mPresenter = Cus2Presenter(this)
        flContainer = findViewById(R.id.fl_container)
        val themeCodeLocal =intent.getStringExtra("themeCode")
        val themeNameLocal =intent.getStringExtra("themeName")
        val provCodeLocal =intent.getStringExtra("provCode")
        val provNameLocal =intent.getStringExtra("provName")
        dateType =intent.getStringExtra("dateType")
        rptDate =intent.getStringExtra("rptDate")
         timesLabel =intent.getStringExtra("timesLabStr")
         areaId =intent.getStringExtra("areaId")
        val areaNameLocal =intent.getStringExtra("areaName")
         provId =intent.getStringExtra("provId")
         cityId =intent.getStringExtra("cityId")
        val cityNameLocal =intent.getStringExtra("cityName")
         fbId =intent.getStringExtra("fbId")
        val fbNameLocal =intent.getStringExtra("fbName")
         baseAreaId =intent.getStringExtra("baseAreaId")
        // The later checks overwrite earlier ones, so cityName wins over fbName, provName and
        // areaName; with provId and cityId both set, the label comes from cityName.
        if (!areaId.isNullOrEmpty()) areaName=areaNameLocal
        if (!provId.isNullOrEmpty()) areaName = provNameLocal
        if (!fbId.isNullOrEmpty()) areaName = fbNameLocal
        if (!cityId.isNullOrEmpty()) areaName = cityNameLocal

       themeCodeLocal?.let {themeCode =it}
        themeNameLocal?.let {themeName =it}
        provCodeLocal?.let {provCode =it}
        provNameLocal?.let {provName =it}
        // A themeCode inside the configParams JSON overrides the themeCode extra, and an empty
        // value is ignored.
        intent.getStringExtra("configParams")?.let {
            val paramJson = JSONObject(it)
            val code = paramJson.optString("themeCode","")
            if (!TextUtils.isEmpty(code)) themeCode =code
        }
        request.setThemeCode(themeCode)
    }

    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.lanpai_top_bar)
        val backBtn = findViewById<ImageView>(R.id.iv_back_one)
        dateText = findViewById(R.id.tv_date)
        val backBtnText = findViewById<TextView>(R.id.tv_title)
        backBtnText.text = themeName
        areaText = findViewById<TextView>(R.id.tv_area)
        dateLayout = findViewById<LinearLayout>(R.id.date_layout)
        provLayout = findViewById<LinearLayout>(R.id.prov_layout)
        backBtn.setOnClickListener{
            finish()
        }
        provLayout.setOnClickListener{
           showAddressPicker(it)
        }
        dateLayout.setOnClickListener{
            showDatePicker(it)
        }
       // The progress dialog and tipView are set up here, and the presenter callbacks use them.
       initProgressDialog()

        emptyView =  findViewById<RelativeLayout>(R.id.rl_empty)
        tipView = findViewById<TextView>(R.id.tv_no_result)
       // The empty view starts hidden; the failure and no-data paths show it.
       emptyView?.run {
           setBackgroundColor(Color.parseColor("#ffffff"))
           visibility = View.GONE
       }
        val openMore =findViewById<ImageView>(R.id.openMore)
        openMore.setOnClickListener{showMoreOpenDialog(it)}
    }
    /**
     * Filled in onThemeLoaded and read by formatDisplayDate and showDatePicker.
     */
    private  var dateModes = ArrayList<String>() //时间模式
    /**
     * Shows the loading dialog and starts the chain with the theme request; onFail or onSuccess
     * closes the dialog.
     */
    override fun initView() {
        super.initView()
        LoadingUtil.createDialog(this,1)//进来页面显示loading框
        mPresenter.requestThemeTargets(themeCode)
    }

    private var datePicker: Date2Picker? = null
    private var addressPicker: AddressPicker? = null
    /**
     * Set in onThemeLoaded; the date picker uses it as its starting selection and upper bound.
     */
    private var minDate :DateEntity? =null
    private val startDate: DateEntity = DateEntity.target(2022, 1, 1) //可选的最早日期

    lateinit var tipView :TextView
    var lastIndex: Int = -1
    /**
     * The picker is built only on the first tap, so its modes and range come from the state at
     * that moment. Later taps show the same instance, along with whatever selection it kept.
     */
    fun showDatePicker(view: View) {
        if (datePicker == null) {
            datePicker = this.let {
                Date2Picker(it).apply {
                    wheelLayout.run {
                        setSwitchVisibility(dateModes)
                        if (dateModes.contains("day")){
                            setDateMode(0) //按日
                            highlightMode(0)
                            // Day and week modes allow dates from startDate to 31 December of the
                            // start date's year. Month and year modes stop at the start date
                            // itself.
                            var  maxDate =  DateEntity.today().apply { year =minDate!!.year;month =12 ; day =31 }
                            setDateRange(startDate, maxDate,minDate)
                        }else if (dateModes.contains("week")){
                            setDateMode(3) //按周
                            highlightMode(3)
                            var  maxDate =  DateEntity.today().apply { year =minDate!!.year;month =12 ; day =31 }
                            setDateRange(startDate, maxDate,minDate)
                        }else if (dateModes.contains("month")){
                            setDateMode(1)           //按月
                            highlightMode(1)
                            setDateRange(startDate, minDate,minDate)
                        }else if (dateModes.contains("year")){
                            setDateMode(2)           //按年
                            highlightMode(2)
                            setDateRange(startDate, minDate,minDate)
                        }
                        else if (dateModes.contains("custom")){
                            setDateMode(4)
                            highlightMode(4)
                            setCustomData(targetBean!!.custom.split(",").toList())
                        }
                        // Switching mode recomputes the bound from the target settings in the same
                        // way as onThemeLoaded. These recomputed bounds do not apply the "update"
                        // max-date clamp.
                        setModeChangeListener{
                            when (it.id) {
                                R.id.day_mode -> {
                                    setDateMode(0) //显示天
                                    // Throws if the target's value for this mode is empty or not a
                                    // number; the buttons shown come from dateModes via
                                    // setSwitchVisibility.
                                    val limit = -targetBean!!.d.toInt()
                                    refreshDateRange(null, DateEntity.dayOnFuture(limit))
                                }
                                R.id.week_mode -> {
                                    setDateMode(3) // 显示多少周前
                                    val pastWeeks = -targetBean!!.w.toInt()
                                    val calendar = Calendar.getInstance()
                                    calendar.run {
                                        firstDayOfWeek = Calendar.MONDAY
                                        minimalDaysInFirstWeek = 7
                                        add(Calendar.WEEK_OF_YEAR, pastWeeks)
                                        if (pastWeeks < 0) set(
                                            Calendar.DAY_OF_WEEK,
                                            Calendar.SUNDAY
                                        )
                                    }
                                    refreshDateRange(null, DateEntity.target(calendar))
                                }
                                R.id.month_mode -> {
                                    setDateMode(1) // 显示多少月前
                                    val pastMonth = -targetBean!!.m.toInt()
                                    val calendarMonth = Calendar.getInstance()
                                    calendarMonth.run {
                                        add(Calendar.MONTH, pastMonth)
                                        if (pastMonth < 0) set(
                                            Calendar.DAY_OF_MONTH,
                                            getActualMaximum(Calendar.DAY_OF_MONTH)
                                        )
                                    }
                                    refreshDateRange(null, DateEntity.target(calendarMonth))
                                }
                                R.id.year_mode -> {
                                    setDateMode(2) // 显示年
                                    refreshDateRange(null, DateEntity.today())
                                }
                                R.id.cus_mode-> {
                                    setDateMode(4)
                                    setCustomData(targetBean!!.custom.split(",").toList())
                                }
                                else -> {
                                    LogUtils.i("custom", "无效id")
                                }
                            }
                        }
                    }
                    // Each pick rebuilds rptDate for the chosen mode: 0 is day, 1 month, 2 year, 3
                    // week and 4 custom. The selected region fields are left as they are.
                    setOnDatePickedListener { year, month, day, week, customIndex, dateMode ->
                         request.formatDateType(dateMode)
                        // The earlier URL is cleared so the value from the previous date is not
                        // kept if the new request fails.
                        fileUrl =null
                            when (dateMode) {
                                0 -> {
                                    var monthFmt  = padTwoDigits(month)
                                    var dayFmt = padTwoDigits(day)
                                    dateText.text = "${year}/${monthFmt}/${dayFmt}"
                                    var yordFmt =  "${year}${monthFmt}${dayFmt}"
                                    request.setRptDate(yordFmt)
                                }
                                1 -> {
                                    var monthFmt  = padTwoDigits(month)
                                    dateText.text ="${year}/${monthFmt}"  ;
                                    request.setRptDate("$year$monthFmt")
                                }
                                2 -> { //年
                                    dateText.text = "${year}"
                                    request.setRptDate("$year")
                                }
                                3 -> {//周
                                    // Week 7 of 2024 becomes label "2024第07周" and rptDate
                                    // "202407", the same yyyyww form onThemeLoaded produces.
                                    val weekFmt = padTwoDigits( week)
                                    dateText.text = "${year}第${weekFmt}周"
                                    request.setRptDate("$year$weekFmt")
                                }
                                4 -> {//自定义时间选择
                                    val customLists = targetBean!!.custom.split(",").toList()
                                    // customIndex indexes the same comma-split list that was
                                    // passed to setCustomData, and both sides of the "=" are used.
                                    val targetItem = customLists[customIndex].split("=")
                                    dateText.text = targetItem[1]
                                    request.setCustom(targetItem[0])
                                   request.setRptDate(targetItem[0])
                                }
                            }
                        // The loading dialog shown here is closed again by onSuccess or onFail.
                        LoadingUtil.createDialog(this@LaipaiCus2Activity,1) //时间选择后显示loading框
                        mPresenter.requestDownloadUrl(request)
                    }
                }
            }
            datePicker?.show()

        }else{
            datePicker?.show()
        }
    }
    /**
     * Built on first use with the provinceList loaded by then; later taps reuse it. Before
     * onProvincesLoaded runs, the list is null.
     */
    fun showAddressPicker(view: View) {
        if (addressPicker == null) {
            addressPicker = this.let{
                AddressPicker(it).apply {
                wheelLayout.run {
                    setData(provinceList)
                }
                    setOnAddressPickedListener{
                            province, city,county, town ->
                        // 由于我地是层级关系，且多层平级关系，同步公共字段到请求参数
                        request.setAreaId(null)
                        request.setBaseAreaId(null)
                        request.setProvId(null)
                        request.setFbId(null)
                        request.setCityId(null)
                         // Levels are applied from top to bottom, and the label becomes the
                         // deepest level whose code is not "-"; Province/City/"-" shows City.
                         var areaTxt = ""
                        province?.run {
                            applyRegionFlag(this)
                            if (code!="-")   areaTxt =name
                        }
                        city?.run {     applyRegionFlag(this)
                            if (code!="-") areaTxt=name}
                        county?.run {     applyRegionFlag(this)
                            if (code!="-") areaTxt =name
                            }
                        town?.run {    applyRegionFlag(this)
                            if (code!="-") areaTxt= name
                        }
                        areaText.text = areaTxt
                        LoadingUtil.createDialog(this@LaipaiCus2Activity,1) //地区选择后显示loading框
                        mPresenter.requestDownloadUrl(request)
                    }
                }
            }
            addressPicker?.show()
        } else {
            addressPicker?.show()
        }
    }

    /**
     * Writes a node's code into the request field chosen by its flag string; unknown flags and "-"
     * codes change nothing. It reads targetBean, so it must run after onThemeLoaded.
     */
    private fun applyRegionFlag(source: ProvinceResCum.Response) {
        // 按地区层级标记把地区编码写入请求参数
        val orgType = targetBean!!.orgType
        when (source.flag) {
            "1" -> if (source.code !="-"){
                request.setAreaId(source.code)
                request.setBaseAreaId(source.code2)
            }
            "2" -> if (source.code !="-") request.setProvId(source.code)
            "3" -> if (source.code !="-"){
                // Flag "3" depends on the target's orgType: with orgType "4" it fills fbId, and
                // otherwise cityId.
                if (orgType =="4"){
                    request.setFbId( source.code)
                }else{
                    request.setCityId(source.code)
                }
            }
            "4" -> if (source.code !="-") request.setFbId(source.code)
            "5" -> if(source.code !="-") request.setCityId( source.code)
        }
    }

    /**
     * Passes the file path, a cache directory and the file extension to the TBS reader and draws
     * it inside flContainer.
     */
    fun openDocument(filePath: String) {
        // 打开文件
        var mExtraDataForOpenFileReader = Bundle()
        mExtraDataForOpenFileReader.putString("filePath",filePath)
        mExtraDataForOpenFileReader.putString("tempPath", FileUtils.getCachePath(this))
        mExtraDataForOpenFileReader.putString("fileExt", FileUtils.getFileExtension(filePath))
        /**初始化文件阅读引擎*/
        val ret = if (!TbsFileInterfaceImpl.isEngineLoaded()) {
           TbsFileInterfaceImpl.initEngine(this)
        } else 0
        // A nonzero result from loading the engine aborts the open and shows the code in a toast;
        // an engine that is already loaded counts as 0.
        if (ret != 0) {
            ToastUtil.showLongToast(this,"${ret}初始化失败")
            return
        }
        // The container's current height is passed on, so it has to be laid out before a file
        // opens.
        mExtraDataForOpenFileReader.putInt("set_content_view_height", flContainer.height)
        // 打开文件
        TbsFileInterfaceImpl.getInstance()
            .openFileReader(this, mExtraDataForOpenFileReader,  ITbsReaderCallback{ actionType, args, result  ->
                Log.i(TAG, "actionType=$actionType，args=$args，result=$result")
                // The reader reports events through args; a typeId of 1 closes this activity as
                // well.
                if (args is Bundle) {
                    //typeId=1,则文件浏览页面被关闭
                    if (1 == args.getInt("typeId")) finish()

                }

            }, flContainer)
    }
    //处理手机旋转
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations reuse the current window width for any picker that has been created.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            addressPicker?.setWidth(window.attributes.width)
            datePicker?.setWidth(window.attributes.width)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            addressPicker?.setWidth(window.attributes.width)
            datePicker?.setWidth(window.attributes.width)
        }
        //发生改变，更新文件打开大小; 否则打开文件是旧文件的大小
        if (!TextUtils.isEmpty(currentFilePath)) {
            // The reader gets the full screen width and the screen height minus the action bar's
            // height.
            val displayMetrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(displayMetrics)
            TbsFileInterfaceImpl.getInstance().onSizeChanged(displayMetrics.widthPixels, displayMetrics.heightPixels - mActionBar!!.height)

        }
    }
    /**
     * Only logs the result; nothing here handles the returned data.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("ydy77", "onActivityResult...requestCode=$requestCode,resultCode=$resultCode")
    }

    /**
     * Shows a bottom sheet at full width offering to open the downloaded file in another app.
     */
    private fun showMoreOpenDialog(view: View) { // 创建对话框构建器
        val builder = AlertDialog.Builder(this)

        // 获取布局填充器
        val inflater = layoutInflater

        // 从XML加载自定义布局
        val dialogView = inflater.inflate(R.layout.dialog_more_open, null)
        val more_open_tv = dialogView.findViewById<TextView>(R.id.more_open_tv)
        builder.setView(dialogView)
        // 创建对话框
        val openDialog = builder.create()
        // 设置对话框位置在底部
        val window =openDialog.window
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            val layoutParams =  it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
           it.attributes= layoutParams
        }
        dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener{ openDialog.cancel()}
        more_open_tv.setOnClickListener{ //用其他应用打开本地文件
            // Only a file from a successful download can be handed on; otherwise a toast is shown.
            // The sheet closes either way.
            if (!TextUtils.isEmpty(localFilePath)){
                Log.i("TextUtils",localFilePath)
                DocOpenAPI.openFile(this, localFilePath, object : OpenCallback {
                    override fun openSuccess() {
                    }
                    override fun openFail(error: String) {
                        ToastUtil.showLongToast(this@LaipaiCus2Activity,"打开失败:${error}")
                    }
                })
            }else{
                ToastUtil.showLongToast(this,"本地文件不存在")
            }
            openDialog.cancel()

        }
        openDialog.show()
    }
    companion object {
        private const val TAG = "LaipaiCus2Activity"
    }
    /**
     * Detaches the presenter so later callbacks are not delivered to it, then removes the reader's
     * views and closes the reader.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        flContainer.removeAllViews()
        TbsFileInterfaceImpl.getInstance().closeFileReader()
    }
}
