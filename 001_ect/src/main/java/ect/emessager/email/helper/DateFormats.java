package ect.emessager.email.helper;

import android.content.Context;
import android.content.SharedPreferences;

import ect.emessager.email.AccountManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The date format the user chose for the lists, kept with the global settings. "SHORT" and
 * "MEDIUM" follow the system's date formats; the others are SimpleDateFormat patterns.
 */
public final class DateFormats {

	public static final String PREF_KEY = "dateFormat";

	public static final String SHORT_FORMAT = "SHORT";

	public static final String MEDIUM_FORMAT = "MEDIUM";

	public static final String DEFAULT_FORMAT = SHORT_FORMAT;

	private static final String[] FORMATS = { SHORT_FORMAT, MEDIUM_FORMAT, "yyyy-MM-dd", "dd/MM/yyyy",
			"MM/dd/yyyy", "dd-MMM-yyyy", "MMM dd, yyyy" };

	private DateFormats() {
	}

	/** The formats the user can choose from. */
	public static String[] getFormats(Context context) {
		return FORMATS.clone();
	}

	public static String getCurrentFormat(Context context) {
		return AccountManager.getInstance(context).getPreferences().getString(PREF_KEY, DEFAULT_FORMAT);
	}

	/** Puts the choice into the editor; the caller commits. */
	public static void setFormat(SharedPreferences.Editor editor, String format) {
		editor.putString(PREF_KEY, format);
	}

	/** Today's date in this format, as the choice list shows it. */
	public static String formatDate(Context context, String format) {
		return getDateFormat(context, format).format(new Date());
	}

	/** The chosen format. */
	public static DateFormat getDateFormat(Context context) {
		return getDateFormat(context, getCurrentFormat(context));
	}

	private static DateFormat getDateFormat(Context context, String format) {
		if (SHORT_FORMAT.equals(format)) {
			return android.text.format.DateFormat.getDateFormat(context);
		}
		if (MEDIUM_FORMAT.equals(format)) {
			return android.text.format.DateFormat.getMediumDateFormat(context);
		}
		try {
			return new SimpleDateFormat(format);
		} catch (IllegalArgumentException e) {
			return android.text.format.DateFormat.getDateFormat(context);
		}
	}
}
