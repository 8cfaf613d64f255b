/*
 * Tracks sync, send and processing activity from messaging callbacks and turns it into one status
 * header line. Each callback updates a few of the shared fields below and then calls
 * notifyStatusChanged, which is empty here so a subclass can override it to redraw. formatStatus
 * reads those fields at the moment it is called, so the header reflects whichever callbacks have
 * arrived so far.
 */
package ect.emessager.email.activity;

import android.content.Context;

import ect.emessager.email.Account;
import ect.emessager.email.AccountStats;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.service.MailService;

import java.text.DateFormat;

public class ActivityStatusListener extends MessageCallback {

	/**
	 * Fields describing the work running now; a null name means that kind of work is idle.
	 */
	private Account account = null;
	private String folderName = null;
	private String syncFolderName = null;
	private String accountName = null;
	private String sendingAccountName = null;
	private int folderProgress = 0;
	private int folderTotal = 0;
	private String processingAccountName = null;
	private String processingSuffix = null;

	/**
	 * Builds the header from the folder name, an unread count and a status part chosen in priority
	 * order: folder load or header sync, then sending, then processing, and only when none is
	 * active, the next poll time.
	 */
	public String formatStatus(Context context, String folder,
			int unreadMessageCount, DateFormat timeDateFormat) {
		String actionString = null;
		String progressString = "";
		boolean needsPollString = false;
		if (accountName != null || sendingAccountName != null
				|| syncFolderName != null || processingAccountName != null) {
			// Progress shows only once a total is known; for example, progress 3 with total 10
			// formats folder_progress with 3 and 10, while a total of 0 leaves it empty.
			if (folderTotal > 0) {
				progressString = context.getString(
						R.string.folder_progress, folderProgress, folderTotal);
			}
			if (folderName != null || syncFolderName != null) {
				String displayName = folderName;
				// The inbox name is matched ignoring case and the outbox name exactly; any other
				// folder keeps its own name.
				if (account != null
						&& account.getInboxFolderName() != null
						&& account.getInboxFolderName().equalsIgnoreCase(
								folderName)) {
					displayName = context
							.getString(R.string.special_mailbox_name_inbox);
				} else if (account != null
						&& account.getOutboxFolderName().equals(folderName)) {
					displayName = context
							.getString(R.string.special_mailbox_name_outbox);
				}
				// A running header sync takes the headers wording over the plain folder-load
				// wording.
				if (syncFolderName != null) {
					actionString = context.getString(
							R.string.status_loading_account_folder_headers,
							accountName, displayName, progressString);
				} else {
					actionString = context.getString(R.string.status_loading_account_folder,
										accountName, displayName, progressString);
				}
			} else if (sendingAccountName != null) {
				actionString = context.getString(
						R.string.status_sending_account,
						sendingAccountName, progressString);
			} else if (processingAccountName != null) {
				actionString = context.getString(
						R.string.status_processing_account,
						processingAccountName,
						(processingSuffix != null) ? processingSuffix : "",
						progressString);
			}
		} else {
			// With nothing active, a known next poll time (not -1) is shown formatted, a poll in
			// progress shows an empty status, and otherwise needsPollString blanks the status
			// part.
			long nextPollTime = MailService.getNextPollTime();
			if (nextPollTime != -1) {

				actionString = context.getString(R.string.status_next_poll,
						timeDateFormat.format(nextPollTime));
			} else if (MailService.isPolling()) {
				actionString = "";
			} else {
				needsPollString = true;
			}

		}
		// The unread part appears only for a count above zero; with needsPollString set, an empty
		// string replaces the action text.
		String ret = context.getString(R.string.activity_header_format, folder,
				(unreadMessageCount > 0) ? context.getString(
						R.string.activity_unread_count, unreadMessageCount)
						: "", (needsPollString) ? "" : actionString);
		return ret;
	}

	/**
	 * Hook run after every state change below; empty here.
	 */
	public void notifyStatusChanged() {
	}

	/**
	 * Stopping or failing a folder clears the account and folder but leaves the progress counts
	 * until the next start.
	 */
	@Override
	public void onFolderStopped(Account account, String folder, int progress,
			int todo) {
		accountName = null;
		folderName = null;
		this.account = null;
		notifyStatusChanged();
	}

	/**
	 * A new folder load resets progress to 0 of 0, so no progress text shows until a progress
	 * callback reports a total.
	 */
	@Override
	public void onFolderStarted(Account account, String folder) {
		accountName = account.getDescription();
		folderName = folder;
		this.account = account;
		folderProgress = 0;
		folderTotal = 0;
		notifyStatusChanged();
	}

	@Override
	public void onSyncFolderStarted(Account account, String folder) {
		syncFolderName = folder;
		notifyStatusChanged();
	}

	/**
	 * Folder-load and header-sync progress share the same two counters.
	 */
	@Override
	public void onFolderProgress(Account acct, String folder, int progress,
			int total) {
		folderProgress = progress;
		folderTotal = total;
		notifyStatusChanged();
	}

	@Override
	public void onSyncFolderStopped(Account account, String folder,
			int progress, int total) {
		syncFolderName = null;
		folderProgress = 0;
		folderTotal = 0;
		notifyStatusChanged();
	}

	@Override
	public void onSyncFolderProgress(Account account, String folder,
			int progress, int total) {
		folderProgress = progress;
		folderTotal = total;
		notifyStatusChanged();
	}

	@Override
	public void onFolderFailed(Account acct, String folder, String message) {
		accountName = null;
		folderName = null;
		this.account = null;
		notifyStatusChanged();
	}

	@Override
	public void onSendingStarted(Account acct) {
		sendingAccountName = acct.getDescription();
		notifyStatusChanged();
	}

	@Override
	public void onSendingStopped(Account acct) {
		sendingAccountName = null;
		notifyStatusChanged();
	}

	@Override
	public void onSendingFailed(Account acct) {
		sendingAccountName = null;
		notifyStatusChanged();
	}

	@Override
	public void onProcessingStarted(Account acct) {
		processingAccountName = acct.getDescription();
		folderProgress = 0;
		folderTotal = 0;
		notifyStatusChanged();
	}

	@Override
	public void onProcessingStopped(Account acct) {
		processingAccountName = null;
		notifyStatusChanged();
	}

	/**
	 * The suffix survives onProcessingStarted and onProcessingStopped; only
	 * onProcessingSuffixCleared drops it.
	 */
	@Override
	public void onProcessingSuffixChanged(Account acct, String suffix) {
		this.processingSuffix = suffix;
		notifyStatusChanged();
	}

	@Override
	public void onProcessingSuffixCleared(Account acct, String suffix) {
		processingSuffix = null;
		notifyStatusChanged();
	}

	@Override
	public void onStatsChanged(AccountStats stats) {
		notifyStatusChanged();
	}

	@Override
	public void onRefresh() {
		notifyStatusChanged();
	}

	@Override
	public void onPendingChanged(Account account, String folderName2, int count) {
		notifyStatusChanged();
	}

	public int getFolderProgress() {
		return folderProgress;
	}

	/**
	 * Returns the same text as formatStatus.
	 */
	public String formatHeader(Context context, String folder, int unreadMessageCount,
			DateFormat timeDateFormat) {
		return formatStatus(context, folder, unreadMessageCount, timeDateFormat);
	}

	/**
	 * Returns the same value as getFolderProgress.
	 */
	public int getFolderCompleted() {
		return getFolderProgress();
	}

	public int getFolderTotal() {
		return folderTotal;
	}
}
