package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.telephony.SmsManager;

/**
 * Sends the wrong-password warning as a text message to the stored safety number.
 */
public class WarningSender {

	public static void send(Context context, String phoneNumber, String text) {
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendMultipartTextMessage(phoneNumber, null, smsManager.divideMessage(text), null, null);
	}
}
