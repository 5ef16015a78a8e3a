/*
 * Opens an app store on the device, picking stores from a fixed table keyed by the lowercased
 * device brand. openMarket walks the brand's stores in order and tries to start a settings
 * activity of each installed one, stopping at the first success. If none opens, openMarketByBrand
 * walks the same list again and starts each store's launch intent instead. It shows a Toast when
 * that also fails or when the brand has no entry. Every lookup reads Build.BRAND afresh, and the
 * table is built once on first use.
 */
package com.prisalin.marketupdate.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast

/**
 * 应用市场工具类
 * 使用示例：OpenAppMarketUtils.openMarket(context) - 打开设置页，失败时打开应用市场首页
 */
object OpenAppMarketUtils {
    
    /**
     * 市场应用信息
     */
    data class MarketApp(
        val packageName: String,
        val settingActivities: List<String>? = null
    )
    
    /**
     * 品牌配置信息
     */
    data class BrandConfig(
        val marketApps: List<MarketApp>
    )
    
    /**
     * 品牌与市场应用映射表
     */
    private val brandConfigMap: Map<String, BrandConfig> by lazy {
        /**
         * Keys must be lowercase to match the lowercased brand. List order is the order stores are
         * tried, so a brand with two stores reaches the second only after the first fails.
         */
        mapOf(
            "honor" to BrandConfig(
                marketApps = listOf(
                    MarketApp(
                        packageName = "com.hihonor.appmarket",
                        settingActivities = listOf(
                            "com.hihonor.appmarket.module.mine.setting.SettingVBActivity"
                        )
                    ),
                    MarketApp(
                        packageName = "com.huawei.appmarket",
                        settingActivities = listOf(
                            "com.huawei.appmarket.service.settings.view.activity.SettingsActivity"
                        )
                    )
                )
            ),
            "huawei" to BrandConfig(
                marketApps = listOf(
                    MarketApp(
                        packageName = "com.huawei.appmarket",
                        settingActivities = listOf(
                            "com.huawei.appmarket.service.settings.view.activity.SettingsActivity"
                        )
                    )
                )
            ),
            "xiaomi" to BrandConfig(
                marketApps = listOf(
                    MarketApp(
                        packageName = "com.xiaomi.market",
                        settingActivities = listOf(
                            "com.xiaomi.market.ui.MarketPreferenceActivity"
                        )
                    )
                )
            ),
            "redmi" to BrandConfig(
                marketApps = listOf(
                    MarketApp(
                        packageName = "com.xiaomi.market",
                        settingActivities = listOf(
                            "com.xiaomi.market.ui.MarketPreferenceActivity"
                        )
                    )
                )
            ),
            "oppo" to BrandConfig(
                marketApps = listOf(
                    MarketApp(
                        packageName = "com.heytap.market",
                        settingActivities = listOf(
                            "com.heytap.market.mine.ui.SettingActivity"
                        )
                    )
                )
            ),
            "vivo" to BrandConfig(
                marketApps = listOf(
                    MarketApp(
                        packageName = "com.bbk.appstore",
                        settingActivities = listOf(
                            "com.bbk.appstore.ui.menu.AppstoreSettingsActivity"
                        )
                    )
                )
            )
        )
    }

    /**
     * 获取当前设备品牌
     */
    fun getBrand(): String {
        // Trims every char at or below a space from both ends and lowercases, so " ABC " gives
        // "abc"; a null brand gives an empty string.
        return Build.BRAND?.trim { it <= ' ' }?.lowercase() ?: ""
    }
    
    /**
     * 获取当前品牌的市场配置
     */
    private fun getBrandConfig(): BrandConfig? {
        // An empty brand matches no key, so the result is null and callers end up on the Toast
        // path.
        val brand = Build.BRAND?.trim()?.lowercase() ?: ""
        // A linear scan returns the first entry whose key equals the brand ignoring case, or null
        // when none does.
        return brandConfigMap.entries.find { (key, _) ->
            brand.equals(key, ignoreCase = true)
        }?.value
    }

    /**
     * 打开应用市场首页
     */
    private fun openMarketByBrand(context: Context) {
        val brandConfig = getBrandConfig()
        
        // firstOrNull stops at the first store whose launch intent starts. A null config or an
        // empty list gives null and falls through to the Toast.
        if (brandConfig?.marketApps?.firstOrNull { app ->
            launchApp(context, app.packageName)
        } != null) {
            return
        }
        
        // 如果没有找到应用市场，显示提示
        Toast.makeText(context, "请检查手机已安装应用市场", Toast.LENGTH_SHORT).show()
    }
    
    /**
     * 打开应用市场（优先打开设置页）
     */
    fun openMarket(context: Context) {
        val brandConfig = getBrandConfig()
        
        // The elvis branch runs when no settings page opened, including when the brand has no
        // entry. For example, with two stores and neither installed, both package checks fail, and
        // then openMarketByBrand tries their launch intents.
        brandConfig?.marketApps?.firstOrNull { app ->
            openSettingActivity(context, app)
        } ?: openMarketByBrand(context)
    }
    
    /**
     * 启动应用
     */
    private fun launchApp(context: Context, packageName: String): Boolean {
        // Any exception from the package manager or from startActivity becomes false, so the
        // caller moves on to the next store.
        return try {
            // This is null when the package is not installed or has no launcher activity.
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                // Needed because the context may not be an Activity; starting an activity from
                // such a context without a new task throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 尝试打开指定包名的 App Market 设置页
     */
    private fun openSettingActivity(context: Context, marketApp: MarketApp): Boolean {
        val settingActivities = marketApp.settingActivities
        // A store with no listed activities is skipped before any package check.
        if (settingActivities.isNullOrEmpty()) {
            return false
        }
        
        // 检查App市场是否安装
        try {
            // Throws NameNotFoundException when the store is not installed; flags of 0 ask for no
            // extra info, since only the existence check matters here.
            context.packageManager.getPackageInfo(marketApp.packageName, 0)
        } catch (e: Exception) {
            return false
        }

        // 尝试打开每个设置页面
        return settingActivities.any { settingActivity ->
            try {
                // Builds an explicit component intent. Each listed activity is tried in order and
                // any stops at the first one that starts, so later entries act as fallbacks.
                Intent().apply {
                    setClassName(marketApp.packageName, settingActivity)
                    // Assigns rather than adds flags, so the intent carries only NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }.also {
                    // Throws when the class is missing or cannot be started from outside its app;
                    // the catch turns that into a try of the next entry.
                    context.startActivity(it)
                }
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
