/*
 * Process-wide registry mapping registerName to IAppModel. A later registration under an existing
 * name replaces the earlier one after logging an error.
 */
package com.prisalin.opendoc.open.model

import com.prisalin.opendoc.utils.SdkLog

object AppModelManager {

    private val appModels by lazy {
        HashMap<String, IAppModel>()
    }

    fun getAppModel(appName: String): IAppModel? {
        return appModels[appName]
    }

    fun registerAppModel(appModel: IAppModel) {
        if (appModels[appModel.registerName] != null) {
            SdkLog.logE("当前 ${appModel.registerName}名称的AppModel已经注册，覆盖注册")
        }
        appModels[appModel.registerName] = appModel
    }

    fun registerAppModels(registerModels: List<IAppModel>) {
        // Models are registered in list order, so for duplicate names within one list the last one
        // wins.
        registerModels.forEach { registerAppModel(it) }
    }
}
