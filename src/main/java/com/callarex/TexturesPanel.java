package com.callarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Modal dialog showing each image as a w x h button, four to a row; a click chooses that image
 * and closes. getSelectedIndex is -1 when the dialog was closed without a choice.
 */
public class TexturesPanel extends JDialog implements ActionListener {

	private JButton[] buttons;
	private int selectedIndex = -1;

	public TexturesPanel(BufferedImage[] images, int w, int h) {
		setLayout(null);
		setModal(true);
		setLocation(200, 200);
		setTitle("Choose");
		int columns = 4;
		buttons = new JButton[images.length];
		for (int i = 0; i < images.length; i++) {
			buttons[i] = new JButton(new ImageIcon(images[i].getScaledInstance(w, h, BufferedImage.SCALE_DEFAULT)));
			buttons[i].setBounds(10 + (i % columns) * (w + 10), 10 + (i / columns) * (h + 10), w, h);
			buttons[i].addActionListener(this);
			add(buttons[i]);
		}
		int rows = (images.length + columns - 1) / columns;
		setSize(20 + columns * (w + 10), 50 + rows * (h + 10));

		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < buttons.length; i++) {
			if (e.getSource() == buttons[i]) {
				selectedIndex = i;
			}
		}
		dispose();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
