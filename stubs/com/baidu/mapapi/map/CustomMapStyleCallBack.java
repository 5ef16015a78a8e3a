// Stands in for Baidu Map SDK's CustomMapStyleCallBack (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

/** Hears how loading a custom map style went; returning true means the caller handles it itself. */
public interface CustomMapStyleCallBack {

    boolean onPreLoadLastCustomMapStyle(String customStyleFilePath);

    boolean onCustomMapStyleLoadSuccess(boolean isLoadSuccessSync, String customStyleFilePath);

    boolean onCustomMapStyleLoadFailed(int code, String customStyleFilePath, String errorMessage);
}
