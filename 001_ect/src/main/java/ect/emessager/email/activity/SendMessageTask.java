/*
 * Builds the outgoing message on a background thread, marks its To, Cc and Bcc recipients as
 * contacted, sends it through MessagingController and deletes any saved draft. A build failure is
 * logged and stops the task before sending; a failure in contact marking is logged and sending
 * continues.
 */
package ect.emessager.email.activity;

import android.os.AsyncTask;
import android.util.Log;

import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeMessage;

class SendMessageTask extends AsyncTask<Void, Void, Void> {
	
	final ComposeEMail compose;
	SendMessageTask(ComposeEMail compose){
		this.compose = compose;
	}

	@Override
	protected Void doInBackground(Void... params) {
		MimeMessage message;
		try {
			message = compose.createMessage(false);
		} catch (MessagingException e) {
			Log.e("ECT_EMAIL",
					"Failed to create new message for send or save.", e);
			return null;
		}
		try {
			compose.contacts
			        .markAsContacted(message.getRecipients(Message.RecipientType.TO));
			compose.contacts
					.markAsContacted(message.getRecipients(Message.RecipientType.CC));
			compose.contacts
					.markAsContacted(message.getRecipients(Message.RecipientType.BCC));
		} catch (Exception e1) {
			Log.e("ECT_EMAIL", "Failed to mark contact as contacted.", e1);
		}
		MessagingController.getInstance(compose.getApplication()).sendMessage(
				compose.account, message, null, null);
		// draftUid is cleared after the delete so a later SaveDraftTask does not reuse the deleted
		// draft's uid.
		if (compose.draftUid != null) {
			MessagingController.getInstance(compose.getApplication()).deleteDraft(
					compose.account, compose.draftUid);
			compose.draftUid = null;
		}
		return null;
	}

}
