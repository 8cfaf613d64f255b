package ect.emessager.email.SecurePrevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ect.emessager.email.util.SettingsHelper;

/**
 * A lock command locks the screen until the right password is typed. The screens are only
 * created: onResume starts PhoneLockingLayoutPoller, which spins until the lock layout fills the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLockingTest {

	private static Intent lock(boolean isCommand) {
		Robolectric.buildService(SettingsOperateService.class,
				new Intent().putExtra("isCommand", isCommand)).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void lockCommandHoldsTheScreenUntilTheRightPassword() {
		SettingsHelper.putStringSetting("ESEC10030", "123456");
		Intent intent = lock(true);
		assertEquals(PhoneLocking.class.getName(), intent.getComponent().getClassName());
		PhoneLocking screen = Robolectric.buildActivity(PhoneLocking.class, intent).create().get();

		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		screen.passwordEdit.setText("111111");
		screen.verifyButton.performClick();
		assertFalse(screen.isFinishing());
		screen.passwordEdit.setText("123456");
		screen.verifyButton.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theDemoLockCanBeLeftWithoutThePassword() {
		Intent intent = lock(false);
		assertEquals("experience", intent.getStringExtra("type"));
		PhoneLocking screen = Robolectric.buildActivity(PhoneLocking.class, intent).create().get();
		screen.experienceButton.performClick();
		assertTrue(screen.isFinishing());
	}
}
