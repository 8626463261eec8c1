/*
 * Three constants, each paired with the string its getMethodValue returns.
 */
package com.zq.common.js.enums;

public enum JSMethodEnum {
	Setting("setting"), Search("search"), Scan("scancode");

	private final String methodValue;

	JSMethodEnum(String methodValue) {
		this.methodValue = methodValue;
	}

	public String getMethodValue() { return methodValue; }
}
