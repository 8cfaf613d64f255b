/*
 * Dialog button handler for EMailFunctionList dialogs that simply dismisses the dialog, without
 * checking whether the activity is finishing.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissListenerFunctionList implements DialogInterface.OnClickListener {
	final EMailFunctionList	functionList;

	DismissListenerFunctionList(final EMailFunctionList activity) {
		this.functionList = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
