/*
 * Shows the names of a list of WebStack entries as rows. Every row except the last shows an arrow
 * and the title's original colours, while the last row is grey and its arrow is hidden. Tapping an
 * earlier row passes its index to StackUtil.popToIndex, and tapping the last row changes nothing.
 * Each click is wrapped in MethodInfo enter and end calls and is then reported to
 * SensorsDataAutoTrackHelper.
 */
package com.prisalin.ydcabin.h5wutong;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.function.login.net.WebStack;
import com.prisalin.ydcabin.utils.StackUtil;

import java.util.List;

@Instrumented
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ViewHolder> {
    /**
     * This holds the caller's list and may be null, in which case getItemCount reports zero rows.
     */
    public List<WebStack> stacks;

    public GuideAdapter(@NonNull List<WebStack> list) {
        this.stacks = list;
    }

    @SensorsDataInstrumented
    private void onItemClick(int index, View v) {
        MethodInfo.onClickEventEnter(v, GuideAdapter.class);
        // The check uses the current count, so with three entries only indexes 0 and 1 reach
        // popToIndex.
        if (index < getItemCount() - 1) {
            new StackUtil().popToIndex(index);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView arrow;
        public TextView title;
        /**
         * These colours are read from the inflated layout before any recolouring. That lets a
         * recycled holder that was last, and therefore grey, get its original colours back when it
         * is bound to an earlier row.
         */
        private final ColorStateList titleColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.text);
            this.arrow = (TextView) itemView.findViewById(R.id.arrow);
            this.titleColors = this.title.getTextColors();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = !(inflater instanceof LayoutInflater) ? inflater.inflate(R.layout.guide_item, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.guide_item, parent, false);
        return new ViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(this.stacks.get(position).name);
        if (position == getItemCount() - 1) {
            // 4 is View.INVISIBLE, so the arrow keeps its layout space, unlike GONE.
            holder.arrow.setVisibility(4);
            holder.title.setTextColor(Color.parseColor("#666666"));
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.title.setTextColor(holder.titleColors);
        }
        // The listener captures the position passed to this bind, and it is replaced on every
        // rebind.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<WebStack> list = this.stacks;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
