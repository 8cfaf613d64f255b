package ect.emessager.eCloud.dataobj.contacts;

/**
 * One typed value of a contact: the property type (see EnumType.toContactPropertyName), its tag
 * and the value.
 */
public class ContactProperty {
	private String type;
	private String tag;
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
