/*
 * One menu entry; ZQXml fills it from menu attributes of the same names.
 */
package com.zq.common.res;

public class XmlMenu {
	public int Type;
	public String Name;
	public String LinkUrl;
}
