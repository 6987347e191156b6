/*
 * Wraps one string parameter and converts it on demand; the numeric getters throw
 * NumberFormatException on text they cannot parse.
 */
package com.valnemex.uaa.utils;

public class UaaObject {
	private String source;

	public UaaObject(String source) {
		this.source = source;
	}

	/**
	 * Anything but exactly 0 is true, so false gives true.
	 */
	public boolean getAsBool() {
		return !source.equals("0");
	}

	public double getAsDouble() {
		return Double.parseDouble(source);
	}

	public float getAsFloat() {
		return Float.parseFloat(source);
	}

	public int getAsInt() {
		return Integer.parseInt(source);
	}

	public long getAsLong() {
		return Long.parseLong(source);
	}

	public String getAsString() {
		return source;
	}

}
