/*
 * Binds the tab 1 rows of the screen-lock page: each LockData item shows its title and value.
 * Tapping the value opens the H5 module page and finishes the host when the host's context is an
 * Activity. The adapter keeps the caller's list by reference, so the activity's expand toggle
 * changes getItemCount once notifyDataSetChanged is called.
 */
package com.prisalin.ydcabin.activitys;

import android.app.Activity;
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
import com.prisalin.ydcabin.activitys.dataBean.LockData;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

@Instrumented
class Tab1Adapter extends RecyclerView.Adapter<Tab1Adapter.TabHolder> {

    /**
     * The same list object the activity edits; it is not copied.
     */
    public ArrayList<LockData> items ;

    public Tab1Adapter(ArrayList<LockData> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null ;
        if (inflater instanceof LayoutInflater) {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.activity_screen_lock_tab1_item, null);
        } else {
            view = inflater.inflate(R.layout.activity_screen_lock_tab1_item, null);
        }
        TabHolder itemHolder = new TabHolder(view);
        return itemHolder ;
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        holder.titleView.setText(items.get(position).title);
        holder.tipsView.setText(items.get(position).value);
        // A fresh listener is set on every bind, which replaces the one left on a recycled holder,
        // so the click always uses the current holder.
        holder.tipsView.setOnClickListener(view -> {
            onItemClick(holder,view);
        });
    }

    /**
     * Launches the page with the tips view's context. Every row opens the same page with an empty
     * map, whatever row was tapped.
     */
    @SensorsDataInstrumented
    public static void onItemClick(TabHolder holder,View view) {
        MethodInfo.onClickEventEnter(view, Tab1Adapter.class);
        WuTongWebViewActivity.launchH5Activity(
                holder.tipsView.getContext(),
                "zsfb_module",
                true,
                new HashMap<>()
        );
        // Only an Activity context can be finished; with any other context the page opens and the
        // host stays.
        if (holder.tipsView.getContext() instanceof Activity) {
            Activity activity = (Activity) holder.tipsView.getContext();
            activity.finish();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TabHolder extends RecyclerView.ViewHolder {
        public TextView titleView ;
        public TextView tipsView ;

        public TabHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            tipsView = itemView.findViewById(R.id.tips);
        }
    }
}
