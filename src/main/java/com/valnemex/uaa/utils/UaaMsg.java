/*
 * Pairs a function name with its parameters wrapped as UaaObjects; a null array leaves params null
 * rather than empty, so callers must check for it.
 */
package com.valnemex.uaa.utils;

public class UaaMsg {
	private String functionName;
	private UaaObject[] params;

	public UaaMsg(String function, String[] params) {
		functionName = function;
		if (params != null) {
			this.params = new UaaObject[params.length];
			for (int i = 0; i < params.length; i++) {
				this.params[i] = new UaaObject(params[i]);
			}
		}
	}

	public String getFunction() {
		return functionName;
	}

	public UaaObject[] getParams() {
		return params;
	}
}
