/*
 * Static helpers used across the app: string encryption and decryption through AesCipher with a
 * fixed key string, a check that the foreground task belongs to this app, and global flags plus
 * the device SDK level read once when the class loads.
 */
package ect.emessager.serve.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import ect.emessager.email.util.AesCipher;

import java.util.regex.Pattern;

public class AppHelper {
    public static boolean isDebug = false;
    public static boolean isEnabled = false;
    public static int sdkVersion = Build.VERSION.SDK_INT;
    public static String mailAutoDownUrl = "getMailAutoDownURL";
    private static Pattern digitsPattern = Pattern.compile("\\d\\d+");
    private static Pattern plusPattern = Pattern.compile("\\+[0-9]*");

    /**
     * Any cipher failure is rethrown as an unchecked IllegalStateException, so this method either
     * returns the encrypted text or throws.
     */
    public static String encrypt(String str) {
        AesCipher mpc = new AesCipher("AES", "SHA1PRNG", 128);
        String encrypted = "";
        try {
            encrypted = mpc.encrypt("ENCRYPTION_KEY", str);
        } catch (Exception e) {
            throw new IllegalStateException("Encryption failed", e);
        }
        return encrypted;
    }

    /**
     * Failures are printed and swallowed here, so a failed decryption returns the empty string
     * instead of throwing.
     */
    public static String decrypt(String str) {
        AesCipher mpc = new AesCipher("AES", "SHA1PRNG", 128);
        String decrypted = "";
        try {
            decrypted = mpc.decrypt("ENCRYPTION_KEY", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public static boolean isTopActivityPackage(Context context) {
        // The app's package name is compiled as a regex that must match the whole top-activity
        // package name, and each dot in it matches any character.
        Pattern pattern = Pattern.compile(DeviceInfo.getPackageName(context));
        String packageName = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1).get(0).topActivity.getPackageName();
        LogHelper.logInfo("init", "topActivity CurrentPackageNane:" + packageName);
        return pattern.matcher(packageName).matches();
    }
}
