/*
 * Connects an activity that implements ILaipaiView to the HTTP and download layers, and sends
 * every result back through the view's callbacks. Three HttpTask objects each handle one request
 * type. The public methods build a request with an action string and version, then send it through
 * the matching task. openFile works without a task: it builds a cache file name and a
 * token-bearing URL, then opens the cached copy or downloads it. The shared view reference is
 * cleared by detachView, and callbacks that arrive after that do nothing.
 */
package com.prisalin.ydcabin.laipai

import android.app.Activity
import android.util.Log
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.common_lib.download.DownloadInfo
import com.prisalin.common_lib.download.DownloadListener
import com.prisalin.common_lib.download.YdDownloadManager
import com.prisalin.common_lib.net.http.HttpTask
import com.prisalin.yysmsnewsdk.utils.JsonUtils
import com.prisalin.ydcabin.common.data.AppData
import com.prisalin.ydcabin.common.net.HttpAction
import com.prisalin.ydcabin.laipai.netbean.DateBeanReq
import com.prisalin.ydcabin.laipai.netbean.DateBeanRes
import com.prisalin.ydcabin.laipai.netbean.LanpaiReq
import com.prisalin.ydcabin.laipai.netbean.LanpaiRes
import com.prisalin.ydcabin.laipai.netbean.ProvinceReq
import com.prisalin.ydcabin.laipai.netbean.ProvinceRes
import com.prisalin.ydcabin.utils.FileUtils
import java.io.File

class Presenter(private val activity: Activity) {

    /**
     * The cast requires the activity to implement ILaipaiView, or construction throws
     * ClassCastException. Each callback reads view through ?. so responses that arrive after
     * detachView are dropped.
     */
    var view: ILaipaiView? = activity as ILaipaiView
        private set

    /**
     * Handles reportNewWpsFile replies. A failed call reports the response msg, or a fixed message
     * when there is no response. A reply succeeds only when body.code equals SUCCESS, and then
     * only its download URL reaches the view.
     */
    private val fileTask = object : HttpTask<LanpaiReq, LanpaiRes>(activity) {
        override fun onFalseMsg(lanpaiReq: LanpaiReq?, lanpaiRes: LanpaiRes?) {
            view?.onFail(if (lanpaiRes == null) "失败" else lanpaiRes.msg)
        }

        override fun onTrueMsg(lanpaiReq: LanpaiReq?, lanpaiRes: LanpaiRes?) {
            val lanpaiBody = lanpaiRes?.body
            if (lanpaiBody != null && "SUCCESS" == lanpaiBody.code) {
                view?.onSuccess(lanpaiBody.data.downloadUrl)
            } else {
                view?.onFail(lanpaiBody?.code ?: "失败")
            }
        }
    }

    fun openFile(fileUrl: String, sheetNo: Int) {
        // file name from the url
        var fileName = FileUtils.getFileNameFromUrl(fileUrl)

        // fix file name
        if (fileName.isNullOrEmpty()) {
            view?.showMessage("获取文件名失败")
            return
        } else if ((fileName.endsWith(".pdf") || fileName.endsWith(".doc") || fileName.endsWith(".docx")
                    || fileName.endsWith(".ppt") || fileName.endsWith(".pptx") || fileName.endsWith(".xls")
                    || fileName.endsWith(".xlsx"))
        ) {

        } else {
            // When the name taken from the URL lacks a known document extension but the URL ends
            // with one, that extension is appended. A name matching neither check is used
            // unchanged.
            if ((fileUrl.endsWith(".doc") || fileUrl.endsWith(".docx")
                        || fileUrl.endsWith(".ppt") || fileUrl.endsWith(".pptx")
                        || fileUrl.endsWith(".xls") || fileUrl.endsWith(".xlsx")
                        || fileUrl.endsWith(".pdf"))
            ) {
                val suffix = FileUtils.getFileExtension(fileUrl)
                fileName = "$fileName.$suffix"
            }
        }

        // The sheet number goes before the first dot, so each sheet is cached under its own name:
        // report.xlsx with sheetNo 2 becomes report2.xlsx, and a.b.xlsx becomes a2.b.xlsx. A
        // negative sheetNo or a name without a dot leaves the name unchanged.
        val dotIndex = fileName.indexOf(".")
        if (dotIndex != -1 && sheetNo >= 0) {
            val suffix = fileName.substring(dotIndex)
            val fileNameTemp = fileName.substring(0, dotIndex)
            fileName = "$fileNameTemp$sheetNo$suffix"
        }

        Log.i("fileName", fileName!!)

        val filePath = FileUtils.getCachePath(activity.applicationContext)
        val fileUrlTemp = if (fileUrl.contains("?")) {
            "$fileUrl&token=${AppData.getCurrentUser().token}"
        } else {
            "$fileUrl?token=${AppData.getCurrentUser().token}"
        }

        val fileUrlToken = if (sheetNo >= 0) {
            "$fileUrlTemp&sheetNo=$sheetNo"
        } else {
            fileUrlTemp
        }
        Log.i("urlToken", fileUrl)

        val file = File(filePath, fileName)
        // An existing cached file with the same name is opened without any network request. The
        // view still receives the token URL.
        if (file.exists()) {
            Log.i("absolutePath", file.absolutePath)
            view?.onDownloadSuccess(file.absolutePath, fileUrlToken)
        } else {
            val downloadInfo = DownloadInfo(fileUrlToken, fileName)
            // Progress, the saved path and failure reasons are all forwarded to the view. A
            // failure goes to showMessage, not onFail.
            YdDownloadManager.download(BaseApplication.getApplication(), downloadInfo, object : DownloadListener {
                override fun onDownloading(url: String, progress: Int) {
                    Log.i("progress1", progress.toString())
                    view?.onDownloadProgress(progress)
                }

                override fun onDownloadSuccess(url: String, path: String) {
                    view?.onDownloadSuccess(path, fileUrlToken)
                }

                override fun onDownloadFailed(url: String, reason: String) {
                    view?.showMessage(reason)
                }
            })
        }


    }

