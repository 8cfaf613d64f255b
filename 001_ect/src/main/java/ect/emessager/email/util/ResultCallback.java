package ect.emessager.email.util;

/**
 * Progress of an update download, reported by {@link AppUpdater}.
 */
public interface ResultCallback {

	void onResult(int max, int progress, String text);

	void onCancel();
}
