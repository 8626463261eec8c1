// Stand-in for the ShareSDK one-key share: a panel (Dialog) listing the app-defined platforms; a tap calls its listener.
package com.zq.android_framework.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShareTo {
	public static void showOnekeyshare(ShareInfo info) {
		Context context = info.context;
		final Dialog dialog = new Dialog(context);
		if (info.hasTopTitle)
			dialog.setTitle(info.shareTitle);
		LinearLayout panel = new LinearLayout(context);
		for (final CustomerPlatform p : info.platforms) {
			TextView item = new TextView(context);
			item.setText(p.name);
			item.setGravity(Gravity.CENTER);
			item.setPadding(30, 30, 30, 30);
			item.setCompoundDrawablesWithIntrinsicBounds(0, context.getResources().getIdentifier(p.logo, "drawable", context.getPackageName()), 0, 0);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					p.listener.onClick(v);
				}
			});
			panel.addView(item);
		}
		dialog.setContentView(panel);
		dialog.show();
	}
}