    /**
     * On success, body.data is passed to processCityList. Failures append a fixed suffix to the
     * body code, or to an empty string when the body is missing.
     */
    private val cityTask = object : HttpTask<ProvinceReq, ProvinceRes>(activity) {
        override fun onFalseMsg(provinceReq: ProvinceReq?, provinceRes: ProvinceRes?) {
            view?.onFail(if (provinceRes == null) "城市失败" else provinceRes.msg)
        }

        override fun onTrueMsg(provinceReq: ProvinceReq?, provinceRes: ProvinceRes?) {
            val resCommonBean = provinceRes?.body
            if (resCommonBean != null && "SUCCESS" == resCommonBean.code) {
                processCityList(resCommonBean.data)
            } else {
                view?.onFail((resCommonBean?.code ?: "") + "城市失败");
            }
        }
    }


    /**
     * On success the whole response, not just its body, is handed to the view.
     */
    private val themeTask = object : HttpTask<DateBeanReq, DateBeanRes>(activity) {
        override fun onFalseMsg(dateBeanReq: DateBeanReq?, dateBeanRes: DateBeanRes?) {
            view?.onFail(if (dateBeanRes == null) "失败" else dateBeanRes.msg)
        }

        override fun onTrueMsg(dateBeanReq: DateBeanReq?, dateBeanRes: DateBeanRes?) {
            val resCommonBean = dateBeanRes?.body
            if (resCommonBean != null && "SUCCESS" == resCommonBean.code) {
                view?.onThemeLoaded(dateBeanRes)
            } else {
                view?.onFail((resCommonBean?.code ?: "") + "请求失败")
            }
        }
    }

    /**
     * Fills cityList and areaList in place from children. The first province must then have at
     * least one child, or failure is reported even if later provinces have children. On success
     * the whole list is sent as JSON, with the first province's first child as the initial
     * selection.
     */
    private fun processCityList(provinceList: List<ProvinceRes.Response>) {
        // copy children into cityList / areaList for each level
        for (province in provinceList) {
            val children = province.children
            province.cityList = children
            if (children != null) {
                for (city in children) {
                    city.areaList = city.children
                }
            }
        }

        if (provinceList.isNotEmpty() && !provinceList[0].children.isNullOrEmpty()) {
            val cityEntity: ProvinceRes.CityEntity = provinceList[0].children[0]
            val arrays = JsonUtils.objectToJson(provinceList)
            view?.onCitySelected(arrays, cityEntity)
        } else {
            view?.onFail("地区为空或者不为三层")
        }
    }

    /**
     * The reply comes back through fileTask.
     */
    fun reportNewWpsFile(request: LanpaiReq.Request) {
        val lanpaiReq = LanpaiReq()
        lanpaiReq.setData(request);
        lanpaiReq.action = "ydCommanderReport.v1.reportBi.data.newWpsFile"
        lanpaiReq.version =HttpAction.VERSION_1

        fileTask.sendPostJsonAsyncRequest(lanpaiReq, false)
    }

    /**
     * The target list for the theme comes back through themeTask.
     */
    fun queryTargets(themeCode: String) {
        val dateBeanReq = DateBeanReq()

        val request = DateBeanReq.Request()
        request.setThemeCode(themeCode)
        dateBeanReq.setData(request)
        dateBeanReq.setVersion(HttpAction.VERSION_1)
        dateBeanReq.setAction("ydCommanderReport.v1.target.queryTargetlist")
        themeTask.sendPostJsonAsyncRequest(dateBeanReq, false)
    }

    /**
     * The three-level region list comes back through cityTask and then processCityList.
     */
    fun loadCascadeList(themeCode: String) {
        val provinceReq = ProvinceReq()
        val request = ProvinceReq.Request()
        request.setThemeCode(themeCode)
        provinceReq.setData(request)
        provinceReq.setVersion(HttpAction.VERSION_1)
        provinceReq.setAction("ydCommanderReport.v1.data.cascadeList")
        cityTask.sendPostJsonAsyncRequest(provinceReq, false)
    }

    /**
     * Call this when the activity is finished with the presenter. Requests still in flight keep
     * running, but their results are ignored.
     */
    fun detachView() {
        view = null
    }
}
