/*
 * Bean with no fields, passed to IAndroidJs.NativeMapNavi.
 */
package com.zq.common.js.bean;

public class MapNaviResult {
}
