/*
 * Handler tied to a PhoneLocking screen; each message reads the boolean setting ESEC1032,
 * defaulting to false, and then goes to the base Handler.
 */
package ect.emessager.email.SecurePrevent;

import android.os.Handler;
import android.os.Message;

import ect.emessager.email.util.SettingsHelper;

class PhoneLockingStatusHandler extends Handler {

	final PhoneLocking phoneLocking;

	PhoneLockingStatusHandler(PhoneLocking context) {
		phoneLocking = context;
	}

	public void handleMessage(Message message) {
		SettingsHelper.getBooleanSetting("ESEC1032", false);
		super.handleMessage(message);
	}

}
