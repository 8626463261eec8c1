// Stand-in for the ShareSDK one-key share: an app-defined entry of the share panel.
package com.zq.android_framework.sharesdk;

import android.view.View;

public class CustomerPlatform {
	String logo, name;
	View.OnClickListener listener;

	public void setCustomerLogo(String logo) { this.logo = logo; }

	public void setCustomerName(String name) { this.name = name; }

	public void setCustomerListener(View.OnClickListener listener) { this.listener = listener; }
}
