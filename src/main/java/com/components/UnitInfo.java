/*
 * Borderless popup at a given screen point that shows a unit's name, healthy men and ammunition.
 * The values are copied once, when the popup is built, and are never refreshed. The constructor
 * shows the window and at once starts a timer thread that disposes it one second later.
 */
package com.components;

import com.brararix.Unit;

import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;

public class UnitInfo extends JWindow {

	private IntegerTextField unit_healthy_men;
	private IntegerTextField unit_ammo;
	private JTextField unit_name;

	public UnitInfo(Unit unit, Point p) {
		setSize(250, 110);
		setLocation(p.x, p.y);
		JLabel label;

		JPanel panel = new JPanel(null);
		panel.setBackground(Color.WHITE);

		int r = 10;
		int c0 = 10;
		int c1 = 90;

		label = new JLabel("Name");
		label.setBounds(c0, r, 80, 20);
		panel.add(label);
		unit_name = new JTextField();
		unit_name.setBounds(c1, r, 150, 20);
		unit_name.setFocusable(false);

		panel.add(unit_name);

		r += 30;

		label = new JLabel("Healthy men");
		label.setBounds(c0, r, 80, 20);
		panel.add(label);
		unit_healthy_men = new IntegerTextField();
		unit_healthy_men.setBounds(c1, r, 80, 20);
		unit_healthy_men.setFocusable(false);
		panel.add(unit_healthy_men);

		r += 30;

		label = new JLabel("Ammo");
		label.setBounds(c0, r, 80, 20);
		panel.add(label);
		unit_ammo = new IntegerTextField();
		unit_ammo.setBounds(c1, r, 80, 20);
		unit_ammo.setFocusable(false);
		panel.add(unit_ammo);

		// Values are copied only after every field exists, and later changes to the unit do not
		// reach this window.
		unit_name.setText(unit.getName());
		unit_healthy_men.setText(unit.HEALTHY_MEN);
		unit_ammo.setText(unit.getAMMO());

		add(panel);

		setVisible(true);
		// Called after setVisible so the one-second countdown starts once the window is already
		// showing.
		close();
	}

	/**
	 * The sleep runs on a separate thread, so the caller is not blocked while the popup stays
	 * visible.
	 */
	private void close() {
		Thread thread = new Thread() {
			public void run() {
				try {
					sleep(1000);
					UnitInfo.this.dispose();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

}
