// Stands in for Baidu Map SDK's OnGetGeoCoderResultListener (com.baidu.mapapi.search.geocode), which Maven Central does not serve.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
