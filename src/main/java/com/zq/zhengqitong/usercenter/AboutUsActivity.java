/*
 * Builds the "about us" screen: it shows the installed package version, builds menu rows from the
 * XmlAboutUs.xml menu through ZQViewData, appends a footer line and starts an update check when
 * the screen opens. Taps on rows come back through iMenuResult with the row's type. The update
 * callbacks close the shared progress dialog and write a version string into the row tagged 1
 * through setLastVersion. That row must already exist, so the check is started only after the rows
 * are built.
 */
package com.zq.zhengqitong.usercenter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.other.ZQActivity;
import com.zq.common.other.ZQAppControl;
import com.zq.common.res.XmlSettingMenu;
import com.zq.common.res.ZQPackage;
import com.zq.common.res.ZQResource;
import com.zq.common.res.ZQViewData;
import com.zq.common.res.ZQXml;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.update.IVersionUpdate;
import com.zq.common.update.VersionInfo;
import com.zq.common.update.ZQAppUpdate;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.zhengqitong.BaseActivity;
import com.zq.zhengqitong.R;

import java.util.List;

public class AboutUsActivity extends BaseActivity {

	private LinearLayout layout_info;
	private MyProgressDialog dialog;

	/**
	 * Receives the type of the tapped row from the views built by setXmlSettingView. Type 1 reruns
	 * the update check with the popup enabled, and types 2 to 4 open the version notes, agreement
	 * and feedback screens with request code 1; any other type is ignored.
	 */
	ZQViewData.IMenuResult iMenuResult = new ZQViewData.IMenuResult() {

		@Override
		public void turnItem(int type) {
			switch (type) {
			case 1:
				doUpdate(true);
				break;
			case 2:
				ZQActivity.ShowActivityForResult(AboutUsActivity.this,
						VersionExplainActivity.class, 1);
				break;
			case 3:
				ZQActivity.ShowActivityForResult(AboutUsActivity.this,
						UserAgreementActivity.class, 1);
				break;
			case 4:
				ZQActivity.ShowActivityForResult(AboutUsActivity.this,
						IdeaFeedbackActivity.class, 1);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_layout);
		initBackView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {

		// Created before any update check because every IVersionUpdate callback below uses this
		// dialog.
		dialog = new MyProgressDialog(AboutUsActivity.this, null);

		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText(getString(R.string.str_aboutus));

		layout_info = (LinearLayout) findViewById(R.id.layout_info);

		TextView layout_tv_version = (TextView) findViewById(R.id.layout_tv_version);
		layout_tv_version.setText(String.format(
				getString(R.string.str_version_no),
				ZQPackage.getPackageVersion(getApplicationContext())));

		List<XmlSettingMenu> list = ZQXml.getXmlSettingMenu(AboutUsActivity.this, "XmlAboutUs.xml");

		// A null or empty menu list only gives a toast: no rows, no footer and no update check.
		if (list != null && list.size() != 0) {
			// Feedback (type 4) needs a logged-in user
			if (currentUser == null) {
				// Walks backwards so that removing an entry does not shift entries not yet
				// checked; for types [1, 4, 4], i=2 and then i=1 remove both 4s, leaving [1].
				for (int i = list.size() - 1; i >= 0; i--) {
					XmlSettingMenu menu = list.get(i);
					if (menu.Type == 4) {
						list.remove(menu);
					}
				}
			}

			ZQViewData.setXmlSettingView(AboutUsActivity.this, layout_info,
					list, iMenuResult);

			// Added after the menu rows so it is the last child of layout_info; setLastVersion
			// skips it because it is not a RelativeLayout.
			TextView layout_tv_foot = new TextView(AboutUsActivity.this);
			layout_tv_foot.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layout_tv_foot.setText(getString(R.string.app_company));
			layout_tv_foot.setTextColor(this.getResources().getColor(
					R.color.gray));
			layout_tv_foot.setTextSize(14f);
			layout_tv_foot.setGravity(Gravity.CENTER_HORIZONTAL);
			int padding = ScreenUtils.dip2px(AboutUsActivity.this, 8);
			layout_tv_foot.setPadding(padding, padding, padding, padding);

			layout_info.addView(layout_tv_foot);

			// The check on open passes true, so a found update both fills in the row and pops the
			// update dialog.
			doUpdate(true);
		} else {
			Toast.ToastMessage(this, getString(R.string.str_xml));
		}
	}

	/**
	 * isShowDialog only decides whether setVersion opens the update dialog; both callers pass
	 * true. onUpdatePre shows the progress dialog and every result callback cancels it, but
	 * onUpdateError leaves the version row unchanged.
	 */
	private void doUpdate(final boolean isShowDialog) {
		ZQAppUpdate.updateAppByWebView(AboutUsActivity.this,
				new IVersionUpdate() {

					@Override
					public void onMustUpdate(VersionInfo versionInfo) {
						dialog.cancel();
						setVersion(versionInfo, isShowDialog);
					}

					@Override
					public void onHasUpdate(VersionInfo versionInfo) {
						dialog.cancel();
						setVersion(versionInfo, isShowDialog);
					}

					@Override
					public void onLastVersion() {
						dialog.cancel();
						setLastVersion(getString(R.string.str_last_version));
					}

					@Override
					public void onUpdateError() {
						dialog.cancel();
					}

					@Override
					public void onUpdatePre() {
						if (dialog != null) {
							dialog.setBackClick(dialog, null, false);
							dialog.show();
						}
					}
				});
	}

	/**
	 * Puts the server's version name into the update row first, then optionally opens the update
	 * manager dialog for the same VersionInfo.
	 */
	private void setVersion(VersionInfo version, final boolean isShowDialog) {
		setLastVersion(version.getVersionname());
		if (isShowDialog) {
			ZQAppControl.ShowUpdateManagerDialog(AboutUsActivity.this, version,
					null);
		}
	}

	// Shows the version text on the menu row tagged 1 (the update item)
	private void setLastVersion(String version) {
		// Checks every child, but only RelativeLayout rows whose tag SafeInt reads as 1 are
		// changed; a missing or non-numeric tag reads as the default 0 and is skipped.
		for (int i = 0; i < layout_info.getChildCount(); i++) {
			View view = layout_info.getChildAt(i);
			if (view instanceof RelativeLayout) {
				RelativeLayout layout = (RelativeLayout) view;
				if (StringUtils.SafeInt(layout.getTag(), 0) == 1) {
					TextView item_tv_right = (TextView) layout
							.findViewById(ZQResource.getIdByName(
									AboutUsActivity.this, "item_tv_right"));
					ImageView item_img_right = (ImageView) layout
							.findViewById(ZQResource.getIdByName(
									AboutUsActivity.this, "item_img_right"));

					// Swaps the row's right-side image for the text view so the version string
					// takes its place.
					item_tv_right.setVisibility(View.VISIBLE);
					item_img_right.setVisibility(View.GONE);

					item_tv_right.setText(version);
				}
			}
		}
	}
}
