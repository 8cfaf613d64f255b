package ect.emessager.eCloud.dataobj.contacts;

/**
 * An e-mail address of a contact, with the VIP and business flags (0 or 1).
 */
public class ContactEmail extends ContactProperty {
	private int isVip;
	private int isBus;

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getIsBus() {
		return isBus;
	}

	public void setIsBus(int isBus) {
		this.isBus = isBus;
	}
}
