package ect.emessager.email.SecurePrevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import ect.emessager.email.activity.SecurePreventThift;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.main.user.vip.VipPresets;

/** Trusted number, anti-theft options and commands; the VIP preset gates stay closed. */
@RunWith(RobolectricTestRunner.class)
public class AntiTheftTest {

	/** A spinner fires its listener only on a change, as on a device (its listener re-selects 0). */
	@BeforeClass
	public static void realSpinner() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void shadowSpinner() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Before
	public void clearSentTexts() {
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
	}

	@Test
	public void trustedNumberIsStoredAfterThePasswordCheck() {
		SettingsHelper.putStringSetting("ESEC10030", "123456");
		PreventThiefPhone screen = Robolectric.buildActivity(PreventThiefPhone.class).setup().get();
		screen.verifyPasswordEdit.setText("123456");
		screen.verifyPasswordButton.performClick();
		screen.phoneEdit.setText("5550100");
		screen.savePhoneButton.performClick();
		assertEquals("5550100", SettingsHelper.getStringSetting("ESEC_1002", ""));
		Intent told = null;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told = "ESEC_1002".equals(sent.getStringExtra("key")) ? sent : told;
		}
		assertEquals("ect.emessager.main", told.getPackage()); // the security app alone is told
	}

	@Test
	public void commandIsTextedToTheLostPhone() {
		EasyPreventTheft screen = Robolectric.buildActivity(EasyPreventTheft.class).setup().get();
		screen.phoneInput.setText("5550100");
		screen.sendButton.performClick();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
		screen.passwordInput.setText("123456");
		screen.sendButton.performClick();
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("5550100", sent.getDestinationAddress());
		assertEquals("123456", String.join("", sent.getParts()));
		screen.phoneInput.setText("abc"); // not a phone number: nothing more is sent
		screen.sendButton.performClick();
		assertEquals("5550100", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
	}

	private static RemoteOperate open(PreventTheftSetting setting, android.view.View row) {
		row.performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		return next == null ? null : Robolectric.buildActivity(RemoteOperate.class, next).setup().get();
	}

	@Test
	public void alarmSimNoticeAndLockOptionsAreStored() {
		PreventTheftSetting setting = Robolectric.buildActivity(PreventTheftSetting.class).setup().get();
		RemoteOperate alarm = open(setting, setting.remoteAlarmLayout);
		alarm.systemAudioLayout.performClick();
		assertTrue(SettingsHelper.getBooleanSetting("ESEC1019", false));
		assertFalse(SettingsHelper.getBooleanSetting("ESEC1020", true));
		RemoteOperate sim = open(setting, setting.simCardNoticeLayout);
		sim.simCardLayout.performClick();
		assertTrue(SettingsHelper.getBooleanSetting("ESEC1021", false));

		RemoteOperate lock = open(setting, setting.phoneLockingLayout);
		shadowOf(setting.getApplication()).clearStartedServices();
		lock.experienceButton.performClick();
		assertEquals(SettingsOperateService.class.getName(),
				shadowOf(lock).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void destroyLocateCustomPasswordAndStorageEncryptionStayLockedWithoutAPreset() {
		VipPresets.getInstance().setProductId(0);
		PreventTheftSetting setting = Robolectric.buildActivity(PreventTheftSetting.class).setup().get();
		assertNull(open(setting, setting.destroyAllLayout));
		assertNull(open(setting, setting.remotePositionLayout));

		SettingsHelper.putStringSetting("ESEC1004", "9999");
		ChoicePreventThiefPassword choice = Robolectric.buildActivity(ChoicePreventThiefPassword.class).setup().get();
		choice.selfPasswordLayout.performClick();
		assertTrue(choice.thiefPasswordRadio.isChecked());
		assertFalse(SettingsHelper.getBooleanSetting("ESEC1051", false));

		SecurePreventThift.launch(setting, 257);
		SecurePreventThift secure = Robolectric.buildActivity(SecurePreventThift.class,
				shadowOf(setting).getNextStartedActivity()).setup().get();
		secure.onPreferenceTreeClick(secure.getPreferenceScreen(), secure.findPreference("pref_key_Storage_encryption_vip_e"));
		assertNull(shadowOf(secure).getNextStartedActivity());
	}
}
