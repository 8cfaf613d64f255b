package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;

/**
 * Sends an anti-theft command (the password with its command letter) as a text message to the
 * lost phone.
 */
class RemoteCommandHelper {

	static boolean isPhoneNumber(String number) {
		return PhoneNumberUtils.isGlobalPhoneNumber(number);
	}

	static void sendCommand(Context context, String phoneNumber, String command) {
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendMultipartTextMessage(phoneNumber, null, smsManager.divideMessage(command), null, null);
	}
}
