package ect.emessager.serve;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file the user centre, VIP and payment classes keep their flags in.
 */
public final class Prefs2 {

	private static final String NAME = "ect_serve_prefs";

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private Prefs2() {
	}
}
