/*
 * Handler owned by the startup service: a message whose what is 1 opens YYCheckActivity, and any
 * other message is ignored.
 */
package ect.emessager.email.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import ect.emessager.main.control.YYCheckActivity;

class CheckActivityHandler extends Handler {
	final BootStrapStartUpService service;

	CheckActivityHandler(BootStrapStartUpService bootstrapstartupservice) {
		super();
		this.service = bootstrapstartupservice;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1: {
			Intent activityIntent = new Intent(service, YYCheckActivity.class);
			// A service is not an activity, so Android requires the new-task flag here or
			// startActivity throws.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(activityIntent);

		}
		}

	}

}
