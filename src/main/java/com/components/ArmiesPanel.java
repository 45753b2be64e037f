/*
 * Shows one row holding a flag button and a read-only headcount field for each side. The fields
 * are filled from whichever Army array was last passed to setArmies. Every widget is placed by
 * hand with absolute bounds. Nothing here refreshes itself, so displayArmyData must be called
 * again whenever the totals change.
 */
package com.components;

import com.ZBuffer;
import com.main.MainFrame;
import com.brararix.Army;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ArmiesPanel extends JPanel {

	private JButton jbUnion;
	private JButton jbConfederacy;
	private IntegerTextField totalUnion;
	private IntegerTextField totalConfederacy;

	private String flag = Army.UNION;
	String HEADER = "<html><body>";
	String FOOTER = "</body></html>";
	MainFrame mainFrame = null;
	Army[] armies = null;

	public ArmiesPanel(MainFrame mainFrame) {
		setLayout(null);
		setSize(360, 200);
		int r = 10;
		int c = 10;
		// Each colour becomes hex text that follows the "#" in the button's FONT tag, so the
		// side's title is drawn in its own colour.
		String uColor = ZBuffer.fromColorToHex(Army.UNION_COLOR);
		String cColor = ZBuffer.fromColorToHex(Army.CONFEDERACY_COLOR);

		// union
		jbUnion = new JButton(HEADER + "<FONT color=\"#"+uColor+"\" >"+Army.UNION_TITLE+"</font>"+ FOOTER);
		jbUnion.setBounds(c, r, 100, 60);
		jbUnion.setFocusable(false);
		// Any exception while loading the flag image is swallowed, which leaves a button with only
		// its text.
		try {
			jbUnion.setIcon(new ImageIcon("lib/units/union_flag.jpg"));
		} catch (Exception e) {
			// do nothing
		}
		add(jbUnion);
		// Each step of 110 is a 100-pixel widget plus a 10-pixel gap, which gives columns at 10,
		// 120, 230 and 340.
		c += 110;

		totalUnion = new IntegerTextField();
		totalUnion.setBounds(c, r, 100, 20);
		totalUnion.setEditable(false);
		totalUnion.setFocusable(false);
		add(totalUnion);
		c += 110;

		// confederacy
		jbConfederacy = new JButton(HEADER + "<FONT color=\"#"+cColor+"\" >"+Army.CONFEDERACY_TITLE+"</font>"+ FOOTER);
		jbConfederacy.setBounds(c, r, 100, 60);
		jbConfederacy.setFocusable(false);
		try {
			jbConfederacy.setIcon(new ImageIcon("lib/units/confederacy_flag.jpg"));
		} catch (Exception e) {
			// do nothing
		}
		add(jbConfederacy);
		c += 110;

		totalConfederacy = new IntegerTextField();
		totalConfederacy.setBounds(c, r, 100, 20);
		totalConfederacy.setEditable(false);
		totalConfederacy.setFocusable(false);
		add(totalConfederacy);

		setVisible(true);
	}

	/**
	 * Does nothing until setArmies has supplied an array. An army whose flag matches neither side
	 * is skipped, and if two armies share a flag, the later one's total is the one shown.
	 */
	public void displayArmyData() {
		if (armies == null) {
			return;
		}
		for (int i = 0; i < armies.length; i++) {
			Army army = armies[i];
			if (army.getFlag().equals(Army.CONFEDERACY)) {
				totalConfederacy.setText(army.getTotalHealthyMen());
			} else if (army.getFlag().equals(Army.UNION)) {
				totalUnion.setText(army.getTotalHealthyMen());
			}
		}
	}

	public Army[] getArmies() {
		return armies;
	}

	public void setArmies(Army[] armies) {
		this.armies = armies;
	}

}
