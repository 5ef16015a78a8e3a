/*
 * Checks a file path, wraps the file in a FileProvider content URI inside an ACTION_VIEW intent,
 * and launches it, optionally pinned to one app's activity. openFile picks the first installed app
 * in a fixed priority order, while openFileWithApp looks up a registered model by name. Both go
 * through openFileWithAppModel, which builds the intent, applies the model if its app can be
 * started, and reports the result through the callback. When no model is usable the intent stays
 * implicit, so the system picks any handler for the MIME type.
 */
package com.prisalin.opendoc.open

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.prisalin.opendoc.open.model.AppModelManager
import com.prisalin.opendoc.open.model.IAppModel
import com.prisalin.opendoc.open.model.JinShanModel
import com.prisalin.opendoc.open.model.TecentModel
import com.prisalin.opendoc.open.model.WpsModel
import com.prisalin.opendoc.utils.SdkLog
import com.prisalin.opendoc.utils.SystemUtil
import java.io.File

internal class OpenDocImpl : IOpenDoc {

    /**
     * 构建Intent
     */
    private fun createIntent(context: Context, file: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)

        // getUriForFile throws if the file is outside the provider's configured paths. The
        // caller catches this and reports it through the callback.
        val fileUri =
            FileProvider.getUriForFile(context, getFileProviderName(context), file)

        // 授予对文件URI的读写权限
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        // The read and write grants let the receiving app open the content URI without needing its
        // own storage permissions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        // normalizeMimeType lower-cases the guessed type so that it matches receivers' intent
        // filters.
        intent.setDataAndType(fileUri, Intent.normalizeMimeType(guessFileMimeType(file)))
        intent.addCategory(DEFAULT_CATE)
        // NEW_TASK is needed to start an activity from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * 获取FileProvider的名称
     */
    private fun getFileProviderName(context: Context): String {
        // The authority is the host package name plus the suffix, so the host manifest must
        // declare a FileProvider with exactly this authority for getUriForFile to succeed.
        return context.packageName + FILE_PROVIDER_SUFFIX
    }


    private fun openFileWithAppModel(
        context: Context,
        file: File,
        model: IAppModel?,
        callback: OpenCallback?
    ) {
        val intent = try {
            createIntent(context, file)
        } catch (e: IllegalArgumentException) {
            callback?.openFail("该文件无法被共享打开")
            return
        }
        // If the model's app or activity can't be started, the intent stays implicit instead of
        // failing, so another app may still open the file.
        if (model != null &&
            // 判断这个包名是否存在
            SystemUtil.canStartApp(context, model.packageName, model.intentClassName)
        ) {
            intent.setClassName(model.packageName, model.intentClassName)
            // Extras are attached only when the explicit component was set.
            model.intentExtra?.run {
                intent.putExtras(this)
            }
        }
        try {
            // Any launch exception, such as no activity matching the intent, becomes a failure;
            // success is reported only after startActivity returns normally.
            context.startActivity(intent)
        } catch (e: Exception) {
            callback?.openFail("手机没有应用能够打开该文件")
            return
        }
        callback?.openSuccess()
    }

    override fun openFile(context: Context, filePath: String, callback: OpenCallback?) {
        // An empty path and a missing file are each rejected with their own reason before any
        // intent is built.
        if (filePath.isEmpty()) {
            callback?.openFail("文件路径不能为空")
            return
        }
        // 首先判断下filePath是否存在
        val file = File(filePath)
        if (!file.exists()) {
            callback?.openFail("文件不存在")
            return
        }

        // 根据默认的优先级进行应用的打开
        val appModel = when {
            // 判断WPS应用是否安装
            SystemUtil.isAppInstalled(context, "cn.wps.moffice_eng") -> {
                // The order is WPS, then Tencent Docs, then the cn.wps.yun package. Fresh model
                // instances are built here rather than taken from AppModelManager, so
                // registrations don't change this choice.
                WpsModel()
            }
            // 其次判断腾讯文档是否安装
            SystemUtil.isAppInstalled(context, "com.tencent.docs") -> {
                TecentModel()
            }
            // 判断金山办公套件是否安装
            SystemUtil.isAppInstalled(context, "cn.wps.yun") -> {
                JinShanModel()
            }
            else -> {
                // None of the preferred apps is installed, so the launch falls back to an implicit
                // intent.
                null
            }
        }

        // 打开模型
        openFileWithAppModel(context, file, appModel, callback)
    }

    override fun openFileWithApp(
        context: Context,
        filePath: String,
        appName: String,
        callback: OpenCallback?
    ) {
        if (filePath.isEmpty()) {
            callback?.openFail("文件路径不能为空")
            return
        }
        // 首先判断下filePath是否存在
        val file = File(filePath)
        if (!file.exists()) {
            callback?.openFail("文件不存在")
            return
        }
        val appModel = AppModelManager.getAppModel(appName)
        // An unknown appName is only logged; the open still goes ahead with a null model, that is,
        // an implicit intent.
        if (appModel == null) {
            SdkLog.logE("$appName 对应的 App 不存在或者未注册")
        }
        openFileWithAppModel(context, file, appModel, callback)
    }
}
