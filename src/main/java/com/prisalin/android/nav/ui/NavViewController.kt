/*
 * Runs a navigation header inside an activity: it looks up the header views under the given root
 * view, wires their clicks to navigation actions, and fills the count, info and rate texts from
 * LiveData held by a NavViewModel scoped to the activity. Construction registers the controller as
 * a lifecycle observer, so each ON_RESUME calls loadAll, and the resulting LiveData updates reach
 * the observers set up in observeViewModel. User info is not written straight to its view; it is
 * passed to NavComponent.storeNavExtra, and a delayed pass then reads
 * NavParamRepository.extraParam and fits it to the layout width. The host must forward
 * configuration changes to onConfigurationChanged so the width-dependent texts are recomputed.
 */
package com.prisalin.android.nav.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.R
import com.prisalin.android.nav.config.IButtonCreator
import com.prisalin.android.nav.contract.INavControl
import com.prisalin.android.nav.difference.DifferenceActivity
import com.prisalin.android.nav.extensions.clickWithTrigger as singleClick
import com.prisalin.android.nav.performance.PerformanceActivity
import com.prisalin.android.nav.repository.NavParamRepository
import com.prisalin.android.nav.vm.NavVMFactory
import com.prisalin.android.nav.vm.NavViewModel
import com.prisalin.hybrid.utils.DpUtil
import kotlin.math.roundToInt

/**
 * rootView may be null, in which case every findViewById lookup yields null.
 */
class NavViewController(private val activity: AppCompatActivity, private val rootView: View?) : LifecycleObserver  {

    private var backView: View? = null
    private var feedbackView: View? = null
    private var feedbackCountView: TextView? = null
    private var reportView: View? = null
    private var reportCountView: TextView? = null
    private var diffView: View? = null
    private var diffCountView: TextView? = null
    private var closeView: View? = null
    private var personInfoView: TextView? = null
    private var infoLayout: LinearLayout? = null
    private var performanceLayout: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var rateView: TextView? = null
    private var rateHintView: TextView? = null
    private var templateView: TextView? = null
    private var buttonsLayout: LinearLayout? = null
    /**
     * Obtained through the activity as ViewModelStoreOwner, so the same instance survives
     * configuration changes and is shared with anything else asking the activity for NavViewModel.
     */
    val viewModel: NavViewModel

    /**
     * Public so that code holding the controller can trigger the same actions; the header clicks
     * wired in bindViews go through these fields too.
     */
    val feedbackClickListener: View.OnClickListener
    val reportClickListener: View.OnClickListener
    val diffClickListener: View.OnClickListener
    val performanceClickListener: View.OnClickListener

    private val closeClickListener: View.OnClickListener

    init {

        // Registered first; if the activity is already resumed, the lifecycle replays the missed
        // events, so ON_RESUME and its loadAll still arrive.
        activity.lifecycle.addObserver(this)
        viewModel = ViewModelProvider(activity, NavVMFactory()).get(NavViewModel::class.java)
        // bindViews runs before the listener fields below are assigned; the click lambdas read
        // those fields only when a click happens, after init has finished.
        bindViews(rootView)
        observeViewModel()
        feedbackClickListener = View.OnClickListener { onFeedbackClick(it) }
        reportClickListener = View.OnClickListener { onReportClick(it) }
        diffClickListener = View.OnClickListener { onDiffClick(it) }
        performanceClickListener = View.OnClickListener { onPerformanceClick(it) }
        closeClickListener = View.OnClickListener { onMoveToBack(it) }
    }

