/*
 * Lists the given units as a row of bordered panels, each showing name, healthy men and ammo. The
 * row is followed by Fire/hold and Move/stop buttons and a radar of the whole battlefield.
 * Clicking a panel marks its unit selected, and holdFire and stopMove toggle every selected unit.
 * displayUnitData copies the current unit values into the widgets, recolours each panel by
 * selection and redraws the radar, so it must be called after each change.
 */
package com.components;

import com.main.MainFrame;
import com.brararix.Unit;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class UnitsPanel extends JScrollPane implements MouseListener {

	private IntegerTextField[] unit_healthy_men;
	private IntegerTextField[] unit_ammo;
	private JTextField[] unit_name;
	private JPanel[] jpl;
	public JButton jbt_fire;
	public JButton jbt_move;

	MainFrame mainFrame = null;
	Unit[] units = null;
	Color BACKGROUND = new Color(255, 255, 255);
	Color BACKGROUND_SELECTION = new Color(249,246,204);
	private RadarPanel radarPanel;

	public UnitsPanel(MainFrame mainFrame, Unit[] units) {
		super(null);
		this.mainFrame = mainFrame;
		this.units = units;

		JLabel label;

		int r = 10;
		int c0 = 10;

		// The widget arrays are sized once from the constructor's units, and displayUnitData
		// indexes them by unit position. Any array later passed to setUnits must therefore not be
		// longer.
		unit_name = new JTextField[units.length];
		unit_healthy_men = new IntegerTextField[units.length];
		unit_ammo = new IntegerTextField[units.length];
		jpl = new JPanel[units.length];
		for (int i = 0; i < units.length; i++) {
			// Rows are counted from the top of each unit's own panel.
			r = 10;
			jpl[i] = new JPanel(null);
			jpl[i].setBackground(BACKGROUND);
			Border border = BorderFactory.createEtchedBorder();
			jpl[i].setBorder(border);
			jpl[i].addMouseListener(this);

			label = new JLabel("Name");
			label.setBounds(10, r, 80, 20);
			jpl[i].add(label);
			unit_name[i] = new JTextField();
			unit_name[i].setBounds(100, r, 150, 20);
			unit_name[i].setFocusable(false);

			jpl[i].add(unit_name[i]);

			r += 30;

			label = new JLabel("Healthy men");
			label.setBounds(10, r, 80, 20);
			jpl[i].add(label);
			unit_healthy_men[i] = new IntegerTextField();
			unit_healthy_men[i].setBounds(100, r, 80, 20);
			unit_healthy_men[i].setFocusable(false);
			jpl[i].add(unit_healthy_men[i]);

			r += 30;

			label = new JLabel("Ammo");
			label.setBounds(10, r, 80, 20);
			jpl[i].add(label);
			unit_ammo[i] = new IntegerTextField();
			unit_ammo[i].setBounds(100, r, 80, 20);
			unit_ammo[i].setFocusable(false);
			jpl[i].add(unit_ammo[i]);

			// All unit panels share a top edge at y = 6 and run left to right. With two units they
			// start at x = 10 and 280, which leaves c0 at 550 for the buttons.
			jpl[i].setBounds(c0, 6, 260, 100);
			this.add(jpl[i]);

			// The next panel starts 10 pixels after this 260-pixel-wide one.
			c0 += 270;

		}

		r = 10;
		jbt_fire = new JButton("Fire/hold");
		jbt_fire.setBounds(c0, r, 150, 20);
		jbt_fire.setFocusable(false);
		add(jbt_fire);
		// The main frame listens to both buttons, so it decides what a click does.
		jbt_fire.addActionListener(mainFrame);

		r += 30;
		jbt_move = new JButton("Move/stop");
		jbt_move.setBounds(c0, r, 150, 20);
		jbt_move.setFocusable(false);
		add(jbt_move);
		jbt_move.addActionListener(mainFrame);

		// The 150-pixel buttons plus a 30-pixel gap place the radar 180 pixels further right.
		c0 += 180;

		int rh = 100;
		// Keeps the field's aspect ratio at a fixed height of 100: a 2000 by 1000 field gives a
		// 200 by 100 radar.
		int rw = (int) (rh * mainFrame.FIELD_WIDTH * 1.0 / mainFrame.FIELD_HEIGHT);
		radarPanel = new RadarPanel(rw, rh, c0, 10, mainFrame.FIELD_WIDTH, mainFrame.FIELD_HEIGHT);
		// The radar gets every army from the main frame, not only the units listed in this panel.
		radarPanel.setArmies(mainFrame.army);
		add(radarPanel);
	}

	public void displayUnitData() {
		if (units == null) {
			return;
		}
		for (int i = 0; i < units.length; i++) {
			Unit unit = units[i];
			unit_name[i].setText(unit.getName());
			unit_healthy_men[i].setText(unit.HEALTHY_MEN);
			unit_ammo[i].setText(unit.getAMMO());
			if (unit.isSelected()) {
				jpl[i].setBackground(BACKGROUND_SELECTION);
			} else {
				jpl[i].setBackground(BACKGROUND);
			}

		}
		radarPanel.update();
	}

	/**
	 * Flips the hold-fire state of each selected unit, so two presses restore the original state.
	 */
	public void holdFire() {
		if (units != null) {
			for (int i = 0; i < units.length; i++) {
				Unit unit = units[i];
				if (unit.isSelected()) {
					unit.setHOLD_FIRE(!unit.isHOLD_FIRE());
				}
			}
		}
	}

	public void stopMove() {
		if (units != null) {
			for (int i = 0; i < units.length; i++) {
				Unit unit = units[i];
				if (unit.isSelected()) {
					unit.setMOVE(!unit.isMOVE());
				}
			}
		}
	}

	public Unit[] getUnits() {
		return units;
	}

	public void setUnits(Unit[] units) {
		this.units = units;
	}

	/**
	 * Clicks on anything other than a unit panel are ignored. A click here only ever selects a
	 * unit and never clears the selection of other units.
	 */
	public void mouseClicked(MouseEvent e) {
		Object obj = e.getSource();
		if (units == null) {
			return;
		}
		boolean found = false;
		for (int i = 0; i < units.length; i++) {
			if (obj == jpl[i]) {
				found = true;
				break;
			}
		}
		if(found == false)
			return;
			
		for (int i = 0; i < units.length; i++) {
			Unit unit = units[i];
			if (obj == jpl[i]) {
				jpl[i].setBackground(BACKGROUND_SELECTION);
				unit.setSelected(true);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

}
