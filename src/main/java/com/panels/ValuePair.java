package com.panels;

/**
 * A combo box entry: the code is what the program reads, the value what the box shows.
 */
public class ValuePair {

	String code = null;
	String value = null;

	public ValuePair(String code, String value) {
		this.code = code;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public String toString() {
		return value;
	}
}
