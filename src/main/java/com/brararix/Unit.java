/*
 * Holds one unit's men, ammunition, fire settings and motion, and loads a shared image plus a
 * rifle sound clip for each unit. Each update first stops a unit that has no healthy men and then
 * calls move. Move steps the position toward GOAL at MAX_SPEED scaled by Engine.dt, and it stops
 * once the flag-sized bounds cover the goal. fire checks reload time, hold fire, ammo, men and
 * range, then spends ammo and returns a Shot whose force grows with the number of shots fired.
 * underFire turns incoming damage into dead men.
 */
package com.brararix;

import com.Engine;
import com.data.Point3D;
import com.tordavex.Shot;
import com.sounds.GameSounds;

import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.sound.sampled.Clip;

public class Unit {
	public static String	INFANTRY_TYPE		= "I";
	public static String	CAVALERY_TYPE		= "C";
	public static String	ARTILLERY_TYPE		= "A";

	public static int		FLAG_WIDTH			= 89;
	public static int		FLAG_HEIGHT			= 55;

	boolean					selected			= false;

	public String			name				= "";

	public String			type				= "";

	public String			flag				= "";

	public int				HEALTHY_MEN			= 0;
	public int				WOUNDED_MEN			= 0;
	public int				DEAD_MEN			= 0;
	public double			AVERAGE_MORAL		= 0;
	public double			AVERAGE_ENERGY		= 0;
	public static double	MAN_LIVE			= 100;

	public double			FOOD				= 0;

	public int				AMMO				= 0;
	public int				SHOTS_PER_MAN		= 0;
	public int				SHOTS_PER_CARTRIDGE	= 0;
	public int				CARTRIDGE_PER_MAN	= 0;
	public double			FIRE_FORCE			= 0;
	public double			FIRE_RANGE			= 0;
	public double			LOADING_TIME		= 0;

	public double			MAX_SPEED			= 0;

	public boolean			MOVE				= false;

	public boolean			HOLD_FIRE			= false;

	public Point3D			POSITION			= null;
	public Point3D			VELOCITY			= null;
	public Point3D			GOAL				= null;

	/**
	 * Engine.t of the last shot fired; fire compares the time since then with LOADING_TIME.
	 */
	public double			markTime			= 0;

	public static Image		INFANTRY_IMG		= null;

