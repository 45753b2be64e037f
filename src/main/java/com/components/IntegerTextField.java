/*
 * A text field that can also be set from an int, shown in decimal.
 */
package com.components;

import javax.swing.JTextField;

public class IntegerTextField extends JTextField {

	public void setText(int value) {
		setText("" + value);
	}
}
