package ect.emessager.email.mail;

import ect.emessager.email.activity.MessageReference;
import ect.emessager.email.mail.store.LocalMessage;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * A mail message: headers, a body, and the uid, folder and flags it has in a store.
 */
public abstract class Message implements Part {

	public enum RecipientType {
		TO, CC, BCC
	}

	protected String mUid;

	protected Folder mFolder;

	protected Set<Flag> mFlags = EnumSet.noneOf(Flag.class);

	/** The local-store view of this message: itself when it is a LocalMessage, else null. */
	public LocalMessage localMessage;

	protected Message() {
		if (this instanceof LocalMessage) {
			localMessage = (LocalMessage) this;
		}
	}

	public String getUid() {
		return mUid;
	}

	public void setUid(String uid) {
		mUid = uid;
	}

	public Folder getFolder() {
		return mFolder;
	}

	public void setFolder(Folder folder) {
		mFolder = folder;
	}

	public abstract String getSubject() throws MessagingException;

	public abstract void setSubject(String subject) throws MessagingException;

	public abstract Date getSentDate() throws MessagingException;

	public abstract void setSentDate(Date sentDate) throws MessagingException;

	public abstract MailAddress[] getRecipients(RecipientType type) throws MessagingException;

	public abstract void setRecipients(RecipientType type, MailAddress[] addresses)
			throws MessagingException;

	public abstract MailAddress[] getFrom() throws MessagingException;

	public abstract void setFrom(MailAddress from) throws MessagingException;

	public abstract String getMessageId() throws MessagingException;

	/**
	 * Sets or clears a flag. Stores override this to persist the change, calling super.
	 */
	public void setFlag(Flag flag, boolean set) throws MessagingException {
		if (set) {
			mFlags.add(flag);
		} else {
			mFlags.remove(flag);
		}
	}

	public void setFlags(Flag[] flags, boolean set) throws MessagingException {
		for (Flag flag : flags) {
			setFlag(flag, set);
		}
	}

	public Set<Flag> getFlags() {
		return Collections.unmodifiableSet(mFlags);
	}

	public boolean isSet(Flag flag) {
		return mFlags.contains(flag);
	}

	public boolean hasFlag(Flag flag) {
		return isSet(flag);
	}

	/**
	 * Marks the message deleted; the store removes it on expunge.
	 */
	public void delete() throws MessagingException {
		setFlag(Flag.DELETED, true);
	}

	/**
	 * A reference to this message: its account, folder and uid.
	 */
	public MessageReference makeMessageReference() {
		MessageReference ref = new MessageReference();
		ref.accountUuid = mFolder.getAccount().getUuid();
		ref.folderName = mFolder.getName();
		ref.uid = mUid;
		return ref;
	}

	public MessageReference makeReference() {
		return makeMessageReference();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ":" + mUid;
	}
}
