package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MotionEvent;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;

import jakarta.mail.BodyPart;
import jakarta.mail.Multipart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The handwriting mail screen: a drawing goes out as an image attachment, and the text is encrypted and decrypted. */
@RunWith(RobolectricTestRunner.class)
public class GraffitiMailTest {

	private Editable content;

	private final EditCallback composer = new EditCallback() {
		public void setContent(Editable text, boolean decrypted) {
			content = text;
		}

		public boolean saveDraft(Context context) {
			return false;
		}
	};

	private GraffitiEmailActivity open() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		GraffitiEmailActivity.start(from, composer, new SpannableStringBuilder(), false, false);
		return Robolectric.buildActivity(GraffitiEmailActivity.class, shadowOf(from).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void drawingIsSentAsAnImageAttachment() throws Exception {
		GreenMail server = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "imap") });
		server.setUser("user@localhost", "user@localhost", "secret");
		server.start();
		ActivityController<ComposeEMail> composer = Robolectric.buildActivity(ComposeEMail.class);
		try {
			AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
			Account account = manager.newAccount();
			account.setEmail("user@localhost");
			account.setStoreUri("imap://user%2540localhost:secret@127.0.0.1:" + server.getImap().getPort());
			account.setTransportUri("smtp://user%2540localhost:secret:PLAIN@127.0.0.1:" + server.getSmtp().getPort());
			account.save(manager);
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean("auto_start_s_pen_funcation", true).commit();
			ComposeEMail compose = composer.setup().get();
			compose.toView.setText("friend@home.localhost");
			compose.subjectView.setText("Drawing");
			compose.messageContentView.setText("Hello");
			compose.findViewById(R.id.compose_graffiti).performClick();
			ActivityController<GraffitiEmailActivity> left = Robolectric.buildActivity(GraffitiEmailActivity.class,
					shadowOf(compose).getNextStartedActivity()).setup();
			left.get().breakButton.performClick(); // leaving without saving keeps the mail's own text
			ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
			left.destroy();
			assertEquals("Hello", compose.messageContentView.getText().toString());
			compose.findViewById(R.id.compose_graffiti).performClick();
			GraffitiEmailActivity screen = Robolectric.buildActivity(GraffitiEmailActivity.class,
					shadowOf(compose).getNextStartedActivity()).setup().get();
			screen.graffitiButton.performClick();
			Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
			GraffitiMiniEditor editor = Robolectric.buildActivity(GraffitiMiniEditor.class, request).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			long now = SystemClock.uptimeMillis();
			editor.canvasView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
			editor.canvasView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 60, 0));
			editor.canvasView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 60, 0));
			editor.doneButton.performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
			shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
			screen.okButton.performClick();
			Editable body = compose.messageContentView.getText();
			assertEquals(1, body.getSpans(0, body.length(), ImageSpan.class).length);

			compose.findViewById(R.id.compose_send).performClick();
			assertTrue(server.waitForIncomingEmail(20000, 1));
			BodyPart image = ((Multipart) server.getReceivedMessages()[0].getContent()).getBodyPart(1);
			assertTrue(image.isMimeType("image/jpeg"));
			assertNotNull(BitmapFactory.decodeStream(image.getInputStream()));
		} finally {
			composer.destroy();
			server.stop();
		}
	}

	@Test
	public void encryptedTextComesBackOnDecrypt() {
		GraffitiEmailActivity screen = open();
		screen.editText.setText("Meet at noon");
		screen.encryptionButton.performClick();
		assertNotEquals("Meet at noon", screen.editText.getText().toString());
		assertEquals(screen.getString(R.string.btn_decrypt), screen.encryptionButton.getText().toString());
		screen.encryptionButton.performClick();
		assertEquals("Meet at noon", screen.editText.getText().toString());
	}
}
