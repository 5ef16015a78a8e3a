// Stands in for Baidu Map SDK's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode), which Maven Central does not serve.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/** Answer to a position-to-address search. */
public class ReverseGeoCodeResult extends SearchResult {

    LatLng location;
    String address;

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
