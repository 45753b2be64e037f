/*
 * Checks ZBuffer's hex conversion both ways: six upper-case digits, alpha dropped.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

public class ZBufferTest {

	@Test
	public void hexStringsAreSixDigitsWithoutAlpha() {
		assertEquals("0000FF", ZBuffer.fromColorToHex(Color.BLUE));
		// Alpha 100 is masked off; 60, 140, 60 give 3C, 8C, 3C.
		assertEquals("3C8C3C", ZBuffer.fromColorToHex(new Color(60, 140, 60, 100)));
		assertEquals(new Color(255, 0, 16), ZBuffer.fromHexToColor("FF0010"));
	}
}
