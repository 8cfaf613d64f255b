/*
 * Shows the result of a remote location request. The message's obj holds the location text, or is
 * null or empty on failure. It closes RemoteOperate's progress dialog if one is open and builds a
 * message from a label plus either the result or a failure string. The new dialog is stored in
 * operate.confirmDialog and shown only while the activity is alive.
 */
package ect.emessager.email.SecurePrevent;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.LocationSuffixOption;

class RemoteLocationResultHandler extends Handler {

	final RemoteOperate operate;

	RemoteLocationResultHandler(RemoteOperate remoteoperate) {
		operate = remoteoperate;
	}

	@Override
	public void handleMessage(Message message) {

		String result = "";
		// A null obj leaves result as "", so null and an empty result both take the failure path.
		if (message.obj != null) {
			result = message.obj.toString();
		}

		if (operate.progressDialog != null && operate.progressDialog.isShowing()) {
			operate.progressDialog.dismiss();
		}

		// With LocationSuffixOption on, a successful result gets the location_about_wu text
		// appended. Both branches give the dialog a cancel button that only dismisses it.
		if (LocationSuffixOption.isEnabled()) {
			String temp = new StringBuilder(operate.getString(R.string.had_Location_all_data_Location)).append(": ").toString();
			if (!"".equals(result)) {//定位成功
				temp += new StringBuilder(result).append(operate.
						getString(R.string.location_about_wu)).toString();
			} else {//定位失败
				temp += operate.getString(R.string.get_position_unsuccess);
			}
			operate.confirmDialog = new AlertDialogBuilder(operate.context).
					   setTitle(operate.getString(R.string.experience_get_phone_position)).
					   setMessage(temp).
					   setNegativeButton(operate.getString(R.string.cancel_action), new LocationDialogDismissListener(this)).
					   create();
		} else {
			String temp = new StringBuilder(operate.getString(R.string.had_Location_all_data_Location)).append(": ").toString();
			if (!"".equals(result)) {//定位成功
				temp += result;
			} else {
				temp += operate.getString(R.string.get_position_unsuccess);
			}
			operate.confirmDialog = new AlertDialogBuilder(operate.context).
					   setTitle(operate.getString(R.string.experience_get_phone_position)).
					   setMessage(temp).
					   setNegativeButton(operate.getString(R.string.cancel_action), new LocationDialogCancelListener(this)).
					   create();
		}
		// context is cast to Activity. Skipping show on a finishing activity avoids opening a
		// dialog window on a screen that is closing.
		if (operate.context != null && !((Activity)operate.context).isFinishing()) {
			operate.confirmDialog.show();
		}
		super.handleMessage(message);
	}
}
