/*
 * Drives a report screen that implements ILaipaiCustomView. It posts JSON requests for a document
 * download url, for theme targets and for a cascading region list, and downloads a file with the
 * current user's token attached. Each kind of request has one HttpTask kept in a field; its
 * onTrueMsg checks the body code for SUCCESS and forwards the data to the view, and otherwise
 * reports onFail. download builds a file name, removes any old copy, and hands a token-bearing url
 * to YdDownloadManager, whose listener relays progress, success and failure. Every callback goes
 * through the nullable mView, so once detachView has run they do nothing.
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
import com.prisalin.ydcabin.laipai.netbean.LanpaiUrlRes
import com.prisalin.ydcabin.laipai.netbean.ProvinceReq
import com.prisalin.ydcabin.laipai.netbean.ProvinceResCum
import com.prisalin.ydcabin.utils.FileUtils

import java.io.File

class Cus2Presenter(private val activity: Activity) {
    /**
     * Cast from the activity at construction, so an activity that does not implement
     * ILaipaiCustomView throws ClassCastException here; only detachView sets it to null.
     */
    var mView: ILaipaiCustomView? = activity as ILaipaiCustomView
        private set
    /**
     * One task instance serves every requestDownloadUrl call, so all its responses arrive in the
     * same two handlers.
     */
    private val fileTask = object : HttpTask<LanpaiReq, LanpaiUrlRes>(activity) {
        override fun isShowLoading(): Boolean {
            return false
        }

        // Failure path of the base task: forwards response.msg, or the fixed fallback text when
        // response is null.
        override fun onFalseMsg(request: LanpaiReq?, response: LanpaiUrlRes?) {
            mView?.onFail(if (response == null) "失败" else response.msg)
        }

        override fun onTrueMsg(request: LanpaiReq?, response: LanpaiUrlRes?) {
            val commonBean = response?.body
            // A null body, or any code other than SUCCESS, falls to onFail with the body's remark,
            // or with the fallback when the body or remark is null.
            if ("SUCCESS" == commonBean?.code) {
                mView?.onSuccess(commonBean.data)
            } else {
                mView?.onFail(commonBean?.remark?.toString() ?: "失败")
            }
        }
    }
    private val cityTask = object : HttpTask<ProvinceReq, ProvinceResCum>(activity) {
        override fun onTrueMsg(request: ProvinceReq?, response: ProvinceResCum?) {
            val commonBean = response?.body
            if ("SUCCESS" == commonBean?.code) {
                showProvinces(commonBean.data)
            } else {
                mView?.onFail(commonBean?.remark?.toString() ?: "城市失败")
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
                // response cannot be null here because its body matched SUCCESS, so the !! holds.
                mView?.onThemeLoaded(response!!)
            } else {
                // Joins code and remark with a colon, so code E1 and remark busy give E1:busy.
                mView?.onFail(if (commonBean == null) "失败" else "${commonBean.code}:${commonBean.remark}")
            }
        }

        override fun isShowLoading(): Boolean {
            return false
        }

        override fun onFalseMsg(request: DateBeanReq?, response: DateBeanRes?) {
            mView?.onFail(if (response == null) "失败" else response.msg)
        }
    }

    /**
     * Derives the save name, clears the old copy, appends the token and starts the download;
     * results reach the view only through the listener.
     */
    fun download(url: String) {
        val name = FileUtils.getFileNameFromUrl(url)
        // Stops before any file or network work when no name can be derived from the url.
        if (name == null || name.isEmpty()) {
            mView?.showMessage("获取文件名失败")
            return
        }
        var fileName: String = name
        // Append the url's extension when the file name lacks a known document extension
        if (!name.endsWith(".pdf") && !name.endsWith(".doc") && !name.endsWith(".docx") && !name.endsWith(".ppt") && !name.endsWith(".pptx") && !name.endsWith(".xls") && !name.endsWith(".xlsx") && (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(".pptx") || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".pdf"))) {
            // The url test uses endsWith, so a url ending in a query string never gets an
            // extension added; a name such as report becomes report, a dot and whatever
            // getFileExtension returns for the url.
            fileName = name + "." + FileUtils.getFileExtension(url)
        }
        val savePath = File(FileUtils.getDownloadDir(activity.applicationContext), fileName)
        // Deletes any existing file with this name in the download directory before the new
        // download starts; a failed delete is not checked.
        if (savePath.exists()) {
            savePath.delete()
        }
        try {
            // A url that already has a query string gets &token= appended, and one without gets
            // ?token= appended.
            val urlWithToken = if (url.contains("?")) {
                url + "&token=" + AppData.getCurrentUser().token
            } else {
                url + "?token=" + AppData.getCurrentUser().token
            }
            YdDownloadManager.download(
                BaseApplication.getApplication(), DownloadInfo(
                    urlWithToken, fileName
                ), object : DownloadListener {
                    override fun onDownloading(url: String, progress: Int) {
                        mView?.onDownloadProgress(progress)
                    }

                    override fun onDownloadSuccess(url: String, filePath: String) {
                        // Passes the token-bearing url to the view, not the listener's url
                        // argument.
                        mView?.onDownloadSuccess(filePath, urlWithToken)
                    }

                    override fun onDownloadFailed(url: String, error: String) {
                        mView?.showMessage(error)
                    }
                })
        } catch (e: Exception) {
            // Exceptions from reading the user token or starting the download become a message;
            // one with a null message shows nothing.
            e.message?.let { mView?.showMessage(it) }
        }
    }

    fun requestDownloadUrl(req: LanpaiReq.Request) {
        val requestBean = LanpaiReq()
        requestBean.setData(req)
        requestBean.action = "ydCommanderReport.v1.excelFiles.data.downloadUrl"
        requestBean.version = HttpAction.VERSION_1
        fileTask.sendPostJsonAsyncRequest(requestBean, false)
    }

    /**
     * An empty list is reported as onFail, so onProvincesLoaded never receives an empty list.
     */
    private fun showProvinces(cityEntities: List<ProvinceResCum.Response>) {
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

    /**
     * level and themeCode travel together in one request; the result comes back through cityTask
     * and showProvinces.
     */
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
     * Call this when the view goes away; later responses and download callbacks are then dropped
     * by the ?. calls.
     */
    fun detachView() {
        mView = null
    }
}
