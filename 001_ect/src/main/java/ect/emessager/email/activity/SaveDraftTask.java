package ect.emessager.email.activity;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.util.Log;

import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeMessage;

/**
 * Saves the compose contents as a draft off the UI thread. createMessage gets true here and false
 * when sending.
 */
class SaveDraftTask extends AsyncTask<Void, Void, Void> {
	
	final ComposeEMail compose;
	SaveDraftTask(ComposeEMail compose){
		this.compose = compose;
	}

	@Override
	protected Void doInBackground(Void... params) {
		MimeMessage message;
		try {
			message = compose.createMessage(true);
		} catch (MessagingException e) {
			Log.e("ECT_EMAIL",
					"Failed to create new message for send or save.", e);
			// A build failure ends the task before anything is saved.
			return null;
		}

		if (compose.draftUid != null) {
			/*
			 * We're saving a previously saved draft, so update the new
			 * message's uid to the old message's uid.
			 */
			message.setUid(compose.draftUid);

		} else {
			// An unsaved draft's uid is reused only for an EDIT_DRAFT intent that has a
			// draftReference. Otherwise the new message keeps its own uid.
			if ("ect.emessager.email.intent.action.EDIT_DRAFT".equals(compose.getIntent()
					.getAction())
					&& compose.draftReference != null) {
				/*
				 * We're editing a draft which hasn't been saved yet,
				 * so reuse its uid
				 */
				message.setUid(compose.draftReference.uid);
			}
		}
		Message draftsMessage = MessagingController.getInstance(
				compose.getApplication()).saveDraft(compose.account, message);
		// remember the saved draft's uid so the next save updates the same draft
		compose.draftUid = draftsMessage.getUid();
		// Don't display the toast if the orientation is changing
		if ((compose.getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) == 0) {
			// Code 5 makes MessageComposeHandler show the saved toast on its own thread instead of
			// this background one.
			compose.handler.sendEmptyMessage(5);
		}
		return null;
	}

}
