package com.prisalin.android.nav.performance

/**
 * 下载成功状态
 * @param originPath 原始路径
 * @param localPath 本地路径
 * @param fileName 文件名
 */
data class SuccessState(
    val originPath: String?,
    val localPath: String,
    val fileName: String? = null
) : ShareViewState()
