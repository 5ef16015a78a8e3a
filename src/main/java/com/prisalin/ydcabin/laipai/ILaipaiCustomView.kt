/*
 * Callbacks that CusPresenter and Cus2Presenter call on their activity: download progress and
 * result, the fetched url, regions, theme targets and messages.
 */
package com.prisalin.ydcabin.laipai

import com.prisalin.ydcabin.laipai.netbean.DateBeanRes
import com.prisalin.ydcabin.laipai.netbean.ProvinceResCum

interface ILaipaiCustomView {
    fun onDownloadSuccess(filePath: String, url: String)
    fun onDownloadProgress(progress: Int)
    fun onSuccess(downloadUrl: String?)
    fun onFail(msg: String)
    fun onProvincesLoaded(cityEntities: List<ProvinceResCum.Response>)
    fun showMessage(message: String)
    fun onThemeLoaded(dataBeanRes: DateBeanRes)
}
