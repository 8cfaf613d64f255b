/*
 * Static wrapper over the application's default SharedPreferences, loaded once when the class is
 * initialized, and each put commits immediately. putEncodedString encrypts a value before saving
 * it, and getEncodedString decrypts what it reads. When the key is missing, the default is
 * encrypted first so it passes through the same decryption step.
 */
package ect.emessager.email;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ect.emessager.email.crypto.TaggedMessageCrypto;

public class Preferences {
  private static SharedPreferences sharedPreferences = null;
  
  static
  {
    initPreferences();
  }
  
  private static void initPreferences()
  {
    if(null == sharedPreferences)
    {
      sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MailApp.getApp());
    }
  }
  public static void putEncodedString(String key, String value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, TaggedMessageCrypto.encryptWith256(value));
		// commit() writes synchronously and blocks the calling thread until the write finishes.
		editor.commit();
	}

  public static String getEncodedString(String key, String defau) {
		String value = sharedPreferences.getString(key,
				TaggedMessageCrypto.encryptWith256(defau));
		return TaggedMessageCrypto.decryptWith128(value);
	}

  public static void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public static Boolean getBoolean(String key, boolean defau) {
    Boolean sd = sharedPreferences.getBoolean(key, defau);
    return sd;
  }

  public static void putInt(String key, int value) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static int getInt(String key, int defau) {
    int s = sharedPreferences.getInt(key, defau);
    return s;
  }
  public  static boolean flagOne = false;
  public  static boolean flagTwo = false;
  public  static boolean flagThree = false;
}
