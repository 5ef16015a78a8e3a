/*
 * Binds MarkerBean search results into list rows and reuses row views through a ViewHolder kept in
 * the view tag. Each row shows a name and an address, then branches on type. Type 0 rows get the
 * customer label and a distance from the stored user location. Other types get the network label
 * and a customer count. The list and the location come in at construction and are read on every
 * bind, so getCount follows the list's current size.
 */
package com.prisalin.potentialmap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.potentialmap.R;
import com.prisalin.potentialmap.bean.MarkerBean;

import java.util.List;

/**
 * 搜索结果列表适配器
 */
@Instrumented
public class SearchAdapter extends BaseAdapter {

    public Context context;
    public List<MarkerBean> items;

    /**
     * Reference point for the distance on type-0 rows. It is read at bind time, so replacing it
     * only affects rows bound afterwards.
     */
    public LatLng userLocation;

    public SearchAdapter(List<MarkerBean> items, LatLng userLocation, Context context) {
        this.items = items;
        this.context = context;
        this.userLocation = userLocation;
    }

    @Override
    public MarkerBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MarkerBean map = getItem(position);
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.search_item, null);
            holder = new ViewHolder();
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_adr);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_dis);
            holder.customerCountText = (TextView) convertView.findViewById(R.id.tv_custom);
            // The holder is stored as the tag so a recycled row can skip the findViewById lookups
            // on later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(map.shopName);
        holder.addressText.setText(map.addr);

        //类型0显示距离，其余显示客户数量
        if (map.type == 0) {
            holder.typeText.setText(context.getString(R.string.customer));
            // Both visibilities are set in each branch because a recycled row may come from a row
            // of the other type.
            holder.customerCountText.setVisibility(View.GONE);
            holder.distanceText.setVisibility(View.VISIBLE);
            // DistanceUtil gives metres. Dividing by 100, rounding and then dividing by 10.0 keeps
            // one decimal of kilometres: 1234 m becomes 12.34, then 12, then 1.2 km.
            double distance = DistanceUtil.getDistance(new LatLng(map.latitude, map.longitude), userLocation) / 100;
            distance = Math.round(distance);
            distance = distance / 10.0;
            holder.distanceText.setText(distance + " km");
        } else {
            holder.typeText.setText(context.getString(R.string.network));
            holder.customerCountText.setVisibility(View.VISIBLE);
            holder.distanceText.setVisibility(View.GONE);
            // The count and the label are joined with no space, so total 15 shows as 15 directly
            // followed by the customer string.
            holder.customerCountText.setText(map.total + context.getString(R.string.customer));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView typeText;
        public TextView nameText;
        public TextView addressText;
        public TextView distanceText;
        public TextView customerCountText;

        private ViewHolder() {
        }
    }

}
