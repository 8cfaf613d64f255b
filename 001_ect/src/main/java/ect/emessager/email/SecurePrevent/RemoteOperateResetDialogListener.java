/*
 * Dialog button listener that, for any button, stops the alarm through RemoteOperate's
 * PhoneSecurityManager, creating it first if absent, and then dismisses the dialog.
 */
package ect.emessager.email.SecurePrevent;

import android.content.DialogInterface;

class RemoteOperateResetDialogListener implements DialogInterface.OnClickListener {

	final RemoteOperate operate;

	RemoteOperateResetDialogListener(RemoteOperate remoteoperate) {
		operate = remoteoperate;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int clickIndex) {
		if (operate.alarmManager == null) {
			operate.alarmManager = new PhoneSecurityManager();
		}
		operate.alarmManager.setAlarmPlaying(false);
		dialoginterface.dismiss();
	}
}
