/*
 * Shows the user's paged message list in a pull-to-refresh RecyclerView and routes a tapped
 * message to a web page, a detail screen or an approval screen. Pull-down resets page to 1 and
 * pull-up increments it, and both call requestMsgList. The callbacks of msgListTask then either
 * clear and refill msgList or append to it, and step page back when a load-more fails. msgList is
 * the one list shared with the adapter, so it is changed in place and handed to the adapter again
 * after each load. Screens opened for unread messages use request code 111, which makes
 * onActivityResult reload the first page.
 */
package com.prisalin.ydcabin.function.index_setting.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.utils.DensityUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.common.view.RecyclerViewEmptySupport;
import com.prisalin.ydcabin.function.CommonAct;
import com.prisalin.ydcabin.function.index_setting.adapter.MsgListAdapter;
import com.prisalin.ydcabin.function.index_setting.net.ListBean;
import com.prisalin.ydcabin.function.index_setting.net.MsgInfoReq;
import com.prisalin.ydcabin.function.index_setting.net.MsgListReq;
import com.prisalin.ydcabin.function.index_setting.net.MsgListRes;
import com.prisalin.ydcabin.function.login.net.CommonBindTypeRes;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;
import com.prisalin.ydcabin.switchDevice.ChangeRequestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表界面
 */
public class MsgListAct extends CommonAct implements View.OnClickListener, MsgListAdapter.ListCallback {

    public MsgListAdapter adapter;

    /**
     * Backing list shared with the adapter; pages are appended in order, and it is cleared only
     * when a page-1 response succeeds.
     */
    public List<ListBean> msgList = new ArrayList<>();


    public SmartRefreshLayout refreshLayout;

    public RecyclerViewEmptySupport recyclerView;

    /**
     * 1-based page number of the latest request; a failed load-more steps it back so the same page
     * is asked for on the next pull-up.
     */
    public int page = 1;

    /**
     * Page size sent in the request; it is kept as a string because the request field takes a
     * string.
     */
    public final String pageLimit = "10";

    /**
     * Top gap in pixels between list items, computed from 10 dp in init and handed to MyDecoration
     * in initView.
     */
    public int itemOffset;


