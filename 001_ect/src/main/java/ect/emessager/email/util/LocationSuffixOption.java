package ect.emessager.email.util;

import ect.emessager.email.Preferences;

/**
 * Whether a found phone position is shown with the "approximate" suffix (on unless turned off in
 * the default preferences).
 */
public class LocationSuffixOption {

	public static final String KEY = "location_suffix";

	public static boolean isEnabled() {
		return Preferences.getBoolean(KEY, true);
	}
}
