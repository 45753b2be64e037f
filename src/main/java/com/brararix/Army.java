package com.brararix;

import com.main.MainFrame;
import com.cyverio.Player;

import java.awt.Color;

/**
 * An army of the CivilWar game. An army has units, flag information, an army color, an owner player and a reference to the
 * main frame.
 * 
 */
public class Army {
	public static String	UNION_TITLE			= "Union";
	public static String	CONFEDERACY_TITLE	= "Confederacy";

	public static String	UNION				= "U";
	public static String	CONFEDERACY			= "C";

	public static Color		UNION_COLOR			= new Color(0, 0, 255);
	public static Color		CONFEDERACY_COLOR	= new Color(255, 0, 0);

	String					flag				= null;
	Color					color				= null;

	public Unit[]			units;
	
	public Player			owner;
	public MainFrame		mainFrame;

	public Army() {

	}

	/**
	 * Any flag other than UNION gets the Confederacy color, but only CONFEDERACY gets its title;
	 * other flags give units an empty title.
	 */
	public Army(String flag, int NUMBER_OF_UNITS, MainFrame mainFrame) {
		this.flag = flag;
		if (flag.equals(UNION))
			this.color = UNION_COLOR;
		else
			this.color = CONFEDERACY_COLOR;
		this.mainFrame = mainFrame;

		// A count of zero gives an empty army; a negative count throws.
		units = new Unit[NUMBER_OF_UNITS];

		// Creates the units.
		for (int i = 0; i < units.length; i++) {
			String UNIT_TITLE = "";

			if (flag.equals(UNION))
				UNIT_TITLE = UNION_TITLE;
			else if (flag.equals(CONFEDERACY))
				UNIT_TITLE = CONFEDERACY_TITLE;

			// Fields are set in the constructor.
			units[i] = new Infantry(flag);

			// Names look like "Union - I - 0", combining title, type code and index.
			units[i].setName(UNIT_TITLE + " - " + units[i].type + " - " + i);
		}
	}

	/**
	 * Update units and decide the next move of the owner.
	 */
	public void update() {
		//Decide next move of the owner.
		owner.decide(this);
		
		//Update units
		for (int i = 0; i < units.length; i++) {
			Unit unt = units[i];
			unt.update();
		}
	}

	public Unit[] getUnits() {
		return units;
	}

	public void setUnits(Unit[] units) {
		this.units = units;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Returns 0 when units is null; a null element in the array still throws.
	 */
	public int getTotalHealthyMen() {
		int total = 0;
		for (int i = 0; units != null && i < units.length; i++) {
			total += units[i].HEALTHY_MEN;
		}
		return total;
	}

	public int getTotalAmmo() {
		int total = 0;
		for (int i = 0; units != null && i < units.length; i++) {
			total += units[i].AMMO;
		}
		return total;
	}

	public Player getOwner() {
		return owner;
	}

	public void setOwner(Player owner) {
		this.owner = owner;
	}
}
