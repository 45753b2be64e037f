/*
 * A mutable point in space, with the straight-line distance between two points and a fresh copy.
 */
package com.data;

public class Point3D {

	public double x = 0;
	public double y = 0;
	public double z = 0;

	public Point3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * (0,0,0) to (3,4,0) gives sqrt(9+16+0) = 5.
	 */
	public static double distance(Point3D p0, Point3D p1) {
		double dx = p1.x - p0.x;
		double dy = p1.y - p0.y;
		double dz = p1.z - p0.z;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public Point3D clone() {
		return new Point3D(x, y, z);
	}
}
