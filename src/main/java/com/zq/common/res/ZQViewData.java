/*
 * Inflates menu items into a LinearLayout and wires their taps to an IMenuResult. In the bottom
 * menu, each child's tag holds its XmlBottomMenu and the layout's tag holds the selected 1-based
 * position. setItemViewStyle rewrites that tag and recolors every item, and click handlers read
 * the tag first to tell a new choice from a repeat.
 */
package com.zq.common.res;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.zq_common_framework.R;

import java.util.List;

/**
 * Builds menu views from the assets menu files.
 */
public class ZQViewData {
	/**
	 * Text color of the selected item; unselected items use gray.
	 */
	private static final int COLOR_SELECTED = 0xFFE4393C;

	public interface IMenuResult {
		void turnItem(int position);
	}

	/** Items are positions 1..n; a tap highlights the item and reports it (again on a shown item only when reselect is true). */
	public static void setBottomMenu(final Activity activity, final LinearLayout layout, int defaultPos,
			List<XmlBottomMenu> list, final IMenuResult result, final boolean reselect) {
		for (int i = 0; i < list.size(); i++) {
			View view = LayoutInflater.from(activity).inflate(R.layout.bottom_menu_item, layout, false);
			((TextView) view.findViewById(R.id.item_tv_name)).setText(list.get(i).Name);
			view.setTag(list.get(i));
			final int pos = i + 1;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read before restyling, because setItemViewStyle overwrites the tag.
					boolean shown = Integer.valueOf(pos).equals(layout.getTag());
					setItemViewStyle(activity, layout, pos);
					if (!shown || reselect)
						result.turnItem(pos);
				}
			});
			layout.addView(view);
		}
		// The default item is styled without calling turnItem.
		setItemViewStyle(activity, layout, defaultPos);
	}

	/**
	 * Every child must carry an XmlBottomMenu tag, so the layout should hold only setBottomMenu
	 * items. For pos 2 the child at index 1 is selected, and a pos outside 1..n leaves all items
	 * unselected.
	 */
	public static void setItemViewStyle(Activity activity, LinearLayout layout, int pos) {
		layout.setTag(pos);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View view = layout.getChildAt(i);
			XmlBottomMenu menu = (XmlBottomMenu) view.getTag();
			boolean selected = i + 1 == pos;
			((ImageView) view.findViewById(R.id.item_img)).setImageResource(
					drawable(activity, selected ? menu.IconSelected : menu.Icon));
			((TextView) view.findViewById(R.id.item_tv_name)).setTextColor(selected ? COLOR_SELECTED : Color.GRAY);
		}
	}

	/** One row per item (tag = Type): name, a hidden right text and an arrow; a tap reports the Type. */
	public static void setXmlSettingView(Activity activity, LinearLayout layout, List<XmlSettingMenu> list,
			final IMenuResult result) {
		// The row layout is found by name at run time.
		int rowId = activity.getResources().getIdentifier("xml_setting_item", "layout", activity.getPackageName());
		for (final XmlSettingMenu menu : list) {
			View row = LayoutInflater.from(activity).inflate(rowId, layout, false);
			row.setTag(menu.Type);
			((TextView) row.findViewById(R.id.item_tv_name)).setText(menu.Name);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the item's Type, not its position.
					result.turnItem(menu.Type);
				}
			});
			layout.addView(row);
		}
	}

	private static int drawable(Context context, String name) {
		// Returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
