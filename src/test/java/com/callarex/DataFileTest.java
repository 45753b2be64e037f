/*
 * Round-trips a landscape and two objects through the editor's saveData and Editor's two loaders,
 * comparing every field that is written. It then saves again with no landscape and checks that
 * only the landscape loader comes back empty. Each loader gets a new reader on the file, because
 * findBlock consumes lines up to its tag, so the order of the blocks in the file does not matter.
 */
package com.callarex;

import static org.junit.Assert.assertEquals;

import com.Gui;
import com.data.DrawObject;
import com.data.LineData;
import com.data.SquareMesh;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedDataLoadsBackTheSame() throws Exception {
		// saveData is an instance method of a real editor window, so one is started and disposed
		// in the finally block even when an assertion fails.
		FieldEditor fe = Gui.startEditor();
		try {
			// 4 by 3 points give 3 by 2 = 6 cells; cells 1 and 5 get non-default values so a
			// mix-up of cell order would show.
			SquareMesh sm = new SquareMesh(4, 3, 50);
			((LineData) sm.polygonData.elementAt(1)).setTexture_index(2);
			((LineData) sm.polygonData.elementAt(5)).setTexture_index(3);
			((LineData) sm.polygonData.elementAt(5)).setHexColor("00FF00");
			Vector objects = new Vector();
			objects.add(object(10, 20.5, 0, 1));
			objects.add(object(-30, 40, 5, 0));
			Gui.set(fe, "landscape", sm);
			Gui.set(fe, "objects", objects);
			File file = folder.newFile("map.txt");
			// saveData is reached by reflection, matched by name and by its single File argument.
			Gui.call(fe, "saveData", file);

			SquareMesh back = Editor.loadPointsFromFile(new BufferedReader(new FileReader(file)), "landscape");
			assertEquals(4, back.getNumx());
			assertEquals(3, back.getNumy());
			assertEquals(50, back.getSide());
			assertEquals(sm.polygonData.size(), back.polygonData.size());
			for (int i = 0; i < sm.polygonData.size(); i++) {
				LineData ld = (LineData) sm.polygonData.elementAt(i);
				LineData ldBack = (LineData) back.polygonData.elementAt(i);
				assertEquals(ld.getTexture_index(), ldBack.getTexture_index());
				assertEquals(ld.getHexColor(), ldBack.getHexColor());
				for (int k = 0; k < 4; k++) {
					// Corners are compared by coordinates, not by index; z is skipped since every
					// mesh point has z 0.
					assertEquals(sm.points[ld.getIndex(k)].x, back.points[ldBack.getIndex(k)].x, 0);
					assertEquals(sm.points[ld.getIndex(k)].y, back.points[ldBack.getIndex(k)].y, 0);
				}
			}
			Vector objectsBack = Editor.loadObjectsFromFile(new BufferedReader(new FileReader(file)));
			assertEquals(2, objectsBack.size());
			for (int i = 0; i < 2; i++) {
				DrawObject dro = (DrawObject) objects.elementAt(i);
				DrawObject droBack = (DrawObject) objectsBack.elementAt(i);
				// A delta of 0 works because a double written by string concatenation and read
				// back by parseDouble comes back exactly, -30 and 20.5 included.
				assertEquals(dro.x, droBack.x, 0);
				assertEquals(dro.y, droBack.y, 0);
				assertEquals(dro.z, droBack.z, 0);
				assertEquals(dro.dx, droBack.dx, 0);
				assertEquals(dro.dy, droBack.dy, 0);
				assertEquals(dro.dz, droBack.dz, 0);
				assertEquals(dro.index, droBack.index);
				assertEquals(dro.hexColor, droBack.hexColor);
			}
			// without a landscape only the objects block is written
			Gui.set(fe, "landscape", null);
			Gui.call(fe, "saveData", file);
			// loadPointsFromFile returns null when findBlock reaches the end without a landscape
			// tag.
			assertEquals(null, Editor.loadPointsFromFile(new BufferedReader(new FileReader(file)), "landscape"));
			assertEquals(2, Editor.loadObjectsFromFile(new BufferedReader(new FileReader(file))).size());
		} finally {
			fe.dispose();
		}
	}

	/**
	 * Builds an object the way loadObjectsFromFile does, fixed size 100 by 150 by 200 and red, so
	 * only position and index vary.
	 */
	private DrawObject object(double x, double y, double z, int index) {
		DrawObject dro = new DrawObject();
		dro.setX(x);
		dro.setY(y);
		dro.setZ(z);
		dro.setDx(100);
		dro.setDy(150);
		dro.setDz(200);
		dro.setIndex(index);
		dro.setHexColor("FF0000");
		dro.buildPolygons();
		return dro;
	}
}
