/*
 * Deferred task that adds the given file Uri as an attachment through the composer's addAttachment
 * when it runs.
 */
package ect.emessager.email.activity;

import android.net.Uri;

class UriRunnable implements Runnable {
	final ComposeEMail composer;
	private final Uri fileUri;

	UriRunnable(ComposeEMail arg1, Uri arg2) {
		this.composer = arg1;
		this.fileUri = arg2;
	}

	public void run() {
		this.composer.addAttachment(this.fileUri);
	}
}
