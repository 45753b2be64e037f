/*
 * Sets an infantry unit's starting values: a hundred healthy men, full morale, energy and food,
 * and fixed speed, fire and reload figures.
 */
package com.brararix;

import com.data.Point3D;

public class Infantry extends Unit {

	public Infantry(String flag) {
		this("", null, flag);
	}

	public Infantry(String name, Point3D position, String flag) {
		super(name, position, flag);
		type = INFANTRY_TYPE;
		HEALTHY_MEN = 100;
		AVERAGE_MORAL = 100;
		AVERAGE_ENERGY = 100;
		FOOD = 100;

		MAX_SPEED = 10;

		SHOTS_PER_MAN = 1;
		SHOTS_PER_CARTRIDGE = 10;
		CARTRIDGE_PER_MAN = 10;
		// 1 × 100 × 10 × 10 gives 10000 rounds of ammunition.
		AMMO = SHOTS_PER_MAN * HEALTHY_MEN * CARTRIDGE_PER_MAN * SHOTS_PER_CARTRIDGE;

		FIRE_FORCE = 10;
		FIRE_RANGE = 300;

		LOADING_TIME = 5;
	}

}
