/*
 * Singleton entry point that forwards open calls to a lazily built OpenDocImpl and registration
 * calls to AppModelManager. Its init block runs when the object is first used and registers the
 * Wps, Tecent and JinShan models. After that, lookups by name find those three unless a later
 * registration replaces one under the same registerName.
 */
package com.prisalin.opendoc.open

import android.content.Context
import com.prisalin.opendoc.open.model.AppModelManager
import com.prisalin.opendoc.open.model.IAppModel
import com.prisalin.opendoc.open.model.JinShanModel
import com.prisalin.opendoc.open.model.TecentModel
import com.prisalin.opendoc.open.model.WpsModel
import com.prisalin.opendoc.utils.SystemUtil

object DocOpenAPI : IDocOpenAPI {

    /**
     * The implementation is created only on the first open call and is then shared by all later
     * calls.
     */
    private val openDoc: IOpenDoc by lazy {
        OpenDocImpl()
    }

    init {
        // 默认注册三个App
        registerAppModels(listOf(WpsModel(), TecentModel(), JinShanModel()))
    }

    override fun isInstallApp(context: Context, appName: String): Boolean {
        // Returns false both when no model is registered under appName and when the model's
        // package is not installed.
        return AppModelManager.getAppModel(appName)?.run {
            // 判断APP是否安装
            SystemUtil.isAppInstalled(context, packageName)
        } ?: false
    }

    override fun openFile(context: Context, filePath: String, callback: OpenCallback?) {
        openDoc.openFile(context, filePath, callback)
    }

    override fun openFileWithApp(
        context: Context,
        filePath: String,
        appName: String,
        callback: OpenCallback?
    ) {
        openDoc.openFileWithApp(context, filePath, appName, callback)
    }

    override fun registerAppModel(appModel: IAppModel) {
        AppModelManager.registerAppModel(appModel)
    }

    override fun registerAppModels(registerModels: List<IAppModel>) {
        AppModelManager.registerAppModels(registerModels)
    }
}
