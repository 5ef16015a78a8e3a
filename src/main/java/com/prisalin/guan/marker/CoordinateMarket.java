/*
 * Builds a map cluster item for one coordinate record. The constructor inflates the same marker
 * layout used for cars and chooses the icon from the record's type string. getBitmapDescriptor
 * renders that view into the marker icon. getPosition returns the latLng given to the constructor,
 * and getDateRes hands the record back.
 */
package com.prisalin.guan.marker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.guan.R;
import com.prisalin.guan.clusterutil.clustering.ClusterItem;
import com.prisalin.guan.data.ClassDataByTypeRes;

@Instrumented
public class CoordinateMarket implements ClusterItem {
    private LatLng latLng;
    private ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean dateRes;
    private View root;
    private ImageView ivMarket;
    private Context context;

    public CoordinateMarket(LatLng latLng, Context context, ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean dateRes) {
        this.context = context;
        this.latLng = latLng;
        this.dateRes = dateRes;
        LayoutInflater inflater = LayoutInflater.from(context);
        root = !(inflater instanceof LayoutInflater) ? inflater.inflate(R.layout.item_market, null)
                : XMLParseInstrumentation.inflate(inflater, R.layout.item_market, null);
        ivMarket = root.findViewById(R.id.map_iv_market);
        // The type is compared as text against the strings "0" to "4", with equals called on the
        // constant so a null type does not throw. A null or any other value matches no branch, and
        // no icon is set here.
        String type = dateRes.getType();
        if (String.valueOf(0).equals(type)) {
            // 车辆
            ivMarket.setImageResource(R.mipmap.icon_map_car);
        } else if (String.valueOf(4).equals(type)) {
            // 人员
            ivMarket.setImageResource(R.mipmap.icon_map_employee);
        } else if (String.valueOf(1).equals(type)) {
            // 分拣点
            ivMarket.setImageResource(R.mipmap.icon_map_transfer);
        } else if (String.valueOf(2).equals(type)) {
            // 机构
            ivMarket.setImageResource(R.mipmap.icon_map_org);
        } else if (String.valueOf(3).equals(type)) {
            // 营业点
            ivMarket.setImageResource(R.mipmap.icon_map_market);
        }

    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // The icon is chosen once in the constructor, so every call renders the same view.
        return BitmapDescriptorFactory.fromView(root);
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }


    public ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean getDateRes() {
        return dateRes;
    }

}
