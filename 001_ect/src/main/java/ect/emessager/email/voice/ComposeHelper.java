package ect.emessager.email.voice;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.EditText;
import android.widget.Toast;
import ect.emessager.email.R;

/**
 * Voice input for the mail and share editors: what the user says is inserted as text at the
 * cursor of the field.
 */
public class ComposeHelper implements RecognitionListener {

	private final Context context;
	private SpeechRecognizer recognizer;
	private EditText target;

	public ComposeHelper(Context context) {
		this.context = context;
	}

	/** Listens once and writes the best result into the field; the prompt may be null. */
	public void startVoiceInput(EditText field, String prompt) {
		if (!SpeechRecognizer.isRecognitionAvailable(context)) {
			Toast.makeText(context, R.string.screens_voice_unavailable, Toast.LENGTH_LONG).show();
			return;
		}
		target = field;
		if (recognizer == null) {
			recognizer = SpeechRecognizer.createSpeechRecognizer(context);
			recognizer.setRecognitionListener(this);
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		if (prompt != null) {
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
		}
		recognizer.startListening(intent);
	}

	public void release() {
		if (recognizer != null) {
			recognizer.destroy();
			recognizer = null;
		}
	}

	public void onResults(Bundle results) {
		ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (target != null && texts != null && !texts.isEmpty()) {
			int start = Math.max(target.getSelectionStart(), 0);
			int end = Math.max(target.getSelectionEnd(), 0);
			target.getText().replace(Math.min(start, end), Math.max(start, end), texts.get(0));
		}
	}

	public void onError(int error) {
		Toast.makeText(context, R.string.screens_voice_failed, Toast.LENGTH_SHORT).show();
	}

	public void onReadyForSpeech(Bundle params) {
	}

	public void onBeginningOfSpeech() {
	}

	public void onRmsChanged(float rmsdB) {
	}

	public void onBufferReceived(byte[] buffer) {
	}

	public void onEndOfSpeech() {
	}

	public void onPartialResults(Bundle partialResults) {
	}

	public void onEvent(int eventType, Bundle params) {
	}
}
