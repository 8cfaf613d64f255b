package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import ect.emessager.email.util.SettingsHelper;

/** The seventh wrong entry password in a row texts the trusted number. */
@RunWith(RobolectricTestRunner.class)
public class WrongPasswordWarningTest {

	private static void enter(EntryActivity gate, String password, int times) {
		for (int i = 0; i < times; i++) {
			gate.passwordEdit.setText(password);
			gate.firstButton.performClick();
		}
	}

	private static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	@Before
	public void clearSentTexts() {
		sms().clearLastSentMultipartTextMessageParams();
	}

	@Test
	public void seventhWrongPasswordSendsTheWarningToTheTrustedNumber() {
		SettingsHelper.putStringSetting("ESEC10030", "123456");
		SettingsHelper.putStringSetting("ESEC_1002", "5550100");
		EntryActivity gate = Robolectric.buildActivity(EntryActivity.class).setup().get();
		enter(gate, "000000", 6);
		assertNull(sms().getLastSentMultipartTextMessageParams());
		enter(gate, "000000", 1);
		assertEquals("5550100", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
	}

	@Test
	public void rightPasswordStartsTheCountOverAndNoNumberSendsNothing() {
		SettingsHelper.putStringSetting("ESEC10030", "123456");
		SettingsHelper.putStringSetting("ESEC_1002", "5550100");
		EntryActivity gate = Robolectric.buildActivity(EntryActivity.class).setup().get();
		enter(gate, "000000", 6);
		enter(gate, "123456", 1);
		enter(gate, "000000", 6);
		assertNull(sms().getLastSentMultipartTextMessageParams());

		SettingsHelper.putStringSetting("ESEC_1002", "");
		enter(gate, "000000", 1);
		assertNull(sms().getLastSentMultipartTextMessageParams());
	}
}
