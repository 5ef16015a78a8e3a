package com.prisalin.guan.clusterutil.projection;

/**
 * A point in pixels of the projected world, as used by SphericalMercatorProjection.
 */
public class Point {
	public final double x;
	public final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "Point{x=" + x + ", y=" + y + '}';
	}
}
