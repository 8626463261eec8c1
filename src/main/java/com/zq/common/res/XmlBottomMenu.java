/*
 * One bottom-menu entry; ZQXml fills it from menu attributes of the same names.
 */
package com.zq.common.res;

public class XmlBottomMenu {
	public int Type;
	public String Name;
	public String Icon;
	public String IconSelected;
}
