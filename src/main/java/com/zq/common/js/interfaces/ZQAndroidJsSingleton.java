/*
 * Holds the one app-wide IAndroidJs; initialize replaces it, and getAndroidJs returns null until
 * initialize has run.
 */
package com.zq.common.js.interfaces;

public class ZQAndroidJsSingleton {
	private static final ZQAndroidJsSingleton instance = new ZQAndroidJsSingleton();
	private IAndroidJs androidJs;

	public static ZQAndroidJsSingleton getInstance() {
		return instance;
	}

	public void initialize(IAndroidJs androidJs) {
		this.androidJs = androidJs;
	}

	public IAndroidJs getAndroidJs() {
		return androidJs;
	}
}
