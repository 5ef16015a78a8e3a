/*
 * Shows the camera monitors for one target code, narrowed step by step by region, then position,
 * then monitor name. The chain starts in lazyData and runs region → position → monitor requests,
 * each starting the next on success. Each list that has a filter keeps a full "Temp" copy, and the
 * shown list is rebuilt from that copy. mPositionList is shared by a horizontal strip and a
 * wrapping grid popup, and two LiveData click counters keep both selections in step. The views
 * from initPrepare must exist before any response arrives, because the callbacks use those
 * lateinit views.
 */
package com.prisalin.ydcabin.vlc

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prisalin.common_lib.net.RequestBean
import com.prisalin.common_lib.net.http.HttpTask
import com.prisalin.common_lib.ui.base.BaseLazyFragment
import com.prisalin.common_lib.utils.DensityUtils
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.common_lib.utils.UIUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.net.HttpAction
import com.prisalin.ydcabin.vlc.request.MonitorRequest
import com.prisalin.ydcabin.vlc.request.MonitorRes
import com.prisalin.ydcabin.vlc.request.PositionRequest
import com.prisalin.ydcabin.vlc.request.PositionRes
import com.prisalin.ydcabin.vlc.request.RegionRequest
import com.prisalin.ydcabin.vlc.request.RegionRes
import com.prisalin.ydcabin.vlc.request.TargetRequest

/**
 * The constructor argument is copied into the field and into the arguments Bundle by the init
 * block at the end of the class; an empty default gives an empty target code.
 */
class VideoFragment(targetCode: String = "") : BaseLazyFragment() {
    /**
     * Sent with every request; initData reads it again from the arguments, so a restored fragment
     * has the same value.
     */
    var targetCode = ""
    lateinit var mMonitorListView: RecyclerView
    lateinit var scrollView: RecyclerView
    lateinit var mGridView: RecyclerView
    lateinit var mFbName: TextView
    /**
     * Zero until initData sets it. It is the pixel limit under which a down/up pair on the grid
     * popup counts as a tap.
     */
    private var mTouchSlop = 0
    /**
     * Shown region list; the dialog's FbListAdapter holds this same instance, so the code changes
     * it in place instead of replacing it.
     */
    val mRegionList = ArrayList<RegionRes.Response>()
    /**
     * Full region list from the server, from which mRegionList is rebuilt whenever the dialog
     * opens or its filter text changes.
     */
    val mRegionListTemp = ArrayList<RegionRes.Response>()
    private val mPositionList = ArrayList<PositionRes.Response>()
    /**
     * Monitors the VideoAdapter shows; the name filter in initInput clears it and refills it from
     * mMonitorListTemp.
     */
    private val mMonitorList = ArrayList<MonitorRes.Response>()
    private val mMonitorListTemp = ArrayList<MonitorRes.Response>()
    /**
     * Set by GridAdapter with the index of the tapped grid item; the observer in initData copies
     * it to the strip.
     */
    private val mGridClickNum = MutableLiveData<Int>()
    /**
     * Set by ScrollAdapter with the index of the tapped strip item; the observer copies it to the
     * grid.
     */
    private val mPositionClickNum = MutableLiveData<Int>()
    /**
     * Only appends, so callers clear mRegionList first. The match is case-sensitive: with regions
     * "East", "West" and "North", the text "st" keeps East and West.
     */
    fun filterRegion(str: String) {
        for (response in mRegionListTemp) {
            if (response.region.contains(str)) mRegionList.add(response)
        }
    }

