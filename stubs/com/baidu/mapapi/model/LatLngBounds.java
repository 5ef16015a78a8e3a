// Stands in for Baidu Map SDK's LatLngBounds (com.baidu.mapapi.model), which Maven Central does not serve.
package com.baidu.mapapi.model;

/** A latitude/longitude rectangle given by its north-east and south-west corners. */
public class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public boolean contains(LatLng point) {
        if (point == null) {
            return false;
        }
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    /** Grows a rectangle around every point given to include(). */
    public static final class Builder {
        private double north = -90, south = 90, east = -180, west = 180;
        private boolean empty = true;

        public Builder include(LatLng point) {
            if (point != null) {
                north = Math.max(north, point.latitude);
                south = Math.min(south, point.latitude);
                east = Math.max(east, point.longitude);
                west = Math.min(west, point.longitude);
                empty = false;
            }
            return this;
        }

        public LatLngBounds build() {
            if (empty) {
                return null;
            }
            return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
