/*
 * Modal dialog that asks the player to pick a side with two flag buttons and reports the pick
 * through getFlag. Because the dialog is modal, setVisible in the constructor blocks the caller
 * until a button click disposes the window. The choice is therefore ready as soon as construction
 * returns.
 */
package com.components;

import com.ZBuffer;
import com.brararix.Army;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ChooseArmy extends JDialog implements ActionListener {

	private JButton jbUnion;
	private JButton jbConfederacy;
	/**
	 * Stays UNION if the dialog is closed without either button being pressed.
	 */
	private String flag = Army.UNION;
	String HEADER = "<html><body>";
	String FOOTER = "</body></html>";

	public ChooseArmy(JFrame frame) {
		super(frame);
		setLayout(null);
		setModal(true);
		setLocation(200,200);
		setSize(360, 200);
		setTitle("Choose army");
		int r = 10;
		JLabel label = new JLabel("Choose your army:");
		label.setBounds(10, r, 200, 20);
		add(label);
		String uColor = ZBuffer.fromColorToHex(Army.UNION_COLOR);
		String cColor = ZBuffer.fromColorToHex(Army.CONFEDERACY_COLOR);

		// Both buttons sit 30 pixels below the prompt label, at y = 40, side by side.
		r += 30;
		jbUnion = new JButton(HEADER + "<FONT color=\"#"+uColor+"\" >"+Army.UNION_TITLE+"</font>"+ FOOTER);
		jbUnion.setBounds(10, r, 150, 90);
		try {
			jbUnion.setIcon(new ImageIcon("lib/units/union_flag.jpg"));
		} catch (Exception e) {
			// do nothing
		}
		jbUnion.addActionListener(this);
		add(jbUnion);

		jbConfederacy = new JButton(HEADER + "<FONT color=\"#"+cColor+"\" >"+Army.CONFEDERACY_TITLE+"</font>"+ FOOTER);
		jbConfederacy.setBounds(170, r, 150, 90);
		jbConfederacy.addActionListener(this);
		try {
			jbConfederacy.setIcon(new ImageIcon("lib/units/confederacy_flag.jpg"));
		} catch (Exception e) {
			// do nothing
		}
		add(jbConfederacy);

		setVisible(true);
	}

	/**
	 * A click on either button records the matching side and closes the dialog, which releases the
	 * blocked constructor.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == jbUnion) {
			flag = Army.UNION;
		} else if (obj == jbConfederacy) {
			flag = Army.CONFEDERACY;
		}
		this.dispose();
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
