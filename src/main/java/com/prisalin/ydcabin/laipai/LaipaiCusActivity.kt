/*
 * Hosts a report viewer that loads a theme configuration, builds a report request from a date
 * choice and an area choice, asks the presenter for a file URL, downloads the file and shows it in
 * an embedded TbsFileInterfaceImpl reader. Control runs as a chain of presenter callbacks:
 * initView requests theme targets, onThemeLoaded derives the date modes and a default date, then
 * either requests the province tree (onProvincesLoaded picks a default area) or requests the file
 * at once. onSuccess starts the download, onDownloadProgress drives the progress dialog, and
 * onDownloadSuccess opens the reader. Both pickers mutate the one shared request and resend it.
 * init must run before initView, because init creates the presenter.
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
import com.prisalin.ydcabin.datePicker.DateEntity
import com.prisalin.ydcabin.datePicker.DatePicker
import com.prisalin.ydcabin.datePicker.widget.DateWheelLayout
import com.prisalin.ydcabin.function.CommonAct
import com.prisalin.ydcabin.laipai.netbean.DateBeanRes
import com.prisalin.ydcabin.laipai.netbean.LanpaiReq
import com.prisalin.ydcabin.laipai.netbean.ProvinceResCum
import com.prisalin.ydcabin.utils.FileUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Receives the presenter's results through ILaipaiCustomView. The lateinit views are bound in
 * initActionBar, so any callback that arrives before that would fail on first access.
 */
class LaipaiCusActivity : CommonAct(),ILaipaiCustomView{
    private var progressBar: ProgressBar? = null

    private var rlEmpty: RelativeLayout? = null

    /**
     * Holds the last download URL. onSuccess and onDownloadSuccess set it, and each date pick
     * clears it.
     */
    private var fileUrl: String? = null

    private lateinit var presenter: CusPresenter

    private var areaList: List<ProvinceResCum.Response>? = null

    // 日期选择器
    private var datePicker: DatePicker? = null
    // 地址选择器
    private var addressPicker: AddressPicker? = null
    private lateinit var areaText: TextView
    /**
     * Defaults that init replaces when the intent carries themeCode or themeName extras.
     */
    private var themeCode = "T366"
    private var themeName = "揽派对流"
    /**
     * Set only after a download succeeds. onConfigurationChanged skips resizing the reader while
     * this is empty.
     */
    private var filePath : String? = null

    /**
     * One request object is shared by the theme, date and area handlers and is sent on every
     * refresh. A field that a handler does not assign keeps its earlier value.
     */
    private var request = LanpaiReq.Request()

    /**
     * Progress dialog for the file download, separate from the LoadingUtil dialog shown around
     * network requests.
     */
    private var loadingDialog: AlertDialog? = null

    /**切换日期模式*/
    private var switchModes = ArrayList<String>()

    /**主题配置*/
    private var targetBean: DateBeanRes.Response? = null
    /**其他级别布局*/
    private lateinit var provLayout: LinearLayout
    /**显示容器*/
    private lateinit var flContainer: FrameLayout

    /**最小日期*/
    private var minDate: DateEntity = DateEntity.target(2022, 1, 1)
    /**最大*/
    private var dateEntity: DateEntity? = null

    /**日期*/
    private lateinit var dateText: TextView
    private lateinit var tipView: TextView

    /**
     * Taken from the configuration's remindType. "update" clamps the initial date to maxDate, and
     * "alert" changes the no-data message in onFail and onSuccess.
     */
    private var actionMode: String = ""
    /**
     * The configuration's maxDate. Each mode in onThemeLoaded reads its layout differently:
     * yyyyMMdd for day, exactly six characters (year plus week) for week, year followed by month
     * for month, and the leading four characters for year.
     */
    private var lastDate: String = ""
    private var parsedDate: Date? = null
    /**
     * Path of the last downloaded file. The "more open" dialog hands it to DocOpenAPI.
     */
    private var localFilePath: String = ""

