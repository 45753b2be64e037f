package com.callarex;

import com.data.DrawObject;
import com.data.LineData;
import com.data.SquareMesh;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Loads the images and reads and writes the data file. A landscape block holds a line
 * "numx numy side" and then a line "texture_index hexColor" for each cell, in the mesh's order;
 * an objects block holds a line "x y z dx dy dz index hexColor" for each object.
 */
public class Editor extends JFrame {

	public static BufferedImage[] loadImages() throws IOException {
		return loadImages(new File("lib/textures"));
	}

	public static BufferedImage[] loadObjectImages() throws IOException {
		return loadImages(new File("lib/objects"));
	}

	/**
	 * The images of the folder in name order, so the index of an image stays the same.
	 */
	private static BufferedImage[] loadImages(File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			throw new IOException("Missing folder " + dir);
		}
		Arrays.sort(files);
		BufferedImage[] images = new BufferedImage[files.length];
		for (int i = 0; i < files.length; i++) {
			images[i] = ImageIO.read(files[i]);
		}
		return images;
	}

	/**
	 * Returns null when the file has no block with this tag.
	 */
	public static SquareMesh loadPointsFromFile(BufferedReader br, String tag) throws IOException {
		if (!findBlock(br, tag)) {
			return null;
		}
		String str = null;
		StringTokenizer st = new StringTokenizer(br.readLine());
		SquareMesh sm = new SquareMesh(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
				Integer.parseInt(st.nextToken()));
		int i = 0;
		while ((str = br.readLine()) != null && !str.equals("</" + tag + ">")) {
			st = new StringTokenizer(str);
			LineData ld = (LineData) sm.polygonData.elementAt(i++);
			ld.setTexture_index(Integer.parseInt(st.nextToken()));
			ld.setHexColor(st.nextToken());
		}
		return sm;
	}

	/**
	 * Returns null when the file has no objects block.
	 */
	public static Vector loadObjectsFromFile(BufferedReader br) throws IOException {
		if (!findBlock(br, "objects")) {
			return null;
		}
		String str = null;
		Vector objects = new Vector();
		while ((str = br.readLine()) != null && !str.equals("</objects>")) {
			StringTokenizer st = new StringTokenizer(str);
			DrawObject dro = new DrawObject();
			dro.setX(Double.parseDouble(st.nextToken()));
			dro.setY(Double.parseDouble(st.nextToken()));
			dro.setZ(Double.parseDouble(st.nextToken()));
			dro.setDx(Double.parseDouble(st.nextToken()));
			dro.setDy(Double.parseDouble(st.nextToken()));
			dro.setDz(Double.parseDouble(st.nextToken()));
			dro.setIndex(Integer.parseInt(st.nextToken()));
			dro.setHexColor(st.nextToken());
			dro.buildPolygons();
			objects.add(dro);
		}
		return objects;
	}

	/**
	 * Reads past the line that opens the block with this tag; false when the file has none.
	 */
	private static boolean findBlock(BufferedReader br, String tag) throws IOException {
		String str = null;
		while ((str = br.readLine()) != null) {
			if (str.equals("<" + tag + ">")) {
				return true;
			}
		}
		return false;
	}

	public void saveLines(SquareMesh sm, PrintWriter pw) {
		pw.println(sm.getNumx() + " " + sm.getNumy() + " " + sm.getSide());
		for (int i = 0; i < sm.polygonData.size(); i++) {
			LineData ld = (LineData) sm.polygonData.elementAt(i);
			pw.println(ld.getTexture_index() + " " + ld.getHexColor());
		}
	}

	public void saveObjects(Vector objects, PrintWriter pw) {
		for (int i = 0; i < objects.size(); i++) {
			DrawObject dro = (DrawObject) objects.elementAt(i);
			pw.println(dro.x + " " + dro.y + " " + dro.z + " " + dro.dx + " " + dro.dy + " " + dro.dz + " "
					+ dro.index + " " + dro.hexColor);
		}
	}
}
