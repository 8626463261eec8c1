/*
 * Keeps one static list of ContactsInfo shared by all callers. getContactsList creates an empty
 * list on first use, and setContactsList replaces the list.
 */
package com.zq.zhengqitong.qrcode;

import java.util.ArrayList;
import java.util.List;

public class ContactsModel {

	public static List<ContactsInfo> contactsList;
	
	public static List<ContactsInfo> getContactsList(){
		if(contactsList == null){
			contactsList = new ArrayList<ContactsInfo>();
		}return contactsList;
	}
	
	public static void setContactsList(List<ContactsInfo> contacts){
		contactsList = contacts;
	}
	
	/**
	 * Add and remove lock on the class but use the field directly, so the list must already exist;
	 * the getter and setter take no lock.
	 */
	public synchronized static void addContactsInfo(ContactsInfo contactsInfo){
		contactsList.add(contactsInfo);
	}
	
	public synchronized static void removeContactsInfo(ContactsInfo contactsInfo){
		contactsList.remove(contactsInfo);
	}
	
}
