// Stands in for Baidu Map SDK's GeoCodeResult (com.baidu.mapapi.search.geocode), which Maven Central does not serve.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/** Answer to an address-to-position search. */
public class GeoCodeResult extends SearchResult {

    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
