/*
 * Fills the two-column picture grid of tab 4. Only the size of the given list is used, and each
 * cell's video_name text is built from its position.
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

import java.util.ArrayList;

@Instrumented
class TabPicAdapter extends RecyclerView.Adapter<TabPicAdapter.TabHolder> {

    /**
     * Raw list whose elements are never read; only its size sets the number of cells.
     */
    public ArrayList items ;

    public TabPicAdapter(ArrayList items) {
        this.items = items;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null ;
        if (inflater instanceof LayoutInflater) {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.activity_screen_lock_tab_pic, null);
        } else {
            view = inflater.inflate(R.layout.activity_screen_lock_tab_pic, null);
        }
        TabHolder itemHolder = new TabHolder(view);
        return itemHolder ;
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        // The label is the position followed by a fixed suffix, so position 0 shows 0YP0001 and
        // position 3 shows 3YP0001.
        holder.videoNameView.setText(position+"YP0001");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TabHolder extends RecyclerView.ViewHolder {
        public TextView videoNameView ;

        public TabHolder(@NonNull View itemView) {
            super(itemView);
            videoNameView = itemView.findViewById(R.id.video_name);
        }
    }


}
