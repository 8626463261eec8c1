/*
 * Switches among tab fragments in one container. InitFragment stores the fragment manager, the tag
 * list and the container id, and must run before the other methods. TurnTabFragment hides the
 * others and shows or adds the chosen one, and activity results are also forwarded to the
 * image-upload helper.
 */
package com.zq.common.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;

import com.zq.common.webview.upload.WebViewImageUploadHelper;

import java.util.List;

/**
 * Activity holding tab fragments in one container, one fragment per tag.
 */
public class BaseFragmentActivity extends Activity {
	protected FragmentManager fMgr;
	private List<String> tags;
	private int rootId;

	// The flag and obj are not used here
	protected void InitFragment(List<String> tags, int rootId, boolean flag, Object obj) {
		fMgr = getFragmentManager();
		this.tags = tags;
		this.rootId = rootId;
	}

	protected void TurnTabFragment(String tag, Fragment fragment) {
		FragmentTransaction ft = fMgr.beginTransaction();
		for (String t : tags) {
			Fragment f = fMgr.findFragmentByTag(t);
			if (f != null && !t.equals(tag))
				ft.hide(f);
		}
		// The passed fragment is used only when none has this tag yet; otherwise the existing one
		// is shown.
		Fragment f = fMgr.findFragmentByTag(tag);
		if (f == null)
			ft.add(rootId, fragment, tag);
		else
			ft.show(f);
		ft.commitAllowingStateLoss();
		// Runs the commit at once, so GetFragmentVisible sees the new state right away.
		fMgr.executePendingTransactions();
	}

	protected boolean GetFragmentVisible(String tag) {
		Fragment f = fMgr.findFragmentByTag(tag);
		return f != null && !f.isHidden();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WebViewImageUploadHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}
}
