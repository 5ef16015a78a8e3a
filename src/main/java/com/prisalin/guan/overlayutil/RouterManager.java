/*
 * Supplies overlay options for a route view. It adds a line through the given points and a second
 * line from the current position to the end position. Routes of more than two points also get
 * start and end markers. It writes these into the inherited mOverlayOptionList and returns that
 * same list, which addToMap places without copying. Marker and polyline clicks are not consumed.
 */
package com.prisalin.guan.overlayutil;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.prisalin.guan.R;
import com.prisalin.guan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RouterManager extends OverlayManager {
    private List<LatLng> latLngs;
    private LatLng currentLatLng;
    private LatLng endLatLng;

    public RouterManager(BaiduMap map,
                         List<LatLng> latLngs,
                         LatLng currentLatLng,
                         LatLng endLatLng) {
        super(map);
        this.latLngs = latLngs;
        this.currentLatLng = currentLatLng;
        this.endLatLng = endLatLng;
    }


    @Override
    public List<OverlayOptions> getOverlayOptions() {

        if (map == null) {
            return null;
        }

        // Returning null when the map, route points or current position is missing makes addToMap
        // place nothing, after it has already removed earlier overlays.
        if (StringUtil.isListEmpty(latLngs)) {
            return null;
        }

        if (currentLatLng == null) {
            return null;
        }


        OverlayOptions currentLatLngsOptions = new PolylineOptions().width(12).color(Color.parseColor("#F9BE00")).points(latLngs);

        // The second line has exactly two points, current then end position, drawn at the same
        // width as the first but in its own color.
        List<LatLng> remainingPoints = new ArrayList<>();
        remainingPoints.add(currentLatLng);
        remainingPoints.add(endLatLng);
        OverlayOptions remainingLineOptions = new PolylineOptions().width(12).color(Color.parseColor("#B8B8B8")).points(remainingPoints);
        mOverlayOptionList.add(currentLatLngsOptions);
        mOverlayOptionList.add(remainingLineOptions);

        // With two or fewer route points only the lines appear. The start marker sits on the first
        // route point, but the end marker uses endLatLng rather than the last route point.
        if (latLngs.size() > 2) {
            LatLng latLng0 = latLngs.get(0);
            OverlayOptions marketOptionsStart = new MarkerOptions().position(latLng0).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_route_start));
            OverlayOptions marketOptionsEnd = new MarkerOptions().position(endLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_route_end));
            List<OverlayOptions> overlayOptions = new ArrayList<>();
            overlayOptions.add(marketOptionsStart);
            overlayOptions.add(marketOptionsEnd);
            mOverlayOptionList.addAll(overlayOptions);
        }


        return mOverlayOptionList;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click for other handlers.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }


}
