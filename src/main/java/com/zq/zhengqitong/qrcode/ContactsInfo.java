/*
 * Plain holder of a scanned card's fields, all strings that start as null; AddContacts reads every
 * field that has a getter here.
 */
package com.zq.zhengqitong.qrcode;

public class ContactsInfo {
	/**
	 * Any field may stay null. When saving, AddContacts skips a null or empty field, but for
	 * insert-or-edit it still passes the field as an intent extra.
	 */
	private String name, companyname, job, mobile, address, email, url, qq, weibo, notes;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCompanyname() { return companyname; }
	public void setCompanyname(String companyname) { this.companyname = companyname; }
	public String getJob() { return job; }
	public void setJob(String job) { this.job = job; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public void setQq(String qq) { this.qq = qq; }
	public void setWeibo(String weibo) { this.weibo = weibo; }
	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }
}
