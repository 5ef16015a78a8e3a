// Stands in for Baidu Map SDK's OverlayOptions (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

/** Describes an overlay; {@link BaiduMap#addOverlay} turns it into one. */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
