package com.data;

import java.awt.Polygon;

/**
 * A projected polygon: its points are screen coordinates.
 */
public class Polygon3D extends Polygon {

}
