/*
 * Presenter that backs an activity implementing IThemeView: it sends JSON POST requests for
 * reporting a new WPS file and for querying theme targets, and it downloads files, passing each
 * outcome to the view's callbacks. Each HttpTask object handles one response type. A body code of
 * "SUCCESS" goes to the matching success callback; any other code, or a failed call, goes to
 * onFail with a fallback text. The view is bound when the presenter is built and cleared by
 * detachView. Every later callback goes through a null-safe call, so results that arrive after
 * detaching are dropped.
 */
package com.prisalin.ydcabin.laipai

import android.app.Activity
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

class ThemeNoAddressPresenter(val activity: Activity) {
    var themeView: IThemeView? = null

    init {
        // The cast throws ClassCastException unless the activity passed in implements IThemeView.
        themeView = activity as IThemeView
    }

    /**
     * On "SUCCESS" only the download URL from body.data is passed on. Otherwise onFail gets the
     * body code, or the fixed fallback text when the code is absent.
     */
    private val fileTask = object : HttpTask<LanpaiReq, LanpaiRes>(activity) {
        override fun onTrueMsg(req: LanpaiReq?, res: LanpaiRes?) {
            if ("SUCCESS" == res?.body?.code) {
                this@ThemeNoAddressPresenter.getView()?.onSuccess(res!!.body.data.downloadUrl)
            } else {
                this@ThemeNoAddressPresenter.getView()?.onFail(res?.body?.code ?: "失败")
            }
        }

        override fun onFalseMsg(req: LanpaiReq?, res: LanpaiRes?) {
            this@ThemeNoAddressPresenter.getView()?.onFail(if (res == null) "失败" else res.msg)
        }
    }
    private val cityTask = object : HttpTask<ProvinceReq, ProvinceRes>(activity) {
        override fun onTrueMsg(req: ProvinceReq?, res: ProvinceRes?) {
            if ("SUCCESS" == res?.body?.code) {
                // The non-null assertion is reached only after the code matched "SUCCESS", which
                // already proved res and body non-null.
                handleProvinces(res!!.body.data)
            } else {
                this@ThemeNoAddressPresenter.getView()?.onFail((res?.body?.code ?: "") + "城市失败")
            }
        }

        override fun onFalseMsg(req: ProvinceReq?, res: ProvinceRes?) {
            this@ThemeNoAddressPresenter.getView()?.onFail(if (res == null) "城市失败" else res.msg)
        }
    }
    private val themeTask = object : HttpTask<DateBeanReq, DateBeanRes>(activity) {
        override fun onTrueMsg(req: DateBeanReq?, res: DateBeanRes?) {
            if ("SUCCESS" == res?.body?.code) {
                this@ThemeNoAddressPresenter.getView()?.onThemeLoaded(res)
            } else {
                this@ThemeNoAddressPresenter.getView()?.onFail((res?.body?.code ?: "") + "请求失败")
            }
        }

        override fun onFalseMsg(req: DateBeanReq?, res: DateBeanRes?) {
            this@ThemeNoAddressPresenter.getView()?.onFail(if (res == null) "失败" else res.msg)
        }

    }


    fun downloadFile(url: String) {
        // 下载文件
        val fileName: String? = FileUtils.getFileNameFromUrl(url)
        // A null or empty file name stops the download before any file work, and only a message is
        // shown.
        if (fileName.isNullOrEmpty()) {
            themeView?.showMessage("获取文件名失败")
            return
        }
        val downloadDir: String = FileUtils.getDownloadDir(
            activity.applicationContext
        )
        val saveFile = File(downloadDir, fileName)
        // An existing file of the same name is removed first, so the download starts from an empty
        // target path.
        if (saveFile.exists()) {
            saveFile.delete()
        }
        // The token goes after the last query separator. For example "a/b.pdf" becomes
        // "a/b.pdf?token=T", and "a/b.pdf?x=1" becomes "a/b.pdf?x=1&token=T".
        val downloadUrl =
            if (url.contains("?")) "$url&token=${AppData.getCurrentUser().token}" else "$url?token=${AppData.getCurrentUser().token}"
        val info = DownloadInfo(downloadUrl, fileName)
        YdDownloadManager.download(BaseApplication.getApplication(), info, object : DownloadListener {

            override fun onDownloadSuccess(url: String, filePath: String) {
                // The view receives the token-bearing URL built above rather than the listener's
                // url argument.
                themeView?.onDownloadSuccess(filePath, downloadUrl)
            }

            override fun onDownloadFailed(url: String, error: String) {
                themeView?.showMessage(error)
            }

            override fun onDownloading(url: String, progress: Int) {
                themeView?.onDownloadProgress(progress)
            }
        })
    }

    /**
     * Wraps the caller's request in a LanpaiReq with a fixed action and version. The reply arrives
     * in fileTask.
     */
    fun reportNewWpsFile(request: LanpaiReq.Request) {
        //HTTP请求参数
        val laipaiReq = LanpaiReq()
        laipaiReq.setData(request)
        laipaiReq.action = "ydCommanderReport.v1.reportBi.data.newWpsFile"
        laipaiReq.version = HttpAction.VERSION_1
        fileTask.sendPostJsonAsyncRequest(laipaiReq, false)
    }

    fun getView(): IThemeView? {
        return themeView
    }

    /**
     * Copies each province's children into cityList and each city's children into areaList, then
     * sends the whole list as JSON plus a default city to the view.
     */
    private fun handleProvinces(list: List<ProvinceRes.Response>) {
        /*保存市级的数据(显示城市名字,和他的下级四级)*/
        for (province in list) {
            val children = province.children
            province.cityList = children
            /*迭代四级的区域名称*/
            if (children != null) {
                for (city in children) {
                    city.areaList = city.children
                }
            }
        }
        // The first city of the first province becomes the default selection. This index access
        // needs at least one province that has at least one child.
        val cityInfoEntity = list[0].children[0]
        val city = JsonUtils.objectToJson(list)
        themeView?.onCitySelected(city, cityInfoEntity)
    }

    /**
     * Builds a DateBeanReq that carries only the theme code. The reply arrives in themeTask and,
     * on success, the whole response reaches onThemeLoaded.
     */
    fun queryThemeTargets(themeCode: String) {
        val inputRequest = DateBeanReq()
        val request = DateBeanReq.Request()
        request.themeCode = themeCode
        inputRequest.setData(request)
        inputRequest.version = HttpAction.VERSION_1
        inputRequest.action = "ydCommanderReport.v1.target.queryTargetlist"
        themeTask.sendPostJsonAsyncRequest(inputRequest, false)
    }

    fun detachView() {
        themeView = null
    }

}
