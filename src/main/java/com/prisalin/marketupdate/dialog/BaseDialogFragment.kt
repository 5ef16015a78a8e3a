/*
 * Base for dialog fragments whose subclasses supply the layout, the cancel behavior and the view
 * setup. onCreateView applies isCancel to the dialog and inflates the layout, and onViewCreated
 * then runs initView followed by onViewReady. onStart sizes and places the window from a dp size,
 * the screen density and the chosen DialogPosition, so the position must be set before onStart
 * runs. onDestroy also finishes the host activity unless it is changing configuration. The
 * lifecycle callbacks report to ActivityInfo, and most of them also report to FragmentTrackHelper.
 */
package com.prisalin.marketupdate.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.welvilio.sdk.agent.engine.external.ActivityInfo
import com.welvilio.sdk.agent.engine.external.Instrumented
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.prisalin.marketupdate.R
import com.prisalin.marketupdate.utils.ScreenAdapter

@Instrumented
abstract class BaseDialogFragment : DialogFragment() {

    @LayoutRes
    protected abstract fun getLayoutRes(): Int
    protected abstract fun isCancel(): Boolean
    protected abstract fun initView(view: View)

    /**
     * getGravity maps each value to a window gravity.
     */
    enum class DialogPosition { CENTER, TOP, BOTTOM, LEFT, RIGHT }

    /**
     * These offsets are copied into the window's x and y in applyWindowParams, measured from the
     * edge that the gravity selects.
     */
    private var xOffset = 0
    private var yOffset = 0
    /**
     * This value is only read in onStart through getGravity, so setPosition has to run before then
     * to take effect.
     */
    private var dialogPosition: DialogPosition = DialogPosition.CENTER

    // 安全关闭方法
    protected fun dismissSafely() {
        // dismiss() commits a fragment transaction, which throws once state is saved, so the
        // state-loss variant is used in that case; if the fragment is not added, nothing happens.
        if (isAdded && !isStateSaved) {
            dismiss()
        } else {
            if (isAdded) dismissAllowingStateLoss()
        }
    }

    /**
     * Subclass hook that runs right after initView, inside onViewCreated.
     */
    protected open fun onViewReady() {}

    private fun applyWindowParams() {
        // If there is no dialog or window yet, the method returns without changing anything.
        val window = dialog?.window ?: return
        val params = window.attributes
        val metrics = resources.displayMetrics
        val (widthDp, heightDp) = getScreenSize()
        val density = metrics.density
        // Converts dp to px with truncation, for example 327 dp at density 3.0 gives 981 px and
        // 488 dp gives 1464 px.
        val widthPx = (widthDp * density).toInt()
        val heightPx = (heightDp * density).toInt()

        params.width = widthPx
        params.height = heightPx
        params.gravity = getGravity()
        params.x = xOffset  // 水平偏移
        params.y = yOffset  // 垂直偏移

        window.attributes = params
    }


    /**
     * Returns the width and height in dp. If ScreenAdapter or requireContext throws, it falls back
     * to 327 by 488.
     */
    protected open fun getScreenSize(): Pair<Float, Float> {
        return try {
            ScreenAdapter.getDialogSize(requireContext())
        } catch (e: Exception) {
            // 兜底默认值
            Pair(327f, 488f)
        }
    }


    private fun getGravity(): Int {
        return when (dialogPosition) {
            DialogPosition.CENTER -> Gravity.CENTER
            // Top and bottom placements stay centered horizontally, while left and right
            // placements stay centered vertically.
            DialogPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            DialogPosition.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            DialogPosition.LEFT -> Gravity.LEFT or Gravity.CENTER_VERTICAL
            DialogPosition.RIGHT -> Gravity.RIGHT or Gravity.CENTER_VERTICAL
        }
    }

    fun setPosition(position: DialogPosition) {
        dialogPosition = position
    }

    fun showIn(manager: FragmentManager) {
        // The fragment's tag is null before its first show, so the class name is used, and the
        // duplicate check therefore applies per dialog class.
        val dialogTag = tag ?: javaClass.name
        if (!isAdded && manager.findFragmentByTag(dialogTag) == null) {
            show(manager, dialogTag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startCreateFragment(activity, this)
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, and the dialog is built after
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
        ActivityInfo.endCreateFragment(activity, this)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ActivityInfo.startTraceFragment(javaClass.name)
        // One flag from the subclass controls both outside-touch and back-key cancelling.
        dialog!!.setCanceledOnTouchOutside(isCancel())
        dialog!!.setCancelable(isCancel())
        val view = if (inflater is LayoutInflater)
            XMLParseInstrumentation.inflate(inflater, getLayoutRes(), container, false)
        else
            inflater.inflate(getLayoutRes(), container, false)
        ActivityInfo.endTraceFragment(javaClass.name)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the dialog also finishes the host activity, except during a configuration change.
        dismissSafely()
        // During a configuration change the activity is recreated and the dialog is restored, so
        // finishing it here would close both. A null activity counts as not changing, and the
        // finish call is then skipped by the safe call.
        if (activity?.isChangingConfigurations != true) {
            activity?.finish() // 让 Activity 也关闭
        }
    }

    /**
     * Each tracked callback wraps the superclass call in ActivityInfo start/end calls, then
     * reports to FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        ActivityInfo.startOnHiddenChanged(activity, this, hidden)
        super.onHiddenChanged(hidden)
        ActivityInfo.endOnHiddenChanged(activity, this, hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }
    @SensorsDataInstrumented
    override fun onPause() {
        ActivityInfo.startOnPauseFragment(activity, this)
        super.onPause()
        ActivityInfo.endOnPauseFragment(activity, this)
        FragmentTrackHelper.trackFragmentPause(this)
    }
    @SensorsDataInstrumented
    override fun onResume() {
        ActivityInfo.startOnResumeFragment(activity, this)
        super.onResume()
        ActivityInfo.endOnResumeFragment(activity, this)
        FragmentTrackHelper.trackFragmentResume(this)
    }
    override fun onStart() {
        ActivityInfo.startOnStartFragment(activity, this)
        super<DialogFragment>.onStart()
        // Runs after super.onStart(), which shows the dialog, so the size, gravity and offsets set
        // here apply to the window that is already showing.
        applyWindowParams()
        ActivityInfo.endOnStartFragment(activity, this)
    }
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before onViewReady, so the hook sees views that are already configured.
        initView(view)
        onViewReady()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        ActivityInfo.startUserVisibleHint(activity, this, isVisibleToUser)
        super<DialogFragment>.setUserVisibleHint(isVisibleToUser)
        ActivityInfo.endUserVisibleHint(activity, this, isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
