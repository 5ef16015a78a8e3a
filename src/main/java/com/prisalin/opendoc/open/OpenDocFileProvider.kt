package com.prisalin.opendoc.open

import androidx.core.content.FileProvider

/**
 * 打开文档提供器
 */
class OpenDocFileProvider : FileProvider()
