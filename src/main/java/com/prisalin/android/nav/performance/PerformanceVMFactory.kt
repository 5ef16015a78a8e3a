/*
 * Builds PerformanceVM for ViewModelProvider with a new QualityIepDownloadRepository each time,
 * and throws IllegalArgumentException for any class it does not handle.
 */
package com.prisalin.android.nav.performance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prisalin.android.nav.repository.QualityIepDownloadRepository

class PerformanceVMFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself returns a
        // PerformanceVM.
        if (modelClass.isAssignableFrom(PerformanceVM::class.java)) {
            return PerformanceVM(QualityIepDownloadRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
