package com.prisalin.android.nav.config

/**
 * 混淆保护标记：被标注的类或方法在混淆时保持原名（bean 字段供 Gson 解析，JS 插件方法供 H5 调用）
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class NotProguard
