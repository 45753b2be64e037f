package com.callarex;

import com.data.LineData;
import com.data.SquareMesh;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Modal dialog that builds a new landscape, or a larger copy of an old one. getLandscape is null
 * when the dialog was closed without OK or with a field that is not a number.
 */
public class FieldEditorLandscape extends JDialog implements ActionListener {

	private JTextField numx;
	private JTextField numy;
	private JTextField side;
	private JButton ok;
	private SquareMesh oldLandscape = null;
	private SquareMesh landscape = null;

	public FieldEditorLandscape() {
		this(null);
	}

	/**
	 * With an old landscape the two fields are the cells to add along x and y.
	 */
	public FieldEditorLandscape(SquareMesh oldLandscape) {
		this.oldLandscape = oldLandscape;
		setLayout(null);
		setModal(true);
		setLocation(200, 200);
		setSize(260, 180);
		setTitle(oldLandscape == null ? "Get landscape" : "Expand landscape");
		int r = 10;
		numx = addField(oldLandscape == null ? "Cells along x" : "Add along x", r);
		r += 30;
		numy = addField(oldLandscape == null ? "Cells along y" : "Add along y", r);
		r += 30;
		if (oldLandscape == null) {
			side = addField("Cell side", r);
			r += 30;
		}
		ok = new JButton("OK");
		ok.setBounds(10, r, 100, 20);
		ok.addActionListener(this);
		add(ok);

		setVisible(true);
	}

	private JTextField addField(String text, int r) {
		JLabel label = new JLabel(text);
		label.setBounds(10, r, 100, 20);
		add(label);
		JTextField field = new JTextField();
		field.setBounds(120, r, 100, 20);
		add(field);
		return field;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			int x = Integer.parseInt(numx.getText());
			int y = Integer.parseInt(numy.getText());
			if (oldLandscape == null) {
				// A mesh of n cells has n+1 points along that axis.
				landscape = new SquareMesh(x + 1, y + 1, Integer.parseInt(side.getText()));
			} else {
				landscape = expand(oldLandscape, x, y);
			}
		} catch (NumberFormatException ex) {
			landscape = null;
		}
		dispose();
	}

	private SquareMesh expand(SquareMesh sm, int addx, int addy) {
		SquareMesh newMesh = new SquareMesh(sm.getNumx() + addx, sm.getNumy() + addy, sm.getSide());
		int cellsx = sm.getNumx() - 1;
		for (int i = 0; i < sm.polygonData.size(); i++) {
			LineData ld = (LineData) sm.polygonData.elementAt(i);
			// Cell (i%cellsx, i/cellsx) keeps its place in the wider row.
			LineData newLd = (LineData) newMesh.polygonData.elementAt(i % cellsx + (i / cellsx) * (cellsx + addx));
			newLd.setTexture_index(ld.getTexture_index());
			newLd.setHexColor(ld.getHexColor());
		}
		return newMesh;
	}

	public SquareMesh getLandscape() {
		return landscape;
	}
}
