package com.prisalin.android.nav.performance

/**
 * 发生错误，提示用户
 */
internal data class ShareErrorState(val msg: String) : ShareViewState()
