/*
 * Adapts a list of GridBean items into a grid of text labels. It shows at most eight items until
 * showAllItems lifts that cap, and it highlights one selected position. The visible count is
 * cached in itemCount, so changes to the list only show up after refreshItemCount or showAllItems.
 * Each of those methods, and setSelectedPosition, redraws through notifyDataSetChanged. getView
 * labels each cell with the item's name and gives the selected position its own background and
 * text colour.
 */
package com.prisalin.potentialmap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.potentialmap.R;
import com.prisalin.potentialmap.bean.GridBean;

import java.util.List;

/**
 * 自定义GridView的网格适配器
 */
@Instrumented
public class GrideAdapter extends BaseAdapter {

    public Context context;
    public List<GridBean> items;

    /**
     * Defaults to the first item, so index 0 is drawn as selected before setSelectedPosition is
     * ever called.
     */
    public int selectedPosition = 0;
    public int itemCount = 0;

    public GrideAdapter(List<GridBean> items, Context context) {
        this.items = items;
        this.context = context;
        refreshItemCount();
    }

    /**
     * 设置选中的项
     */
    public void setSelectedPosition(int position) {
        if (this.items != null) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新项的数量，最多为8
     */
    public void refreshItemCount() {
        if (this.items == null) return;
        // Caps the count at eight: a 12-item list gives itemCount 8 and a 5-item list gives 5. A
        // null list keeps the previous count, which is 0 right after construction.
        if (this.items.size() < 8) {
            this.itemCount = this.items.size();
        } else {
            this.itemCount = 8;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的item
     */
    public GridBean getSelectedItem() {
        // Returns null for a null list or for an index at or past the list size, for example
        // selected position 3 with a 3-item list.
        return this.items != null && this.selectedPosition < this.items.size() ? this.items.get(this.selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 显示全部
     */
    public void showAllItems() {
        this.itemCount = this.items == null ? 0 : this.items.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the cached cap rather than the list size, so the grid shows only the first
        // itemCount entries.
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.gride_screen_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.label = (TextView) convertView.findViewById(R.id.tv_info);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The default style is set on every bind because a recycled view may still carry the
        // selected style from another position.
        holder.label.setText(this.items.get(position).name);
        holder.label.setBackgroundResource(R.drawable.screen_gride_bg);
        holder.label.setTextColor(context.getResources().getColor(R.color.text_screen_grey));

        //当前位置项设置选中
        if (position == selectedPosition) {
            holder.label.setBackgroundResource(R.drawable.screen_gride_select);
            holder.label.setTextColor(context.getResources().getColor(R.color.text_yellow));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView label;

        private ViewHolder() {
        }
    }
}
