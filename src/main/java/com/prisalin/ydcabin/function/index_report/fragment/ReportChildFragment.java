/*
 * Shows one paged list of analysis report entries for the target code passed in at creation,
 * loading 20 rows per request through pull-to-refresh and load-more. The refresh layout's listener
 * sets the page number and calls sendRequest. The response handlers in requestTask append to the
 * shared items list, finish the refresh or load-more animation and decide whether more pages
 * remain. The sort order starts from the "sort" argument, can be replaced by a REPORT_ORDER event,
 * and reaches the query when lazyData copies it into order and triggers a refresh. initData must
 * run before initPrepare, because the adapter it creates is attached to the list there.
 */
package com.prisalin.ydcabin.function.index_report.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.view.RecyclerViewEmptySupport;
import com.prisalin.ydcabin.function.index_report.adapter.ReportItemAdapter;
import com.prisalin.ydcabin.function.index_report.net.AnalysisReportReq;
import com.prisalin.ydcabin.function.index_report.net.AnalysisReportRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportChildFragment extends BaseLazyFragment {

    /**
     * Backing list shared with the adapter; it is cleared only when a page-1 response arrives, so
     * old rows stay visible while a refresh is in flight.
     */
    private List<AnalysisReportRes.Response.ListBean> items = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerViewEmptySupport recyclerView;
    private ReportItemAdapter adapter;
    private String targetCode;
    /**
     * Order sent with each request; defaultOrder holds the order the next lazy load will copy in.
     */
    private String order;
    /**
     * 1-based page number; it is incremented before a load-more request and decremented again on
     * failure.
     */
    private int page = 1;
    private final int pageSize = 20;
    private String defaultOrder;

    /**
     * Packs the target code and sort order into the arguments that initData reads back.
     */
    public static ReportChildFragment newInstance(String type, String sort){
        ReportChildFragment fragment = new ReportChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("sort", sort);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View setContentView() {
        return UIUtils.inflate(mContext, R.layout.common_list);
    }

    @Override
    public void initData() {
        // Missing arguments fall back to an empty target code and "desc" order.
        targetCode = getArguments().getString("type", "");
        defaultOrder = getArguments().getString("sort", "desc");
        order = defaultOrder;
        page = 1;
        adapter = new ReportItemAdapter(mContext);
        adapter.setData(items);
    }

    @Override
    public void initPrepare(View view) {
        recyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.rv_list);
        refreshLayout = view.findViewById(R.id.sml_list);
        View emptyView = view.findViewById(R.id.rl_empty);
        recyclerView.setEmptyView(emptyView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                // Load-more stays off during a refresh and is re-enabled only by a successful
                // response that shows further pages.
                refreshLayout.setEnableLoadMore(false);
                sendRequest();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page advances before the request so sendRequest asks for the next page; the
                // failure handlers step it back so a retry asks for the same one.
                page++;
                sendRequest();
            }
        });
    }

    /**
     * True only when an event has changed defaultOrder away from the order last copied into order,
     * e.g. order "desc" and an event setting "asc".
     */
    @Override
    public boolean isNeedRefrshEveryTime() {
        if (StringUtils.isEmpty(order)) {
            return false;
        } else {
            return !order.equals(defaultOrder);
        }
    }

    @Override
    public void lazyData() {
        // Copies any order received by event into order so the refresh that follows queries with
        // it.
        order = defaultOrder;
        // autoRefresh leads to the onRefresh callback, which resets the page to 1 and sends the
        // request.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life, so order events arrive even while the list is
        // not loaded; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter<String> eventCenter){
        String eventCode= eventCenter.getEventCode();
        if(EventConstant.REPORT_ORDER.equals(eventCode)){
            // Only stores the new order; it takes effect on the next lazyData call.
            defaultOrder = eventCenter.getData();
        }
    }

    /**
     * 发送查询列表信息的请求
     */
    private void sendRequest(){
        RequestBean<AnalysisReportReq.Request> reqBean = new AnalysisReportReq();
        AnalysisReportReq.Request req = new AnalysisReportReq.Request();
        req.setPage(page);
        req.setLimit(pageSize);
        req.setTargetCode(targetCode);
        req.setOrder(order);
        // State is sent as "0" together with the current page, page size, target code and order.
        req.setState("0");
        reqBean.setData(req);
        reqBean.setAction("ydCommanderReport.v1.r101.list");
        reqBean.setVersion(HttpAction.VERSION_1);
        reqBean.setToken(AppData.getGatewayToken());
        requestTask.sendPostJsonAsyncRequest(reqBean, false);
    }

    private final HttpTask requestTask= new HttpTask<AnalysisReportReq, AnalysisReportRes>(mContext) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(AnalysisReportReq reqmodel, AnalysisReportRes resmodel) {
            //结束刷新
            if(page ==1){
                // Page 1 replaces the list instead of appending to it.
                items.clear();
                refreshLayout.finishRefresh();
            }else {
                refreshLayout.finishLoadMore();
            }
            ResCommonBean<AnalysisReportRes.Response> body = resmodel.getBody();
            AnalysisReportRes.Response response = body.getData();
            if(response!=null){
                // totalPage decides whether load-more stays on; e.g. totalPage 3 with page 3
                // disables it, with page 2 keeps it on.
                int totalPage = response.getTotalPage();
                List<AnalysisReportRes.Response.ListBean> list=response.getList();
                if(list != null){
                    items.addAll(list);
                }
                // Setting the same list on the adapter again refreshes the display after the
                // append.
                adapter.setData(items);
                //判断是否有更多
                if(totalPage <= page){
                    //没有更多
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }else {
                // A response without data shows the server remark, or a no-more-data text when the
                // remark is empty; paging state is left as is.
                String remark = body.getRemark();
                UIUtils.showToastSafe(TextUtils.isEmpty(remark)? "没有更多数据！" : remark);
            }
        }

        @Override
        public void onFalseMsg(AnalysisReportReq reqmodel, AnalysisReportRes resmodel) {
            if(page ==1){
                refreshLayout.finishRefresh();
            }else {
                // Undoes the increment from onLoadMore so the failed page is requested again next
                // time.
                page--;
                refreshLayout.finishLoadMore();
            }
            if(resmodel!=null){
                // Shows the response message when a response came back, else a generic network
                // failure text.
                UIUtils.showToastSafe(resmodel.getMsg());
            }else{
                UIUtils.showToastSafe("网络请求失败!");
            }
        }

        @Override
        public void onErrorMsg(AnalysisReportReq reqmodel, String errorMessage) {
            if(page ==1){
                refreshLayout.finishRefresh();
            }else {
                page--;
                refreshLayout.finishLoadMore();
            }
            UIUtils.showToastSafe("网络请求失败!");
        }
    };
}
