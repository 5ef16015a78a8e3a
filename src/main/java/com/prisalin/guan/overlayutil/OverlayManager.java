/*
 * Tracks the overlay options a subclass supplies and the overlays they produced on one map.
 * addToMap first removes what this manager placed before, then asks getOverlayOptions, places each
 * option and records the resulting overlay. removeFromMap takes those recorded overlays off and
 * empties both lists. The zoom methods fit the camera to the Marker overlays recorded by the last
 * addToMap, so they only act after it. Both lists are public and shared with subclasses, which may
 * fill mOverlayOptionList directly.
 */
package com.prisalin.guan.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener{

    public  BaiduMap map;
    public  List<OverlayOptions> mOverlayOptionList = null;
    public  List<Overlay> mOverlayList  = null;


    public OverlayManager(BaiduMap map) {
        this.map = map;
        mOverlayOptionList = new ArrayList<OverlayOptions>();
        if (mOverlayList == null) {
            mOverlayList = new ArrayList<Overlay>();
        }
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 将所有Overlay 添加到地图上
     */
    public final void addToMap() {
        if (map == null) {
            return;
        }
        // This must run before getOverlayOptions. It empties mOverlayOptionList, so a subclass
        // that appends to that list starts from nothing, and repeated calls don't stack duplicate
        // overlays.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options!=null) {
            // mOverlayOptionList may already hold the options as a side effect of
            // getOverlayOptions; a separately returned list is copied in. Each
            // option placed becomes an overlay kept in mOverlayList so removeFromMap can take it
            // off later.
            if (options != mOverlayOptionList) {
                mOverlayOptionList.addAll(options);
            }
            for (OverlayOptions option : mOverlayOptionList) {
                mOverlayList.add(map.addOverlay(option));
            }
        }
    }

    /**
     * 将所有Overlay 从 地图上消除
     */
    public final void removeFromMap(){
        if (map == null) {
            return;
        }

        // Only overlays recorded by addToMap are removed; other overlays on the same map stay.
        for (Overlay marker : mOverlayList) {
            marker.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内<br>
     * 注： 该方法只对Marker类型的overlay有效
     */
    public void zoomToSpan() {
        if (map == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay marker : mOverlayList) {
                // 只按marker 缩放
                if (marker instanceof Marker) {
                    builder.include(((Marker) marker).getPosition());
                }
            }

            MapStatus mapStatus = map.getMapStatus();
            if (mapStatus != null) {
                // The fitting area is the map window less 400 px per axis. For example, a window
                // from 0 to 1080 wide and 0 to 1920 high gives px 680 and py 1520.
                int px = mapStatus.winRound.right - map.getMapStatus().winRound.left - 400;
                int py = mapStatus.winRound.bottom - map.getMapStatus().winRound.top  - 400;
                map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(),px,py));
            }
        }
    }
    public void zoomToSpanPaddingBounds(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (map == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay marker : mOverlayList) {
                // 只按marker 缩放
                if (marker instanceof Marker) {
                    builder.include(((Marker) marker).getPosition());
                }
            }
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), paddingLeft, paddingTop, paddingRight, paddingBottom));
        }
    }

    public List<Overlay> getOverlayList() {
        return mOverlayList;
    }


}
