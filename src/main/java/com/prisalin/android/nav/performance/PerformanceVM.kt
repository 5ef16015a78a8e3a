/*
 * Runs two repository requests and publishes each outcome as LiveData holding a Result. Each call
 * starts a coroutine in viewModelScope through safeLaunch. The withTryBlock block stores the
 * repository's Result. The configure block stores null, so observers must handle null as well as a
 * Result.
 */
package com.prisalin.android.nav.performance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prisalin.android.nav.data.QualityIepDownload
import com.prisalin.android.nav.http.safeLaunch
import com.prisalin.android.nav.repository.QualityIepDownloadRepository

/**
 * 绩效业务逻辑层
 */
internal class PerformanceVM(private val qualityIepDownloadRepository: QualityIepDownloadRepository) : ViewModel() {

    /**
     * The mutable holders stay private; callers only get the read-only LiveData views.
     */
    private val downloadResult = MutableLiveData<Result<QualityIepDownload?>>()
    val download: LiveData<Result<QualityIepDownload?>> = downloadResult

    private val areaResult = MutableLiveData<Result<AreaBean?>>()
    val area: LiveData<Result<AreaBean?>> = areaResult

    /**
     * 发起请求
     */
    fun getQualityIepDownload(
        unitCode: String,
        beginDate: String,
        endDate: String
    ) = viewModelScope.safeLaunch {
        withTryBlock {
            downloadResult.value = qualityIepDownloadRepository.fetchQualityIepDownload(unitCode, beginDate, endDate)
        }
        configure {
            downloadResult.value = null
        }
    }

    fun getAreaData() = viewModelScope.safeLaunch {
        withTryBlock {
            areaResult.value = qualityIepDownloadRepository.fetchAreaData()
        }
        configure {
            areaResult.value = null
        }
    }

}
