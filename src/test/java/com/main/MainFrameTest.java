package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Gui;
import com.brararix.Army;
import com.cyverio.AI;

import org.junit.Test;

public class MainFrameTest {

	@Test
	public void startOwnsTheChosenArmyOnTheDefaultField() throws Exception {
		MainFrame mf = Gui.startGame("Confederacy");
		try {
			assertEquals(Army.UNION, mf.army[0].getFlag());
			assertTrue(mf.army[0].getOwner() instanceof AI);
			assertEquals(Army.CONFEDERACY, mf.army[1].getFlag());
			assertEquals(Army.CONFEDERACY, mf.army[1].getOwner().getFlag());
			assertTrue(!(mf.army[1].getOwner() instanceof AI));
			assertEquals(1300, mf.FIELD_WIDTH);
			assertEquals(900, mf.FIELD_HEIGHT);
		} finally {
			Gui.stop(mf);
		}
	}
}