    @Override
    public void init() {
        super.init();
        // The adapter receives msgList itself, so what it shows is whatever msgList holds when
        // setData is called again after a load.
        adapter = new MsgListAdapter(mContext);
        adapter.setCallback(this);
        adapter.setData(msgList);
        setContentView(R.layout.common_list);
        itemOffset = DensityUtils.dpToPx(this, 10);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        StatusBarUtil.setStatusBarDarkMode(this);
        setTopTitleAndLeft("消息列表");
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerViewEmptySupport) findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sml_list);

        // REFRESH_HEADER_UPDATE is a static field, so this time-format text applies to every
        // ClassicsHeader created afterwards in the process, not only to this screen's.
        ClassicsHeader.REFRESH_HEADER_UPDATE = "上次更新 MM-dd HH:mm:ss";
        ClassicsHeader header = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setHeaderTriggerRate(0.3f);
        refreshLayout.setHeaderHeight(50);

        View rl_empty = findViewById(R.id.rl_empty);
        recyclerView.setEmptyView(rl_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new MyDecoration(itemOffset));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page is incremented before the request. For example, after pages 1 and 2
                // have loaded, page becomes 3, and if that request fails the task callbacks set it
                // back to 2.
                page++;
                requestMsgList();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Load-more is switched off during a refresh so a pull-up cannot advance page
                // while page 1 is in flight; onTrueMsg turns it on again only when the returned
                // page is non-empty.
                page = 1;
                refreshLayout.setEnableLoadMore(false);
                requestMsgList();
            }
        });

        refreshLayout.setReboundDuration(50);
    }


    @Override
    public void onItemClick(int pos) {
        // pos indexes msgList directly, so it relies on the adapter showing msgList in the same
        // order.
        ListBean bean = msgList.get(pos);
        int isRead = bean.getIsRead();//是否已读
        // A non-empty share address takes priority over the message type: the info request is
        // sent, and both outcomes of msgInfoTask open that address in WuTongWebViewActivity.
        if (!TextUtils.isEmpty(bean.getShareAddress())) {
            MsgInfoReq req = new MsgInfoReq();
            req.setAddressUrl(bean.getShareAddress());
            MsgInfoReq.Request dd = new MsgInfoReq.Request();
            dd.setMyMessageId(bean.getMyMessageId());
            req.setData(dd);
            req.setAction("ydCommanderReport.v1.mymessage.info");
            req.setVersion(HttpAction.VERSION_1);
            msgInfoTask.sendPostJsonAsyncRequest(req, false);
            return;
        }

        // Types 0 and 1 pass 111 for unread and -1 for read messages, and 111 is the code
        // onActivityResult reloads on, so only unread messages cause a reload.
        if (bean.getMessageType() == 0 || bean.getMessageType() == 1) {
            if (isRead == 1) {//已读
                JumpUtil.startMsgDetailActivity(this, bean.getMyMessageId(),-1);
            } else {
                JumpUtil.startMsgDetailActivity(this, bean.getMyMessageId(), 111);
            }
        } else if (bean.getMessageType() == 4) {
            Intent intent = new Intent(this, MsgType3Activity.class);
            intent.putExtra("id", bean.getMyMessageId());
            if (isRead == 0) {
                // A negative request code makes startActivityForResult deliver no result, so only
                // an unread message leads back to onActivityResult and a refresh.
                startActivityForResult(intent, 111);
            } else {
                startActivityForResult(intent, -1);
            }

        } else if (bean.getMessageType() == 5) {
            // Type 5 first fetches the approval record, and approveInfoTask opens
            // ChangeRequestActivity with it; any other type does nothing on click.
            RequestBean<MsgInfoReq.Request> requestRequestBean = new MsgInfoReq();
            MsgInfoReq.Request dd = new MsgInfoReq.Request();
            dd.setMyMessageId(bean.getMyMessageId());
            requestRequestBean.setData(dd);
            requestRequestBean.setAction("ydCommanderReport.v1.mymessage.info");
            requestRequestBean.setVersion(HttpAction.VERSION_1);
            approveInfoTask.sendPostJsonAsyncRequest(requestRequestBean, false);
        }
    }

    /**
     * Builds the list request from the current page and pageLimit, adds the gateway token and
     * sends it; msgListTask reads page again to choose between refresh and load-more handling.
     */
    public final void requestMsgList() {
        RequestBean<MsgListReq.Request> requestRequestBean = new MsgListReq();
        MsgListReq.Request dd = new MsgListReq.Request();
        dd.setPage(page + "");
        dd.setLimit(pageLimit);
        requestRequestBean.setData(dd);
        requestRequestBean.setAction("ydCommanderReport.v1.mymessage.list");
        requestRequestBean.setVersion(HttpAction.VERSION_1);
        requestRequestBean.setToken(AppData.getGatewayToken());
        LogUtils.i("LoadData", System.currentTimeMillis() + "start");
        msgListTask.sendPostJsonAsyncRequest(requestRequestBean, false);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // refreshLayout must already be assigned by initView when super.onCreate returns;
        // autoRefresh runs onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    public final HttpTask msgListTask = new HttpTask<MsgListReq, MsgListRes>(this) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(MsgListReq requestBean, MsgListRes responseBean) {
            LogUtils.i("LoadData", System.currentTimeMillis() + "end");
            // Reading page here means page 1 replaces the list while later pages append, and the
            // spinner that started the request is the one that gets finished.
            if (page == 1) {//第一次加载数据
                msgList.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }

            ResCommonBean<MsgListRes.Response> bean = responseBean.getBody();
            MsgListRes.Response data = bean.getData();
            // With data present, load-more stays on only while pages come back non-empty. For
            // example, an empty page-4 response turns pull-up off, and it comes back after the
            // next refresh returns a non-empty page 1.
            if (data != null) {
                List<ListBean> pageList = data.getList();
                if (pageList != null) {
                    msgList.addAll(pageList);
                }
                adapter.setData(msgList);
                if (pageList == null || pageList.size() == 0) {//没有更多数据可以加载了
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }

            } else {
                // Null data shows the server remark, or a no-more-data text when the remark is
                // empty, and leaves page and the load-more state unchanged.
                String remark = bean.getRemark();
                UIUtils.showToastSafe(TextUtils.isEmpty(remark) ? "没有更多数据！" : remark);
            }
            LogUtils.i("LoadData", System.currentTimeMillis() + "end1");
        }

        @Override
        public void onErrorMsg(MsgListReq requestBean, String message) {
            // A failed refresh keeps page at 1, while a failed load-more steps page back so the
            // next pull-up asks for the same page again.
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                page--;
                refreshLayout.finishLoadMore();
            }

            UIUtils.showToastSafe("网络请求失败!");
        }

        @Override
        public void onFalseMsg(MsgListReq requestBean, MsgListRes responseBean) {
            LogUtils.i("end", System.currentTimeMillis() + "");
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                page--;
                refreshLayout.finishLoadMore();
            }
            // responseBean may be null, in which case the generic network-failure text is shown.
            if (responseBean != null) {
                UIUtils.showToastSafe(responseBean.getMsg());
            } else {
                UIUtils.showToastSafe("网络请求失败!");
            }
        }
    };

    /**
     * Both outcomes open the same web page from the request's address, so the info call never
     * blocks the navigation; onFalseMsg also runs the base failure handling first.
     */
    public HttpTask msgInfoTask = new HttpTask<MsgInfoReq, CommonBindTypeRes>(this) {

        @Override
        public void onFalseMsg(MsgInfoReq requestBean, CommonBindTypeRes responseBean) {
            super.onFalseMsg(requestBean, responseBean);
            Intent intent = new Intent(MsgListAct.this, WuTongWebViewActivity.class);
            intent.putExtra("h5Url", requestBean.getAddressUrl());
            startActivity(intent);
        }

        @Override
        public void onTrueMsg(MsgInfoReq requestBean, CommonBindTypeRes responseBean) {
            Intent intent = new Intent(MsgListAct.this, WuTongWebViewActivity.class);
            intent.putExtra("h5Url", requestBean.getAddressUrl());
            startActivity(intent);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 111 triggers a reload; the null check guards against refreshLayout not yet being
        // assigned.
        if (requestCode == 111) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }

        }
    }

    public HttpTask approveInfoTask = new HttpTask<MsgInfoReq, CommonBindTypeRes>(this) {
        @Override
        public void onFalseMsg(MsgInfoReq requestBean, CommonBindTypeRes mResponseBean) {
            super.onFalseMsg(requestBean, mResponseBean);
            // No toast is shown here when mResponseBean is null.
            if (mResponseBean != null) {
                ToastUtil.showShortToast(MsgListAct.this, mResponseBean.getMsg() + "");
            }
        }

        @Override
        public void onTrueMsg(MsgInfoReq requestBean, CommonBindTypeRes mResponseBean) {
            // If the body, data or approve entity is null, the exception is logged, a message is
            // shown and no screen opens.
            try {
                ResCommonBean<CommonBindTypeRes.Response> responseResCommonBean = mResponseBean.getBody();
                // Only a SUCCESS code opens the screen; any other code shows the remark from the
                // body.
                if ("SUCCESS".equals(responseResCommonBean.getCode())) {
                    CommonBindTypeRes.ResponseData itemInfo = responseResCommonBean.getData().getApproveInfoEntity();
                    Intent intent = new Intent(MsgListAct.this, ChangeRequestActivity.class);
                    // Status 1 or 2 opens ChangeRequestActivity with activity_type 3, and any
                    // other status with 2; the whole entity travels as JSON under show_data.
                    if (itemInfo.getStatus() == 1 || itemInfo.getStatus() == 2) {
                        intent.putExtra("activity_type", 3);
                    } else {
                        intent.putExtra("activity_type", 2);
                    }
                    intent.putExtra("show_data", JsonUtils.objectToJson(itemInfo));
                    MsgListAct.this.startActivity(intent);
                } else {
                    ToastUtil.showShortToast(MsgListAct.this, responseResCommonBean.getRemark() + "");
                }
            } catch (Exception e) {
                LogUtils.i("---", e.getMessage());
                ToastUtil.showShortToast(MsgListAct.this, "获取审批信息失败");
            }
        }
    };

    /**
     * Adds offset pixels above every item, the first one included; the other sides keep what the
     * base class sets.
     */
    public static class MyDecoration extends RecyclerView.ItemDecoration {
        public int offset;

        public MyDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = offset;
        }
    }
}
