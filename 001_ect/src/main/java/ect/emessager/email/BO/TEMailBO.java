/*
 * Serializable email record whose data is all strings: an id, subject, body, sender, three
 * recipient lists, three time values, attachment URIs, an encryption marker and two extra slots,
 * each with a getter and a setter. The public constants give a string key for each field. The
 * class does no parsing or validation, so callers decide the format of each value.
 */
package ect.emessager.email.BO;

import java.io.Serializable;

public class TEMailBO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as an empty string, so a new object returns "" rather than null until a
	 * setter stores something else. The setters accept any value, null included.
	 */
	private String _id = "";
	private String subjet = "";
	private String body = "";
	private String sender = "";
	private String to_list = "";
	private String to_cc_list = "";
	private String to_bcc_list = "";
	/**
	 * The three times are plain strings with no enforced format, so whatever writes them and
	 * whatever reads them must agree on one.
	 */
	private String start_time = "";
	private String send_time = "";
	private String temp_time = "";

	private String attachments_uris = "";
	/**
	 * This marker is kept as text like the other fields, not as a boolean.
	 */
	private String is_encrypt_email = "";
	private String data1 = "";
	private String data2 = "";

	/**
	 * ID is "_ID" while the field is named _id. Every other key is spelled exactly like its field,
	 * including subjet.
	 */
	public static final String ID = "_ID";
	public static final String SUBJET = "subjet";
	public static final String BODY = "body";
	public static final String SENDER = "sender";
	public static final String TO_LIST = "to_list";
	public static final String TO_CC_LIST = "to_cc_list";
	public static final String TO_BCC_LIST = "to_bcc_list";
	public static final String START_TIME = "start_time";
	public static final String SEND_TIME = "send_time";
	public static final String TEMP_TIME = "temp_time";

	public static final String ATTACHMENTS_URIS = "attachments_uris";
	public static final String IS_ENCRYPT_EMAIL = "is_encrypt_email";

	public static final String DATA1 = "data1";
	public static final String DATA2 = "data2";

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getSubjet() {
		return subjet;
	}

	public void setSubjet(String subjet) {
		this.subjet = subjet;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTo_list() {
		return to_list;
	}

	public void setTo_list(String to_list) {
		this.to_list = to_list;
	}

	public String getTo_cc_list() {
		return to_cc_list;
	}

	public void setTo_cc_list(String to_cc_list) {
		this.to_cc_list = to_cc_list;
	}

	public String getTo_bcc_list() {
		return to_bcc_list;
	}

	public void setTo_bcc_list(String to_bcc_list) {
		this.to_bcc_list = to_bcc_list;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getTemp_time() {
		return temp_time;
	}

	public void setTemp_time(String temp_time) {
		this.temp_time = temp_time;
	}

	public String getData1() {
		return data1;
	}

	public void setData1(String data1) {
		this.data1 = data1;
	}

	public String getData2() {
		return data2;
	}

	public void setData2(String data2) {
		this.data2 = data2;
	}

	public void setAttachments_uris(String attachments_uris) {
		this.attachments_uris = attachments_uris;
	}

	public String getAttachments_uris() {
		return attachments_uris;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSender() {
		return sender;
	}

	public void setIs_encrypt_email(String is_encrypt_email) {
		this.is_encrypt_email = is_encrypt_email;
	}

	public String getIs_encrypt_email() {
		return is_encrypt_email;
	}
}
