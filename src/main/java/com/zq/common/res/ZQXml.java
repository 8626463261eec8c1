/*
 * Parses menu XML files from assets into lists of XmlMenu, XmlBottomMenu or XmlSettingMenu. Each
 * public method calls read, which collects the attributes of every menu element in file order as a
 * map, then copies the attributes it knows into a new bean. A file that cannot be opened or parsed
 * gives null, not an empty list.
 */
package com.zq.common.res;

import android.content.Context;
import android.util.Xml;

import com.zq.common.other.StringUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the menu files under assets: &lt;menus&gt;&lt;menu Type=".." Name=".." .../&gt;&lt;/menus&gt;.
 */
public class ZQXml {

	public static List<XmlMenu> getXmlMenu(Context context, String file) {
		List<Map<String, String>> items = read(context, file);
		if (items == null)
			return null;
		List<XmlMenu> list = new ArrayList<XmlMenu>();
		for (Map<String, String> m : items) {
			XmlMenu menu = new XmlMenu();
			// SafeInt turns a missing attribute into 0: null becomes the text null, parsing fails,
			// and the default is used. Name and the other strings stay null when absent.
			menu.Type = StringUtils.SafeInt(m.get("Type"), 0);
			menu.Name = m.get("Name");
			menu.LinkUrl = m.get("LinkUrl");
			list.add(menu);
		}
		return list;
	}

	public static List<XmlBottomMenu> getXmlBottomMenu(Context context, String file) {
		List<Map<String, String>> items = read(context, file);
		if (items == null)
			return null;
		List<XmlBottomMenu> list = new ArrayList<XmlBottomMenu>();
		for (Map<String, String> m : items) {
			XmlBottomMenu menu = new XmlBottomMenu();
			menu.Type = StringUtils.SafeInt(m.get("Type"), 0);
			menu.Name = m.get("Name");
			menu.Icon = m.get("Icon");
			menu.IconSelected = m.get("IconSelected");
			list.add(menu);
		}
		return list;
	}

	public static List<XmlSettingMenu> getXmlSettingMenu(Context context, String file) {
		List<Map<String, String>> items = read(context, file);
		if (items == null)
			return null;
		List<XmlSettingMenu> list = new ArrayList<XmlSettingMenu>();
		for (Map<String, String> m : items) {
			XmlSettingMenu menu = new XmlSettingMenu();
			menu.Type = StringUtils.SafeInt(m.get("Type"), 0);
			menu.Name = m.get("Name");
			list.add(menu);
		}
		return list;
	}

	// The attributes of each <menu>, in file order; null when the file cannot be read
	private static List<Map<String, String>> read(Context context, String file) {
		// try-with-resources closes the asset stream on both the success and the failure path.
		try (InputStream in = context.getAssets().open(file)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				// Only start tags named menu count, at any depth; the root and all other tags are
				// skipped.
				if (e == XmlPullParser.START_TAG && "menu".equals(parser.getName())) {
					Map<String, String> m = new HashMap<String, String>();
					for (int i = 0; i < parser.getAttributeCount(); i++)
						m.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					list.add(m);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
