// Stands in for Baidu Location's LocationClient (com.baidu.location), which Maven Central does not serve.
// There is no positioning device here: each start() gives one fix at the run's position, read from the
// system properties "location.lat", "location.lng" and "location.address" (defaults 31.23, 121.47, "上海市").
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable deliverFix = this::deliverFix;
    private LocationClientOption option = new LocationClientOption();

    /** The fix comes from the run's properties, so the context is not needed. */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Asks for one fix; it reaches the listeners registered then, on the main thread. */
    public void start() {
        mainHandler.removeCallbacks(deliverFix);
        mainHandler.post(deliverFix);
    }

    /** Drops a fix not delivered yet. */
    public void stop() {
        mainHandler.removeCallbacks(deliverFix);
    }

    /** Locating runs in the caller's process here, with no foreground notification to take down. */
    public void disableLocInForeground(boolean removeNotification) {
    }

    public String getVersion() {
        return "stand-in";
    }

    private void deliverFix() {
        double latitude = Double.parseDouble(System.getProperty("location.lat", "31.23"));
        double longitude = Double.parseDouble(System.getProperty("location.lng", "121.47"));
        String address = option.isNeedAddress ? System.getProperty("location.address", "上海市") : null;
        int locType = option.openGps ? BDLocation.TYPE_GPS_LOCATION : BDLocation.TYPE_NETWORK_LOCATION;
        BDLocation location = new BDLocation(latitude, longitude, 0f, 0f, locType, new Address(address));
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
