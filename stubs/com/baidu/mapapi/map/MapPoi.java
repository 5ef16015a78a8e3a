// Stands in for Baidu Map SDK's MapPoi (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A named place of the base map. The stand-in's base map has no places, so none is ever tapped. */
public final class MapPoi {

    private final String name;
    private final LatLng position;

    MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