	static {
		String imgFILE = "lib/units/Infantry.png";

		// Runs once, when the class loads; if the file cannot be read, the stack trace is printed
		// and INFANTRY_IMG stays null.
		try {
			INFANTRY_IMG = ImageIO.read(new File(imgFILE));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	// Sounds section.
	public Clip				RIFLE_CLIP			= null;
	public static String	rifleFile			= "lib/sounds/rifle.wav";

	// Sounds section end.

	public Unit(String flag) {
		this("", null, flag);
	}

	public Unit(String NAME, String flag) {
		this(NAME, null, flag);
	}

	public Unit(String NAME, Point3D POSITION, String flag) {
		this.name = NAME;
		this.flag = flag;
		this.POSITION = POSITION;
		// setMOVE and move write into VELOCITY, so it must exist before either of them runs.
		VELOCITY = new Point3D(0, 0, 0);

		RIFLE_CLIP = GameSounds.getClip(rifleFile);
	}

	public void move() {
		if (MOVE && GOAL != null && POSITION != null) {
			// Arrival test: the goal counts as reached once it lies inside the flag rectangle
			// around POSITION.
			if (getBounds().contains(GOAL.x, GOAL.y)) {
				setMOVE(false);
				return;
			}

			double distance = Point3D.distance(POSITION, GOAL);

			// Velocity is the unit direction toward GOAL times MAX_SPEED; a goal 30 right and 40
			// down gives distance 50 and velocity (6, 8) when MAX_SPEED is 10.
			VELOCITY.x = MAX_SPEED * (GOAL.x - POSITION.x) / distance;
			VELOCITY.y = MAX_SPEED * (GOAL.y - POSITION.y) / distance;

			POSITION.x += Engine.dt * VELOCITY.x;
			POSITION.y += Engine.dt * VELOCITY.y;
		}
	}

	public boolean isAlive() {
		if (HEALTHY_MEN > 0)
			return true;

		return false;
	}

	public Shot fire(Point3D AIM) {
		// Returns null with no state changed while reloading, on hold fire, or when there is no
		// ammo or no healthy men.
		if (Engine.t - markTime < LOADING_TIME || isHOLD_FIRE() || AMMO == 0 || HEALTHY_MEN == 0)
			return null;

		// Look if aim point is on range.
		double distance = Point3D.distance(POSITION, AIM);
		if (distance > FIRE_RANGE)
			return null;

		// The reload timer restarts only when a shot is actually produced.
		markTime = Engine.t;

		// With 100 men at one shot each and 40 ammo left, shots becomes 40 and AMMO becomes 0; the
		// Shot's force is then 40 times FIRE_FORCE.
		int shots = SHOTS_PER_MAN * HEALTHY_MEN;
		if (shots > AMMO)
			shots = AMMO;

		AMMO -= shots;
		if (AMMO < 0)
			AMMO = 0;

		Point3D pos = POSITION.clone();
		Shot shot = new Shot(pos, AIM, flag, FIRE_RANGE, shots * FIRE_FORCE);

		// Plays rifle sound.
		GameSounds.makeSound(RIFLE_CLIP);

		return shot;
	}

	public void underFire(double damage) {
		// Each MAN_LIVE of damage kills one man, rounded down, so 250 damage kills 2. If that
		// reaches the healthy count, all remaining men die and HEALTHY_MEN stops at zero.
		int deadMen = (int) (damage / MAN_LIVE); // Choosing the most
										// possible case.
		if (deadMen < HEALTHY_MEN) {
			HEALTHY_MEN -= deadMen;
			DEAD_MEN += deadMen;
		} else {
			DEAD_MEN += HEALTHY_MEN;
			HEALTHY_MEN = 0;
		}
	}

	public void update() {
		if (HEALTHY_MEN == 0) {
			setMOVE(false);
		}

		move();
	}

	public boolean isMOVE() {
		return MOVE;
	}

	public void setMOVE(boolean MOVE) {
		this.MOVE = MOVE;
		// Stopping also zeroes the velocity, so a halted unit keeps no leftover motion.
		if (!this.MOVE) {
			VELOCITY.x = 0;
			VELOCITY.y = 0;
		}
	}

	@Override
	public String toString() {
		String string = name;

		string += "\thealthy men:" + HEALTHY_MEN;
		string += "\tammo:" + AMMO;
		if (GOAL != null) {
			string += "\tgoal:" + GOAL.x + ":" + GOAL.y;
			string += "\t goal_distance:" + Point3D.distance(GOAL, POSITION);
		}

		return string;
	}

	public Point3D getGOAL() {
		return GOAL;
	}

	public void setGOAL(Point3D gOAL) {
		GOAL = gOAL;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Rectangle getBounds() {
		// FLAG_WIDTH by FLAG_HEIGHT centred on POSITION; integer division gives offsets of 44 and
		// 27.
		Rectangle rect = new Rectangle((int) POSITION.x - FLAG_WIDTH / 2, (int) POSITION.y - FLAG_HEIGHT / 2, FLAG_WIDTH, FLAG_HEIGHT);
		return rect;
	}

	public int getAMMO() {
		return AMMO;
	}

	public void setAMMO(int aMMO) {
		AMMO = aMMO;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getFIRE_RANGE() {
		return FIRE_RANGE;
	}

	public void setFIRE_RANGE(double fIRE_RANGE) {
		FIRE_RANGE = fIRE_RANGE;
	}

	public Point3D getPOSITION() {
		return POSITION;
	}

	public void setPOSITION(Point3D pOSITION) {
		POSITION = pOSITION;
	}

	public boolean isHOLD_FIRE() {
		return HOLD_FIRE;
	}

	public void setHOLD_FIRE(boolean hOLD_FIRE) {
		HOLD_FIRE = hOLD_FIRE;
	}
}
