/*
 * Dialog button handler that dismisses the dialog if the activity is still active, then shuts down
 * services and ends the process with System.exit(0).
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
	final EMailFunctionList	functionList;

	ExitAppListener(final EMailFunctionList activity) {
		this.functionList = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
		if ((this.functionList != null) && !this.functionList.isFinishing()) {
			dialog.dismiss();
		}
		// Runs whether or not the dismiss happened.
		EMailFunctionList.shutdownServices(this.functionList.context);
		System.exit(0);
	}

}
