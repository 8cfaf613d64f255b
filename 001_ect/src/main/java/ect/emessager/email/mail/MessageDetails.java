package ect.emessager.email.mail;

/**
 * One row of the local messages table as plain strings; date is the epoch milliseconds. Address
 * lists are comma lists.
 */
public class MessageDetails {

	private String id;
	private String uid;
	private String folderId;
	private String messageId;
	private String subject;
	private String sender;
	private String to;
	private String cc;
	private String bcc;
	private String date;
	private String preview;
	private String attachmentCount;
	private String htmlContent;
	private String textContent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/** The sender (From). */
	public String getFrom() {
		return sender;
	}

	public void setFrom(String from) {
		sender = from;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setToList(String to) {
		this.to = to;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public void setCcList(String cc) {
		this.cc = cc;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getAttachmentCount() {
		return attachmentCount;
	}

	public void setAttachmentCount(String attachmentCount) {
		this.attachmentCount = attachmentCount;
	}

	public String getHtml() {
		return htmlContent;
	}

	public String getHtmlBody() {
		return htmlContent;
	}

	public String getHtmlText() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	public String getText() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	/** The plain-text body. */
	public void setBody(String body) {
		textContent = body;
	}
}
