package ect.emessager.eCloud.dataobj.contacts;

import java.util.LinkedList;

/**
 * Plain holder for one contact's fields. List fields stay null until their setter is called.
 * Getters return the stored list itself, not a copy, so callers that edit it change this contact.
 */
public class Contact {
	private int id;
	private int contId;
	private int contClass;
	private LinkedList<ContactTel> tels;
	/**
	 * The spelling eamils is carried into getEamils and setEamils, so renaming means changing both
	 * accessors and every caller.
	 */
	private LinkedList<ContactEmail> eamils;
	private LinkedList<ContactProperty> names;
	private LinkedList<ContactProperty> oterContact;
	private LinkedList<ContactProperty> address;
	private LinkedList<ContactProperty> companys;
	private LinkedList<ContactProperty> births;
	/**
	 * Backs getGroup and setGroup, whose names are singular although the field is plural.
	 */
	private LinkedList<ContactProperty> groups;
	private String contExt1;
	private String contExt2;
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the contId
	 */
	public int getContId() {
		return contId;
	}
	/**
	 * @param contId the contId to set
	 */
	public void setContId(int contId) {
		this.contId = contId;
	}
	/**
	 * @return the contClass
	 */
	public int getContClass() {
		return contClass;
	}
	/**
	 * @param contClass the contClass to set
	 */
	public void setContClass(int contClass) {
		this.contClass = contClass;
	}
	/**
	 * @return the tels
	 */
	public LinkedList<ContactTel> getTels() {
		return tels;
	}
	/**
	 * @param tels the tels to set
	 */
	public void setTels(LinkedList<ContactTel> tels) {
		// Stores the caller's list by reference. Later changes the caller makes to that list show
		// up here.
		this.tels = tels;
	}
	/**
	 * @return the eamils
	 */
	public LinkedList<ContactEmail> getEamils() {
		return eamils;
	}
	/**
	 * @param eamils the eamils to set
	 */
	public void setEamils(LinkedList<ContactEmail> eamils) {
		this.eamils = eamils;
	}
	/**
	 * @return the names
	 */
	public LinkedList<ContactProperty> getNames() {
		return names;
	}
	/**
	 * @param names the names to set
	 */
	public void setNames(LinkedList<ContactProperty> names) {
		this.names = names;
	}
	/**
	 * @return the oterContact
	 */
	public LinkedList<ContactProperty> getOterContact() {
		return oterContact;
	}
	/**
	 * @param oterContact the oterContact to set
	 */
	public void setOterContact(LinkedList<ContactProperty> oterContact) {
		this.oterContact = oterContact;
	}
	/**
	 * @return the address
	 */
	public LinkedList<ContactProperty> getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(LinkedList<ContactProperty> address) {
		this.address = address;
	}
	/**
	 * @return the companys
	 */
	public LinkedList<ContactProperty> getCompanys() {
		return companys;
	}
	/**
	 * @param companys the companys to set
	 */
	public void setCompanys(LinkedList<ContactProperty> companys) {
		this.companys = companys;
	}
	/**
	 * @return the births
	 */
	public LinkedList<ContactProperty> getBirths() {
		return births;
	}
	/**
	 * @param births the births to set
	 */
	public void setBirths(LinkedList<ContactProperty> births) {
		this.births = births;
	}
	/**
	 * @return the group
	 */
	public LinkedList<ContactProperty> getGroup() {
		return groups;
	}
	/**
	 * @param group the group to set
	 */
	public void setGroup(LinkedList<ContactProperty> group) {
		this.groups = group;
	}
	/**
	 * @return the contExt1
	 */
	public String getContExt1() {
		return contExt1;
	}
	/**
	 * @param contExt1 the contExt1 to set
	 */
	public void setContExt1(String contExt1) {
		this.contExt1 = contExt1;
	}
	/**
	 * @return the contExt2
	 */
	public String getContExt2() {
		return contExt2;
	}
	/**
	 * @param contExt2 the contExt2 to set
	 */
	public void setContExt2(String contExt2) {
		this.contExt2 = contExt2;
	}

	
}