    /**
     * Every caller shown passes an empty text. An empty position asks for monitors at all
     * positions of the region in content.
     */
    private fun getMonitorList(content: String, position: String, text: String) {
        val monitorRequest = MonitorRequest(targetCode, content, position, text)
        val bean = RequestBean<TargetRequest>()
        bean.setData(monitorRequest)
        bean.action = "ydCommanderReport.v1.t322.data.list"
        bean.version = HttpAction.VERSION_1
        object : HttpTask<RequestBean<TargetRequest>, MonitorRes>(activity) {
            override fun onTrueMsg(request: RequestBean<TargetRequest>?, result: MonitorRes?) {
                try {
                    // The request is async, so the fragment may have lost its activity by the time
                    // the reply arrives. In that case the reply is dropped and the lists stay
                    // unchanged.
                    if (null == this@VideoFragment.activity || this@VideoFragment.activity!!.isFinishing) {
                        return
                    }
                    if (null == result) {
                        return
                    }
                    // Any code other than SUCCESS shows the server's remark. A SUCCESS reply with
                    // null data returns silently and keeps the old monitors.
                    if ("SUCCESS" == result.body.code) {
                        if (null == result.body.data) {
                            return
                        }
                        // Both lists get the new data, so a name already typed in the search box
                        // is not applied again until the text changes.
                        mMonitorList.clear()
                        mMonitorList.addAll(result.body.data)
                        mMonitorListTemp.clear()
                        mMonitorListTemp.addAll(mMonitorList)
                        mMonitorListView.adapter!!.notifyDataSetChanged()
                    } else {
                        ToastUtil.showLongToast(this@VideoFragment.activity, result.body.remark)
                    }
                } catch (ex: Exception) {
                    LogUtils.i("error", ex.message)
                }
            }

            override fun onFalseMsg(request: RequestBean<TargetRequest>?, result: MonitorRes?) {
                super.onFalseMsg(request, result)
                if (this@VideoFragment.activity != null && !this@VideoFragment.activity!!.isFinishing) Toast.makeText(
                    this@VideoFragment.activity,
                    "失败",
                    Toast.LENGTH_LONG
                ).show()
            }
        }.sendPostJsonAsyncRequest(bean, false)
    }

    /**
     * Called with the first region after the region reply and again after each pick in the region
     * dialog. On success it chains into getMonitorList for the same region.
     */
    private fun getPositionList(content: String) {
        // initData already puts the all-positions entry in, so the size is at least 1 on the first
        // call too. resetData therefore usually runs, and all three lateinit list views must
        // already be set.
        if (mPositionList.size > 0) resetData()
        val positionRequest = PositionRequest(targetCode, content)
        val bean = RequestBean<TargetRequest>()
        bean.setData(positionRequest)
        bean.action = "ydCommanderReport.v1.t322.data.position"
        bean.version = HttpAction.VERSION_1
        object : HttpTask<RequestBean<TargetRequest>, PositionRes>(activity) {
            override fun onTrueMsg(request: RequestBean<TargetRequest>?, result: PositionRes?) {
                try {
                    if (null == this@VideoFragment.activity || this@VideoFragment.activity!!.isFinishing) {
                        return
                    }
                    if (null == result) {
                        return
                    }
                    if ("SUCCESS" == result.body.code) {
                        if (null == result.body.data) {
                            return
                        }
                        mPositionList.clear()
                        // Index 0 is always this synthetic entry. Both observers turn index 0 into
                        // an empty position filter, meaning all positions.
                        val response = PositionRes.Response()
                        response.position = "全部"
                        mPositionList.add(response)
                        mPositionList.addAll(result.body.data)
                        scrollView.adapter!!.notifyDataSetChanged()
                        mGridView.adapter!!.notifyDataSetChanged()
                        // Starts the monitor request only after the position lists are filled, so
                        // the first load shows every monitor in the region.
                        getMonitorList(content, "", "")
                    } else {
                        ToastUtil.showLongToast(this@VideoFragment.activity, result.body.remark)
                    }
                } catch (ex: Exception) {
                    LogUtils.i("error", ex.message)
                }
            }

            override fun onFalseMsg(request: RequestBean<TargetRequest>?, result: PositionRes?) {
                super.onFalseMsg(request, result)
                if (this@VideoFragment.activity != null && !this@VideoFragment.activity!!.isFinishing) Toast.makeText(
                    this@VideoFragment.activity,
                    "失败",
                    Toast.LENGTH_LONG
                ).show()
            }
        }.sendPostJsonAsyncRequest(bean, false)
    }

