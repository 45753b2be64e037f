/*
 * Checks that Transparency.makeColorTransparent clears the alpha of red pixels, whether opaque or
 * half transparent, and leaves a pixel of another colour with its alpha and colour unchanged.
 */
package com.data;

import static org.junit.Assert.assertEquals;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class TransparencyTest {

	@Test
	public void pixelsOfTheColourBecomeTransparentWhateverTheirAlpha() {
		BufferedImage img = new BufferedImage(3, 1, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, 0xFFFF0000);
		img.setRGB(1, 0, 0x80FF0000);
		img.setRGB(2, 0, 0x800000FF);
		Image result = new ImageIcon(Transparency.makeColorTransparent(img, Color.RED)).getImage();
		BufferedImage out = new BufferedImage(3, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		// Src copies pixels instead of blending them, so the alpha read back is the result's own.
		g.setComposite(AlphaComposite.Src);
		g.drawImage(result, 0, 0, null);
		assertEquals(0, out.getRGB(0, 0) >>> 24);
		assertEquals(0, out.getRGB(1, 0) >>> 24);
		assertEquals(0x800000FF, out.getRGB(2, 0));
	}
}
