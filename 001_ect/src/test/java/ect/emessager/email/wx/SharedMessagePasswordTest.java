package ect.emessager.email.wx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A message shared from WeChat opens only with the privacy password. */
@RunWith(RobolectricTestRunner.class)
public class SharedMessagePasswordTest {

	private void unlock(ShowFromWXActivity screen, String password) {
		screen.decryptButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_verify_password)).setText(password);
		dialog.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wrongPasswordIsRefusedAndTheRightOneOpensTheMessage() {
		SettingsHelper.putStringSetting("ESEC10030", "2468");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFromWXActivity.class)
				.putExtra("showmsg_message", "cnt=Meet at noon");
		ShowFromWXActivity screen = Robolectric.buildActivity(ShowFromWXActivity.class, intent).setup().get();
		assertEquals("Meet at noon", screen.contentEdit.getText().toString());

		unlock(screen, "1357");
		assertEquals(screen.getString(R.string.not_password), ShadowToast.getTextOfLatestToast());
		assertEquals(true, screen.encrypted);

		unlock(screen, "2468");
		assertEquals(false, screen.encrypted);
		assertEquals(screen.getString(R.string.share_reply), screen.decryptButton.getText().toString());
	}
}
