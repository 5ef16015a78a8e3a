package com.prisalin.remote_log

import com.prisalin.remote_log.user.UserProvider

/**
 * 远程日志 SDK 的配置：加密 key/iv、各平台 appKey、应用名、日志服务地址，以及鉴权后拿到的 Logan token。
 * 宿主在初始化时赋值；用户 id 由 userProvider 提供。
 */
object RemoteLog {

    /** 签名用的16位 key */
    var encryptKey16: String = ""

    /** 签名用的16位 iv */
    var encryptIV16: String = ""

    /** 设备标识加盐用的 appKey，也作为 wtappKey 上报 */
    var wtAppKey: String = ""

    /** 作为 appId 上报的 appKey */
    var jgAppKey: String = ""

    var appName: String = ""

    /** 日志服务地址，以 "/" 结尾 */
    var loganBaseUrl: String = ""

    /** 设备鉴权成功后服务端返回的 token，上传日志时放在请求头 */
    var loganToken: String = ""

    /** 当前用户，没有时为 null */
    var userProvider: UserProvider? = null

    /** 当前用户 id，没有用户时为空字符串 */
    val configUserId: String
        get() = userProvider?.provideUserId().orEmpty()
}
