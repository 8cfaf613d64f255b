package ect.emessager.email.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog that walks the file system and reports the chosen directory or file.
 */
public class FileSelector {

	/** Directories may be chosen. */
	public static final int MODE_DIRECTORY = 0x01;

	/** Files may be chosen. */
	public static final int MODE_FILE = 0x02;

	private static FileSelector instance;

	public static synchronized FileSelector getInstance() {
		if (instance == null) {
			instance = new FileSelector();
		}
		return instance;
	}

	/**
	 * Shows the directory; the mode says what may be chosen (MODE_DIRECTORY, MODE_FILE or both).
	 */
	public void open(final Context context, File dir, final int mode, final FileChooserCallback callback) {
		if (dir == null || !dir.isDirectory()) {
			dir = Environment.getExternalStorageDirectory();
		}
		final File current = dir;
		final List<File> entries = new ArrayList<File>();
		List<String> labels = new ArrayList<String>();
		if (current.getParentFile() != null) {
			entries.add(current.getParentFile());
			labels.add("..");
		}
		File[] children = current.listFiles();
		if (children != null) {
			Arrays.sort(children);
			for (File child : children) {
				if (child.isDirectory() || (mode & MODE_FILE) != 0) {
					entries.add(child);
					labels.add(child.isDirectory() ? child.getName() + "/" : child.getName());
				}
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(current.getAbsolutePath());
		builder.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				File chosen = entries.get(which);
				dialog.dismiss();
				if (chosen.isDirectory()) {
					open(context, chosen, mode, callback);
				} else {
					callback.onPathSelected(chosen.getAbsolutePath());
				}
			}
		});
		if ((mode & MODE_DIRECTORY) != 0) {
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onPathSelected(current.getAbsolutePath());
				}
			});
		}
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onCancel();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callback.onCancel();
			}
		});
		builder.show();
	}

	/** Same as open; a null directory starts at external storage. */
	public void selectFile(Context context, File dir, int mode, FileChooserCallback callback) {
		open(context, dir, mode, callback);
	}
}
