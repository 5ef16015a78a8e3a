// Stands in for Baidu Location's BDAbstractLocationListener (com.baidu.location), which Maven Central does not serve.
package com.baidu.location;

/** Receives the fixes of a {@link LocationClient} it is registered with, on the main thread. */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
