/*
 * Works like Cus2Presenter for a screen that implements ILaipaiCustomView: one HttpTask per
 * request kind checks the body code for SUCCESS and then calls the view or onFail. Its file
 * request asks the server for a new WPS file and passes only the data's downloadUrl to onSuccess.
 * Its failure messages are built from the body code plus fixed text. download keeps the derived
 * name unchanged, appends the user token and relays YdDownloadManager callbacks, with no exception
 * handling around them.
 */
package com.prisalin.ydcabin.laipai

import android.app.Activity

import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.common_lib.download.DownloadInfo
import com.prisalin.common_lib.download.DownloadListener
import com.prisalin.common_lib.download.YdDownloadManager
import com.prisalin.common_lib.net.http.HttpTask
import com.prisalin.ydcabin.common.data.AppData
import com.prisalin.ydcabin.common.net.HttpAction
import com.prisalin.ydcabin.laipai.netbean.DateBeanReq
import com.prisalin.ydcabin.laipai.netbean.DateBeanRes
import com.prisalin.ydcabin.laipai.netbean.LanpaiReq
import com.prisalin.ydcabin.laipai.netbean.LanpaiRes
import com.prisalin.ydcabin.laipai.netbean.ProvinceReq
import com.prisalin.ydcabin.laipai.netbean.ProvinceResCum
import com.prisalin.ydcabin.utils.FileUtils

import java.io.File

class CusPresenter(private val activity: Activity) {
    /**
     * Cast from the activity at construction, so a non-implementing activity throws
     * ClassCastException; detachView is the only place it becomes null.
     */
    var mView: ILaipaiCustomView? = activity as ILaipaiCustomView
        private set
    private val fileTask = object : HttpTask<LanpaiReq, LanpaiRes>(activity) {
        override fun isShowLoading(): Boolean {
            return false
        }

        override fun onFalseMsg(request: LanpaiReq?, response: LanpaiRes?) {
            mView?.onFail(if (response == null) "失败" else response.msg)
        }

        override fun onTrueMsg(request: LanpaiReq?, response: LanpaiRes?) {
            val commonBean = response?.body
            if ("SUCCESS" == commonBean?.code) {
                // Passes only the downloadUrl field of the body's data to the view.
                mView?.onSuccess(commonBean.data.downloadUrl)
            } else {
                // When the code is not SUCCESS, the code itself becomes the message, or the
                // fallback when the body or code is null.
                mView?.onFail(commonBean?.code ?: "失败")
            }
        }
    }
    private val cityTask = object : HttpTask<ProvinceReq, ProvinceResCum>(activity) {
        override fun onTrueMsg(request: ProvinceReq?, response: ProvinceResCum?) {
            val commonBean = response?.body
            if ("SUCCESS" == commonBean?.code) {
                showProvinces(commonBean.data)
            } else {
                // Prefixes the fixed text with the code, or with nothing when the body or code is
                // null.
                mView?.onFail("${commonBean?.code ?: ""}城市失败")
            }
        }

        override fun isShowLoading(): Boolean {
            return false
        }

        override fun onFalseMsg(request: ProvinceReq?, response: ProvinceResCum?) {
            mView?.onFail(if (response == null) "城市失败" else response.msg)
        }
    }
    private val themeTask = object : HttpTask<DateBeanReq, DateBeanRes>(activity) {
        override fun onTrueMsg(request: DateBeanReq?, response: DateBeanRes?) {
            val commonBean = response?.body
            if ("SUCCESS" == commonBean?.code) {
                // response is non-null here because its body matched SUCCESS.
                mView?.onThemeLoaded(response!!)
            } else {
                mView?.onFail("${commonBean?.code ?: ""}请求失败")
            }
        }

        override fun isShowLoading(): Boolean {
            return false
        }

        override fun onFalseMsg(request: DateBeanReq?, response: DateBeanRes?) {
            mView?.onFail(if (response == null) "失败" else response.msg)
        }
    }

    fun download(url: String) {
        val fileName = FileUtils.getFileNameFromUrl(url)
        // An empty or null name stops the download before the directory is touched.
        if (fileName.isNullOrEmpty()) {
            mView?.showMessage("获取文件名失败")
            return
        }
        // Any old file with the same name in the download directory is removed first.
        val savePath = File(FileUtils.getDownloadDir(activity.applicationContext), fileName)
        if (savePath.exists()) {
            savePath.delete()
        }
        // The separator depends on whether the url already has a query string: ? when it has none,
        // & when it has one.
        val urlWithToken = if (url.contains("?")) {
            "$url&token=${AppData.getCurrentUser().token}"
        } else {
            "$url?token=${AppData.getCurrentUser().token}"
        }
        // Exceptions from the token lookup or this call are not caught here and reach the caller.
        YdDownloadManager.download(
            BaseApplication.getApplication(),
            DownloadInfo(urlWithToken, fileName),
            object : DownloadListener {
                override fun onDownloading(url: String, progress: Int) {
                    mView?.onDownloadProgress(progress)
                }

                override fun onDownloadSuccess(url: String, filePath: String) {
                    // Reports the token-bearing url, not the listener's own url argument.
                    mView?.onDownloadSuccess(filePath, urlWithToken)
                }

                override fun onDownloadFailed(url: String, error: String) {
                    mView?.showMessage(error)
                }
            }
        )
    }

    /**
     * The caller fills the request; this only sets the action and version and sends it through
     * fileTask.
     */
    fun requestWpsFile(req: LanpaiReq.Request) {
        val requestBean = LanpaiReq()
        requestBean.setData(req)
        requestBean.action = "ydCommanderReport.v1.reportBi.data.newWpsFile"
        requestBean.version = HttpAction.VERSION_1
        fileTask.sendPostJsonAsyncRequest(requestBean, false)
    }

    private fun showProvinces(cityEntities: List<ProvinceResCum.Response>) {
        // An empty region list is reported as a failure instead of being forwarded.
        if (cityEntities.isEmpty()) {
            mView?.onFail("地区为空")
        } else {
            mView?.onProvincesLoaded(cityEntities)
        }
    }

    fun requestThemeTargets(themeCode: String) {
        val requestBean = DateBeanReq()
        val request = DateBeanReq.Request()
        request.setThemeCode(themeCode)
        requestBean.setData(request)
        requestBean.version = HttpAction.VERSION_1
        requestBean.action = "ydCommanderReport.v1.target.queryTargetlist"
        themeTask.sendPostJsonAsyncRequest(requestBean, false)
    }

    fun requestProvinces(level: Int, themeCode: String) {
        val requestBean = ProvinceReq()
        val request = ProvinceReq.Request()
        request.setLevel(level)
        request.setThemeCode(themeCode)
        requestBean.setData(request)
        requestBean.version = HttpAction.VERSION_1
        requestBean.action = "ydCommanderReport.v1.data.cascadeList"
        cityTask.sendPostJsonAsyncRequest(requestBean, false)
    }

    /**
     * After this call, every pending response and download callback is dropped by the ?. calls.
     */
    fun detachView() {
        mView = null
    }
}
