// Stand-in for the maker's push SDK: whom a device is bound to (project type, user name, key).
package com.zq.push;

public class ZQPushParam {
	final int type;
	final String userName;
	final String key;

	public ZQPushParam(int type, String userName, String key) {
		this.type = type;
		this.userName = userName;
		this.key = key;
	}
}
