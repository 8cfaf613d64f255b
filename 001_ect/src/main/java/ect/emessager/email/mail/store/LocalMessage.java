package ect.emessager.email.mail.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.Account;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.MessageDetails;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.MimeUtil;

import java.util.Date;

/**
 * A message of the local store: one row of messages. The list queries fill its envelope, flags
 * and preview; LocalFolder.fetch loads its header fields and body.
 */
public class LocalMessage extends MimeMessage {

	final LocalStore localStore;

	/** messages.id; 0 while the message is not stored. */
	public long id;

	/** The row as strings; info, summary, mimeMessage and message are the same object. */
	public MessageDetails details;

	public MessageDetails info;

	public MessageDetails summary;

	public MessageDetails mimeMessage;

	public MessageDetails message;

	private boolean mPopulated;

	private String mSubject;

	private MailAddress[] mFrom;

	private MailAddress[] mTo;

	private MailAddress[] mCc;

	private MailAddress[] mBcc;

	private long mDate;

	private String mMessageId;

	private String mPreview;

	private int mAttachmentCount;

	private String mFolderId;

	private String mFolderName;

	public LocalMessage(LocalStore store, String uid, LocalStore.LocalFolder folder) {
		localStore = store;
		mUid = uid;
		mFolder = folder;
	}

	private static String string(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? null : cursor.getString(index);
	}

	/**
	 * Reads a row of the message queries (columns by name; those a query leaves out stay unset).
	 */
	public void populateFromCursor(Cursor cursor, String folderName) throws MessagingException {
		mPopulated = true;
		mSubject = string(cursor, "subject");
		mFrom = MailAddress.parse(string(cursor, "sender_list"));
		mTo = MailAddress.parse(string(cursor, "to_list"));
		mCc = MailAddress.parse(string(cursor, "cc_list"));
		mBcc = MailAddress.parse(string(cursor, "bcc_list"));
		String date = string(cursor, "date");
		mDate = date == null ? 0 : Long.parseLong(date);
		mUid = string(cursor, "uid");
		String flags = string(cursor, "flags");
		if (flags != null) {
			for (String flag : flags.split(",")) {
				try {
					mFlags.add(Flag.valueOf(flag.trim()));
				} catch (IllegalArgumentException e) {
					// a flag this version does not know
				}
			}
		}
		id = Long.parseLong(string(cursor, "id"));
		mMessageId = string(cursor, "message_id");
		mPreview = string(cursor, "preview");
		String attachmentCount = string(cursor, "attachment_count");
		mAttachmentCount = attachmentCount == null ? 0 : Integer.parseInt(attachmentCount);
		mFolderId = string(cursor, "folder_id");
		mFolderName = folderName;

		MessageDetails row = new MessageDetails();
		row.setId(Long.toString(id));
		row.setUid(mUid);
		row.setFolderId(mFolderId);
		row.setMessageId(mMessageId);
		row.setSubject(mSubject);
		row.setSender(string(cursor, "sender_list"));
		row.setTo(string(cursor, "to_list"));
		row.setCc(string(cursor, "cc_list"));
		row.setBcc(string(cursor, "bcc_list"));
		row.setDate(date);
		row.setPreview(mPreview);
		row.setAttachmentCount(attachmentCount);
		row.setHtmlContent(string(cursor, "html_content"));
		row.setTextContent(string(cursor, "text_content"));
		details = info = summary = mimeMessage = message = row;
	}

	/** Reads a row of GET_MESSAGES_COLS. */
	public void populateFromGetMessageCursor(Cursor cursor, String folderName) throws MessagingException {
		populateFromCursor(cursor, folderName);
	}

