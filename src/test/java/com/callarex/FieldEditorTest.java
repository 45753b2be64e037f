/*
 * Drives a fresh FieldEditor per test through synthetic key, mouse and drop events, reading and
 * setting its non-public fields by reflection through Gui. Events and button presses go through
 * invokeAndWait, so each assertion runs after the event thread has handled them. Menu items that
 * open a modal dialog are pressed with invokeLater instead, then the test waits for the dialog,
 * fills it, presses OK and flushes the queue. Coordinates are field units turned into screen
 * pixels with the editor's calcX and calcY.
 */
package com.callarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Gui;
import com.data.DrawObject;
import com.data.LineData;
import com.data.SquareMesh;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FieldEditorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	FieldEditor fe;
	JPanel center;

	@Before
	public void start() throws Exception {
		fe = Gui.startEditor();
		// center is the drawing panel; mouse, wheel and drop events are sent to it, keys to the
		// frame.
		center = (JPanel) Gui.get(fe, "center");
	}

	@After
	public void close() throws Exception {
		// Disposed on the event thread and waited for, so no window outlives the test.
		SwingUtilities.invokeAndWait(fe::dispose);
	}

	@Test
	public void getLandscapeBuildsTheCellsAskedFor() throws Exception {
		FieldEditorLandscape dialog = openLandscapeDialog("jmt_landscape");
		// 3 and 2 are cells, so the mesh gets 4 by 3 points and 6 cells of side 50.
		fill(dialog, "3", "2", "50");
		SquareMesh sm = landscape();
		assertEquals(4, sm.getNumx());
		assertEquals(3, sm.getNumy());
		assertEquals(50, sm.getSide());
		assertEquals(6, sm.polygonData.size());
		// Cell 5 is the last cell; new cells start at texture 0.
		assertEquals(0, cell(5).getTexture_index());
		// closing the dialog, or OK with an empty field, keeps the landscape
		Gui.close(openLandscapeDialog("jmt_landscape"));
		// The close is posted with invokeLater, so the queue is flushed before the landscape is
		// read.
		flush();
		assertSame(sm, landscape());
		// An empty y makes the dialog's parse fail, and the editor must keep the same mesh object.
		fill(openLandscapeDialog("jmt_landscape"), "3", "", "50");
		assertSame(sm, landscape());
	}

	@Test
	public void expandLandscapeKeepsTheOldTextures() throws Exception {
		menu("jmt_expand_landscape");
		flush();
		// With no landscape the expand item opens no dialog.
		assertFalse(Gui.showing(FieldEditorLandscape.class));
		// 3 by 3 points make 2 by 2 cells; cell 3 is cell (1,1).
		SquareMesh sm = new SquareMesh(3, 3, 100);
		((LineData) sm.polygonData.elementAt(3)).setTexture_index(2);
		Gui.set(fe, "landscape", sm);
		// The expand dialog has no side field, so null skips it.
		fill(openLandscapeDialog("jmt_expand_landscape"), "2", "1", null);
		assertEquals(5, landscape().getNumx());
		assertEquals(4, landscape().getNumy());
		assertEquals(100, landscape().getSide());
		// 5 by 4 points give 4 by 3 = 12 cells; old cell 3 moves to 3%2 + (3/2)*(2+2) = 5.
		for (int i = 0; i < 12; i++) {
			assertEquals(i == 5 ? 2 : 0, cell(i).getTexture_index());
		}
	}

	@Test
	public void cellsAreSelectedAndGivenTheChosenTexture() throws Exception {
		// 4 by 3 points of side 100 give 3 cells per row, so cell (i,j) has index i+3j.
		Gui.set(fe, "landscape", new SquareMesh(4, 3, 100));
		clickCell(0, 0);
		assertSelectedCells(0);
		clickCell(1, 0);
		assertSelectedCells(1);
		// After M a click adds to the selection instead of replacing it.
		key(KeyEvent.VK_M);
		clickCell(0, 0);
		assertSelectedCells(0, 1);
		key(KeyEvent.VK_E);
		assertSelectedCells();
		key(KeyEvent.VK_M);
		// a drag from cell (0,0) to cell (1,1) touches four cells
		mouse(MouseEvent.MOUSE_PRESSED, cellX(0), cellY(0), MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, cellX(1), cellY(1), MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, cellX(1), cellY(1), MouseEvent.BUTTON1);
		// Cells (0,0), (1,0), (0,1) and (1,1) are 0, 1, 3 and 4.
		assertSelectedCells(0, 1, 3, 4);
		((JComboBox) Gui.get(fe, "chooseCellTexture")).setSelectedIndex(3);
		key(KeyEvent.VK_C);
		// the blank entry changes no texture
		((JComboBox) Gui.get(fe, "chooseCellTexture")).setSelectedIndex(0);
		key(KeyEvent.VK_C);
		for (int i = 0; i < 6; i++) {
			// Combo entry 3 gave texture 2, entry n giving texture n-1 since entry 0 is blank;
			// cells 2 and 5, the third column, were never selected.
			assertEquals(i == 2 || i == 5 ? 0 : 2, cell(i).getTexture_index());
		}
		// the Texture button's dialog chooses the combo's entry
		Gui.press((JButton) Gui.get(fe, "chooseCellPanelTexture"));
		TexturesPanel tp = Gui.waitFor(TexturesPanel.class);
		// The dialog's buttons are pressed asynchronously like the others; image 1 must show as
		// combo entry 2, one past the blank entry.
		Gui.press(((JButton[]) Gui.get(tp, "buttons"))[1]);
		flush();
		assertEquals(2, ((JComboBox) Gui.get(fe, "chooseCellTexture")).getSelectedIndex());
	}

	@Test
	public void objectsAreAddedSelectedChangedMovedAndDeleted() throws Exception {
		text("objectX", "100");
		text("objectY", "50");
		((JComboBox) Gui.get(fe, "chooseObjectTexture")).setSelectedIndex(2);
		// Combo entry 2 must give the object image index 1.
		press("add_object");
		DrawObject first = object(0);
		assertEquals(100, first.x, 0);
		assertEquals(50, first.y, 0);
		assertEquals(0, first.z, 0);
		assertEquals(1, first.getIndex());
		// A right click adds an object at the field point under the mouse; the delta of 1 allows
		// for the pixel rounding on the way back.
		click((int) fe.calcX(300, 200), (int) fe.calcY(300, 200), MouseEvent.BUTTON3);
		DrawObject second = object(1);
		assertEquals(300, second.x, 1);
		assertEquals(200, second.y, 1);
		// The click lands 5 pixels right of and below the object's screen point, so it hits the
		// object rather than its corner alone.
		clickObject(first);
		assertTrue(first.isSelected());
		// After U a click adds an object to the selection.
		key(KeyEvent.VK_U);
		clickObject(second);
		assertTrue(first.isSelected() && second.isSelected());
		text("objMove", "10");
		// With both selected, first.x goes 100 to 110 and second.z 0 to 10.
		press("moveObjRight");
		press("moveObjTop");
		assertEquals(110, first.x, 0);
		assertEquals(10, second.z, 0);
		key(KeyEvent.VK_L);
		assertFalse(first.isSelected() || second.isSelected());
		key(KeyEvent.VK_U);
		clickObject(second);
		assertFalse(first.isSelected());
		text("objectX", "500");
		((JComboBox) Gui.get(fe, "chooseObjectTexture")).setSelectedIndex(1);
		// O writes the fields into the selected object: x 500, and combo entry 1 gives index 0.
		key(KeyEvent.VK_O);
		assertEquals(500, second.x, 0);
		assertEquals(0, second.getIndex());
		assertEquals(200, second.dx, 0);
		((JComboBox) Gui.get(fe, "chooseObjectTexture")).setSelectedIndex(0);
		// The blank entry leaves the index as it is.
		key(KeyEvent.VK_O);
		assertEquals(0, second.getIndex());
		press("delete_object");
		// Only the selected second object is removed, so first stays at index 0.
		assertEquals(1, objects().size());
		assertSame(first, object(0));
	}

	@Test
	public void undoRestoresUpToTenStepsBack() throws Exception {
		JMenuItem undo = (JMenuItem) Gui.get(fe, "jmt_undo");
		assertFalse(undo.isEnabled());
		Gui.set(fe, "landscape", new SquareMesh(3, 3, 100));
		clickCell(0, 0);
		((JComboBox) Gui.get(fe, "chooseCellTexture")).setSelectedIndex(2);
		// Combo entry 2 gives texture 1.
		key(KeyEvent.VK_C);
		assertEquals(1, cell(0).getTexture_index());
		press("jmt_undo");
		assertEquals(0, cell(0).getTexture_index());
		assertFalse(undo.isEnabled());
		// Each A adds an object: 11 adds and 9 undos leave 2, a tenth undo leaves 1 and empties
		// the history, so only the last ten steps are kept.
		for (int i = 0; i < 11; i++) {
			key(KeyEvent.VK_A);
		}
		for (int i = 0; i < 9; i++) {
			press("jmt_undo");
		}
		assertEquals(2, objects().size());
		assertTrue(undo.isEnabled());
		press("jmt_undo");
		assertEquals(1, objects().size());
		assertFalse(undo.isEnabled());
	}

	@Test
	public void aDroppedDataFileLoadsWhatWasSaved() throws Exception {
		Gui.set(fe, "landscape", new SquareMesh(3, 2, 100));
		cell(1).setTexture_index(3);
		press("add_object");
		File file = folder.newFile("map.txt");
		Gui.call(fe, "saveData", file);
		Gui.set(fe, "landscape", null);
		Gui.set(fe, "objects", null);
		// Offers the saved file in the file-list flavor that a desktop drop uses.
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return Arrays.asList(file);
			}
		};
		TransferHandler handler = center.getTransferHandler();
		assertTrue(handler.canImport(center, files.getTransferDataFlavors()));
		handler.importData(center, files);
		assertEquals(3, landscape().getNumx());
		assertEquals(3, cell(1).getTexture_index());
		assertEquals(1, objects().size());
	}

	@Test
	public void saveImageWritesTheWholeLandscape() throws Exception {
		Gui.set(fe, "landscape", new SquareMesh(4, 3, 100));
		cell(0).setTexture_index(3);
		File file = folder.newFile("field.jpg");
		// the image is drawn at scale 1 whatever the zoom
		key(KeyEvent.VK_F1);
		Gui.call(fe, "saveImage", file);
		BufferedImage img = ImageIO.read(file);
		// 3 by 2 cells of side 100 give 300 by 200 pixels even though F1 has halved the zoom.
		assertEquals(300, img.getWidth());
		assertEquals(200, img.getHeight());
		// cell (0,0) lies bottom left: water there, grass elsewhere
		assertColor(0x3264C8, img.getRGB(50, 150));
		assertColor(0x3C8C3C, img.getRGB(250, 50));
		assertColor(0x3C8C3C, img.getRGB(150, 150));
		// Saving does not leave the zoom changed.
		assertEquals(0.5, fe.dx, 0);
	}

	@Test
	public void keysAndWheelPanAndF1F2Zoom() throws Exception {
		key(KeyEvent.VK_LEFT);
		// Each arrow key pans by 10; one wheel notch with rotation -1 moves y0 back from 190 to
		// 200.
		assertEquals(210, fe.x0);
		key(KeyEvent.VK_DOWN);
		assertEquals(190, fe.y0);
		SwingUtilities.invokeAndWait(() -> center.dispatchEvent(new MouseWheelEvent(center, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0,
				false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1)));
		assertEquals(200, fe.y0);
		key(KeyEvent.VK_F1);
		assertEquals(0.5, fe.dx, 0);
		key(KeyEvent.VK_F2);
		key(KeyEvent.VK_F2);
		// F2 doubles the zoom: 0.5 becomes 1, then 2.
		assertEquals(2, fe.dx, 0);
	}

	private FieldEditorLandscape openLandscapeDialog(String item) throws Exception {
		menu(item);
		// The menu press is asynchronous because the dialog is modal and blocks the event thread
		// until it closes.
		return Gui.waitFor(FieldEditorLandscape.class);
	}

	private void fill(FieldEditorLandscape dialog, String x, String y, String side) throws Exception {
		((JTextField) Gui.get(dialog, "numx")).setText(x);
		((JTextField) Gui.get(dialog, "numy")).setText(y);
		if (side != null) {
			((JTextField) Gui.get(dialog, "side")).setText(side);
		}
		Gui.press(Gui.button(dialog, "OK"));
		// The flush lets the dialog dispose and the editor read its result before the test goes
		// on.
		flush();
	}

	private void menu(String item) throws Exception {
		Gui.press((AbstractButton) Gui.get(fe, item));
	}

	private void press(String button) throws Exception {
		// Used only for buttons that open no modal dialog, so waiting cannot block.
		SwingUtilities.invokeAndWait(((AbstractButton) Gui.get(fe, button))::doClick);
	}

	private void text(String field, String text) throws Exception {
		((JTextField) Gui.get(fe, field)).setText(text);
	}

	/** Waits until the event thread has handled what was posted before. */
	private void flush() throws Exception {
		// The sleep lets asynchronous presses and a closing modal dialog get posted before the
		// empty task is queued behind them.
		Thread.sleep(200);
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	private SquareMesh landscape() throws Exception {
		return (SquareMesh) Gui.get(fe, "landscape");
	}

	private LineData cell(int i) throws Exception {
		return (LineData) landscape().polygonData.elementAt(i);
	}

	private Vector objects() throws Exception {
		return (Vector) Gui.get(fe, "objects");
	}

	private DrawObject object(int i) throws Exception {
		return (DrawObject) objects().elementAt(i);
	}

	private void assertSelectedCells(int... cells) throws Exception {
		Vector selected = new Vector();
		for (int i = 0; i < landscape().polygonData.size(); i++) {
			if (cell(i).isSelected()) {
				selected.add(i);
			}
		}
		// Both sides become Lists of Integer in ascending order, and List equality lets the Vector
		// match the array's list.
		assertEquals(Arrays.asList(Arrays.stream(cells).boxed().toArray()), selected);
	}

	private static void assertColor(int rgb, int actual) {
		// Each 8-bit channel is compared with a tolerance of 8, since JPEG saving shifts colours
		// slightly.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(rgb >> shift & 0xFF, actual >> shift & 0xFF, 8);
		}
	}

	private int cellX(int i) {
		// The centre of column i, assuming side 100, mapped to a screen x.
		return (int) fe.calcX(i * 100 + 50, 0);
	}

	private int cellY(int j) {
		return (int) fe.calcY(0, j * 100 + 50);
	}

	private void clickCell(int i, int j) throws Exception {
		click(cellX(i), cellY(j), MouseEvent.BUTTON1);
	}

	private void clickObject(DrawObject dro) throws Exception {
		click((int) fe.calcX(dro.x, dro.y) + 5, (int) fe.calcY(dro.x, dro.y) + 5, MouseEvent.BUTTON1);
	}

	private void click(int x, int y, int button) throws Exception {
		// Pressed, released and clicked in the order a real click produces.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, button);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, button);
		mouse(MouseEvent.MOUSE_CLICKED, x, y, button);
	}

	private void mouse(int id, int x, int y, int button) throws Exception {
		SwingUtilities.invokeAndWait(() -> center.dispatchEvent(new MouseEvent(center, id, 0, 0, x, y, 1, false, button)));
	}

	private void key(int code) throws Exception {
		// Only KEY_PRESSED is sent, aimed at the frame itself, with no key character.
		SwingUtilities.invokeAndWait(() -> fe.dispatchEvent(new KeyEvent(fe, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
	}
}
