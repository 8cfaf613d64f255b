package ect.emessager.email.mail.store;

import android.content.Context;

import ect.emessager.email.mail.FetchProfile;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import jakarta.mail.UIDFolder;

import org.eclipse.angus.mail.imap.AppendUID;
import org.eclipse.angus.mail.imap.IMAPFolder;
import org.eclipse.angus.mail.imap.IMAPStore;
import org.eclipse.angus.mail.pop3.POP3Folder;

/**
 * A folder on the server of an AuthenticatedStore. Messages are named by their server UID and come
 * back as the app's MimeMessage (headers only, or whole when the profile holds BODY) with their
 * flags SEEN, FLAGGED, DELETED and ANSWERED. Calls on a folder not yet opened open it for writing.
 */
public class RemoteFolder extends Folder {

	private final AuthenticatedStore store;

	private final String name;

	private jakarta.mail.Folder folder;

	private int mode;

	RemoteFolder(AuthenticatedStore store, String name) {
		this.store = store;
		this.name = name;
	}

	@Override
	public synchronized void open(Context context, OpenMode openMode) throws MessagingException {
		int wanted = openMode == OpenMode.READ_ONLY ? jakarta.mail.Folder.READ_ONLY
				: jakarta.mail.Folder.READ_WRITE;
		if (folder != null && folder.isOpen() && mode == wanted) {
			return;
		}
		close();
		try {
			jakarta.mail.Folder f = store.connectedStore().getFolder(name);
			f.open(wanted);
			folder = f;
			mode = wanted;
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	/**
	 * Ends the folder's session; on POP3 this removes the messages marked DELETED in it.
	 */
	@Override
	public synchronized void close() {
		if (folder != null && folder.isOpen()) {
			try {
				folder.close(folder instanceof POP3Folder);
			} catch (jakarta.mail.MessagingException e) {
				// the folder is closed either way
			}
		}
		folder = null;
	}

	@Override
	public String getName() {
		return name;
	}

	private jakarta.mail.Folder opened() throws MessagingException {
		if (folder == null || !folder.isOpen()) {
			open(null, OpenMode.READ_WRITE);
		}
		return folder;
	}

	public boolean exists() throws MessagingException {
		try {
			return store.connectedStore().getFolder(name).exists();
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	/**
	 * Creates the folder on the server; false when the server refuses (POP3 always does).
	 */
	public boolean create(FolderType type) throws MessagingException {
		try {
			return store.connectedStore().getFolder(name).create(
					type == FolderType.HOLDS_FOLDERS ? jakarta.mail.Folder.HOLDS_FOLDERS
							: jakarta.mail.Folder.HOLDS_MESSAGES);
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	public synchronized int getMessageCount() throws MessagingException {
		try {
			return opened().getMessageCount();
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	public synchronized int getUnreadMessageCount() throws MessagingException {
		try {
			return opened().getUnreadMessageCount();
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	/**
	 * The messages numbered start to end (from 1, oldest first, both included).
	 */
	public synchronized List<Message> getMessages(int start, int end, FetchProfile profile)
			throws MessagingException {
		try {
			return convert(opened().getMessages(start, end), profile);
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	/**
	 * The message with this UID, or null when the server no longer has it.
	 */
	public synchronized Message getMessage(String uid, FetchProfile profile)
			throws MessagingException {
		try {
			jakarta.mail.Message[] found = find(new String[] { uid });
			return found.length == 0 ? null : convert(found, profile).get(0);
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	public synchronized void setFlags(String[] uids, Flag[] flags, boolean value)
			throws MessagingException {
		try {
			opened().setFlags(find(uids), MailBridge.toServerFlags(flags), value);
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	public synchronized void copyMessages(String[] uids, String folderName)
			throws MessagingException {
		try {
			jakarta.mail.Folder target = store.connectedStore().getFolder(folderName);
			opened().copyMessages(find(uids), target);
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	/**
	 * Moves with IMAP MOVE where the server has it, else copies and marks the originals DELETED
	 * (they go on the next expunge).
	 */
	public synchronized void moveMessages(String[] uids, String folderName)
			throws MessagingException {
		try {
			jakarta.mail.Folder target = store.connectedStore().getFolder(folderName);
			jakarta.mail.Message[] messages = find(uids);
			jakarta.mail.Folder source = opened();
			if (source instanceof IMAPFolder
					&& ((IMAPStore) source.getStore()).hasCapability("MOVE")) {
				((IMAPFolder) source).moveMessages(messages, target);
			} else {
				source.copyMessages(messages, target);
				source.setFlags(messages, new jakarta.mail.Flags(jakarta.mail.Flags.Flag.DELETED),
						true);
			}
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	/**
	 * Removes the messages marked DELETED from the server.
	 */
	public synchronized void expunge() throws MessagingException {
		try {
			jakarta.mail.Folder f = opened();
			if (f instanceof POP3Folder) {
				// POP3 deletes when the session ends
				f.close(true);
				folder = null;
				open(null, mode == jakarta.mail.Folder.READ_ONLY ? OpenMode.READ_ONLY
						: OpenMode.READ_WRITE);
			} else {
				f.expunge();
			}
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	/**
	 * Stores the messages in this folder (IMAP); returns their new UIDs, null where the server
	 * does not tell them.
	 */
	public synchronized String[] appendMessages(Message[] messages) throws MessagingException {
		try {
			jakarta.mail.Message[] converted = new jakarta.mail.Message[messages.length];
			for (int i = 0; i < messages.length; i++) {
				converted[i] = MailBridge.toServerMessage(store.session, messages[i]);
				for (Flag flag : messages[i].getFlags()) {
					converted[i].setFlags(MailBridge.toServerFlags(new Flag[] { flag }), true);
				}
			}
			jakarta.mail.Folder target = store.connectedStore().getFolder(name);
			String[] uids = new String[messages.length];
			if (target instanceof IMAPFolder) {
				AppendUID[] appended = ((IMAPFolder) target).appendUIDMessages(converted);
				for (int i = 0; appended != null && i < appended.length; i++) {
					uids[i] = appended[i] == null ? null : Long.toString(appended[i].uid);
				}
			} else {
				target.appendMessages(converted);
			}
			return uids;
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		} catch (IOException e) {
			throw new MessagingException("Cannot write message: " + e.getMessage(), e);
		}
	}

	private String uidOf(jakarta.mail.Message message) throws jakarta.mail.MessagingException {
		if (folder instanceof UIDFolder) {
			return Long.toString(((UIDFolder) folder).getUID(message));
		}
		return ((POP3Folder) folder).getUID(message);
	}

	private jakarta.mail.Message[] find(String[] uids) throws jakarta.mail.MessagingException,
			MessagingException {
		jakarta.mail.Folder f = opened();
		List<jakarta.mail.Message> found = new ArrayList<jakarta.mail.Message>();
		if (f instanceof UIDFolder) {
			long[] numbers = new long[uids.length];
			for (int i = 0; i < uids.length; i++) {
				numbers[i] = Long.parseLong(uids[i]);
			}
			for (jakarta.mail.Message message : ((UIDFolder) f).getMessagesByUID(numbers)) {
				if (message != null) {
					found.add(message);
				}
			}
		} else {
			HashSet<String> wanted = new HashSet<String>(Arrays.asList(uids));
			jakarta.mail.Message[] all = f.getMessages();
			f.fetch(all, uidProfile());
			for (jakarta.mail.Message message : all) {
				if (wanted.contains(uidOf(message))) {
					found.add(message);
				}
			}
		}
		return found.toArray(new jakarta.mail.Message[found.size()]);
	}

	private static jakarta.mail.FetchProfile uidProfile() {
		jakarta.mail.FetchProfile profile = new jakarta.mail.FetchProfile();
		profile.add(UIDFolder.FetchProfileItem.UID);
		return profile;
	}

	private List<Message> convert(jakarta.mail.Message[] messages, FetchProfile profile)
			throws jakarta.mail.MessagingException, MessagingException {
		jakarta.mail.FetchProfile serverProfile = uidProfile();
		serverProfile.add(jakarta.mail.FetchProfile.Item.FLAGS);
		serverProfile.add(jakarta.mail.FetchProfile.Item.ENVELOPE);
		folder.fetch(messages, serverProfile);
		boolean withBody = profile != null && profile.contains(FetchProfile.Item.BODY);
		List<Message> result = new ArrayList<Message>(messages.length);
		try {
			for (jakarta.mail.Message message : messages) {
				MimeMessage converted = MailBridge.toAppMessage(message, withBody);
				converted.setUid(uidOf(message));
				converted.setFolder(this);
				result.add(converted);
			}
		} catch (IOException e) {
			throw new MessagingException("Cannot read message: " + e.getMessage(), e);
		}
		return result;
	}
}
