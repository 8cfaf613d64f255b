/*
 * Negative button of the no-network dialog built by UpdateClickListener; clicking it only
 * dismisses the dialog.
 */
package ect.emessager.email.statistic;

import android.content.DialogInterface;

class CancelNoNetListener implements DialogInterface.OnClickListener {

	final UpdateClickListener owner;

	CancelNoNetListener(UpdateClickListener l) {
		owner = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
