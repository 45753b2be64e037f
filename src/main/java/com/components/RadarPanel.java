/*
 * Draws a scaled-down map of the field with one dot per unit. update renders every unit of every
 * army into an off-screen image, then copies that image onto the panel in a single call. Each
 * refresh therefore repaints the whole picture.
 */
package com.components;

import com.brararix.Army;
import com.brararix.Unit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class RadarPanel extends JPanel {

	public int width;
	public int height;

	Army[] armies = null;
	Color BACKGROUND = Color.BLACK;

	int x0 = 0;
	int y0 = 0;
	double deltax = 1.0;
	double deltay = 1.0;
	BufferedImage buf = null;

	public RadarPanel(int w, int h, int locx, int locy, int field_width, int field_height) {
		width = w;
		height = h;
		setBounds(locx, locy, w, h);
		// Field units per pixel: a field 1000 wide shown 200 pixels wide gives deltax 5, so x =
		// 500 maps to pixel 100.
		deltax = field_width * 1.0 / w;
		deltay = field_height * 1.0 / h;
		buf = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	}

	double calcX(double x, double y){
		return (x / deltax) + x0;
	}
	
	/**
	 * Screen y grows downward, so field y is flipped. With height 100 and deltay 10, y = 0 lands
	 * on row 100 and y = 1000 on row 0.
	 */
	double calcY(double x, double y){
		return height - (y / deltay) + y0;
	}
	
	public void update(){
		Graphics2D graph = (Graphics2D) this.getGraphics();
		draw((Graphics2D) buf.getGraphics());
		graph.drawImage(buf,0,0,null);
		graph.dispose();
	}
	
	public void paint(Graphics arg0) {
		super.paint(arg0);
	}

	private void draw(Graphics2D graph) {
		// clear background
		graph.setColor(BACKGROUND);
		graph.fillRect(0, 0, width, height);
		
		if (armies == null)
			return;
		for (int i = 0; i < armies.length; i++) {
			Unit[] units = armies[i].units;
			for (int j = 0; j < units.length; j++) {
				Unit unit = units[j];
				// set color
				if (unit.flag.equals(Army.UNION)) {
					graph.setColor(Army.UNION_COLOR);
				} else {
					graph.setColor(Army.CONFEDERACY_COLOR);
				}
				int x = (int)calcX(unit.POSITION.x, unit.POSITION.y);
				int y = (int)calcY(unit.POSITION.x, unit.POSITION.y);
				
				// A 4 by 4 dot centred on the mapped point.
				graph.fillOval(x - 2, y - 2, 4, 4);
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
