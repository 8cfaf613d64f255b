/*
 * Background task that builds the folder choices for an account setting from the local store's
 * personal namespaces. The outbox folder is dropped, then the names fill folderEntries and
 * folderValues, each headed by "NONE", so both arrays are complete only after loadFolders returns.
 */
package ect.emessager.email.activity.setup;

import android.os.AsyncTask;

import ect.emessager.email.mail.Folder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class FolderListTask extends AsyncTask {

	FolderListTask(AccountSettings accountSettings) {
		folders = new LinkedList();
		settings = accountSettings;
	}

	protected Object doInBackground(Object params[]) {
		return loadFolders((Void[]) params);
	}

	protected Void loadFolders(Void params[]) {
		try {
			// Any failure is ignored and the list keeps its prior contents, which are empty when
			// fresh from the constructor.
			folders = settings.account.getLocalStore().getPersonalNamespaces(false);
		} catch (Exception exception) {
		}
		Iterator iterator = folders.iterator();
		do {
			if (!iterator.hasNext()) {
				// Example: Inbox, Outbox and Sent, with the outbox named Outbox, give entries
				// NONE, Inbox, Sent.
				folderEntries = new String[1 + folders.size()];
				folderValues = new String[1 + folders.size()];
				folderEntries[0] = "NONE";
				folderValues[0] = "NONE";
				int i = 1;
				Iterator folderIterator = folders.iterator();
				while (folderIterator.hasNext()) {
					Folder folder = (Folder) folderIterator.next();
					folderValues[i] = folder.getName();
					folderEntries[i] = folder.getName();
					i++;
				}
				break;
			}
			// the outbox folder is not offered as a choice
			if (settings.account.getOutboxFolderName().equals(
					((Folder) iterator.next()).getName()))
				iterator.remove();
		} while (true);
		return null;
	}

	final AccountSettings settings;
	List folders;
	String folderValues[];
	String folderEntries[];
}
