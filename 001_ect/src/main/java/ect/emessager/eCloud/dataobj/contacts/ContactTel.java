package ect.emessager.eCloud.dataobj.contacts;

/**
 * A telephone number of a contact.
 */
public class ContactTel extends ContactProperty {
}
