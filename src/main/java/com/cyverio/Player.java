package com.cyverio;

import com.brararix.Army;

public class Player {

	String flag = null;

	public Player(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * The human player's orders come from the mouse and the buttons, so the army is left as it is.
	 */
	public void decide(Army ARMY) {
	}
}
