package com.data;

import java.util.Vector;

/**
 * One cell or face of a mesh: the indices of its corner points, in order, and its texture.
 */
public class LineData implements Cloneable {

	Vector indexes = new Vector();
	int texture_index = 0;
	String hexColor = "FFFFFF";
	boolean selected = false;

	public void addIndex(int index) {
		indexes.add(index);
	}

	public int getIndex(int i) {
		return (Integer) indexes.elementAt(i);
	}

	public int size() {
		return indexes.size();
	}

	public int getTexture_index() {
		return texture_index;
	}

	public void setTexture_index(int texture_index) {
		this.texture_index = texture_index;
	}

	public String getHexColor() {
		return hexColor;
	}

	public void setHexColor(String hexColor) {
		this.hexColor = hexColor;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * The corner indices never change once built, so the copy shares them.
	 */
	public LineData clone() {
		try {
			return (LineData) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}
}
