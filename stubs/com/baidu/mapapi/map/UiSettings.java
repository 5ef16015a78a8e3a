// Stands in for Baidu Map SDK's UiSettings (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

/** Map gesture and control switches. The stand-in draws no compass and never rotates. */
public final class UiSettings {

    boolean compassEnabled = true;
    boolean rotateGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
