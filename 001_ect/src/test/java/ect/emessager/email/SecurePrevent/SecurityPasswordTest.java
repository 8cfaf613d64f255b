package ect.emessager.email.SecurePrevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.InputDialogHelper;
import ect.emessager.email.util.SettingsHelper;

/** The security password is changed from the secure settings; storage password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityPasswordTest {

	private static void save(ChangeEntry entry) {
		entry.findViewById(R.id.btn_save_prevent_thief_password).performClick();
	}

	@Test
	public void securityPasswordIsChangedOnlyAfterTheCurrentOneAndTwoEqualEntries() {
		SettingsHelper.putStringSetting("ESEC10030", "123456");
		ModifySecurePassword settings = Robolectric.buildActivity(ModifySecurePassword.class).setup().get();
		settings.findViewById(R.id.rel_modify_password).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		ChangeEntry entry = Robolectric.buildActivity(ChangeEntry.class, next).setup().get();

		entry.passwordInput.setText("111111");
		save(entry);
		assertEquals(View.GONE, entry.confirmPasswordInput.getVisibility());
		entry.passwordInput.setText("123456");
		save(entry);
		assertEquals(View.VISIBLE, entry.confirmPasswordInput.getVisibility());

		entry.passwordInput.setText("654321");
		entry.confirmPasswordInput.setText("654320");
		save(entry);
		assertEquals("123456", SettingsHelper.getStringSetting("ESEC10030", ""));
		entry.confirmPasswordInput.setText("654321");
		save(entry);
		assertEquals("654321", SettingsHelper.getStringSetting("ESEC10030", ""));
		assertTrue(entry.isFinishing());
	}

	@Test
	public void aFirstSecurityPasswordIsSetWithoutAskingForACurrentOne() {
		ChangeEntry entry = Robolectric.buildActivity(ChangeEntry.class,
				new Intent().putExtra("which", 65552)).setup().get();
		assertEquals(View.VISIBLE, entry.confirmPasswordInput.getVisibility());
		entry.passwordInput.setText("654321");
		entry.confirmPasswordInput.setText("654321");
		save(entry);
		assertEquals("654321", SettingsHelper.getStringSetting("ESEC10030", ""));
	}

	@Test
	public void typedPasswordIsCutToTheLongestAllowed() {
		ChangeEntry entry = Robolectric.buildActivity(ChangeEntry.class,
				new Intent().putExtra("which", 65552)).setup().get();
		entry.passwordInput.setText("1234567890123456789012345678901234567890");
		entry.confirmPasswordInput.setText("123456789012345678901234567890123 ");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ChangeEntry.getPasswordLength()[1], entry.passwordInput.length());
		assertEquals(ChangeEntry.getPasswordLength()[1], entry.confirmPasswordInput.length());
	}

	@Test
	public void storagePasswordIsSetThroughTheDialogAndAskedForBeforeAChange() {
		StorageEncryption screen = Robolectric.buildActivity(StorageEncryption.class).setup().get();
		screen.setSelfPasswordLayout.performClick();
		InputDialogHelper helper = InputDialogHelper.getInstance();
		helper.getNumberInput().setText("4321");
		helper.getSecondInput().setText("4321");
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4321", Preferences.getEncodedString(StorageEncryption.SELF_PASSWORD_KEY, ""));
		assertFalse(screen.regularPasswordCheck.isChecked());

		// Once set, the row asks for the stored password; a wrong one opens no set dialog.
		screen.setSelfPasswordLayout.performClick();
		helper.getNumberInput().setText("0000");
		android.app.Dialog check = ShadowDialog.getLatestDialog();
		check.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(check, ShadowDialog.getLatestDialog());

		screen.regularPasswordLayout.performClick();
		assertTrue(screen.regularPasswordCheck.isChecked());
	}
}
