/*
 * Holds one list row's message data and display flags, along with its LocalMessage. Two items are
 * equal when their LocalMessages are equal, while hashing uses messageId.
 */
package ect.emessager.email.activity;

import ect.emessager.email.helper.ContactHelper;
import ect.emessager.email.mail.store.LocalMessage;

import java.util.Date;

public class MessageItem  {
    public  String messageId;
    public  String folder;
    public  String uid;
    public  String subject;
    public  CharSequence preview;
    public  boolean read;
    public  boolean answered;
    public  boolean forwarded;
    public  boolean flagged;
    public  boolean starred;
    public  boolean hasAttachments;
    public  Date date;
    public  boolean selected;
    public  LocalMessage message;
    public  boolean deleted;
    public  boolean checked = false;
    public  String account;
    public  String folderName;
    public  boolean draft;
    public  MessageFolder thread;
    public String sender;
    public String formattedDate;
    
	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof MessageItem)) {
			return false;
		} else {
			MessageItem other = (MessageItem) o;
			// Equality requires message to be non-null on this item.
			return message.equals(other.message);
		}
	}
	
	@Override
	public int hashCode() {
		// Requires messageId to be non-null.
		return messageId.hashCode();
	}
	
	/**
	 * Computed on the first call and cached in formattedDate, apart from the sender's address. The
	 * text is contactHelper.formatDate of the sent date.
	 */
	public String formatSender(ContactHelper contactHelper) {
		// A null formattedDate means nothing is cached yet. Once it is set, later calls return the
		// stored text even if a different helper is passed, so set it back to null to recompute
		// it.
		if (formattedDate == null) {
			formattedDate = contactHelper.formatDate(message.getSentDate());
		}
		return formattedDate;
	}
	
}
