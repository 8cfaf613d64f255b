package ect.emessager.email.activity;

import android.content.DialogInterface;

/**
 * OK of ErrorActivity's dialog: the way out of the error screen.
 */
class ErrorOkClickListener implements DialogInterface.OnClickListener {
	final ErrorActivity activity;

	ErrorOkClickListener(ErrorActivity errorActivity) {
		activity = errorActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
