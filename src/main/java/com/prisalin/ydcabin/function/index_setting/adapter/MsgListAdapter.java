/*
 * Binds message rows (item_msg) from ListBean items: an icon chosen by message type, the title,
 * subtitle and push time, and a red mark for unread items. Row taps are forwarded to a
 * ListCallback with the row's adapter position. Every row uses the single view type 1.
 */
package com.prisalin.ydcabin.function.index_setting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.ui.adapter.recyclerLis.BaseQuickAdapter;
import com.prisalin.common_lib.ui.adapter.recyclerLis.BaseViewHolder;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.function.index_setting.net.ListBean;

@Instrumented
public class MsgListAdapter extends BaseQuickAdapter<ListBean> {

    public final int itemViewType = 1;
    /**
     * Loaded once in the constructor and reused by every unread row.
     */
    public Drawable redMarkDrawable;
    public String placeholder = "";
    public ListCallback callback;

    public MsgListAdapter(Context context) {
        super(context);
        redMarkDrawable = mContext.getResources().getDrawable(R.drawable.red_mark);
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder holder, ListBean baseBean, final int position) {
        TextView mTitle = holder.getTextView(R.id.tv_title);//标题
        TextView mSub_title = holder.getTextView(R.id.sub_title);//内容
        ImageView mMsg_img = (ImageView) holder.getView(R.id.msg_img);//图标,有3种
        TextView mTextView = holder.getTextView(R.id.tv_time);
        // Type 1 shows msg2 and type 4 shows msg3; any other type, for example 2 or 3, falls back
        // to msg1.
        if (baseBean.getMessageType() == 1) {
            mMsg_img.setImageResource(R.drawable.msg2);
        } else if (baseBean.getMessageType() == 4) {
            mMsg_img.setImageResource(R.drawable.msg3);
        } else {
            mMsg_img.setImageResource(R.drawable.msg1);
        }
        mTitle.setText(baseBean.getTitle());
        mSub_title.setText(baseBean.getSubTitle());
        mTextView.setText(baseBean.getPushTime());
        // Only isRead == 0 counts as unread. The else branch clears the drawable because view
        // holders are reused, so a row that showed an unread item would otherwise keep the red
        // mark when rebound to a read one.
        if (baseBean.getIsRead() == 0) {
            mTitle.setCompoundDrawablesWithIntrinsicBounds(redMarkDrawable, null, null, null);
        } else {
            mTitle.setCompoundDrawables(null, null, null, null);
        }
        //点击事件
        holder.getView(R.id.ll_item).setOnClickListener(v -> onItemClicked(position, v));

    }

    @SensorsDataInstrumented
    private void onItemClicked(int position, View view) {
        MethodInfo.onClickEventEnter(view, MsgListAdapter.class);
        // With no callback set, a tap is only recorded by the tracking calls.
        if (null != callback) {
            callback.onItemClick(position);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int setLayoutRes(int viewType) {
        return R.layout.item_msg;
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    public interface ListCallback {
        void onItemClick(int position);
    }
}
