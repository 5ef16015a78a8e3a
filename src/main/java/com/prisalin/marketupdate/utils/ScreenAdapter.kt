/*
 * Works out a dialog width and height in dp for the current screen. getDialogSize takes a base
 * size from the screen type, then clamps each side to a share of the display size in dp.
 * getScreenType checks foldable first, judged from window bounds in pixels on API 30 and up.
 * Otherwise it buckets the screen by display width in dp.
 */
package com.prisalin.marketupdate.utils

import android.content.Context
import android.os.Build
import android.view.WindowManager

/**
 * 屏幕适配工具类，用于计算 Dialog 的尺寸
 */
object ScreenAdapter {

    /**
     * 屏幕类型
     */
    enum class ScreenType {
        SMALL,
        MEDIUM,
        LARGE,
        XLARGE,
        FOLDABLE
    }

    /**
     * 根据屏幕类型返回 Dialog 尺寸（dp），不超出屏幕可用范围
     */
    fun getDialogSize(context: Context): Pair<Float, Float> {
        val screenType = getScreenType(context)
        val baseSize = getSizeForScreenType(screenType)
        
        // 屏幕宽高（dp）
        val displayMetrics = context.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        val screenHeightDp = displayMetrics.heightPixels / displayMetrics.density
        
        // Dialog 的最大宽高
        val maxWidth = screenWidthDp * 0.95f  // 最多占屏幕宽度的 95%
        val maxHeight = screenHeightDp * 0.85f // 最多占屏幕高度的 85%
        
        // Each side is clamped on its own. For example, 1080x2400 px at density 2.75 gives
        // 392.7x872.7 dp and type MEDIUM at 327x488, with limits of 373.1x741.8, so 327x488 stays.
        return Pair(
            minOf(baseSize.first, maxWidth),
            minOf(baseSize.second, maxHeight)
        )
    }

    /**
     * 各屏幕类型对应的基准尺寸
     * 返回 Pair(宽 dp, 高 dp)
     */
    private fun getSizeForScreenType(screenType: ScreenType): Pair<Float, Float> {
        return when (screenType) {
            ScreenType.SMALL -> Pair(280f, 420f)
            ScreenType.MEDIUM -> Pair(327f, 488f)
            ScreenType.LARGE -> Pair(327f, 500f)
            ScreenType.XLARGE -> Pair(327f, 550f)
            ScreenType.FOLDABLE -> Pair(327f, 600f)
        }
    }

    /**
     * 根据屏幕宽度（dp）判断屏幕类型
     */
    fun getScreenType(context: Context): ScreenType {
        val displayMetrics = context.resources.displayMetrics
        // Uses display metrics, so this width is in dp, unlike the pixel bounds that isFoldable
        // reads.
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density

        // 折叠屏优先
        return if (isFoldable(context)) {
            // Any window larger than 1400 px on both sides lands here, whatever its dp width.
            ScreenType.FOLDABLE
        } else {
            // 按宽度判断
            when {
                screenWidthDp < 360f -> ScreenType.SMALL      // < 360 dp
                // A width of exactly 360 dp is MEDIUM, since each test is a strict less-than.
                screenWidthDp < 600f -> ScreenType.MEDIUM     // 360-599 dp
                screenWidthDp < 840f -> ScreenType.LARGE      // 600-839 dp
                else -> ScreenType.XLARGE                      // >= 840 dp
            }
        }
    }

    /**
     * 判断是否为折叠屏：窗口宽高均大于 1400 像素
     * API 30 以下始终返回 false
     */
    fun isFoldable(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            
            // Bounds are raw pixels of the current window, so a 1080x2400 window fails the width
            // test.
            bounds.width() > 1400 && bounds.height() > 1400
        } else {
            false
        }
    }
}
