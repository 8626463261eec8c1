/*
 * Tag set on bar buttons, naming the function their tap stands for.
 */
package com.zq.common.createview;

public class CustomerBarAction {
	private final String funName;

	public CustomerBarAction(String funName) {
		this.funName = funName;
	}

	public String getFunName() { return funName; }
}
