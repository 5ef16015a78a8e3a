package com.prisalin.ydcabin.function

/**
 * 用于存放传递的数据名称
 */
object IntentExtraName {
}
