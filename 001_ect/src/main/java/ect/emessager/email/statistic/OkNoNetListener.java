/*
 * Positive button of the no-network dialog: it opens the system settings through the UpdateManager
 * context, reached via listener, handler and manager, then dismisses.
 */
package ect.emessager.email.statistic;

import android.content.DialogInterface;

import ect.emessager.email.activity.Settings;

class OkNoNetListener implements DialogInterface.OnClickListener{

	final UpdateClickListener owner;
	OkNoNetListener(UpdateClickListener l){
		owner = l;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Settings.openSystemSettings(owner.owner.owner.context);
		dialog.dismiss();
	}
	
}
