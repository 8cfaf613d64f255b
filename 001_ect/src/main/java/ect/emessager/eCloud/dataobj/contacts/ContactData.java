package ect.emessager.eCloud.dataobj.contacts;

import java.util.LinkedList;

/**
 * The contact packet: every contact to back up.
 */
public class ContactData {
	private LinkedList<Contact> contacts;

	public LinkedList<Contact> getContacts() {
		return contacts;
	}

	public void setContacts(LinkedList<Contact> contacts) {
		this.contacts = contacts;
	}
}
