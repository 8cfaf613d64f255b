package ect.emessager.email.SecurePrevent;

import android.telephony.SmsManager;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * ShadowSmsManager that also divides a text: SmsManager.divideMessage asks the telephony service,
 * which Robolectric lacks. One part per 160 characters. Named in robolectric.properties for every
 * test: SmsManager.getDefault() is one instance that keeps the shadow it was made with, so its
 * record of the last text outlives a test (tests clear it first).
 */
@Implements(SmsManager.class)
public class ShadowDividingSmsManager extends ShadowSmsManager {

	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		for (int i = 0; i < text.length(); i += 160) {
			parts.add(text.substring(i, Math.min(text.length(), i + 160)));
		}
		return parts;
	}
}
