/*
 * RecyclerView adapter that shows each SiteClassDataInfo as a value and a title. When binding, it
 * formats the value and attaches a unit chosen by the value's text or by its title.
 */
package com.prisalin.guan.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.guan.R;
import com.prisalin.guan.data.SiteClassDataInfo;
import com.prisalin.guan.util.StringUtil;

import java.util.List;

public class ClassInfoAdapter extends RecyclerView.Adapter<ClassInfoAdapter.ViewHolder> {
    private List<SiteClassDataInfo> siteClassDataInfoList;

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return this.siteClassDataInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClassInfoAdapter.ViewHolder holder, int position) {
        SiteClassDataInfo siteClassDataInfo = siteClassDataInfoList.get(position);
        String value = siteClassDataInfo.getValue();
        String name = StringUtil.checkString(siteClassDataInfo.getTitle());

        // Any value containing "人" loses its last character before formatting, and "人" is added
        // back; for example "120人" becomes "120", which is formatted and suffixed again. The value
        // itself must not be null.
        if(value.contains("人")){
            // 去掉末尾的单位再格式化
            value = value.substring(0,value.length() -1);
            holder.tvValue.setText(StringUtil.safeFormatValue(value) + "人");
        } else {
            // Titles containing "车辆" get the vehicle unit "辆"; other values get no unit.
            holder.tvValue.setText(StringUtil.safeFormatValue(value) + (name.contains("车辆") ? "辆" : ""));
        }
        holder.tvTitle.setText(name);
    }

    @NonNull
    @Override
    public ClassInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_info,null);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvValue;
        public TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.item_info_tv_value);
            tvTitle = itemView.findViewById(R.id.item_info_tv_title);
        }
    }

    public ClassInfoAdapter(List<SiteClassDataInfo> siteClassDataInfoList) {
        this.siteClassDataInfoList = siteClassDataInfoList;
    }
}
