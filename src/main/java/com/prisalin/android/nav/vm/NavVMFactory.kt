/*
 * Supplies NavViewModel to ViewModelProvider and wires in its four repositories.
 */
package com.prisalin.android.nav.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prisalin.android.nav.repository.DifferenceRepository
import com.prisalin.android.nav.repository.FeedbackRepository
import com.prisalin.android.nav.repository.PerformanceRepository
import com.prisalin.android.nav.repository.UserInfoRepository

class NavVMFactory : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for NavViewModel itself or any supertype of it.
        if (modelClass.isAssignableFrom(NavViewModel::class.java)){
            // UserInfoRepository, PerformanceRepository and DifferenceRepository are Kotlin
            // objects shared by every instance, while a new FeedbackRepository is built for each
            // model.
            @Suppress("UNCHECKED_CAST")
            return NavViewModel(UserInfoRepository, FeedbackRepository(), PerformanceRepository, DifferenceRepository) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
