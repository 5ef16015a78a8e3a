// Stands in for Baidu Location's BDLocation (com.baidu.location), which Maven Central does not serve.
package com.baidu.location;

/** One fix: position, accuracy, heading, result code and address. */
public class BDLocation {

    /** Result code of a fix from satellite positioning. */
    static final int TYPE_GPS_LOCATION = 61;
    /** Result code of a fix from network positioning. */
    static final int TYPE_NETWORK_LOCATION = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final int locType;
    private final Address address;

    BDLocation(double latitude, double longitude, float radius, float direction, int locType, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
        this.locType = locType;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Heading in degrees clockwise from north. */
    public float getDirection() {
        return direction;
    }

    /** Result code: 61 or 161 for a fix; other codes mean the fix failed. */
    public int getLocType() {
        return locType;
    }

    public Address getAddress() {
        return address;
    }
}
