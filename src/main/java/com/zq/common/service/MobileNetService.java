/*
 * Holds one shared request timeout, in milliseconds, set through initialize; it reads 0 until
 * then.
 */
package com.zq.common.service;

public class MobileNetService {
	private static MobileNetService instance = new MobileNetService();
	private int timeout;

	public static MobileNetService getInstance() {
		return instance;
	}

	public void initialize(int versionCode, int timeoutMs) {
		timeout = timeoutMs;
	}

	public int getTimeout() {
		return timeout;
	}
}
