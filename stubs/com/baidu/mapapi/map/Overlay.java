// Stands in for Baidu Map SDK's Overlay (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Bundle;

/** Something drawn on a {@link BaiduMap}: it belongs to the map that added it until it is removed. */
public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    Bundle extraInfo;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    abstract void draw(Canvas canvas, Projection projection, Resources resources);
}
