/*
 * Contract for opening a local file path in another app, with the outcome reported through a
 * callback that may be null.
 */
package com.prisalin.opendoc.open

import android.content.Context

interface IOpenDoc {
    /**
     * 打开一个文件，根据合理的优先级来选择三方应用
     */
    fun openFile(context: Context, filePath: String, callback: OpenCallback?)

    /**
     * 使用指定的应用来打开
     */
    fun openFileWithApp(context: Context, filePath: String, appName: String, callback: OpenCallback?)
}
