// Stands in for Baidu Map SDK's MapStatus (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * The map's centre and zoom level, with the visible area and the window they give. A status made
 * by {@link Builder} only names what should change: an unset target or zoom keeps the map's own.
 */
public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float rotate = 0f;
    public final float overlook = 0f;
    public final LatLngBounds bound;
    public final WinRound winRound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound, WinRound winRound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
        this.winRound = winRound;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, null, null);
        }
    }
}