	void setFolder(LocalStore.LocalFolder folder, String folderId) {
		mFolder = folder;
		mFolderId = folderId;
		mFolderName = folder.getName();
	}

	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}

	public String getFolderId() {
		return mFolderId;
	}

	public String getFolderName() {
		if (mFolderName == null && mFolder != null) {
			return mFolder.getName();
		}
		return mFolderName;
	}

	public long getId() {
		return id;
	}

	/** The date as stored (epoch milliseconds). */
	public long getDate() {
		return mDate;
	}

	@Override
	public String getSubject() {
		return mPopulated ? mSubject : super.getSubject();
	}

	@Override
	public void setSubject(String subject) {
		super.setSubject(subject);
		mSubject = subject;
	}

	@Override
	public Date getSentDate() {
		return mPopulated ? new Date(mDate) : super.getSentDate();
	}

	@Override
	public void setSentDate(Date sentDate) {
		super.setSentDate(sentDate);
		mDate = sentDate == null ? 0 : sentDate.getTime();
	}

	@Override
	public MailAddress[] getFrom() {
		return mPopulated ? mFrom : super.getFrom();
	}

	@Override
	public void setFrom(MailAddress from) {
		super.setFrom(from);
		mFrom = from == null ? new MailAddress[0] : new MailAddress[] { from };
	}

	public MailAddress[] getFromAddresses() {
		return getFrom();
	}

	/** The first sender; null when there is none. */
	public MailAddress getSender() {
		MailAddress[] from = getFrom();
		return from.length > 0 ? from[0] : null;
	}

	@Override
	public MailAddress[] getRecipients(RecipientType type) {
		if (!mPopulated) {
			return super.getRecipients(type);
		}
		switch (type) {
		case TO:
			return mTo;
		case CC:
			return mCc;
		default:
			return mBcc;
		}
	}

	@Override
	public void setRecipients(RecipientType type, MailAddress[] addresses) {
		super.setRecipients(type, addresses);
		MailAddress[] value = addresses == null ? new MailAddress[0] : addresses;
		switch (type) {
		case TO:
			mTo = value;
			break;
		case CC:
			mCc = value;
			break;
		default:
			mBcc = value;
		}
	}

	/** messages.message_id (the Message-ID field). */
	@Override
	public String getMessageId() {
		return mPopulated ? mMessageId : super.getMessageId();
	}

	public String getPreview() {
		return mPreview;
	}

	/** The preview with the app's content encryption removed. */
	public String getSecurePreview() {
		return TaggedMessageCrypto.getInstance(null).unwrapAndDecrypt(mPreview);
	}

	/** The plain text of the loaded body, else the stored text. */
	public String getBodyText() throws MessagingException {
		if (getBody() != null) {
			MessageBody text = MimeUtil.findBody(this, "text/plain");
			if (text != null) {
				return MimeUtil.getTextContent(text);
			}
		}
		return details == null ? null : details.getText();
	}

	public MessageDetails getHeaderInfo() {
		return details;
	}

	public boolean hasAttachments() {
		return mAttachmentCount > 0;
	}

	public boolean isFlagged() {
		return isSet(Flag.FLAGGED);
	}

	public boolean isStarred() {
		return isFlagged();
	}

	public boolean isDraft() {
		Account account = localStore.account;
		return account.getDraftsFolderName() != null && account.getDraftsFolderName().equals(getFolderName());
	}

	private boolean contains(MailAddress[] addresses) {
		String email = localStore.account.getEmail();
		if (addresses != null && email != null) {
			for (MailAddress address : addresses) {
				if (email.equalsIgnoreCase(address.getAddress())) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isFromMe() {
		return contains(getFrom());
	}

	public boolean isToMe() {
		return contains(getRecipients(RecipientType.TO));
	}

	public boolean isSentToMe() {
		return isToMe() || contains(getRecipients(RecipientType.CC));
	}

	/**
	 * Sets or clears the flag, and in the store when the message is stored.
	 */
	@Override
	public void setFlag(Flag flag, boolean set) throws MessagingException {
		super.setFlag(flag, set);
		if (id <= 0) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (Flag f : getFlags()) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(f.name());
		}
		final String flags = sb.toString();
		localStore.database.execute(true, new DbCallback<Void>() {
			@Override
			public Void doDbWork(SQLiteDatabase db) {
				ContentValues cv = new ContentValues();
				cv.put("flags", flags);
				db.update("messages", cv, "id = ?", new String[] { Long.toString(id) });
				db.execSQL(LocalStore.UPDATE_FOLDER_COUNTS);
				return null;
			}
		});
	}

	/**
	 * Marks the message deleted: the row stays without content (a local message is removed).
	 */
	@Override
	public void delete() throws MessagingException {
		Folder folder = mFolder != null ? mFolder : localStore.getFolder(getFolderName());
		localStore.database.execute(true, new MarkUidsDeleted(localStore, folder, new String[] { mUid }));
		localStore.updateFolderCounts();
		super.setFlag(Flag.DELETED, true);
	}

	/** Removes the row, its header fields and attachments with their files. */
	public void destroy() throws MessagingException {
		localStore.database.execute(true, new DbCallback<Void>() {
			@Override
			public Void doDbWork(SQLiteDatabase db) {
				localStore.deleteAttachmentFiles(db, id);
				db.delete("messages", "id = ?", new String[] { Long.toString(id) });
				db.execSQL(LocalStore.UPDATE_FOLDER_COUNTS);
				return null;
			}
		});
	}

	public void purge() throws MessagingException {
		destroy();
	}
}
