package com;

import java.awt.Color;

public class ZBuffer {

	/**
	 * "FF0000" gives red; the string has no leading '#'.
	 */
	public static Color fromHexToColor(String hex) {
		return new Color(Integer.parseInt(hex, 16));
	}

	/**
	 * Six hex digits, alpha left out: blue gives "0000FF".
	 */
	public static String fromColorToHex(Color color) {
		return String.format("%06X", color.getRGB() & 0xFFFFFF);
	}
}
