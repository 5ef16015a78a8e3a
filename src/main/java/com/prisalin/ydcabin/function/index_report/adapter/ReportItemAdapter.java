/*
 * Binds analysis report list items to the item_report layout. Title, content and creation time go
 * into text views, and a tap on the check view passes the item's image value to
 * JumpUtil.startReportImgActivity.
 */
package com.prisalin.ydcabin.function.index_report.adapter;

import android.content.Context;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.ui.adapter.recyclerLis.BaseQuickAdapter;
import com.prisalin.common_lib.ui.adapter.recyclerLis.BaseViewHolder;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.function.index_report.net.AnalysisReportRes;

/**
 * 报告adapter
 */
public class ReportItemAdapter extends BaseQuickAdapter<AnalysisReportRes.Response.ListBean> {

    public ReportItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, AnalysisReportRes.Response.ListBean item, int position) {
        holder.getTextView(R.id.tv_report_title).setText(item.getTitle());
        holder.getTextView(R.id.tv_report_content).setText(item.getContent());
        holder.getTextView(R.id.tv_report_time).setText(item.getCreateTime());
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item, so a recycled row acts on its current item.
        holder.getView(R.id.tv_report_check).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Click tracking brackets the jump: entry is recorded first, then end and
                // view-click tracking after the jump.
                MethodInfo.onClickEventEnter(v, ReportItemAdapter.class);
                JumpUtil.startReportImgActivity(mContext, item.getImage());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int setLayoutRes(int i) {
        return R.layout.item_report;
    }


}