    /**
     * Head of the load chain, started from lazyData.
     */
    private fun getRegionList() {
        val regionRequest = RegionRequest(targetCode)
        val bean = RequestBean<TargetRequest>()
        bean.setData(regionRequest)
        bean.action = "ydCommanderReport.v1.t322.data.region"
        bean.version = HttpAction.VERSION_1
        object : HttpTask<RequestBean<TargetRequest>, RegionRes>(activity) {
            override fun onTrueMsg(request: RequestBean<TargetRequest>?, result: RegionRes?) {
                try {
                    if (null == this@VideoFragment.activity || this@VideoFragment.activity!!.isFinishing) {
                        return
                    }
                    if (null == result) {
                        return
                    }
                    if ("SUCCESS" == result.body.code) {
                        if (null == result.body.data) {
                            return
                        }
                        mRegionList.clear()
                        mRegionList.addAll(result.body.data)
                        // The temp copy is appended to, not cleared, before this addAll.
                        mRegionListTemp.addAll(mRegionList)
                        val regionList = this@VideoFragment.mRegionList
                        if (null != regionList) {
                            // An empty data list makes this index throw IndexOutOfBoundsException.
                            // The catch below logs it, and no position request is sent.
                            mFbName.text = regionList[0].region
                            getPositionList(regionList[0].region)
                        }
                    } else {
                        ToastUtil.showLongToast(this@VideoFragment.activity, result.body.remark)
                    }
                } catch (ex: Exception) {
                    LogUtils.i("error", ex.message)
                }
            }

            override fun onFalseMsg(request: RequestBean<TargetRequest>?, result: RegionRes?) {
                super.onFalseMsg(request, result)
                if (this@VideoFragment.activity != null && !this@VideoFragment.activity!!.isFinishing) Toast.makeText(
                    this@VideoFragment.activity,
                    "失败",
                    Toast.LENGTH_LONG
                ).show()
            }
        }.sendPostJsonAsyncRequest(bean, false)
    }

