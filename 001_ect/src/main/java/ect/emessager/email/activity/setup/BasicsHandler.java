/*
 * Handler paired with the email text watcher: a what-1 message carries the typed address text,
 * which it cleans and writes back into the address field.
 */
package ect.emessager.email.activity.setup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ect.emessager.email.R;

class BasicsHandler extends Handler {

	BasicsHandler(AccountSetupBasics accountSetupBasics) {
		activity = accountSetupBasics;
	}

	public void dispatchMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1: {
			String s;
			// An at sign in the typed part is stripped, so "john@" becomes "john", and a toast
			// tells the user.
			if (message.obj.toString().indexOf("@") > -1) {
				s = message.obj.toString().replace("@", "");
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.had_word), 2000).show();
			} else {
				s = message.obj.toString();
			}
			activity.emailInput.setText(s);
			activity.emailInput.setSelection(s.length());
			break;
		}
		}
		removeMessages(message.what);
		super.dispatchMessage(message);

	}

	final AccountSetupBasics activity;
}
