package com.data;

import java.util.Vector;

/**
 * A landscape of numx by numy points, side apart: point (i,j) lies at (i*side, j*side, 0) with
 * index i+j*numx, and cell (i,j) has index i+j*(numx-1).
 */
public class SquareMesh {

	public Point3D[] points = null;
	public Vector polygonData = new Vector();
	int numx = 0;
	int numy = 0;
	int side = 0;

	/**
	 * Every cell gets texture 0 and a white colour.
	 */
	public SquareMesh(int numx, int numy, int side) {
		this.numx = numx;
		this.numy = numy;
		this.side = side;
		points = new Point3D[numx * numy];
		for (int j = 0; j < numy; j++) {
			for (int i = 0; i < numx; i++) {
				points[i + j * numx] = new Point3D(i * side, j * side, 0);
			}
		}
		for (int j = 0; j < numy - 1; j++) {
			for (int i = 0; i < numx - 1; i++) {
				LineData ld = new LineData();
				ld.addIndex(i + j * numx);
				ld.addIndex(i + 1 + j * numx);
				ld.addIndex(i + 1 + (j + 1) * numx);
				ld.addIndex(i + (j + 1) * numx);
				polygonData.add(ld);
			}
		}
	}

	public int getNumx() {
		return numx;
	}

	public int getNumy() {
		return numy;
	}

	public int getSide() {
		return side;
	}

	/**
	 * The points never move, so the copy shares them; the cells are copied, so a texture changed
	 * later does not reach the copy.
	 */
	public SquareMesh clone() {
		SquareMesh sm = new SquareMesh(0, 0, side);
		sm.numx = numx;
		sm.numy = numy;
		sm.points = points;
		for (int i = 0; i < polygonData.size(); i++) {
			sm.polygonData.add(((LineData) polygonData.elementAt(i)).clone());
		}
		return sm;
	}
}