    /**
     * Receives reader events through the callback registered in openFileReader.
     */
    private fun onTbsReaderAction(
        actionType: Int?,
        args: Any?,
        result: Any?
    ) {
        Log.i("LaipaiCus2Activity", "actionType=$actionType，args=$args，result=$result")
        // A reader callback whose args Bundle carries typeId 1 closes the activity. Any other
        // action is only logged.
        if (args is Bundle && 1 == args.getInt("typeId")) {
            finish()
        }
    }

    /**
     * Builds a full-width dialog pinned to the bottom of the window, offering cancel and "open
     * with another app" actions.
     */
    private fun showMoreOpenDialog(view: View){
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_more_open, null)
        val openTv = view.findViewById<TextView>(R.id.more_open_tv)
        builder.setView(view)
        val openDialog = builder.create()
        //设置对话框出现的位置
        val window = openDialog.window
        window?.setGravity(Gravity.BOTTOM)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The attributes are written back to the window so that the changed width and height take
        // effect.
        window?.attributes = params
        val cancelBtn = view.findViewById<TextView>(R.id.cancel)
        cancelBtn.setOnClickListener {
            dismissDialogOnClick(openDialog,it)
        }
        openTv.setOnClickListener {
            openLocalFileOnClick(openDialog,it)
        }
        openDialog.show()
    }

    private fun dismissDialogOnClick(openDialog: AlertDialog,view: View){
        openDialog.cancel()
    }

    /**
     * Until a download has succeeded the path is empty, so only a toast appears. The dialog closes
     * in both cases.
     */
    private fun openLocalFileOnClick(openDialog: AlertDialog,view: View){
        if(!TextUtils.isEmpty(localFilePath)){
            Log.i(TextUtils::class.java.simpleName,"$localFilePath")
            // A successful open does nothing here. A failure shows the returned error text.
            DocOpenAPI.openFile(this,localFilePath,object : OpenCallback{
                override fun openFail(error: String) {
                    ToastUtil.showLongToast(this@LaipaiCusActivity,"打开失败:$error")
                }

                override fun openSuccess() {
                }
            })
        }else{
            ToastUtil.showLongToast(this,"本地文件不存在")
        }
        openDialog.cancel()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The picker is created once and its data is bound only then, so it keeps the areaList that
     * was present at first use.
     */
    private fun showAreaPicker(view: View) {
        if (addressPicker == null) {
            addressPicker = AddressPicker(this@LaipaiCusActivity)
            val layout = addressPicker!!.getWheelLayout()
            layout.setData(areaList)
            addressPicker!!.setOnAddressPickedListener { province, city, district, street ->
                onAreaPicked(province, city, district, street)
            }
        }
        addressPicker?.show()
    }

    /**
     * Clears every area id and then applies the levels from province down to street, so a deeper
     * level overwrites a shallower one that sets the same field. The label is the name of the
     * deepest level whose code is not "-". For example, a province with a real code and a city
     * with code "-" leaves only the province's id set and shows the province name.
     */
    private fun onAreaPicked(
        province: ProvinceResCum.Response?,
        city: ProvinceResCum.Response?,
        district: ProvinceResCum.Response?,
        street: ProvinceResCum.Response?,
    ) {
        request.areaId = null
        request.baseAreaId = null
        request.provId = null
        request.fbId = null
        request.cityId = null
        var name = ""

        if (province != null) {
            applyAreaSelection(province)
            if (province.code != "-") name = province.name
        }

        if (city != null) {
            applyAreaSelection(city)
            if (city.code != "-") name = city.name
        }

        if (district != null) {
            applyAreaSelection(district)
            if (district.code != "-") name = district.name
        }

        if (street != null) {
            applyAreaSelection(street)
            if (street.code != "-") name = street.name
        }
        areaText.text = name
        // Shows the request loading dialog. onSuccess or onFail dismisses it.
        LoadingUtil.createDialog(this,1)
        presenter.requestWpsFile(request)
    }

    /**
     * Creates the picker lazily. The initial mode follows the same priority as onThemeLoaded (day,
     * week, month, year, custom), so the picker opens in the mode the default date was built for.
     * Mode numbers are 0 day, 1 month, 2 year, 3 week and 4 custom. The range runs from minDate to
     * dateEntity, with dateEntity as the selected value.
     */
    private fun showDatePicker(view: View) {
        if (datePicker == null) {
            datePicker = DatePicker(this)
            val layout = datePicker!!.getWheelLayout()
            layout.setSwitchVisibility(switchModes)
            if(switchModes.contains("day")){
                layout.setDateMode(0)
                layout.highlightMode(0)
                layout.setDateRangeAndValue(minDate, dateEntity, dateEntity)
            }else if(switchModes.contains("week")){
                layout.setDateMode(3)
                layout.highlightMode(3)
                layout.setDateRangeAndValue(minDate, dateEntity, dateEntity)
            }else if(switchModes.contains("month")){
                layout.setDateMode(1)
                layout.highlightMode(1)
                layout.setDateRangeAndValue(minDate, dateEntity, dateEntity)
            }else if(switchModes.contains("year")){
                layout.setDateMode(2)
                layout.highlightMode(2)
                layout.setDateRangeAndValue(minDate, dateEntity, dateEntity)
            }else if(switchModes.contains("custom")){
                layout.setDateMode(4)
                layout.highlightMode(4)
                // Custom choices come from the configuration's custom string: comma-separated
                // entries, each of the form key=label.
                layout.setCustomData(targetBean!!.custom.split(",").toMutableList())
            }
            layout.setModeChangeListener { v ->
                onDateModeChanged(layout,v)
            }

            datePicker!!.setOnDatePickedListener { year, month, day, week, customIndex, selectMode ->
                onDatePicked(year, month, day, week, customIndex, selectMode)
            }
        }
        datePicker?.show()
    }

    /**
     * Resets the latest selectable date whenever the user switches mode. Year mode allows dates up
     * to today. The other modes move back from today by the negated configured value for that
     * mode. Custom mode reloads the list of custom entries.
     */
    private fun onDateModeChanged(layout: DateWheelLayout,v: View){
        when(v.id){
            R.id.year_mode ->{
                layout.setDateMode(2)
                layout.setDateRange(null, DateEntity.today())
            }

            R.id.month_mode ->{
                layout.setDateMode(1)
                val offset = -targetBean!!.m.toInt()
                // 获取当前日历对象
                val calendar = Calendar.getInstance()
                // 月份减指定值
                calendar.add(Calendar.MONTH, offset)
                // With a negative offset the bound becomes the last day of the target month, so
                // the whole month can be chosen. For example, from 2024-03-15 with an offset of
                // -1, the calendar moves to 2024-02-15 and then to 2024-02-29.
                if(offset<0)calendar[Calendar.DATE] = calendar.getActualMaximum(Calendar.DATE)
                layout.setDateRange(null, DateEntity.target(calendar))
            }
            R.id.week_mode->{
                layout.setDateMode(3)
                val offset = -targetBean!!.w.toInt()
                // 获取当前日历对象
                val calendar = Calendar.getInstance()
                // Weeks start on Monday, and week 1 is the first week lying wholly inside the
                // year. After stepping back, setting Sunday moves the bound to the last day of
                // that week.
                calendar.firstDayOfWeek = Calendar.MONDAY
                calendar.minimalDaysInFirstWeek = 7
                calendar.add(Calendar.WEEK_OF_YEAR,offset);
                if(offset<0)calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY)
                layout.setDateRange(null, DateEntity.target(calendar))
            }
            R.id.day_mode ->{
                layout.setDateMode(0)
                val offset = -targetBean!!.d.toInt()
                layout.setDateRange(null, DateEntity.dayOnFuture(offset))
            }
            R.id.cus_mode ->{
                layout.setDateMode(4)
                layout.setCustomData(targetBean!!.custom.split(",").toMutableList())
            }
            else ->{
                LogUtils.i("custom","无效id")
            }
        }
    }

    /**
     * Writes rptDate in the format of the chosen mode. Day mode gives yyyyMMdd, so 2024/3/5
     * becomes "20240305". Month gives yyyyMM and year gives yyyy. Week gives the year plus a
     * two-digit week, so week 7 of 2024 becomes "202407" and is shown as "2024第07周". The request
     * is then resent.
     */
    private fun onDatePicked(
        year: Int,
        month: Int,
        day: Int,
        week: Int,
        customIndex: Int,
        selectMode: Int
    ) {
        request.formatDateType(selectMode)
        fileUrl = null
        when(selectMode){
            0 ->{
                val monStr = formatTwoDigits(month)
                val dayStr = formatTwoDigits(day)
                dateText.text = "$year/$monStr/$dayStr"
                val dateStr = "$year${monStr}${dayStr}"
                request.rptDate = dateStr
            }
            1 ->{
                val monStr = formatTwoDigits(month)
                dateText.text = "$year/$monStr"
                request.rptDate = "${year}${monStr}"
            }
            2 ->{
                dateText.text = "$year"
                request.rptDate = "$year"
            }
            3 ->{
                val zhouStr = formatTwoDigits(week)
                dateText.text = "$year"+"第" + zhouStr +"周"
                request.rptDate =year.toString()+zhouStr
            }
            4 ->{
                // customIndex selects an entry in the comma-separated list. The part before "=" is
                // sent as both custom and rptDate, and the part after it is shown.
                val ostr = targetBean!!.custom.split(",").toMutableList()[customIndex].split("=")
                dateText.text = ostr[1]
                request.custom = ostr[0]
                request.rptDate = ostr[0]
            }
        }
        LoadingUtil.createDialog(this,1)
        presenter.requestWpsFile(request)
    }

    /**
     * Built once here. onSuccess and onDownloadProgress show it, and each dismissal resets the bar
     * to 0.
     */
    private fun createLoadingDialog() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.date_progress,null)
        progressBar = view.findViewById(R.id.progress)
        builder.setView(view)
        loadingDialog = builder.create()
    }

    /**
     * Loads the reader engine only if it is not already loaded. A nonzero init code aborts with a
     * toast. The reader is given the file path, a cache directory, the file extension and the
     * container's current height, so that it fits inside flContainer.
     */
    private fun openFileReader(filePath: String) {
        val bundle = Bundle()
        bundle.putString("filePath", filePath)
        bundle.putString("tempPath", FileUtils.getCachePath(this))
        bundle.putString("fileExt", FileUtils.getFileExtension(filePath))
        var code = 0
        if (!TbsFileInterfaceImpl.isEngineLoaded()) {
            code = TbsFileInterfaceImpl.initEngine(this)
        }
        if (code != 0) {
            ToastUtil.showLongToast(this,"${code}初始化失败")
            return;
        }
        // 设置文件阅读配置
        val callback = ITbsReaderCallback { actionType, args, result ->
            onTbsReaderAction(actionType, args, result)
        }
        bundle.putInt("set_content_view_height",flContainer.height)
        TbsFileInterfaceImpl.getInstance().openFileReader(this, bundle, callback,flContainer)
    }

    /**
     * Pads to two digits, for example 7 gives "07" and 12 gives "12".
     */
    private fun formatTwoDigits(number: Int): String {
        return if (number < 10) "0$number" else "$number"
    }

    /**
     * Maps an area node's flag to request fields. Flag "1" sets areaId and baseAreaId from code
     * and code2, "2" sets provId, "4" sets fbId and "5" sets cityId. Flag "3" sets fbId when
     * orgType is "4" and cityId otherwise. Nodes whose code is "-" change nothing. targetBean must
     * already be loaded.
     */
    private fun applyAreaSelection(selectedItem: ProvinceResCum.Response) {
        val orgType = targetBean!!.orgType
        when (selectedItem.flag) {
            "1" -> {
                if(!selectedItem.code.equals("-")) {
                    request.areaId = selectedItem.code
                    request.baseAreaId = selectedItem.code2
                }
            }
            "2" -> {
                if(!selectedItem.code.equals("-"))
                    request.provId = selectedItem.code
            }
            "3" -> {
                if(!selectedItem.code.equals("-")) {
                    if (orgType == "4") {
                        request.fbId = selectedItem.code
                    } else {
                        request.cityId = selectedItem.code
                    }
                }
            }
            "4" -> {
                if(!selectedItem.code.equals("-"))

                    request.fbId = selectedItem.code
            }
            "5" -> {
                if(!selectedItem.code.equals("-"))
                    request.cityId = selectedItem.code
            }
        }
    }

    /**
     * Handles a download failure. It hides the progress dialog, reveals the empty view only when
     * the message contains "404", and always shows a toast.
     */
    override fun showMessage(info: String) {
        loadingDialog?.let{
            it.dismiss()
            progressBar?.progress = 0
        }
        if(info.contains("404")){
            rlEmpty?.visibility = View.VISIBLE
            tipView.text = "暂无数据"
        }
        ToastUtil.showShortToast(this,"下载失败$info")
    }

    override fun onThemeLoaded(bean: DateBeanRes) {
        // Only the first configuration entry is used, and its targetCode goes into every later
        // request.
        targetBean = bean.body.data[0]
        request.targetCode = targetBean!!.targetCode
        // update：初始日期不超过最大日期  alert：无数据时提示最新数据日期
        actionMode = targetBean!!.remindType ?: ""
        lastDate = targetBean!!.maxDate ?: ""
        // A mode is appended to switchModes for each non-empty field. The first mode found, in the
        // order day, week, month, year, custom, decides the default date below.
        targetBean?.let {
            if (!TextUtils.isEmpty(it.d)) {
                switchModes.add("day")
            }
            if (!TextUtils.isEmpty(it.w)) {
                switchModes.add("week")
            }
            if (!TextUtils.isEmpty(it.m)) {
                switchModes.add("month")
            }
            if (!TextUtils.isEmpty(it.y)) {
                switchModes.add("year")
            }
            if (!TextUtils.isEmpty(it.custom)) {
                switchModes.add("custom")
            }
            if (!TextUtils.isEmpty(it.nasFrom)) {
                request.nasFrom = it.nasFrom
            }
            if(switchModes.contains("day")){
                val day = targetBean!!.d
                dateEntity = DateEntity.dayOnFuture(-day.toInt())
                // In update mode maxDate is parsed as yyyyMMdd. A parse failure leaves parsedDate
                // null, so no clamp happens.
                if (actionMode == "update") {
                        if (lastDate.isNotEmpty()) {
                            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
                            try {
                                parsedDate = simpleDateFormat.parse(lastDate)
                            } catch (e: Exception) {
                                LogUtils.i("LaipaiCus2", e.message)
                            }
                        }

                        parsedDate?.let {
                            // The deprecated Date constructor takes the year minus 1900 and a
                            // zero-based month. If the default day is later than maxDate, the
                            // default becomes maxDate. For example, a default of 2024-03-10 and a
                            // maxDate of "20240305" give 2024-03-05.
                            if (Date(
                                    dateEntity!!.year - 1900,
                                    dateEntity!!.month - 1,
                                    dateEntity!!.day
                                ).compareTo(it) > 0
                            ) {
                                dateEntity!!.year = it.year + 1900
                                dateEntity!!.month = it.month + 1
                                dateEntity!!.day = it.date
                            }
                        }
                    }
                val monStr = formatTwoDigits(dateEntity!!.month)
                val dayStr = formatTwoDigits(dateEntity!!.day)
                // In day mode startDt, endDt and rptDate are all the same single day.
                request.formatDateType(0)
                request.startDt = "${dateEntity!!.year}${monStr}$dayStr"
                request.endDt = "${dateEntity!!.year}$monStr$dayStr"
                request.rptDate = "${dateEntity!!.year}$monStr$dayStr"
                dateText.text = "${dateEntity!!.year}/$monStr/$dayStr"
            }else if(switchModes.contains("week")){
                val week = targetBean!!.w
                val offset = -week.toInt()
                    // 获取当前日历对象
                    val calendar = Calendar.getInstance()
                    calendar.firstDayOfWeek = Calendar.MONDAY
                    calendar.minimalDaysInFirstWeek = 7
                    calendar.add(Calendar.WEEK_OF_YEAR, offset);
                    if (offset < 0) calendar.set(
                        Calendar.DAY_OF_WEEK,
                        Calendar.SUNDAY
                    )
                    // Clamps the default week to the one in maxDate. With the default in week 10
                    // of 2024 and a lastDate of "202408", the calendar moves to week 8. A later
                    // year jumps to the year and week of lastDate, and an earlier year is left
                    // unchanged.
                    if(actionMode == "update" && lastDate.length == 6) {
                        try {
                            val lastYear = lastDate.substring(0, 4).toInt()
                            val lastWeek = lastDate.substring(4).toInt()
                            val currentWeek = calendar.get(Calendar.WEEK_OF_YEAR)
                            val currentYear = calendar.get(Calendar.YEAR)
                            if (currentYear >= lastYear) {
                                if (currentYear == lastYear) {
                                    if (currentWeek > lastWeek) {
                                        calendar.set(Calendar.WEEK_OF_YEAR, lastWeek)
                                    }
                                } else {
                                    calendar.set(Calendar.YEAR, lastYear)
                                    calendar.set(Calendar.WEEK_OF_YEAR, lastWeek)
                                }
                            }
                        } catch (e: Exception) {
                            // 格式不符时保留默认日期
                        }
                    }
                    val dateEntity = DateEntity.target(calendar)
                    this.dateEntity = dateEntity

                    val weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
                    // Early January days can still fall in the previous year's last week under
                    // these week rules. For example, Sunday 2021-01-03 lies in week 52 of 2020, so
                    // the label reads "2020第52周" and not 2021.
                    val weekYear = if (calendar.get(Calendar.MONTH) == Calendar.JANUARY && weekOfYear > 50) dateEntity.year - 1 else dateEntity.year
                    val zhouStr = "${formatTwoDigits(weekOfYear)}"

                dateText.text = "${weekYear}" + "第" + zhouStr + "周"
                request.rptDate = weekYear.toString()+zhouStr
                // After the label is built, the calendar moves to the Monday of that week for
                // startDt, while endDt uses the Sunday, or the clamped day, held in dateEntity.
                // Near New Year the two can fall in different years.
                calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY)
                request.formatDateType( 3)
                val monStr = formatTwoDigits(calendar.get(Calendar.MONTH)+1)
                val dayStr = formatTwoDigits(calendar.get(Calendar.DATE))
                request.startDt = "${calendar.get(Calendar.YEAR)}${monStr}$dayStr"
                request.endDt = "${dateEntity.year}${formatTwoDigits(dateEntity.month)}${formatTwoDigits(dateEntity.day)}"
            }else if(switchModes.contains("month")){
                val month = targetBean!!.m
                val offset = -month.toInt()
                // 获取当前日历对象
                val calendar = Calendar.getInstance()
                // 月份减指定值
                calendar.add(Calendar.MONTH, offset)
                if(offset<0)
                    calendar[Calendar.DATE] = calendar.getActualMaximum(Calendar.DATE)
                if(actionMode == "update" && lastDate.length >= 6) {
                    try {
                        val lastYear = lastDate.substring(0, 4).toInt()
                        val lastMonth = lastDate.substring(4).toInt()
                        val keepDay = calendar.get(Calendar.DATE)
                        // The day of month is parked on 1 before the month changes, so a date such
                        // as March 31 does not spill into March when it is moved to February. For
                        // example, with a default of 2024-03-31 and a lastDate of "202402", the
                        // month becomes February and the day becomes min(31, 29) = 29.
                        calendar.set(Calendar.DATE, 1)
                        val currentWeek = calendar.get(Calendar.MONTH)
                        val currentYear = calendar.get(Calendar.YEAR)
                        if (currentYear >= lastYear) {
                            if (currentYear == lastYear) {
                                if (currentWeek > lastMonth - 1) {
                                    calendar.set(Calendar.MONTH, lastMonth - 1)
                                }
                            } else {
                                calendar.set(Calendar.YEAR, lastYear)
                                calendar.set(Calendar.MONTH, lastMonth - 1)
                            }
                        }
                        calendar.set(Calendar.DATE, minOf(keepDay, calendar.getActualMaximum(Calendar.DATE)))
                    } catch (e: Exception) {
                        // 格式不符时保留默认日期
                    }
                }
                val dateEntity = DateEntity.target(calendar)
                this.dateEntity = dateEntity
                val monStr = "${formatTwoDigits(dateEntity.month)}"

                dateText.text = "${dateEntity.year}/$monStr"
                request.formatDateType( 1)
                request.rptDate = dateEntity.year.toString()+monStr
                // Month mode covers the first of the month through the selected day, for example
                // startDt "20240201" and endDt "20240229".
                request.startDt = dateEntity.year.toString()+monStr+"01"
                request.endDt = "${dateEntity.year}${monStr}${formatTwoDigits(dateEntity.day)}"
            }else if(switchModes.contains("year")){
                dateEntity = DateEntity.today()
                // Only the year is clamped. endDt keeps today's month and day, so with today
                // 2024-05-20 and a lastDate of "2023" the range is "20230101" to "20230520".
                if (actionMode == "update" && lastDate.length >= 4) {
                    try {
                        val lastYear = lastDate.substring(0, 4).toInt()
                        if (dateEntity!!.year > lastYear) {
                            dateEntity!!.year = lastYear
                        }
                    } catch (e: Exception) {
                        // 格式不符时保留默认日期
                    }
                }
                request.formatDateType(2)
                dateText.text = "${dateEntity!!.year}"
                request.rptDate = "${dateEntity!!.year}"
                request.startDt = "${dateEntity!!.year}0101"
                request.endDt = "${dateEntity!!.year}${formatTwoDigits(dateEntity!!.month)}${formatTwoDigits(dateEntity!!.day)}"
            }else if(switchModes.contains("custom")){
                // The first custom entry is the default. Here only custom is set, and rptDate
                // keeps whatever value it already has.
                val ostr = targetBean!!.custom.split(",").toMutableList()
                dateText.text = ostr[0].split("=")[1]
                request.custom = ostr[0].split("=")[0]
                request.formatDateType(4)
            }
            // When orgType is present, the file request waits for onProvincesLoaded to fill in the
            // area ids. Otherwise the area row is hidden and the file is requested at once.
            if(!TextUtils.isEmpty(targetBean?.orgType)){
                val orgType = targetBean!!.orgType
                presenter.requestProvinces(orgType.toInt(),themeCode)
            }else{
                provLayout.visibility = View.GONE
                presenter.requestWpsFile(request)
            }
        }
    }

    /**
     * The progress dialog is shown on the first progress update if it is not already visible.
     */
    override fun onDownloadProgress(progress: Int) {
        if(loadingDialog!=null && !loadingDialog!!.isShowing)loadingDialog!!.show()
        progressBar?.progress = progress
    }

    /**
     * A non-empty newUrl replaces fileUrl. The empty view is hidden before the reader opens the
     * downloaded file.
     */
    override fun onDownloadSuccess(filePath: String,newUrl: String) {
        localFilePath = filePath
        if(!TextUtils.isEmpty(newUrl))
            this.fileUrl = newUrl
        loadingDialog?.let{
            it.dismiss()
            progressBar?.progress = 0
        }
        rlEmpty?.visibility = View.GONE
        LogUtils.i("onSuccess",filePath)
        this.filePath = filePath
        openFileReader(filePath)
    }

    /**
     * The presenter is created here, before initView uses it. The theme code is copied into the
     * shared request, and the theme name is later shown as the title by initActionBar.
     */
    override fun init() {
        super.init()
        setContentView(R.layout.activity_laipai)
        flContainer = findViewById(R.id.fl_container)
        presenter = CusPresenter(this)
        val themeCodeVal = intent.getStringExtra("themeCode")
        val themeNameVal = intent.getStringExtra("themeName")
        themeCodeVal?.let {
            themeCode = themeCodeVal
        }
        request.themeCode = themeCode
        themeNameVal?.let {
            themeName = themeNameVal
        }
    }

    /**
     * Binds the top bar views and their click handlers, and creates the download dialog. The empty
     * view starts hidden on a white background.
     */
    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.lanpai_top_bar)
        val iv_back_one = findViewById<ImageView>(R.id.iv_back_one)
        val date_layout = findViewById<LinearLayout>(R.id.date_layout)
        dateText = findViewById(R.id.tv_date)
        val themeNameText = findViewById<TextView>(R.id.tv_title)
        themeNameText.text = themeName
        provLayout = findViewById(R.id.prov_layout)
        areaText = findViewById(R.id.tv_area)
        iv_back_one.setOnClickListener {
            onBackClick(it)
        }
        provLayout.setOnClickListener {
            showAreaPicker(it)
        }

        date_layout.setOnClickListener {
            showDatePicker(it)
        }
        createLoadingDialog()
        rlEmpty = findViewById(R.id.rl_empty)
        tipView = findViewById(R.id.tv_no_result)
        rlEmpty?.let {
            it.setBackgroundColor(Color.parseColor("#ffffff"))
            it.visibility = View.GONE
        }
        val openMore = findViewById<ImageView>(R.id.openMore)
        openMore.setOnClickListener{
            showMoreOpenDialog(it)
        }
    }

    /**
     * Starts the load chain by requesting the theme targets, with the request loading dialog
     * showing.
     */
    override fun initView() {
        super.initView()
        LoadingUtil.createDialog(this,1)
        presenter.requestThemeTargets(themeCode)
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("ydy77", "onActivityResult...requestCode=$requestCode,resultCode=$resultCode")
    }

    /**
     * Both orientation branches give the pickers the current window width. When a file is open,
     * the reader is resized to the full screen width and to the screen height minus the action bar
     * height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            addressPicker?.setWidth(window.attributes.width)
            datePicker?.setWidth(window.attributes.width)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            addressPicker?.setWidth(window.attributes.width)
            datePicker?.setWidth(window.attributes.width)
        }

        if (TextUtils.isEmpty(filePath)) {
            return
        }

        // 文档显示界面大小发生变化时需要调用TbsFileInterfaceImpl的onSizeChanged方法
        // 获取屏幕尺寸
        val metrics = DisplayMetrics()
        val wm = windowManager
        wm.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        TbsFileInterfaceImpl.getInstance().onSizeChanged(screenWidth,screenHeight - mActionBar!!.height)
    }

    /**
     * Detaching the presenter keeps late network callbacks away from the destroyed activity. The
     * reader's views are then removed and the reader is closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        flContainer.removeAllViews()
        TbsFileInterfaceImpl.getInstance().closeFileReader()
    }

    /**
     * In alert mode, an error mentioning a missing file together with a known maxDate shows that
     * latest date. In every other case the tip shows the raw error. The empty view's visibility is
     * not changed here.
     */
    override fun onFail(errorInfo: String) {
        LoadingUtil.dismissDialog()
        ToastUtil.showLongToast(this,errorInfo)
        tipView.text = if(errorInfo.contains("文件不存在") && actionMode == "alert"){
            if(lastDate.isNotEmpty()){
                "当前日期暂无数据，最新数据日期为:${lastDate}"
            }else{
                errorInfo
            }
        }else{
            errorInfo
        }
    }

    /**
     * A non-empty URL shows the progress dialog and starts the download. An empty URL reveals the
     * empty view, with the latest data date in alert mode when one is known.
     */
    override fun onSuccess(downloadUrl: String?) {
        fileUrl = downloadUrl
        LoadingUtil.dismissDialog()
        if(!TextUtils.isEmpty(downloadUrl)){
            if(loadingDialog!=null && !loadingDialog!!.isShowing)loadingDialog!!.show()
            presenter.download(downloadUrl!!)
        }else{
            rlEmpty?.visibility = View.VISIBLE
            tipView.text = if(actionMode == "alert"){
                if(lastDate.isNotEmpty()){
                    "当前日期暂无数据，最新数据日期为:${lastDate}"
                }else{
                    "暂无数据"
                }
            }else{
                "暂无数据"
            }
        }
    }

    /**
     * Picks the default area by starting at the first item and following each first child down
     * while that child's code is not "-". Every node visited is applied to the request, and the
     * label shows the deepest name reached. For example, a province whose first child has code "-"
     * stops at the province.
     */
    override fun onProvincesLoaded(arrays: List<ProvinceResCum.Response>) {
        areaList = arrays
        var name = ""
        var selectedItem : ProvinceResCum.Response = arrays[0]
        name = selectedItem.name
        applyAreaSelection(selectedItem)
        while (selectedItem.children?.isNotEmpty() == true && !selectedItem.children!![0].code.equals("-")){
            selectedItem = selectedItem.children!![0]
            applyAreaSelection(selectedItem)
            name = selectedItem.name
        }
        areaText.text = name
        presenter.requestWpsFile(request)
    }
}
