package com.prisalin.android.nav.performance

import androidx.core.content.FileProvider

/**
 * 分享提供器
 */
class ShareFileProvider : FileProvider()
