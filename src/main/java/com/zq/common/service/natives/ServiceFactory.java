/*
 * Process-wide holder of the NativeServiceParams. initialize must run before createNativeService,
 * since each new NativeService keeps whatever params were set, null included.
 */
package com.zq.common.service.natives;

public class ServiceFactory {
	private static ServiceFactory instance = new ServiceFactory();
	private NativeServiceParams params;

	public static ServiceFactory getInstance() {
		return instance;
	}

	public void initialize(NativeServiceParams params) {
		this.params = params;
	}

	public NativeServiceParams getParams() {
		return params;
	}

	public NativeService createNativeService() {
		return new NativeService(params);
	}
}
