/*
 * Drives a live MainFrame through the Gui helper and checks game rules by what its armies and
 * panels show. Most tests call Gui.halt after startGame, then step the game with mf.update and set
 * Engine.t by hand; the last test leaves the engine running. Input is built as AWT events and
 * dispatched with invokeAndWait, so each handler has run before the next assertion. Private fields
 * are read by name with Gui.get.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Engine;
import com.Gui;
import com.brararix.Army;
import com.brararix.Unit;
import com.components.ChooseArmy;
import com.components.GameOver;
import com.components.UnitInfo;
import com.components.UnitsPanel;
import com.cyverio.AI;
import com.data.Point3D;
import com.tordavex.Shot;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class MainFrameTest {

	MainFrame mf;

	@After
	public void stop() throws Exception {
		Gui.stop(mf);
	}

	@Test
	public void startOwnsTheChosenArmyOnTheDefaultField() throws Exception {
		mf = Gui.startGame("Confederacy");
		// army[0] stays the Union whichever side is chosen; only the owners change, so the human
		// gets army[1] here.
		assertEquals(Army.UNION, mf.army[0].getFlag());
		assertTrue(mf.army[0].getOwner() instanceof AI);
		assertEquals(Army.CONFEDERACY, mf.army[1].getFlag());
		assertEquals(Army.CONFEDERACY, mf.army[1].getOwner().getFlag());
		assertFalse(mf.army[1].getOwner() instanceof AI);
		assertEquals(1300, mf.FIELD_WIDTH);
		assertEquals(900, mf.FIELD_HEIGHT);
	}

	@Test
	public void closingTheChoiceGivesTheUnionAndItsUnitsPanel() throws Exception {
		mf = Gui.startGame(null);
		Gui.halt(mf);
		assertEquals(Army.UNION, mf.army[0].getOwner().getFlag());
		assertFalse(mf.army[0].getOwner() instanceof AI);
		assertTrue(mf.army[1].getOwner() instanceof AI);
		mf.update();
		assertEquals("Union - I - 0", text(bottom(mf), "unit_name"));
		// with two units, each panel holds its own fields and lies beside the other
		UnitsPanel two = new UnitsPanel(mf, new Unit[] { mf.army[0].units[0], mf.army[1].units[0] });
		JPanel[] panels = (JPanel[]) Gui.get(two, "jpl");
		// Panel 1 must start at or right of panel 0's right edge, so the two never overlap.
		assertTrue(panels[1].getX() >= panels[0].getX() + panels[0].getWidth());
		JTextField ammo = ((JTextField[]) Gui.get(two, "unit_ammo"))[1];
		assertTrue(ammo.getY() + ammo.getHeight() <= panels[1].getHeight());
	}

	@Test
	public void unitsInRangeFireAndShotsCostMenEvenAtTheTopOfTheField() throws Exception {
		mf = Gui.startGame("Union");
		Gui.halt(mf);
		Unit u0 = mf.army[0].units[0];
		Unit u1 = mf.army[1].units[0];
		u0.setPOSITION(new Point3D(300, 800, 0));
		u1.setPOSITION(new Point3D(500, 800, 0));
		// the computer's unit keeps walking to its goals, but at no speed
		u1.MAX_SPEED = 0;
		// With the clock at 100 before the first update, both units fire, leaving two shots and
		// 9900 rounds each.
		Engine.t = 100;
		mf.update();
		assertEquals(2, mf.shots.size());
		assertEquals(9900, u0.AMMO);
		assertEquals(9900, u1.AMMO);
		assertTrue(u0.RIFLE_CLIP.isRunning());
		// still loading: no second volley
		mf.update();
		assertEquals(9900, u0.AMMO);
		// Sixty more ticks let both shots land and leave the list; each unit is then down to 94
		// men, shown in the top total and in the bottom panel.
		for (int i = 0; i < 60; i++) {
			mf.update();
		}
		assertEquals(0, mf.shots.size());
		assertEquals(94, u0.HEALTHY_MEN);
		assertEquals(94, u1.HEALTHY_MEN);
		assertEquals("94", ((JTextField) Gui.get(Gui.get(mf, "top"), "totalUnion")).getText());
		assertEquals("94", text(bottom(mf), "unit_healthy_men"));
		// a held unit does not fire once loaded, the other does
		u0.setHOLD_FIRE(true);
		Engine.t += u0.LOADING_TIME;
		mf.update();
		assertEquals(9900, u0.AMMO);
		// Worked number: u1's second volley takes 9900 - 9806 = 94 rounds, the same as its 94
		// remaining men.
		assertEquals(9806, u1.AMMO);
		// a shot that hits is gone, and the shot after it still flies on in the same tick
		mf.shots.clear();
		// A Union shot starting 5 short of u1 at x = 500, so it hits this tick; the second starts
		// far from both units.
		Shot hit = new Shot(new Point3D(495, 800, 0), new Point3D(600, 800, 0), Army.UNION, 600, 1000);
		Shot next = new Shot(new Point3D(100, 100, 0), new Point3D(100, 900, 0), Army.UNION, 600, 1000);
		mf.shots.add(hit);
		mf.shots.add(next);
		mf.update();
		assertEquals(Arrays.asList(next), mf.shots);
		// It moved from y 100 to 105 toward its target at y 900, so removing the hit shot did not
		// skip it.
		assertEquals(105, next.POSITION.y, 0.001);
	}

	@Test
	public void aClickSelectsOnlyThePlayersUnits() throws Exception {
		mf = Gui.startGame("Union");
		Gui.halt(mf);
		Unit own = mf.army[0].units[0];
		Unit enemy = mf.army[1].units[0];
		own.setPOSITION(new Point3D(300, 300, 0));
		enemy.setPOSITION(new Point3D(800, 300, 0));
		clickFlag(mf, enemy);
		assertFalse(enemy.isSelected());
		clickFlag(mf, own);
		assertTrue(own.isSelected());
		// Selecting opens a UnitInfo window and gives the unit's bottom panel the highlight
		// colour.
		assertNotNull(Gui.waitFor(UnitInfo.class));
		JPanel panel = ((JPanel[]) Gui.get(bottom(mf), "jpl"))[0];
		assertEquals(new Color(249, 246, 204), panel.getBackground());
		// its panel in the units panel selects it too
		own.setSelected(false);
		SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertTrue(own.isSelected());
	}

	@Test
	public void aClickOnTheFieldSendsTheSelectedUnitThere() throws Exception {
		mf = Gui.startGame("Union");
		Gui.halt(mf);
		Unit u = mf.army[0].units[0];
		u.setPOSITION(new Point3D(300, 300, 0));
		u.setSelected(true);
		// calcX and calcY turn the field point (450, 300) into panel pixels; the int cast is why
		// the goal is checked only to within 1.
		click(mf, (int) mf.calcX(450, 300), (int) mf.calcY(450, 300));
		assertTrue(u.isMOVE());
		assertEquals(450, u.getGOAL().x, 1);
		assertEquals(300, u.getGOAL().y, 1);
		for (int i = 0; i < 100 && u.isMOVE(); i++) {
			mf.update();
		}
		assertFalse(u.isMOVE());
		assertEquals(300, u.POSITION.y, 0.001);
		// The unit halts with x between 400 and 410, short of the goal's 450, and keeps y at 300.
		assertTrue(u.POSITION.x > 400 && u.POSITION.x < 410);
		// a click beyond the field's east edge moves nothing
		Point3D goal = u.getGOAL();
		u.setSelected(true);
		// With the view shifted to x0 = -200, panel x 1190 falls past the field's east edge.
		mf.x0 = -200;
		click(mf, 1190, 300);
		assertFalse(u.isMOVE());
		assertSame(goal, u.getGOAL());
	}

	@Test
	public void fireAndMoveButtonsToggleTheSelectedUnits() throws Exception {
		mf = Gui.startGame("Union");
		Gui.halt(mf);
		Unit u = mf.army[0].units[0];
		u.setSelected(true);
		UnitsPanel bottom = bottom(mf);
		SwingUtilities.invokeAndWait(bottom.jbt_fire::doClick);
		assertTrue(u.isHOLD_FIRE());
		Engine.t += 100;
		assertNull(u.fire(new Point3D(u.POSITION.x + 10, u.POSITION.y, 0)));
		SwingUtilities.invokeAndWait(bottom.jbt_fire::doClick);
		assertFalse(u.isHOLD_FIRE());
		u.setMOVE(true);
		SwingUtilities.invokeAndWait(bottom.jbt_move::doClick);
		assertFalse(u.isMOVE());
		SwingUtilities.invokeAndWait(bottom.jbt_move::doClick);
		assertTrue(u.isMOVE());
	}

	@Test
	public void keysAndTheMouseAtTheBorderPanTheView() throws Exception {
		mf = Gui.startGame("Union");
		Gui.halt(mf);
		// Each key pans the view 12 pixels: LEFT raises x0 from 0 to 12, D brings it back to 0, W
		// and DOWN do the same for y0.
		key(mf, KeyEvent.VK_LEFT);
		assertEquals(12, mf.x0);
		key(mf, KeyEvent.VK_D);
		assertEquals(0, mf.x0);
		key(mf, KeyEvent.VK_W);
		assertEquals(12, mf.y0);
		key(mf, KeyEvent.VK_DOWN);
		assertEquals(0, mf.y0);
		Point center = ((JPanel) Gui.get(mf, "center")).getLocationOnScreen();
		// Robot moves the real pointer, so this test needs a screen; waitForIdle waits until the
		// queued events have been processed.
		Robot robot = new Robot();
		robot.mouseMove(center.x + 10, center.y + 300);
		robot.waitForIdle();
		mf.update();
		// With the pointer 10 pixels inside the center panel's left edge, one update pans x0 by
		// 12; at 600 pixels in, it stays put.
		assertEquals(12, mf.x0);
		robot.mouseMove(center.x + 600, center.y + 300);
		robot.waitForIdle();
		mf.update();
		assertEquals(12, mf.x0);
	}

	@Test
	public void gameOverNamesTheWinnerAndNewGameStartsAgain() throws Exception {
		mf = Gui.startGame("Union");
		Engine engine = (Engine) Gui.get(mf, "engine");
		// There is no Gui.halt and no update call, so the running engine must notice the emptied
		// army and show GameOver.
		mf.army[1].units[0].HEALTHY_MEN = 0;
		GameOver over = Gui.waitFor(GameOver.class);
		assertFalse(engine.isGo());
		assertNotNull(Gui.button(over, Army.UNION_TITLE));
		Gui.press(Gui.button(over, "New Game"));
		Gui.chooseArmy("Confederacy");
		// Engine is a thread; join waits up to 5 seconds for the old one to end before the new one
		// is read.
		engine.join(5000);
		Engine next = (Engine) Gui.get(mf, "engine");
		assertTrue(next != engine && next.isGo());
		assertEquals(100, mf.army[1].getTotalHealthyMen());
		assertEquals(Army.CONFEDERACY, mf.army[1].getOwner().getFlag());
		// a tie names no winner, and closing the dialog leaves the game stopped
		mf.army[0].units[0].HEALTHY_MEN = 0;
		mf.army[1].units[0].HEALTHY_MEN = 0;
		over = Gui.waitFor(GameOver.class);
		assertNull(Gui.button(over, Army.UNION_TITLE));
		assertNull(Gui.button(over, Army.CONFEDERACY_TITLE));
		Gui.close(over);
		next.join(5000);
		assertFalse(next.isAlive());
		// Closing the dialog starts no new engine: the frame keeps the ended one, and no army
		// dialog opens.
		assertSame(next, Gui.get(mf, "engine"));
		assertFalse(Gui.showing(ChooseArmy.class));
	}

	private static UnitsPanel bottom(MainFrame mf) throws Exception {
		return (UnitsPanel) Gui.get(mf, "bottom");
	}

	private static String text(UnitsPanel bottom, String fields) throws Exception {
		return ((JTextField[]) Gui.get(bottom, fields))[0].getText();
	}

	/**
	 * Maps the top-left corner of the unit's bounds to panel pixels, lifts it by Unit.FLAG_HEIGHT,
	 * then moves 5 pixels right and down.
	 */
	private static void clickFlag(MainFrame mf, Unit u) throws Exception {
		Rectangle rect = u.getBounds();
		click(mf, (int) mf.calcX(rect.x, rect.y) + 5, (int) mf.calcY(rect.x, rect.y) - Unit.FLAG_HEIGHT + 5);
	}

	/**
	 * Only MOUSE_CLICKED is sent, with no press or release, so only mouseClicked handlers on the
	 * center panel react.
	 */
	private static void click(MainFrame mf, int x, int y) throws Exception {
		JPanel center = (JPanel) Gui.get(mf, "center");
		SwingUtilities.invokeAndWait(() -> center.dispatchEvent(new MouseEvent(center, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false)));
	}

	/**
	 * Sends KEY_PRESSED to the frame itself, with no release or typed event.
	 */
	private static void key(MainFrame mf, int code) throws Exception {
		SwingUtilities.invokeAndWait(() -> mf.dispatchEvent(new KeyEvent(mf, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
	}
}
