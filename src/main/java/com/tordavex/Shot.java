/*
 * Moves a projectile in a straight line from its source toward the aim point at a fixed MAX_SPEED
 * of 20, scaled by Engine.dt on each move. PATH tracks the distance from SOURCE, and run is
 * cleared once that distance exceeds FIRE_RANGE.
 */
package com.tordavex;

import com.Engine;
import com.data.Point3D;

public class Shot {
	public Point3D	POSITION		= null;
	public Point3D	VELOCITY		= null;
	public double	MAX_SPEED		= 20;
	public String	flag			= null;

	public double	FIRE_RANGE		= 0;

	public Point3D	SOURCE			= null;
	public double	PATH			= 0;

	public double	FIRE_FORCE		= 0;

	public boolean	run				= true;

	public Shot(Point3D pos, Point3D aim, String flag, double FIRE_RANGE, double FIRE_FORCE) {
		this.flag = flag;
		this.FIRE_RANGE = FIRE_RANGE;
		this.FIRE_FORCE = FIRE_FORCE;
		this.POSITION = pos;
		SOURCE = pos.clone();
		VELOCITY = new Point3D(0, 0, 0);

		double distance = Point3D.distance(POSITION, aim);

		VELOCITY.x = MAX_SPEED * (aim.x - POSITION.x) / distance;
		VELOCITY.y = MAX_SPEED * (aim.y - POSITION.y) / distance;
	}

	public void move() {
		POSITION.x += Engine.dt * VELOCITY.x;
		POSITION.y += Engine.dt * VELOCITY.y;
		PATH = Point3D.distance(POSITION, SOURCE);

		if (PATH > FIRE_RANGE)
			run = false;
	}

	public double getDamage() {
		double damage = 0;

		// A formula for calculating damage for a shot.
		damage = FIRE_FORCE * FIRE_RANGE / (PATH + FIRE_RANGE);

		return damage;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}
}
