package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.MotionEvent;

import ect.emessager.email.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The handwriting mail screen: a drawing goes into the mail as an image, and the text is encrypted and decrypted. */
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
		GraffitiEmailActivity.start(from, composer, null, false, false);
		return Robolectric.buildActivity(GraffitiEmailActivity.class, shadowOf(from).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void drawingIsInsertedIntoTheMailAsAnImage() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("auto_start_s_pen_funcation", true).commit();
		GraffitiEmailActivity screen = open();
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
		assertEquals(1, content.getSpans(0, content.length(), ImageSpan.class).length);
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
