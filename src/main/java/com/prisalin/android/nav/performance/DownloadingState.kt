package com.prisalin.android.nav.performance

/**
 * 下载中状态
 */
internal data class DownloadingState(val progress: Int) : ShareViewState()
