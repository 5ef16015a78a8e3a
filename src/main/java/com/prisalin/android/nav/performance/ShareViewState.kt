package com.prisalin.android.nav.performance

/**
 * 分享文件页面UI状态
 */
sealed class ShareViewState
