/*
 * Binds the four-column rows used by tabs 2 and 3: each LockData item fills two name/value pairs,
 * so one row shows two people and their rates. The list is held by reference and is the same
 * instance the activity passes to the other tabs.
 */
package com.prisalin.ydcabin.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.activitys.dataBean.LockData;

import java.util.ArrayList;

@Instrumented
class Tab2Adapter extends RecyclerView.Adapter<Tab2Adapter.TabHolder> {

    /**
     * Shared by reference with the other tab adapters built from the same list.
     */
    public ArrayList<LockData> items ;

    public Tab2Adapter(ArrayList<LockData> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null ;
        if (inflater instanceof LayoutInflater) {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.activity_screen_lock_tab2_item, null);
        } else {
            view = inflater.inflate(R.layout.activity_screen_lock_tab2_item, null);
        }
        TabHolder itemHolder = new TabHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        // Columns map in order: title, value, secondTitle, secondValue. For the header row this
        // gives two name/rate heading pairs.
        holder.text1View.setText(items.get(position).title);
        holder.text2View.setText(items.get(position).value);
        holder.text3View.setText(items.get(position).secondTitle);
        holder.text4View.setText(items.get(position).secondValue);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TabHolder extends RecyclerView.ViewHolder {
        public TextView text1View ;
        public TextView text2View ;
        public TextView text3View ;
        public TextView text4View ;

        /**
         * Looks up the four text views once per holder, so binding only sets their text.
         */
        public TabHolder(@NonNull View itemView) {
            super(itemView);
            text1View = itemView.findViewById(R.id.text1);
            text2View = itemView.findViewById(R.id.text2);
            text3View = itemView.findViewById(R.id.text3);
            text4View = itemView.findViewById(R.id.text4);
        }
    }
}