    /**
     * Tapping the region name opens a bottom dialog that lists and filters regions. Confirming a
     * region reloads positions and monitors for it.
     */
    private fun initFb(view: View) {
        mFbName = view.findViewById(R.id.fbName)
        mFbName.setOnClickListener {
            val inputDilog = VideoActivity.InPutDialog(requireContext(), R.style.TelDialog)
            inputDilog.setContentView(R.layout.activity_video_dialog)
            val window = inputDilog.window
            window?.run {
                setGravity(Gravity.BOTTOM)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                val layoutParams: WindowManager.LayoutParams = getAttributes()
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes = layoutParams
            }
            val cancel = inputDilog.findViewById<TextView>(R.id.cancel)
            val sure = inputDilog.findViewById<TextView>(R.id.sure)
            val input = inputDilog.findViewById<EditText>(R.id.fbInput)
            val list = inputDilog.findViewById<RecyclerView>(R.id.fbList)
            cancel.setOnClickListener {
                inputDilog.dismiss()
            }
            sure.setOnClickListener {
                if (list.adapter is FbListAdapter) {
                    val adapter: FbListAdapter? = list.adapter as FbListAdapter
                    // clickedPosition -1 means no row was picked, so Sure just closes the dialog.
                    if (adapter!!.clickedPosition != -1) {
                        // The index refers to the list as currently filtered. For example, after
                        // filtering to East and West, index 1 is West whatever its place in the
                        // full list.
                        val content: String = mRegionList.get(adapter!!.clickedPosition).region
                        mFbName.text = content
                        getPositionList(content)
                    }
                }
                inputDilog.dismiss()
            }
            list.layoutManager = LinearLayoutManager(activity)
            // Undoes any filter left over from the last time the dialog was open.
            mRegionList.clear()
            mRegionList.addAll(mRegionListTemp)
            list.adapter = FbListAdapter(mRegionList)
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Runs after each edit. An empty text restores the full list, and any other text
                // keeps the regions whose name contains it.
                override fun afterTextChanged(s: Editable?) {
                    mRegionList.clear()
                    if (s.toString().length > 0) {
                        filterRegion(s.toString())
                    } else {
                        mRegionList.addAll(mRegionListTemp)
                    }
                    list.adapter?.notifyDataSetChanged()
                }
            })
            inputDilog.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Live name filter over the monitors already loaded; it sends no request.
     */
    private fun initInput(view: View) {
        val editView = view.findViewById<EditText>(R.id.inputText)
        editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mMonitorList.clear()
                val str = s.toString()
                if (str.length > 0) {
                    for (response in mMonitorListTemp) {
                        // Case-sensitive substring match on monitorName against the full copy.
                        if (response.monitorName.contains(str)) mMonitorList.add(response)
                    }
                } else {
                    mMonitorList.addAll(mMonitorListTemp)
                }
                mMonitorListView.adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun initScrollView(view: View) {
        scrollView = view.findViewById(R.id.scrollView)
        val manager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // 5dp spacing converted to pixels; VideoDecoration decides which edge it applies to.
        val decoration = VideoDecoration(0, 0, DensityUtils.dipTopx(activity, 5F), 0)
        if (scrollView != null) {
            scrollView!!.layoutManager = manager
            scrollView!!.addItemDecoration(decoration)
            scrollView!!.adapter = ScrollAdapter(mPositionList, mPositionClickNum)
        }
    }

    /**
     * Empties the positions and monitors shown and clears both adapters' selection. After this,
     * mPositionList lacks the all-positions entry until the position reply adds it back.
     */
    private fun resetData() {
        mPositionList.clear()
        mMonitorList.clear()
        mMonitorListView.adapter?.notifyDataSetChanged()
        val adapter: RecyclerView.Adapter<*>? = scrollView.adapter
        val gridViewAdapter = mGridView.adapter
        if (adapter is ScrollAdapter) {
            val scrollAdapter: ScrollAdapter = adapter
            scrollAdapter.reset()
            scrollAdapter.notifyDataSetChanged()
        }
        if (gridViewAdapter is GridAdapter) {
            val gridAdapter: GridAdapter = gridViewAdapter
            gridAdapter.reset()
            gridAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Reads the target code from the arguments and the touch slop, adds the all-positions entry,
     * and wires the two click counters.
     */
    override fun initData() {
        // A fragment the system restores is built without arguments and gets its saved ones back.
        targetCode = requireArguments().getString("targetCode", "")
        // The system's scaled touch slop, in pixels, for this device's density.
        mTouchSlop = ViewConfiguration.get(activity).scaledTouchSlop
        val response = PositionRes.Response()
        response.position = "全部"
        mPositionList.add(response)
        // Grid tap: the strip gets the same selection and scrolls to it, then monitors are
        // fetched. Indexes at or beyond the list size are ignored.
        mGridClickNum.observe(this) { `num` ->
            if (num < mPositionList.size) {
                val adapter: RecyclerView.Adapter<*>? = scrollView.adapter
                if (adapter is ScrollAdapter) {
                    val scrollAdapter: ScrollAdapter = adapter
                    scrollAdapter.clickedPosition = (num)
                    scrollAdapter.notifyDataSetChanged()
                }
                scrollView.scrollToPosition(`num`)
                var regionStr = mPositionList.get(num).position
                // Example: num 0 sends "", meaning all positions; num 2 sends
                // mPositionList[2].position as the position argument.
                if (num == 0) regionStr = ""
                val fbStr = mFbName.text.toString()
                getMonitorList(fbStr, regionStr, "")
            }
        }
        // Strip tap: the grid gets the same selection, so the two views show one choice.
        mPositionClickNum.observe(this) { `num` ->
            if (num < mPositionList.size) {
                val adapter: RecyclerView.Adapter<*>? = mGridView.adapter
                if (adapter is GridAdapter) {
                    val gridAdapter: GridAdapter = adapter
                    gridAdapter.clickedPosition = (num)
                    gridAdapter.notifyDataSetChanged()
                }
                var positionStr = mPositionList.get(num).position
                // The region comes from the label text, which is whatever region was chosen last.
                if (num == 0) positionStr = ""
                val fbStr = mFbName.text.toString()
                getMonitorList(fbStr, positionStr, "")
            }
        }
    }

    /**
     * Context.getDrawable(int) used below exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun initGrid(view: View) {
        mGridView = view.findViewById(R.id.gridRecycler)
        // Items flow in rows and wrap onto new lines, so the grid popup can show every position at
        // once.
        val manager = FlexboxLayoutManager(activity)
        manager.flexDirection = (FlexDirection.ROW)
        manager.flexWrap = (FlexWrap.WRAP)
        mGridView.layoutManager = (manager)
        val decoration = FlexboxItemDecoration(activity)
        decoration.setDrawable(requireActivity().getDrawable(R.drawable.shape_btn_video_grid_item_divider))
        decoration.setOrientation(FlexboxItemDecoration.BOTH)
        mGridView.addItemDecoration(decoration)
        mGridView.adapter = GridAdapter(mPositionList, mGridClickNum)
        val gridLayoutView = view.findViewById<LinearLayout>(R.id.popLayout)
        // A tap (no movement beyond the touch slop) on the popup hides it
        gridLayoutView.setOnTouchListener(object : View.OnTouchListener {
            // Where the last ACTION_DOWN landed, kept between events of the same gesture.
            private var startX = 0f
            private var startY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                Log.i("gridLayout", "效果" + event.action)
                if (event.action == MotionEvent.ACTION_DOWN) {
                    startX = event.x
                    startY = event.y
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    // With a slop of 8px, a release 5px from the press hides the popup, while a
                    // 20px drag leaves it open.
                    if (Math.abs(event.x - startX) < mTouchSlop && Math.abs(event.y - startY) < mTouchSlop) {
                        gridLayoutView.visibility = View.GONE
                        Log.i("gridLayout", "效果")
                    }
                }
                // Consumes every touch, so touches on the popup's background do not reach the
                // views behind it.
                return true
            }
        })
        val moreView = view.findViewById<ImageView>(R.id.showMore)
        // Shows or hides the grid popup, and reports the click to the analytics helper.
        moreView.setOnClickListener {
            if (gridLayoutView.visibility == View.GONE) {
                gridLayoutView.visibility = View.VISIBLE
            } else {
                gridLayoutView.visibility = View.GONE
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Builds the monitor list and the other controls on the inflated view. Nothing is set up when
     * the view is null.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun initPrepare(view: View?) {
        if (view != null) {
            mMonitorListView = view.findViewById(R.id.recyclerview)
            mMonitorListView.layoutManager = LinearLayoutManager(activity)
            mMonitorListView.adapter = VideoAdapter(mMonitorList)
            val decoration = VideoDecoration(DensityUtils.dipTopx(activity, 10F), 0)
            mMonitorListView.addItemDecoration(decoration)
            // This order sets scrollView and mGridView here, so resetData and the observers can
            // use them.
            initScrollView(view)
            initGrid(view)
            initFb(view)
            initInput(view)
        }
    }

    /**
     * Starts the region → position → monitor chain.
     */
    override fun lazyData() {
        getRegionList()
    }

    /**
     * Inflates the fragment layout whose ids the init helpers look up.
     */
    override fun setContentView(): View {
        return UIUtils.inflate(activity, R.layout.activity_video_fragment)
    }

    /**
     * The property initializer for targetCode runs before this block, so the value assigned here
     * is the one kept.
     */
    init {
        this.targetCode = targetCode
        arguments = Bundle().apply { putString("targetCode", targetCode) }
    }
}
