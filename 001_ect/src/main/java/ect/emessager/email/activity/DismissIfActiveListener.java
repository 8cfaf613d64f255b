/*
 * Dialog button handler that dismisses the dialog only while the owning EMailFunctionList is set
 * and not finishing, so no dismiss is attempted on a closing activity.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissIfActiveListener implements DialogInterface.OnClickListener {
	final EMailFunctionList	functionList;

	DismissIfActiveListener(final EMailFunctionList activity) {
		this.functionList = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
		if ((this.functionList != null) && !this.functionList.isFinishing()) {
			dialog.dismiss();
		}
	}
}
