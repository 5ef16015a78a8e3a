/*
 * Extends the opening contract with an installed-app check and with registration of app models
 * keyed by registerName, which adds named targets for openFileWithApp.
 */
package com.prisalin.opendoc.open

import android.content.Context
import com.prisalin.opendoc.open.model.IAppModel

interface IDocOpenAPI : IOpenDoc {
    /**
     * 判断这个应用是否安装
     */
    fun isInstallApp(context: Context, appName: String): Boolean

    /**
     * 注册APP Model
     */
    fun registerAppModel(appModel: IAppModel)

    /**
     * 注册一批APP
     */
    fun registerAppModels(registerModels: List<IAppModel>)
}
