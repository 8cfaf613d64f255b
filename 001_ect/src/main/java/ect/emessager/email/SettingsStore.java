package ect.emessager.email;

/**
 * Font sizes (dip) of the message list rows, read through MailApp.getSettingsStore().
 */
public interface SettingsStore {

	/** Size of the sender line. */
	float getSpIntArray();

	/** Size of the date and preview line. */
	float getBackgroundOps();

	/** Size of the subject span at the start of the preview line. */
	int getLanguage();
}
