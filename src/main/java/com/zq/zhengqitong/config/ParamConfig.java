/*
 * Shared int constants for request codes, login results, a page size of 10 and app ID 2, which
 * initUrls passes to SafeInt.
 */
package com.zq.zhengqitong.config;

import java.io.Serializable;

public class ParamConfig implements Serializable {
	public static final int REQUEST_CODE = 100;
	public static final int REQUEOK_CODE= 404;
	public static final int REQUECODE= 101;
	public static final int PAGE_SIZE= 10;
	public static final int AppID= 2;//App标识
	public static final Integer LOGIN_SUCCESS = 100;
	public static final Integer LOGIN_FAIL = 110;
}
