package ect.emessager.email;

import android.content.SharedPreferences;

/**
 * Text sizes of the lists, saved with the global settings (MailApp.saveSettings) and read back in
 * MailApp.onCreate.
 */
public class AppState implements SettingsStore {

	private float senderTextSize = 16;

	private float previewTextSize = 14;

	private int subjectTextSize = 14;

	private float emailTextSize = 18;

	private float descriptionTextSize = 14;

	public void readSettings(SharedPreferences prefs) {
		senderTextSize = prefs.getFloat("fontSizeMessageListSender", senderTextSize);
		previewTextSize = prefs.getFloat("fontSizeMessageListPreview", previewTextSize);
		subjectTextSize = prefs.getInt("fontSizeMessageListSubject", subjectTextSize);
		emailTextSize = prefs.getFloat("fontSizeAccountName", emailTextSize);
		descriptionTextSize = prefs.getFloat("fontSizeAccountDescription", descriptionTextSize);
	}

	public void writeSettings(SharedPreferences.Editor editor) {
		editor.putFloat("fontSizeMessageListSender", senderTextSize);
		editor.putFloat("fontSizeMessageListPreview", previewTextSize);
		editor.putInt("fontSizeMessageListSubject", subjectTextSize);
		editor.putFloat("fontSizeAccountName", emailTextSize);
		editor.putFloat("fontSizeAccountDescription", descriptionTextSize);
	}

	@Override
	public float getSpIntArray() {
		return senderTextSize;
	}

	@Override
	public float getBackgroundOps() {
		return previewTextSize;
	}

	@Override
	public int getLanguage() {
		return subjectTextSize;
	}

	public float getEmailTextSize() {
		return emailTextSize;
	}

	public float getDescriptionTextSize() {
		return descriptionTextSize;
	}
}
