/*
 * Callbacks for a screen that selects a region for a target and receives download, url, theme and
 * message results.
 */
package com.prisalin.ydcabin.laipai

import com.prisalin.ydcabin.laipai.netbean.DateBeanRes
import com.prisalin.ydcabin.laipai.netbean.ProvinceRes

interface ILaipaiView {

    fun onCitySelected(target: String, cityEntity: ProvinceRes.CityEntity)

    fun onDownloadSuccess(filePath: String, url: String)

    fun onDownloadProgress(progress: Int)

    fun onSuccess(downloadUrl: String?)

    fun onFail(msg: String)

    fun showMessage(message: String)

    fun onThemeLoaded(dateBeanRes: DateBeanRes)
}
