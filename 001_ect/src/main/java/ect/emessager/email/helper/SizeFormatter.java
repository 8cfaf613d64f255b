package ect.emessager.email.helper;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Sizes in bytes as the user reads them ("1.2 MB").
 */
public final class SizeFormatter {

	private SizeFormatter() {
	}

	public static String formatSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}
}
