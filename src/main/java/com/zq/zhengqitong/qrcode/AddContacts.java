/*
 * Writes a scanned card into the device contacts in one of two ways. toExecuteSave builds one
 * batch that inserts a raw contact and then a data row for each filled field.
 * toExecuteInsertOrEdit passes the same fields to the system contacts screen as extras. Both read
 * only ContactsInfo getters through the given Context.
 */
package com.zq.zhengqitong.qrcode;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Intents.Insert;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;

/** Puts a scanned card into the phone's contacts. */
public class AddContacts {
	private final Context context;

	public AddContacts(Context context) {
		this.context = context;
	}

	public void toExecuteSave(ContactsInfo info) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// This insert must stay first, because every row built by add takes its raw contact id
		// from the result at index 0; a null account type and name give a contact with no account.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		add(ops, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, info.getName(), null, null);
		// Here value2 is the job title, a String, so a row is written when either the company or
		// the title is set.
		add(ops, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, info.getCompanyname(), Organization.TITLE, info.getJob());
		// Here value2 is an int type constant, never a String, so the row depends on the number
		// alone; an empty mobile writes no phone row.
		add(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, info.getMobile(), Phone.TYPE, Phone.TYPE_MOBILE);
		add(ops, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, info.getEmail(), Email.TYPE, Email.TYPE_WORK);
		add(ops, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, info.getAddress(), StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
		add(ops, Website.CONTENT_ITEM_TYPE, Website.URL, info.getUrl(), Website.TYPE, Website.TYPE_WORK);
		add(ops, Note.CONTENT_ITEM_TYPE, Note.NOTE, info.getNotes(), null, null);
		// A failing batch is printed and not rethrown, so the method returns normally either way.
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// One data row of the new raw contact (index 0); an empty field gives no row.
	private void add(ArrayList<ContentProviderOperation> ops, String mime, String key, String value, String key2, Object value2) {
		// The row is skipped only when the main value is null or empty and value2 is not a
		// non-empty String; when key2 is set and value2 is null, that column is still written as
		// null.
		if (TextUtils.isEmpty(value) && !(value2 instanceof String && ((String) value2).length() > 0))
			return;
		ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0).withValue(Data.MIMETYPE, mime).withValue(key, value);
		if (key2 != null)
			b.withValue(key2, value2);
		ops.add(b.build());
	}

	public void toExecuteInsertOrEdit(ContactsInfo info) {
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		// The new-task flag lets a Context that is not an activity start the contacts screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Insert.NAME, info.getName());
		intent.putExtra(Insert.COMPANY, info.getCompanyname());
		intent.putExtra(Insert.JOB_TITLE, info.getJob());
		intent.putExtra(Insert.PHONE, info.getMobile());
		intent.putExtra(Insert.EMAIL, info.getEmail());
		intent.putExtra(Insert.POSTAL, info.getAddress());
		intent.putExtra(Insert.NOTES, info.getNotes());
		// The website goes in as an extra data row because the Insert extras used above have no
		// URL key; the list is attached even when it is empty.
		ArrayList<ContentValues> data = new ArrayList<ContentValues>();
		if (!TextUtils.isEmpty(info.getUrl())) {
			ContentValues web = new ContentValues();
			web.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
			web.put(Website.URL, info.getUrl());
			data.add(web);
		}
		intent.putParcelableArrayListExtra(Insert.DATA, data);
		context.startActivity(intent);
	}
}
