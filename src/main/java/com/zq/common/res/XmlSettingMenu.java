/*
 * One settings entry; ZQXml fills it from its Type and Name attributes.
 */
package com.zq.common.res;

public class XmlSettingMenu {
	public int Type;
	public String Name;
}
