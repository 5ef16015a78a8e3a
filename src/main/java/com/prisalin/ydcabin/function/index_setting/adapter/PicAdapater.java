/*
 * Feeds a picture grid from a list of file paths, where an empty string marks the slot that shows
 * the take-picture icon instead of a photo. Tapping that slot calls onAddClick, and each real
 * photo shows a delete button that calls onDeleteClick with its position. The host owns the list
 * and reacts through the PicCLicked listener.
 */
package com.prisalin.ydcabin.function.index_setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.ui.adapter.recyclerLis.BaseRecyclerAdapter;
import com.prisalin.common_lib.ui.adapter.recyclerLis.BaseViewHolder;
import com.prisalin.ydcabin.R;

import java.io.File;
import java.util.List;

public class PicAdapater extends BaseRecyclerAdapter<String> {

    public PicCLicked listener;


    public PicAdapater(Context context, List<String> data) {
        super(context, R.layout.item_pic_data, data);
    }

    /**
     * The click handlers call this accessor at tap time, so a listener set after binding is still
     * used. With no listener set, a tap does nothing beyond tracking.
     */
    public static PicCLicked getListener(PicAdapater picAdapater) {
        return picAdapater.listener;
    }

    public interface PicCLicked {           //定义接口回调
        public void onAddClick();

        public void onDeleteClick(int position);
    }

    public void setListener(PicCLicked picCLicked){
        this.listener = picCLicked;          //获取到点击事件
    }

    @Override
    public void convert(BaseViewHolder holder, String item, int position) {


        ImageView imageView = (ImageView) holder.getView(R.id.img_pic);
        View viewById = holder.getView(R.id.img_delete);
        // Items must be non-null because equals is called on them, and "" is the only value
        // treated as the add slot.
        if (item.equals("")) {    //空地址时显示拍照按钮
            imageView.setClickable(true);
            Glide.with(mContext).load(R.drawable.take_pic_icon).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, PicAdapater.class);
                    if (getListener(PicAdapater.this) != null) {
                        getListener(PicAdapater.this).onAddClick();
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

            });
            // The delete button is hidden here and shown in the other branch on every bind,
            // because a recycled holder may still carry the previous row's visibility.
            viewById.setVisibility(View.GONE);
        } else {

            imageView.setClickable(false);              //已有图片   视图上不做点击事件
            // Non-empty items are loaded by Glide as local File paths, not as URLs.
            Glide.with(mContext).load(new File(item)).into(imageView);

            viewById.setVisibility(View.VISIBLE);
            viewById.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, PicAdapater.class);
                    if (getListener(PicAdapater.this) != null) {
                        // position is the one captured when this row was bound.
                        getListener(PicAdapater.this).onDeleteClick(position);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }
}
