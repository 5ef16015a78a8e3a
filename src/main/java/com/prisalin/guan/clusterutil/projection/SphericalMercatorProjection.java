package com.prisalin.guan.clusterutil.projection;

import com.baidu.mapapi.model.LatLng;

/**
 * A Projection using Spherical Mercator.
 */
public class SphericalMercatorProjection {

	public final double mWorldWidth;

	/**
	 * @param worldWidth width in pixels
	 */
	public SphericalMercatorProjection(double worldWidth) {
		this.mWorldWidth = worldWidth;
	}

	/**
	 * Transform a Point to a LatLng
	 * @param point cannot be null
	 * @return LatLng object reperesation of point in coordinates
	 */
	public LatLng toLatLng(Point point) {
		double x = point.x / mWorldWidth - 0.5;
		double lng = x * 360;

		double y = .5 - (point.y / mWorldWidth);
		// Inverse of the y formula in toPoint.
		double lat = 90 - Math.toDegrees(Math.atan(Math.exp(-y * 2 * Math.PI)) * 2);

		return new LatLng(lat, lng);
	}

	/**
	 * Transform a LatLng to a Point
	 * @param latLng cannot be null
	 * @return Point object representation of latLng in pixels
	 */
	public Point toPoint(LatLng latLng) {
		// Longitude -180..180 maps to 0..1 before scaling; with width 256, longitude 90 gives x =
		// 0.75 * 256 = 192.
		double x = latLng.longitude / 360 + .5;
		double siny = Math.sin(Math.toRadians(latLng.latitude));
		// North gives smaller y and the equator lands at 0.5. At latitude 90 or -90 the log's
		// argument is infinite or zero, so y is not finite.
		double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + .5;

		return new Point(x * mWorldWidth, y * mWorldWidth);
	}
}
