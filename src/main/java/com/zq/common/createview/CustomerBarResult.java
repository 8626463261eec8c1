/*
 * Bar settings filled by ZQViewBarCreate and read by its setCustomerBarView, which is why the
 * fields are package-private.
 */
package com.zq.common.createview;

import java.io.Serializable;

public class CustomerBarResult implements Serializable {
	String url, title, leftIcon, leftFun, rightIcon, rightFun;
	/**
	 * Pull-to-refresh is on by default; back and search start false.
	 */
	boolean pullRefresh = true, back, search;

	public String getUrl() { return url; }

	public boolean isPullRefresh() { return pullRefresh; }

	public void setPullRefresh(boolean pullRefresh) { this.pullRefresh = pullRefresh; }

	public void setBack(boolean back) { this.back = back; }

	public void setSearch(boolean search) { this.search = search; }
}
