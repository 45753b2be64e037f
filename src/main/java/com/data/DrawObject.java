package com.data;

import java.util.Vector;

/**
 * An object on the field: its position, its size along each axis and the index of its image.
 */
public class DrawObject implements Cloneable {

	public double x = 0;
	public double y = 0;
	public double z = 0;
	public double dx = 0;
	public double dy = 0;
	public double dz = 0;
	public int index = 0;
	public String hexColor = "FFFFFF";
	boolean selected = false;

	// The object's box: its 8 corner points and its 6 faces.
	public Point3D[] points = null;
	public Vector polygonData = null;

	/**
	 * Corner k lies at x+dx, y+dy or z+dz where bit 0, 1 or 2 of k is set.
	 */
	public void buildPolygons() {
		points = new Point3D[8];
		for (int k = 0; k < 8; k++) {
			points[k] = new Point3D(x + dx * (k & 1), y + dy * (k >> 1 & 1), z + dz * (k >> 2 & 1));
		}
		int[][] faces = { { 0, 1, 3, 2 }, { 4, 5, 7, 6 }, { 0, 1, 5, 4 }, { 2, 3, 7, 6 }, { 0, 2, 6, 4 }, { 1, 3, 7, 5 } };
		polygonData = new Vector();
		for (int f = 0; f < faces.length; f++) {
			LineData ld = new LineData();
			for (int k = 0; k < faces[f].length; k++) {
				ld.addIndex(faces[f][k]);
			}
			polygonData.add(ld);
		}
	}

	/**
	 * Corners 0 and 7 are the opposite ends of the box.
	 */
	public void setDimensionFromCubicMesh() {
		if (points == null) {
			return;
		}
		dx = points[7].x - points[0].x;
		dy = points[7].y - points[0].y;
		dz = points[7].z - points[0].z;
	}

	public DrawObject clone() {
		try {
			return (DrawObject) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public void setDx(double dx) {
		this.dx = dx;
	}

	public void setDy(double dy) {
		this.dy = dy;
	}

	public void setDz(double dz) {
		this.dz = dz;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setHexColor(String hexColor) {
		this.hexColor = hexColor;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
