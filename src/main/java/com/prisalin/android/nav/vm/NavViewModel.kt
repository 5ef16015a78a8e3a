/*
 * Holds four LiveData streams for the navigation screen: user info, feedback count, performance
 * info and difference count. Each load method launches a coroutine in viewModelScope, asks its
 * repository for a Result and writes it to a private mutable LiveData. The LiveData is exposed
 * read-only. loadAll starts the four loads one after another, and each stream is updated
 * independently of the others.
 */
package com.prisalin.android.nav.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prisalin.android.nav.data.DifferenceCount
import com.prisalin.android.nav.data.FeedbackCount
import com.prisalin.android.nav.data.PerformanceInfo
import com.prisalin.android.nav.data.UserInfo
import com.prisalin.android.nav.http.safeLaunch
import com.prisalin.android.nav.repository.DifferenceRepository
import com.prisalin.android.nav.repository.FeedbackRepository
import com.prisalin.android.nav.repository.PerformanceRepository
import com.prisalin.android.nav.repository.UserInfoRepository

class NavViewModel(
        private val repository: UserInfoRepository,
        private val feedbackRepository: FeedbackRepository,
        private val performanceRepository: PerformanceRepository,
        private val differenceRepository: DifferenceRepository
) : ViewModel() {

    private val _userInfoResult = MutableLiveData<Result<UserInfo?>>()
    val userInfo: LiveData<Result<UserInfo?>> = _userInfoResult

    fun loadUserInfo() {
        viewModelScope.safeLaunch {
            withTryBlock {
                // The new result is kept if nothing was stored yet or the stored Result holds no
                // value (a failure or a null). Otherwise it is kept only if its value is not equal
                // to the stored one. For example, with stored success(A), a new success(A) leaves
                // the LiveData untouched and observers are not called again. A new failure yields
                // getOrNull() null, which differs from A, so it replaces A.
                val result = repository.fetchUserInfo()
                // 数据无变化时不更新
                _userInfoResult.value = if (_userInfoResult.value == null || _userInfoResult.value!!.getOrNull() == null ) result else if (_userInfoResult.value!!.getOrNull() != result.getOrNull()) result else return@withTryBlock
            }
        }
    }


    private val feedbackResult = MutableLiveData<Result<FeedbackCount?>>()
    val feedbackCount: LiveData<Result<FeedbackCount?>> = feedbackResult

    fun loadFeedbackCount() {
        viewModelScope.safeLaunch {
            withTryBlock {
                val result = feedbackRepository.getFeedbackCount()
                // Unlike the other three loads, this one always sets the value, so an identical
                // count still notifies observers.
                feedbackResult.value = result
            }
        }
    }



    private val _performanceResult = MutableLiveData<Result<PerformanceInfo?>>()
    val performanceInfo: LiveData<Result<PerformanceInfo?>> = _performanceResult

    fun loadPerformanceInfo() {
        viewModelScope.safeLaunch {
            withTryBlock {
                // Uses the same replace-only-on-change rule as loadUserInfo.
                val result = performanceRepository.fetchPerformanceInfo()
                // 数据无变化时不更新
                _performanceResult.value = if (_performanceResult.value == null || _performanceResult.value!!.getOrNull() == null) result else if ( _performanceResult.value!!.getOrNull() != result.getOrNull() ) result else return@withTryBlock
            }
        }
    }


    private val _differenceResult = MutableLiveData<Result<DifferenceCount?>>()
    val differenceCount: LiveData<Result<DifferenceCount?>> = _differenceResult

    fun loadDifferenceCount() {
        viewModelScope.safeLaunch {
            withTryBlock {
                // Uses the same replace-only-on-change rule as loadUserInfo.
                val result = differenceRepository.getDifferenceCount()
                // 数据无变化时不更新
                _differenceResult.value = if (_differenceResult.value == null || _differenceResult.value!!.getOrNull() == null) result else if (_differenceResult.value!!.getOrNull() != result.getOrNull()) result else return@withTryBlock
            }
        }
    }

    /**
     * Each call starts its own coroutine, so the four results may arrive in any order.
     */
    fun loadAll() {
        loadUserInfo()
        loadFeedbackCount()
        loadPerformanceInfo()
        loadDifferenceCount()
    }
}
