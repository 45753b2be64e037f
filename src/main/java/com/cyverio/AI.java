/*
 * Computer player that gives each idle unit a random goal inside the main frame's field and sets
 * it moving; Math.random yields values from 0 up to but not including 1, so goals stay within the
 * field's width and height.
 */
package com.cyverio;

import com.data.Point3D;
import com.main.MainFrame;
import com.brararix.Army;
import com.brararix.Unit;

public class AI extends Player {

	public AI(String flag) {
		super(flag);
	}

	@Override
	public void decide(Army ARMY) {
		for (int i = 0; i < ARMY.units.length; i++) {
			Unit unt = ARMY.units[i];
			if (!unt.isMOVE())
				findGoal(unt, ARMY);
		}
	}

	private void findGoal(Unit UNIT, Army ARMY) {
		MainFrame mainFrame = ARMY.mainFrame;
		double GOAL_x = mainFrame.FIELD_WIDTH * Math.random();
		double GOAL_y = mainFrame.FIELD_HEIGHT * Math.random();
		Point3D randomGOAL = new Point3D(GOAL_x, GOAL_y, 0);
		UNIT.setGOAL(randomGOAL);
		UNIT.setMOVE(true);
	}
}
