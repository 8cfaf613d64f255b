/*
 * Dialog button handler that dismisses the dialog while the activity is still active, then always
 * resets backPressCount to 0 so back-press counting starts over.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class ResetCounterListener implements DialogInterface.OnClickListener {
	final EMailFunctionList	functionList;

	ResetCounterListener(final EMailFunctionList activity) {
		this.functionList = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
		if ((this.functionList != null) && !this.functionList.isFinishing()) {
			dialog.dismiss();
		}
		this.functionList.backPressCount = 0;
	}
}
