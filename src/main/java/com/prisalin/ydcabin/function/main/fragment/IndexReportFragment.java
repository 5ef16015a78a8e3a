/*
 * Fetches the list of report targets, shows one ViewPager tab per target, and switches to an empty
 * view when the request fails or returns nothing. A time-sort toggle keeps sortOrder and the
 * adapter in step, broadcasts the new order on the event bus and reloads the visible child. The
 * empty view is inflated from a stub on first use, and emptyViewStub becoming null marks that
 * inflation.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.ui.base.BaseLazyFragment;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.constant.EventConstant;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.index_report.adapter.ReportFragmentAdapter;
import com.prisalin.ydcabin.function.index_report.fragment.ReportChildFragment;
import com.prisalin.ydcabin.function.main.net.QueryTargetlistReq;
import com.prisalin.ydcabin.function.main.net.QueryTargetlistRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndexReportFragment extends BaseLazyFragment {

    /**
     * Either "desc" or "asc"; starts descending and flips on each tap of sortTimeView.
     */
    public String sortOrder = "desc";
    public TextView sortTimeView;
    public FrameLayout tableLayout;
    public ViewPager viewPager;
    public ReportFragmentAdapter adapter;
    public View emptyView;
    public ViewStub emptyViewStub;
    /**
     * Only ever set to false in the shown code, so isNeedRefrshEveryTime returns true.
     */
    public boolean refreshPending;
    /**
     * Cleared and refilled in place on each successful non-empty response.
     */
    public List<QueryTargetlistRes.Response> reportList = new ArrayList<>();

    @Override
    public void initData() {
        refreshPending = false;

        // Uses the child fragment manager so report pages nest under this fragment; it is seeded
        // with the starting order.
        adapter = new ReportFragmentAdapter(getChildFragmentManager());
        adapter.setReportDate(sortOrder);
    }

    @Override
    public void initPrepare(View mRootView) {
        emptyViewStub = mRootView.findViewById(R.id.emptyView);
        tableLayout = mRootView.findViewById(R.id.fl_table);
        TabLayout tabLayout = mRootView.findViewById(R.id.tab_title);
        viewPager = mRootView.findViewById(R.id.vp_content);
        // Tab titles come from whatever adapter the ViewPager receives later, in onTrueMsg.
        tabLayout.setupWithViewPager(viewPager);

        sortTimeView = mRootView.findViewById(R.id.tv_sortTime);
        sortTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, IndexReportFragment.class);
                // The selected state means ascending, so a tap on a selected view switches to
                // descending and otherwise to ascending; each branch posts REPORT_ORDER with the
                // new value.
                if (sortTimeView.isSelected()) {
                    sortTimeView.setSelected(false);
                    sortTimeView.setText("时间降序");
                    sortOrder = "desc";

                    EventBus.getDefault().post(new EventCenter<String>(
                            EventConstant.REPORT_ORDER,
                            sortOrder
                    ));
                } else {
                    sortTimeView.setSelected(true);
                    sortTimeView.setText("时间升序");
                    sortOrder = "asc";

                    EventBus.getDefault().post(new EventCenter<String>(
                            EventConstant.REPORT_ORDER,
                            sortOrder
                    ));
                }
                // After the broadcast the adapter gets the new order and only the visible child
                // reloads.
                adapter.setReportDate(sortOrder);
                refreshCurrentChild();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View setContentView() {
        return UIUtils.inflate(mContext, R.layout.fragment_index_report);
    }

    @Override
    public boolean isNeedRefrshEveryTime() {
        return !refreshPending;
    }

    @Override
    public void lazyData() {
        requestTargetList();

    }

    /**
     * Posts the target-list query for theme R101 with the gateway token; the result arrives in one
     * of reportRequest's callbacks.
     */
    public final void requestTargetList() {
        RequestBean<QueryTargetlistReq.Request> reportRequestBean = new QueryTargetlistReq();
        QueryTargetlistReq.Request request = new QueryTargetlistReq.Request();
        request.setThemeCode("R101");
        reportRequestBean.setData(request);
        reportRequestBean.setAction("ydCommanderReport.v1.target.queryTargetlist");
        reportRequestBean.setVersion("V1.0");
        reportRequestBean.setToken(AppData.getGatewayToken());
        reportRequest.sendPostJsonAsyncRequest(reportRequestBean, false);
    }

    public final HttpTask reportRequest = new HttpTask<QueryTargetlistReq, QueryTargetlistRes>(mContext) {
        @Override
        public void onErrorMsg(QueryTargetlistReq requestBean, String reason) {
            super.onErrorMsg(requestBean, reason);
            showEmptyView();
        }

        @Override
        public void onFalseMsg(QueryTargetlistReq requestBean, QueryTargetlistRes res) {
            super.onFalseMsg(requestBean, res);
            showEmptyView();
        }

        @Override
        public void onTrueMsg(QueryTargetlistReq requestBean, QueryTargetlistRes res) {
            ResCommonBean<List<QueryTargetlistRes.Response>> resCommonBean = res.getBody();
            // Only "SUCCESS" with a non-empty list shows the table. A success with a null or empty
            // list skips the toast and falls through to showEmptyView, as does any other code
            // after its toast.
            if ("SUCCESS".equals(resCommonBean.getCode())) {
                List<QueryTargetlistRes.Response> responseList = resCommonBean.getData();
                if (responseList != null && responseList.size() > 0) {

                    tableLayout.setVisibility(View.VISIBLE);

                    reportList.clear();
                    reportList.addAll(responseList);

                    // A null stub means showEmptyView already inflated the empty view, so it is
                    // hidden; before that nothing was inflated and nothing needs hiding.
                    if (emptyViewStub == null) hideEmptyView();
                    adapter.setTargets(reportList);
                    // The first success attaches the adapter, which also feeds the TabLayout;
                    // later successes only notify it of the new targets.
                    if (viewPager.getAdapter() == null) {
                        viewPager.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    return;
                }
            } else {
                String msg = resCommonBean.getRemark();
                // Shows the server remark when present, else a fixed fallback message.
                if (StringUtils.notNull(msg)) {
                    UIUtils.showToastSafe(msg);
                } else {
                    UIUtils.showToastSafe("未获取到信息!");
                }
            }

            showEmptyView();
        }

        @Override
        public boolean isShowLoading() {
            return true;
        }
    };

    /**
     * It is reached only after the stub is null, so emptyView is already set by then.
     */
    public final void hideEmptyView() {
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
        }
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Inflating consumes the stub, so it is nulled to record that emptyView exists; the table is
     * hidden alongside.
     */
    public final void showEmptyView() {
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
            emptyViewStub = null;
        }
        emptyView.setVisibility(View.VISIBLE);
        tableLayout.setVisibility(View.GONE);
    }

    /**
     * Reloads the data of the fragment at the current page, casting it to ReportChildFragment.
     */
    public final void refreshCurrentChild() {
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            ((ReportChildFragment) adapter.getItem(position)).lazyData();
        }
    }
}
