/*
 * Builds a top bar inside a RelativeLayout. getCustomerBarResult fills a CustomerBarResult, then
 * setCustomerBarView adds a centered title, a left button when one applies, and either a right
 * button or a search field with its own button. Button taps go to the caller's listener, which can
 * read the CustomerBarAction tag; the search button sends the field's text to the ISearchListener
 * instead.
 */
package com.zq.common.createview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.screen.ScreenUtils;
import com.zq.zq_common_framework.R;

/** The title is the bar's first TextView; buttons carry their CustomerBarAction as tag. */
public class ZQViewBarCreate {
	private static final ZQViewBarCreate instance = new ZQViewBarCreate();

	public interface ISearchListener {
		void onSearch(String word);
	}

	public static ZQViewBarCreate getInstance() {
		return instance;
	}

	/**
	 * Copies the strings into a new result; pullRefresh stays true, and back and search stay false
	 * until their setters run.
	 */
	public static CustomerBarResult getCustomerBarResult(Context context, String url, String leftIcon, String leftFun, String leftParam, String title,
			String rightIcon, String rightFun, String rightParam) {
		CustomerBarResult r = new CustomerBarResult();
		r.url = url;
		r.leftIcon = leftIcon;
		r.leftFun = leftFun;
		r.title = title;
		r.rightIcon = rightIcon;
		r.rightFun = rightFun;
		return r;
	}

	public void setCustomerBarView(Activity activity, CustomerBarResult r, RelativeLayout layout, boolean showTitle, View.OnClickListener listener,
			final ISearchListener searchListener) {
		TextView title = new TextView(activity);
		title.setText(r.title);
		// The title hides when showTitle is false or when a search field takes its place.
		title.setVisibility(showTitle && !r.search ? View.VISIBLE : View.GONE);
		add(layout, title, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// With back set, the left slot shows icon_back with action back and the back label,
		// whatever leftIcon says.
		View left = r.back ? button(activity, "icon_back", "back", activity.getString(R.string.app_topbar_backbutton), listener)
				: button(activity, r.leftIcon, r.leftFun, null, listener);
		if (left != null)
			add(layout, left, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		if (r.search) {
			final EditText edit = new EditText(activity);
			edit.setHint(R.string.str_search_toolip);
			edit.setSingleLine();
			Button search = new Button(activity);
			search.setId(View.generateViewId());
			search.setText(R.string.app_topbar_search);
			search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// searchListener must be non-null whenever search is on, or this tap throws.
					searchListener.onSearch(edit.getText().toString());
				}
			});
			add(layout, search, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			// Rules pair verbs with anchors; with no left button the anchor 0 leaves RIGHT_OF
			// unset, so the field runs from the left edge up to the search button.
			add(layout, edit, RelativeLayout.RIGHT_OF, left == null ? 0 : left.getId(), RelativeLayout.LEFT_OF, search.getId());
		} else {
			View right = button(activity, r.rightIcon, r.rightFun, null, listener);
			if (right != null)
				add(layout, right, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
	}

	/**
	 * Returns null for an empty icon so that side of the bar stays empty.
	 */
	private static View button(Activity activity, String icon, String fun, String text, View.OnClickListener listener) {
		if (TextUtils.isEmpty(icon))
			return null;
		Button button = new Button(activity);
		button.setId(View.generateViewId());
		button.setBackgroundResource(activity.getResources().getIdentifier(icon, "drawable", activity.getPackageName()));
		button.setText(text);
		button.setTag(new CustomerBarAction(fun));
		button.setOnClickListener(listener);
		return button;
	}

	private static void add(RelativeLayout layout, View view, int... rules) {
		// Tagged views, the buttons from button, become 40dp squares (80 px at density 2); others
		// wrap content, and an EditText's width fills what its rules leave.
		int size = view.getTag() != null ? ScreenUtils.dip2px(layout.getContext(), 40) : LayoutParams.WRAP_CONTENT;
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(view instanceof EditText ? LayoutParams.MATCH_PARENT : size, size);
		for (int i = 0; i < rules.length; i += 2)
			p.addRule(rules[i], rules[i + 1]);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(view, p);
	}
}
