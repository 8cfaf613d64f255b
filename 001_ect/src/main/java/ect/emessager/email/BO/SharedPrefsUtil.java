/*
 * Static helpers over the app's default SharedPreferences. Strings pass through
 * TaggedMessageCrypto before they are stored and again after they are read, while booleans are
 * stored as they are. Each write opens its own editor and commits at once, so separate calls are
 * never batched.
 */
package ect.emessager.email.BO;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ect.emessager.email.crypto.TaggedMessageCrypto;

public class SharedPrefsUtil {

	public static void putEncryptedString(Context ctx, String key, String value) {
		SharedPreferences.Editor e = PreferenceManager
				.getDefaultSharedPreferences(ctx).edit();
		// The value is encrypted before it reaches the preferences file, so only the transformed
		// text is written.
		value = TaggedMessageCrypto.encryptWith256(value);
		e.putString(key, value);
		// commit writes synchronously before returning, so a read made right after this call sees
		// the new value.
		e.commit();
	}

	public static String getEncryptedString(Context ctx, String key,
			String defValue) {
		// The default is encrypted the same way as stored values, so the decrypt step below
		// handles a missing key the same way it handles a stored one.
		defValue = TaggedMessageCrypto.encryptWith256(defValue);
		String value = PreferenceManager.getDefaultSharedPreferences(ctx)
				.getString(key, defValue);
		value = TaggedMessageCrypto.decryptWith128(value);
		return value;
	}

	public static void putBoolean(Context ctx, String key, boolean value) {
		SharedPreferences.Editor e = PreferenceManager
				.getDefaultSharedPreferences(ctx).edit();
		e.putBoolean(key, value);
		e.commit();
	}

	public static boolean getBoolean(Context ctx, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
				key, defValue);
	}

}
