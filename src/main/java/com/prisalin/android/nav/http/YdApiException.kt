package com.prisalin.android.nav.http

/**
 * 接口异常：errCode 为业务码或本地错误码（如 "201"、"-1002"），errMsg 为提示信息
 */
class YdApiException(val errCode: String?, val errMsg: String?) : Exception(errMsg)
