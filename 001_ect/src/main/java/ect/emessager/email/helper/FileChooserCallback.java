package ect.emessager.email.helper;

/**
 * Told what the user picked in FileSelector. Implementers take the chosen path under either
 * name (onPathSelected or onFileSelected); each one passes on to the other unless overridden.
 */
public interface FileChooserCallback {
	public default void onPathSelected(String path) {
		onFileSelected(path);
	}

	public default void onFileSelected(String path) {
		onPathSelected(path);
	}

	public void onCancel();
}
