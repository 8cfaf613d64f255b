/*
 * Holds the push, display, sync, integrate and top-group settings that the given local folder had
 * at construction time, along with a reference to that folder.
 */
package ect.emessager.email.mail.store;

import ect.emessager.email.mail.Folder;

class FolderSettings {

	final LocalStore.LocalFolder folder;

	boolean inTopGroup;

	Folder.FolderClass pushClass;

	boolean integrate;

	Folder.FolderClass displayClass;

	Folder.FolderClass syncClass;

	FolderSettings(LocalStore.LocalFolder localfolder) {
		folder = localfolder;
		inTopGroup = localfolder.mInTopGroup;
		pushClass = localfolder.mPushClass;
		integrate = localfolder.mIntegrate;
		displayClass = localfolder.mDisplayClass;
		syncClass = localfolder.mSyncClass;
	}
}