    @SensorsDataInstrumented
    fun onBackClick(it: View) {
        activity.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    fun onCloseClick(it: View) {
        // Routes through the listener field to onMoveToBack.
        closeClickListener.onClick(it)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    fun onPerformanceClick(it: View) {

        // Opening the page from itself only shows a toast instead of stacking another copy.
        if (activity is PerformanceActivity) {
            Toast.makeText(activity, R.string.already_in_page, Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(activity, PerformanceActivity::class.java)
            activity.startActivity(intent)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    fun onReportClick(it: View) {
        // Report and feedback pages get the same parameter map and differ only by the second
        // argument.
        ReportNavActivity.start(activity,"1", buildReportParams())
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun updateInfoText() {

        // Expected in the form name/company/phone, as built by the user-info observer.
        val str = NavParamRepository.extraParam
        if (!str.isNullOrEmpty()) {
            val array = str.split("/")
            val realName = array[0]

            val cpName = array[1]
            val phoneNo = array[2]
            // The full text is measured with the view's own paint and compared to the layout
            // width. That width is 0 until layout has run, which is why this method is reached
            // only through a delayed post.
            val infoLen = personInfoView!!.paint.measureText(str)
            // Shorten the company name when the full text does not fit
            if (infoLen > infoLayout!!.width) {
                // A company name shorter than two characters is kept whole. For example, text measuring
                // 320px in a 300px-wide layout keeps only the first two characters of the company,
                // followed by "...".
                val newCpName = cpName.take(2) + "..."
                personInfoView?.text = "$realName/$newCpName/$phoneNo"
            } else {
                personInfoView?.text = str
            }
        } else {
            personInfoView?.text = "-/-/-"
        }
    }

    private fun updateRateHint() {
        // widthPixels follows orientation, so the hint is recomputed on configuration changes.
        val width = activity.resources.displayMetrics.widthPixels

        val dp = pxToDp(activity, width)
        // Narrow screens get a shortened hint
        if (dp <= 360) {
            rateHintView?.text = "目标...："
        } else {
            rateHintView?.text = "目标绩效达成率："
        }
    }


    @SensorsDataInstrumented
    private fun onMoveToBack(it: View) {

        // Sends the whole task to the background without finishing the activity.
        activity.moveTaskToBack(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    fun onDiffClick(it: View) {
        if (activity is DifferenceActivity) {
            Toast.makeText(activity, R.string.already_in_page, Toast.LENGTH_SHORT).show()
        } else {
            val account = NavParamRepository.userAccount
            // Null until user info has loaded successfully.
            val realName = viewModel.userInfo.value?.getOrNull()?.realName
            // A null intent means NavComponent rejected the parameters, and a toast is shown
            // instead.
            val intent = NavComponent.buildDifferenceIntent(activity, account, realName)
            if (intent != null) {
                activity.startActivity(intent)
            } else {
                Toast.makeText(activity, R.string.params_check_null, Toast.LENGTH_SHORT).show()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    fun onFeedbackClick(it: View) {
        FeedbackNavActivity.start(activity,"0", buildReportParams())
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }


    private fun bindViews(view: View?) {
        backView = view?.findViewById(R.id.iv_nav_back)
        if (activity is INavControl) {
            // Only activities implementing INavControl decide the back button's visibility; others
            // keep the layout default.
            backView?.visibility = if ((activity as INavControl).showBack()) View.VISIBLE else View.GONE
        }
        backView?.setOnClickListener { onBackClick(it) }
        feedbackView = view?.findViewById(R.id.ll_feedback)
        // The item clicks go through clickWithTrigger, imported as singleClick, while back and
        // close use plain listeners.
        feedbackView?.singleClick { feedbackClickListener.onClick(it) }
        feedbackCountView = view?.findViewById(R.id.tv_feedback_count)
        reportView = view?.findViewById(R.id.ll_report)
        reportView?.singleClick { reportClickListener.onClick(it) }
        reportCountView = rootView?.findViewById(R.id.tv_report_count)
        diffView = rootView?.findViewById(R.id.ll_diff)
        diffView?.singleClick { diffClickListener.onClick(it) }
        diffCountView = rootView?.findViewById(R.id.tv_diff_count)
        closeView = rootView?.findViewById(R.id.iv_nav_close)
        closeView?.setOnClickListener { onCloseClick(it) }
        personInfoView = rootView?.findViewById(R.id.tv_person_info)
        progressBar = rootView?.findViewById(R.id.progress)
        rateView = rootView?.findViewById(R.id.tv_rate)
        templateView = rootView?.findViewById(R.id.tv_template_string)
        performanceLayout = view?.findViewById(R.id.ll_performance)
        performanceLayout?.singleClick { performanceClickListener.onClick(it) }
        rateHintView = view?.findViewById(R.id.tv_rate_hint)
        infoLayout = view?.findViewById(R.id.ll_info)
        // Posted only after rateHintView has been looked up, because the post runs on that view.
        scheduleRateHintUpdate()
        buttonsLayout = view?.findViewById(R.id.ll_buttons)
        addButtons()
    }

    private fun observeViewModel() {
        // Observing with the activity as owner delivers values only while it is at least started
        // and drops the observer on destroy.
        viewModel.userInfo.observe(activity, Observer {
            val userInfo = it.getOrNull()
            if (userInfo == null) {
                personInfoView?.text = "-/-/-"

            } else {
                // Example: a nine-character name becomes its first four characters plus "...".
                // Company names keep up to seven characters; longer ones are cut to six plus
                // "...".
                val realName = userInfo.realName.let {
                    if (it == null) "-"
                    else if (it.length <= 4) it else it.substring(0, 4) + "..."
                }
                val cpName = userInfo.cpName.let {
                    if (it == null) "-"
                    else if (it.length <= 7) it else it.substring(0, 6) + "..."
                }
                val phoneNo = userInfo.phoneNo ?: "-"
                // The text view is not set here; the delayed pass reads the stored string back and
                // may shorten the company part further to fit the width.
                NavComponent.storeNavExtra("$realName/$cpName/$phoneNo")
                scheduleInfoUpdate()
            }
        })
        viewModel.feedbackCount.observe(activity, Observer {
            val feedbackCountResult = it.getOrNull()
            if (feedbackCountResult == null) {
                feedbackCountView?.text = "-/-/-"
                reportCountView?.text = "-/-/-"
            } else {
                // Feedback and report are handled independently: a missing section shows the
                // placeholder while the other is still filled. return@let leaves only the let
                // block.
                feedbackCountResult.feedback.let {
                    if (it == null) {
                        feedbackCountView?.text = "-/-/-"
                        return@let
                    }
                    val requireNum = it.requireNum ?: "-"
                    val doneNum = it.doneNum ?: "-"
                    val untreatedNum = it.untreatedNum ?: "-"
                    feedbackCountView?.text = "$requireNum/$doneNum/$untreatedNum"
                }
                feedbackCountResult.report.let {
                    if (it == null) {
                        reportCountView?.text = "-/-/-"
                        return@let
                    }
                    val requireNum = it.requireNum ?: "-"
                    val doneNum = it.doneNum ?: "-"
                    val untreatedNum = it.untreatedNum ?: "-"
                    reportCountView?.text = "$requireNum/$doneNum/$untreatedNum"
                }
            }

        })
        viewModel.performanceInfo.observe(activity, Observer {
            val performanceInfo = it.getOrNull()
            val score = performanceInfo?.score
            if (score == null) {
                rateView?.text = "-"
                progressBar?.progress = 0
            } else {
                rateView?.text = "$score%"
                // Example: a score of 85.6 shows "85.6%" and sets progress to 85, because toInt
                // truncates; a score that fails to convert sets progress to 0.
                val scoreI = try {
                    score.toDouble().toInt()
                } catch (t: Exception) {
                    0
                }
                progressBar?.progress = scoreI

            }
        })
        viewModel.differenceCount.observe(activity, Observer {
            val differenceCount = it.getOrNull()
            if (differenceCount == null) {
                diffCountView?.text = "-/-/-"
            } else {
                // Each missing count is shown as "-" in its own slot, so partial data still gives
                // three slash-separated parts.
                val requireCount = differenceCount.total ?: "-"
                val okCount = differenceCount.checkPass ?: "-"
                val notOkCount = differenceCount.other ?: "-"
                diffCountView?.text = "$requireCount/$okCount/$notOkCount"
            }
        })
        NavParamRepository.getMessage().observe(activity, Observer {
            // A null message clears the text.
            templateView?.text = if (it == null) "" else it

        })

    }

    private fun buildReportParams(): HashMap<String, String?> {
        // userAccount is written under both userId and workerId. name is added only when user info
        // has already loaded, so the map has three or four keys.
        return HashMap<String, String?>().apply {
            put("userId", NavParamRepository.userAccount)
            put("phoneNumber", NavParamRepository.userToken)
            viewModel.userInfo.value?.getOrNull()?.let {
                put("name", it.realName)
            }
            put("workerId", NavParamRepository.userAccount)
        }

    }

    /**
     * newConfig is unused; both width-dependent passes simply run again.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        refresh()
    }

    fun pxToDp(context: Context, px: Int): Int {
        val density = context.resources.displayMetrics.density
        // Example: 1080 px at density 2.75 is 392.7, which rounds to 393 dp.
        return (px / density).roundToInt()
    }

    private fun refresh() {
        scheduleInfoUpdate()
        scheduleRateHintUpdate()
    }

    private fun scheduleInfoUpdate() {
        // The 50 ms delay gives infoLayout time to be measured before updateInfoText reads its
        // width.
        infoLayout?.postDelayed({ updateInfoText() }, 50)
    }

    private fun scheduleRateHintUpdate() {
        rateHintView?.postDelayed({ updateRateHint() }, 50)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResumed(owner: LifecycleOwner?) {
        // Reloads everything each time the activity comes to the foreground, for instance after a
        // page opened from these buttons is closed.
        viewModel.loadAll()
    }


    private fun addButtons() {
        val buttonCreators = NavComponent.getButtonCreators()
        // A null or empty creator list adds no buttons.
        if (buttonCreators != null && buttonCreators.isNotEmpty()) {
            for (creator in buttonCreators) {
                val view = createButton(creator)
                // Each button is a 24 dp square with a 4 dp end margin, added in list order.
                val size = DpUtil.dip2px(activity, 24f)
                buttonsLayout?.addView(view, LinearLayout.LayoutParams(size, size).apply {
                    marginEnd = DpUtil.dip2px(activity, 4f)
                })
            }
        }

    }

    private fun createButton(creator: IButtonCreator): View {
        // Creation has two steps: the creator returns a binder, and the binder builds the view.
        // Both steps receive this controller.
        val buttonBinder = creator.createButton(activity, this)
        return buttonBinder.createView(activity, this)
    }

}
