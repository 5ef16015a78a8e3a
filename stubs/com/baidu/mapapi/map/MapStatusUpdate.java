// Stands in for Baidu Map SDK's MapStatusUpdate (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A change to the map's status: a new centre and/or zoom, or an area to fit into the window
 * (with padding, or into a box of a given size). {@link BaiduMap} works out the result.
 */
public final class MapStatusUpdate {

    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int paddingLeft, paddingTop, paddingRight, paddingBottom;
    final int fitWidth, fitHeight;

    MapStatusUpdate(LatLng target, float zoom) {
        this(target, zoom, null, 0, 0, 0, 0, 0, 0);
    }

    MapStatusUpdate(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                    int fitWidth, int fitHeight) {
        this(null, Float.NaN, bounds, paddingLeft, paddingTop, paddingRight, paddingBottom, fitWidth, fitHeight);
    }

    private MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int paddingLeft, int paddingTop,
                            int paddingRight, int paddingBottom, int fitWidth, int fitHeight) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
    }
}
