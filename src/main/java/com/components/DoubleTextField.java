package com.components;

import javax.swing.JTextField;

public class DoubleTextField extends JTextField {

	public void setText(double value) {
		setText("" + value);
	}

	/**
	 * Throws NumberFormatException when the text is not a number; callers check for "" first.
	 */
	public double getvalue() {
		return Double.parseDouble(getText());
	}
}
