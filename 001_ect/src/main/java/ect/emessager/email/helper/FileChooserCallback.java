package ect.emessager.email.helper;

/**
 * Told what the user picked in FileSelector.
 */
public interface FileChooserCallback {
	public void onPathSelected(String path);

	public void onCancel();
}
