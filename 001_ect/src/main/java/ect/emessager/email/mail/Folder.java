package ect.emessager.email.mail;

import android.content.Context;

import ect.emessager.email.Account;
import ect.emessager.email.BO.MessageUnread;

import java.util.List;

/**
 * A mail folder of a store. The draft, trash and unread-count operations belong to the local
 * store; other folders refuse them.
 */
public abstract class Folder {

	public enum OpenMode {
		READ_WRITE, READ_ONLY
	}

	public enum FolderType {
		HOLDS_FOLDERS, HOLDS_MESSAGES
	}

	/** How a folder is shown, synced and pushed; stored by name(). */
	public enum FolderClass {
		NO_CLASS, INHERITED, FIRST_CLASS, SECOND_CLASS
	}

	protected Account mAccount;

	protected Folder() {
	}

	protected Folder(Account account) {
		mAccount = account;
	}

	public Account getAccount() {
		return mAccount;
	}

	/**
	 * @param context may be null
	 */
	public abstract void open(Context context, OpenMode mode) throws MessagingException;

	public abstract void close();

	public abstract String getName();

	public void deleteTrashMessages(String[] uids) throws MessagingException {
		throw unsupported("deleteTrashMessages");
	}

	public boolean deleteDraftMessages(String[] uids) throws MessagingException {
		throw unsupported("deleteDraftMessages");
	}

	public List<Message> getDraftMessages(String uid, Folder folder) throws MessagingException {
		throw unsupported("getDraftMessages");
	}

	public MessageUnread getUnreadAccounts() throws MessagingException {
		throw unsupported("getUnreadAccounts");
	}

	private MessagingException unsupported(String operation) {
		return new MessagingException(operation + " is not supported by folder " + getName());
	}

	@Override
	public String toString() {
		return getName();
	}
}
