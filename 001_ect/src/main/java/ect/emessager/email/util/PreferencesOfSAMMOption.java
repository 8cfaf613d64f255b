package ect.emessager.email.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The S Pen drawing options kept in the default preferences: the quality an image inserted into
 * a drawing is stored at (0, the library's default, when none was chosen).
 */
public class PreferencesOfSAMMOption {

	public static final String KEY_CONTENTS_QUALITY = "samm_contents_quality";

	public static int getContentsQuality(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_CONTENTS_QUALITY, 0);
	}
}
