package ect.emessager.email.helper;

import android.content.Context;
import android.text.format.DateUtils;

import ect.emessager.email.Account;
import ect.emessager.email.activity.MessageFolder;
import ect.emessager.email.activity.MessageItem;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.store.LocalMessage;

import java.util.Date;

/**
 * Fills the rows of the message lists from messages, and formats their dates.
 */
public class ContactHelper {

	private static ContactHelper instance;

	private final Context mContext;

	public static synchronized ContactHelper getInstance(Context context) {
		// the lists call this from a field initializer, before their base context is attached
		if (instance == null || instance.mContext != context) {
			instance = new ContactHelper(context);
		}
		return instance;
	}

	private ContactHelper(Context context) {
		mContext = context;
	}

	/**
	 * The time for a date of today, else the date in the user's chosen format; "" for null.
	 */
	public String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		if (DateUtils.isToday(date.getTime())) {
			return android.text.format.DateFormat.getTimeFormat(mContext).format(date);
		}
		return DateFormats.getDateFormat(mContext).format(date);
	}

	/**
	 * Copies a (local) message into a list row. The row keys are the uid; "answered" holds the
	 * star (FLAGGED), "flagged" the answered mark, "preview" the subject shown before the text
	 * preview, "folder" the subject the subject sorts compare, "sender" the sender's address.
	 */
	public void populateItem(MessageItem item, Message message, MessageFolder folder, Account account) {
		LocalMessage localMessage = (LocalMessage) message;
		item.message = localMessage;
		item.thread = folder;
		item.account = account.getDescription();
		item.folderName = message.getFolder().getName();
		item.uid = message.getUid();
		item.messageId = message.getUid();
		String subject = message.getSubject();
		item.preview = subject == null ? "" : subject;
		item.folder = item.preview.toString();
		item.read = message.isSet(Flag.SEEN);
		item.answered = message.isSet(Flag.FLAGGED);
		item.flagged = message.isSet(Flag.ANSWERED);
		item.starred = message.isSet(Flag.ECT_HAD_DECRYPTED);
		item.deleted = message.isSet(Flag.DELETED);
		item.hasAttachments = localMessage.hasAttachments();
		item.draft = localMessage.isDraft();
		item.date = message.getSentDate();
		MailAddress[] from = message.getFrom();
		item.sender = from != null && from.length > 0 ? from[0].getAddress() : null;
	}

	public void populateMessageItem(MessageItem item, Message message, MessageFolder folder, Account account) {
		populateItem(item, message, folder, account);
	}
}
