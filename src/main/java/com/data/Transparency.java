/*
 * Returns an image in which every pixel whose RGB equals the given color, ignoring alpha, becomes
 * fully transparent; the RGBImageFilter does the per-pixel work as the toolkit produces the image.
 */
package com.data;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

public class Transparency {

	public  static Image makeColorTransparent(Image im, final Color color) {
	    ImageFilter filter = new RGBImageFilter() {

	     
            public int markerRGB = color.getRGB() | 0xFF000000;

	      public final int filterRGB(int x, int y, int rgb) {
	        // OR-ing in full alpha compares RGB only, so 0x80FF0000 matches red; the 0x00FFFFFF
	        // mask keeps the RGB but sets alpha to zero.
	        if ((rgb | 0xFF000000) == markerRGB) {
	          return 0x00FFFFFF & rgb;
	        } else {
	          return rgb;
	        } } };

	    ImageProducer ip = new FilteredImageSource(im.getSource(), filter);
	    return Toolkit.getDefaultToolkit().createImage(ip);
	   }
}
