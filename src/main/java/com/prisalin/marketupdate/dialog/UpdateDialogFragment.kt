/*
 * Update prompt that picks a header background, a guide image and a button label from the device
 * brand reported by JumpMarketUpdateSDK. The dialog starts as non-cancelable and the close icon is
 * not made visible until the button is tapped. Tapping the button records that the market was
 * opened, reveals the close icon and launches the market through OpenAppMarketUtils. When the
 * dialog starts again, typically after the user returns from the market, onStart makes it
 * cancelable. Closing it by any route destroys the fragment, and the base class then finishes the
 * host activity.
 */
package com.prisalin.marketupdate.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prisalin.marketupdate.JumpMarketUpdateSDK
import com.prisalin.marketupdate.R
import com.prisalin.marketupdate.utils.OpenAppMarketUtils

class UpdateDialogFragment : BaseDialogFragment() {

    /**
     * Set by the button click and read in onStart to decide whether the dialog may be cancelled.
     */
    private var marketOpened = false
    private val dialogKey = "unique_dialog_key" // 自定义一个唯一标识符

    // 使用 lazy 初始化品牌配置
    private val brandConfig: BrandConfig by lazy {
        // The brand is resolved on first access in initView. The checks run in order and the first
        // match wins. Honor and unmatched brands both reuse the Huawei assets and label.
        when {
            JumpMarketUpdateSDK.getInstance().isHuawei() -> BrandConfig(R.drawable.update_sdk_top_hw, R.drawable.update_guide_hw, "前往华为应用市场设置")
            JumpMarketUpdateSDK.getInstance().isHonor() -> BrandConfig(R.drawable.update_sdk_top_hw, R.drawable.update_guide_hw, "前往华为应用市场设置")
            JumpMarketUpdateSDK.getInstance().isXiaomi() -> BrandConfig(R.drawable.update_sdk_top_xiaomi, R.drawable.update_guide_xiaomi, "前往小米应用商店设置")
            JumpMarketUpdateSDK.getInstance().isOppo() -> BrandConfig(R.drawable.update_sdk_top_oppo, R.drawable.update_guide_oppo, "前往OPPO软件商店设置")
            JumpMarketUpdateSDK.getInstance().isVivo() -> BrandConfig(R.drawable.update_sdk_top_vivo, R.drawable.update_guide_vivo, "前往vivo应用商店设置")
            else -> BrandConfig(R.drawable.update_sdk_top_hw, R.drawable.update_guide_hw, "前往华为应用市场设置")
        }
    }

    /**
     * Holds the two drawable resource ids and the button label for one brand.
     */
    data class BrandConfig(
        val topBackground: Int,
        val guideImage: Int,
        val buttonText: String
    )

    override fun getLayoutRes() = R.layout.marketupdate_dialog_update

    override fun initView(view: View) {
        // 应用品牌配置
        view.findViewById<ConstraintLayout>(R.id.cl_top).setBackgroundResource(brandConfig.topBackground)
        view.findViewById<ImageView>(R.id.iv_guide).setImageResource(brandConfig.guideImage)
        val btnUpdate = view.findViewById<Button>(R.id.btn_open_market)
        btnUpdate.text = brandConfig.buttonText



        // The close icon is revealed before the market launches, so it is already visible when the
        // user comes back.
        btnUpdate.setOnClickListener {
            // 设置标记
            marketOpened = true

            // 显示关闭按钮
            view.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
            OpenAppMarketUtils.openMarket(requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // dismissSafely leads to onDestroy, which also finishes the hosting activity.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismissSafely()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // initView runs in onViewCreated, before onStart reads the position.
        setPosition(DialogPosition.CENTER)
    }

    /**
     * Blocks both the back key and outside touches until the market has been opened.
     */
    override fun isCancel() = false

    override fun onStart() {
        super.onStart()
        // This check runs after super.onStart() has sized the window. Once it passes, back and
        // outside touches cancel the dialog, which finishes the activity as well.
        if (marketOpened) {
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setCancelable(true)
        }

    }
}
