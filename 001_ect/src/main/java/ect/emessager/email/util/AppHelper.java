/*
 * Collects app-wide helpers. These check whether companion packages are installed and read their
 * versions, store and read values in the default SharedPreferences (some through
 * TaggedMessageCrypto), manage a launcher shortcut, format dates, cap the number of Exchange
 * accounts, and show the dialogs for recovering the security password. Instance methods use
 * appContext, which getInstance overwrites on every call, so they act on the context passed most
 * recently; the static methods take their own context. The wrong-password flow keeps a counter in
 * Preferences: countWrongPasswordAttempts raises it, resetPasswordCounters clears it, and at the
 * threshold showWrongPasswordWarning sends a warning to a stored phone number.
 */
package ect.emessager.email.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.Preferences;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.SecurePrevent.WarningSender;
import ect.emessager.email.activity.EntryPassword;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.service.SendSMTSService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppHelper implements KeyListeners {

    /**
     * Shared by all instance methods and replaced on each getInstance call.
     */
    private static Context appContext;

    private static AppHelper mInstance = null;

    private AppHelper() {
    }

    /**
     * Creates the single instance lazily and without locking; the context is stored even when the
     * instance already exists.
     */
    public static AppHelper getInstance(Context context) {
        appContext = context;
        if (null == mInstance) {
            mInstance = new AppHelper();
        }
        return mInstance;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
     * line means it is installed. Any other exception also gives false.
     */
    public boolean isMainAppInstalled() {
        boolean installFlag = false;
        try {
            appContext.getPackageManager().getPackageInfo("ect.emessager.main",
                    0);
            installFlag = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installFlag = false;
        } catch (Exception ex) {
            installFlag = false;
        }
        return installFlag;
    }

    /**
     * get whether the phone has installed sms app
     *
     * @return true if the esms has installed otherwise is falses
     */
    public boolean isEsmsInstalled() {
        // Same pattern: a not-found error is printed, and any other exception, such as a
        // NullPointerException when getInstance was never called, also gives false.
        boolean isInstalled = false;
        try {
            appContext.getPackageManager()
                    .getPackageInfo("ect.emessager.esms", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isInstalled = false;
        } catch (Exception e) {
            e.printStackTrace();
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Same installed check as the methods above, for a different fixed package name.
     */
    public boolean isEsecureInstalled() {
        boolean isInstalled = false;
        try {
            appContext.getPackageManager().getPackageInfo(
                    "ect.emessager.esecure", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isInstalled = false;
        } catch (Exception e) {
            e.printStackTrace();
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Same installed check, for another fixed package name.
     */
    public boolean isEctPhoneInstalled() {
        boolean isInstalled = false;
        try {
            appContext.getPackageManager()
                    .getPackageInfo("com.ECTPhone", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isInstalled = false;
        } catch (Exception e) {
            e.printStackTrace();
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * get whether the phone has installed shopping app
     *
     * @return true if the eshop has installed otherwise is falses
     */
    public boolean isEshopInstalled() {
        // Same installed check, for the shopping package.
        boolean isInstalled = false;
        try {
            appContext.getPackageManager().getPackageInfo("ect.emessager.eshop",0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isInstalled = false;
        } catch (Exception e) {
            e.printStackTrace();
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Get version name by package name
     *
     * @param packageName
     * @return the version name, or an empty string if the package is not installed
     */
    public static String getVersionName(Context context, String packageName) {
        // For a missing package the name stays "". isMainAppV2OrLater relies on this and treats ""
        // as not installed.
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns 0 when the package is not found, the same value an installed package with version
     * code 0 would give.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Store encrypt data into shareprefence
     */
    public synchronized static void putEncryptedString(Context key_akt,
                                                       String key, String key_nm) {
        // The value is encrypted with TaggedMessageCrypto before it is stored. commit writes
        // synchronously, and like the other helpers here the method is synchronized on the class.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(key_akt)
                .edit();
        String _nm = TaggedMessageCrypto.encryptWith256(key_nm);
        editor.putString(key, _nm);
        editor.commit();
    }

    /**
     * Store boolean data type need store into shareprefence
     */
    public synchronized static void putBoolean(Context key_akt, String key,
                                               boolean key_nm) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(key_akt)
                .edit();
        editor.putBoolean(key, key_nm);
        editor.commit();
    }

    /**
     * Plain int store; getInt2 reads the value back with its own default.
     */
    public synchronized static void putInt(Context key_akt, String key,
                                           int key_nm) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(key_akt)
                .edit();
        editor.putInt(key, key_nm);
        editor.commit();
    }

    /**
     * The default is encrypted the same way as stored values, so when the key is absent, the
     * decrypt call receives that encrypted default rather than plain text.
     */
    public synchronized static String getEncryptedString(Context key_akt,
                                                         String key, String key_nm) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(key_akt);
        String key_akt02 = TaggedMessageCrypto.encryptWith256(key_nm);
        return TaggedMessageCrypto.decryptWith128(settings.getString(key,
                key_akt02));
    }

    /**
     * Plain boolean read; the caller's default is returned when the key is absent.
     */
    public synchronized static boolean getBoolean3(Context key_akt,
                                                   String key, boolean key_nm) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(key_akt);
        return settings.getBoolean(key, key_nm);
    }

    public synchronized static int getInt2(Context key_akt,
                                           String key, int key_nm) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(key_akt);
        return settings.getInt(key, key_nm);
    }

    /**
     * Starts SendSMTSService with a fixed action string on the given context.
     */
    public static void startSmtsService(Context context) {
        Intent smtsIntent = new Intent(context, SendSMTSService.class);
        smtsIntent.setAction("sendsmts");
        context.startService(smtsIntent);
    }

    /**
     * Year, month, day, hour, minute and second are joined with no separators, giving 14 digits in
     * the default time zone.
     */
    public static String getCurrentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date()).toString();
    }

    /**
     * The isCreateShortCut flag makes this run only once: after it is set, later calls do nothing
     * until something clears it, as checkShortcut does when it finds duplicates.
     */
    public static void createShortcut(Context context) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean isCreate = sp.getBoolean("isCreateShortCut", false);
        if (!isCreate) {
            Intent shortcutIntent = new Intent();
            shortcutIntent.setClass(context, EntryPassword.class);
            shortcutIntent.setAction("android.intent.action.MAIN");
            shortcutIntent.addCategory("android.intent.category.LAUNCHER");

            // Broadcast to the launcher's install-shortcut action. The shortcut opens
            // EntryPassword, and "duplicate" false asks the launcher not to add a second copy.
            Intent intenta = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            intenta.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                    Intent.ShortcutIconResource.fromContext(context,
                            R.drawable.logo_show));
            intenta.putExtra("duplicate", false);

            String shortcutName = context.getResources().getString(
                    R.string.email_app_name);
            intenta.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
            intenta.putExtra("android.intent.extra.shortcut.INTENT",
                    shortcutIntent);
            context.sendBroadcast(intenta);
            // The flag is written right after the broadcast. The broadcast returns no
            // confirmation, so the flag records that the request was sent, not that a shortcut
            // exists.
            SharedPreferences.Editor ep = sp.edit();
            ep.putBoolean("isCreateShortCut", true);
            ep.commit();
        }
    }

    /**
     * Compares the app's own version name with one fixed string; true only on an exact match.
     */
    private static boolean hasSpecificVersion(Context context) {
        String versionName = getVersionName(context, context.getPackageName());
        return versionName.equals("V1.0.1.100");
    }

    /**
     * Returns true when the launcher's favorites table has at least one row titled with the app
     * name. The query is skipped only when the flag is already set and the version check is false.
     * When the query runs, duplicates are rebuilt into one shortcut and a missing shortcut is
     * created.
     */
    public static boolean checkShortcut(Context context) {
        boolean result = false;
        Cursor cursor = null;
        try {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(context);
            boolean isFirst = sp.getBoolean("isCreateShortCut", false)
                    && !hasSpecificVersion(context);
            // Example: flag false gives isFirst false, so the query runs. Flag true with a
            // different version gives isFirst true, so the method goes straight to setting the
            // flag and returns false.
            if (!isFirst) {
                cursor = context.getContentResolver().query(
                        Uri
                                .parse("content://com.android.launcher.settings/favorites?notify=true"),
                        new String[]{"title", "iconResource"},
                        "title=?",
                        new String[]{context.getString(R.string.email_app_name)
                                .trim()}, null);
                if (cursor != null && cursor.getCount() > 0) {

                    result = true;
                    // With several matching rows, the shortcut is removed by name, the flag is
                    // cleared so createShortcut does not return early, and a single fresh shortcut
                    // is created.
                    if (cursor.getCount() > 1) {
                        removeShortcut(context);
                        SharedPreferences.Editor ep = PreferenceManager
                                .getDefaultSharedPreferences(context).edit();
                        ep.putBoolean("isCreateShortCut", false);
                        ep.commit();
                        createShortcut(context);
                    }
                } else {
                    createShortcut(context);
                }
            }

            if (cursor != null) {
                cursor.close();
            }
            // The flag is set true on every path that reaches this point, including when the query
            // was skipped. An exception above jumps past this and returns result as it stood.
            SharedPreferences.Editor ep = sp.edit();
            ep.putBoolean("isCreateShortCut", true);
            ep.commit();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return result;
    }

    /**
     * context must be an Activity. Its local class name, prefixed with the package name, forms the
     * component that the removal intent names alongside the shortcut title.
     */
    private static void removeShortcut(Context context) {
        Intent shortcut = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        String title = context.getString(R.string.email_app_name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        String pack = context.getPackageName();
        String cls = pack + "." + ((Activity) context).getLocalClassName();
        ComponentName comp = new ComponentName(context.getPackageName(), cls);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
                Intent.ACTION_MAIN).setComponent(comp));
        context.sendBroadcast(shortcut);
    }


    /**
     * check if the major version of the main app is 2 or later
     */
    public boolean isMainAppV2OrLater() {
        // Upper-cases the name, removes every V, splits on dots and compares the first part.
        // "V2.1.0" gives "2", so true; "V1.0.0" gives "1", so false; "" (not installed) gives
        // false. A first part that is not a number throws NumberFormatException.
        String versionName = getVersionName(appContext, "ect.emessager.main");
        versionName = versionName.toUpperCase().replace("V", "");
        String realVersion = "";
        // V1.0.0
        if (!"".equals(versionName)) {
            String[] versions = versionName.split("\\.");
            realVersion = versions[0];
            if (Integer.parseInt(realVersion) >= 2) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /** The activity that a view's context belongs to, or fallback when there is none. */
    public static Activity findActivity(Context context, Context fallback) {
        // Unwraps ContextWrapper layers until an Activity is found. If a context that is not a
        // wrapper is reached, fallback is cast instead, so fallback must be an Activity or null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : fallback);
    }

    /**
     * context must be an Activity. Index 0 holds the width and index 1 the height, in pixels, of
     * the default display.
     */
    public static int[] getScreenSize(Context context){
        int[] realSize = new int[2];
        final DisplayMetrics metrics = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        realSize[0] = metrics.widthPixels;
        realSize[1] = metrics.heightPixels;
        return realSize;
    }

    /**
     * Check whether another account may be created; shows a toast when the
     * account limit has been reached.
     */
    public static boolean checkAccountLimit(Context key_akt) {
        // Counts accounts that are Exchange accounts and either have Exchange info with the
        // "<uuid>.isCheckToServer" preference set, or have a non-null description. Creation is
        // refused with a toast once the count reaches getAccountLimitCount(). Example: with a
        // limit of 3 and two qualifying accounts, 2 < 3, so the result is true.
        boolean allowCreate = false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(key_akt);
        AccountManager acMag = AccountManager.getInstance(key_akt);
        Account[] accounts = acMag.getAccounts();
        int exchangeAccountCount = 0;
        for (int i = 0; i < accounts.length; i++) {
            if ((accounts[i].getExchangeInfo() != null
                    && preferences.getBoolean(accounts[i].getUuid()
                    + ".isCheckToServer", false))
                    || accounts[i].getDescription() != null) {
                if (accounts[i].isExchangeAccount()) {
                    ++exchangeAccountCount;
                }
            }
        }
        if (exchangeAccountCount >= AppHelper.getAccountLimitCount()) {
            Toast.makeText(key_akt,
                    key_akt.getString(R.string.max_create_account), 2000)
                    .show();
        } else {
            allowCreate = true;
        }
        return allowCreate;
    }

    /**
     * Loads the preset whose id is at index 5 of MailApp.getSpIntArray() and reads its limitCount;
     * a limitCount of 0 yields 3.
     */
    public static int getAccountLimitCount() {
        SettingsHolder spHolder = SettingsHolder
                .getInstance()
                .setPresetById(
                        MailApp.getSpIntArray()[5]);
        return spHolder.getSettings().limitCount == 0 ? 3 : spHolder
                .getSettings().limitCount;
    }

    /**
     * Sets the hint text and colours it with the app's hint colour resource.
     */
    public static void setHintWithColor(EditText key_akt, String key_nm) {
        key_akt.setHint(key_nm);
        key_akt.setHintTextColor(key_akt.getContext().getResources().getColor(R.color.hint_color));
    }

    /**
     * Reflection looks up mShowing and mDecor on the direct superclass of the dialog's runtime
     * class, so it only works when that superclass declares them. If the second lookup fails,
     * mShowing has already been changed; each failure is only printed.
     */
    public static void setDialogShowing(boolean isShowing, CustomAlertDialog dialog) {
        try {
            Field dialogField = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            dialogField.setAccessible(true);
            dialogField.set(dialog, isShowing);

            Field viewField;
            viewField = dialog.getClass().getSuperclass().getDeclaredField("mDecor");
            viewField.setAccessible(true);
            viewField.set(dialog, dialog.getWindow().getDecorView());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The formatter is created per call, because SimpleDateFormat is not thread-safe and must not
     * be shared between threads.
     */
    public static String formatDateTime(long dateTime) {
        final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return DATE_FORMAT.format(new Date(dateTime));
    }

    /**
     * Fields are not zero-padded, and the month is Calendar.MONTH plus one because Calendar counts
     * months from 0. So the ninth month at 8:05 prints "-9-" and "8:5".
     */
    public static String formatCalendarDate(long dateTime) {
        Calendar mCalendar = Calendar.getInstance(); // 得到日历
        mCalendar.setTimeInMillis(dateTime);
        StringBuffer fullDate = new StringBuffer();
        fullDate.append(mCalendar.get(Calendar.YEAR)).append("-")
                .append(mCalendar.get(Calendar.MONTH) + 1).append("-")
                .append(mCalendar.get(Calendar.DAY_OF_MONTH)).append(" ")
                .append(mCalendar.get(Calendar.HOUR_OF_DAY)).append(":")
                .append(mCalendar.get(Calendar.MINUTE));
        return fullDate.toString();
    }

    /**
     * Show the find password dialog
     *
     * @param context
     */
    public static void showFindPasswordDialog(final Context context) {
        // With no stored answer, only a toast is shown. Otherwise the question layout is inflated,
        // the stored question is shown, and SecureAnswerListener checks the typed answer when OK
        // is pressed. context must be an Activity for getLayoutInflater.
        final String answer = SettingsHelper.getStringSetting("ESEC1049", "");
        if ("".equals(answer)) {
            Toast.makeText(context, context.getString(R.string.esecure_had_no_question), 2000).show();
            return;
        }
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.get_password_dialog, null);
        final TextView question = (TextView) layout
                .findViewById(R.id.txt_question);
        question.setText(SettingsHelper.getStringSetting("ESEC1048", ""));
        final EditText edt_answer = (EditText) layout
                .findViewById(R.id.edt_answer);
        // phoneListener is the constant this class gets by implementing KeyListeners.
        edt_answer.setKeyListener(phoneListener);

        new ect.emessager.email.util.AlertDialogBuilder(context)
                .setTitle(context.getString(R.string.esecure_findpassword_message))
                .setView(layout)
                .setPositiveButton(context.getString(R.string.okay_action),
                        new SecureAnswerListener(answer, edt_answer, context))
                .setNegativeButton(context.getString(R.string.cancel_action),
                        new DismissButtonListener())
                .create()
                .show();
    }

    /**
     * Display dialog to setting Secure Password, Private Password settings
     *
     * @param context
     */
    public static void showPasswordSettingsDialog(Context context) {
        // Builds two lines, each a label followed by a stored setting, and shows them with one OK
        // button that dismisses the dialog.
        StringBuffer message = new StringBuffer();
        message.append(context.getString(R.string.secure_settings)).append(
                ": ").append(SettingsHelper.getStringSetting("ESEC10030", "")).append("\n")
                .append(context.getString(R.string.private_control_password))
                .append(": ").append(SettingsHelper.getStringSetting("ESEC1004", ""));
        new ect.emessager.email.util.AlertDialogBuilder(context)
                .setTitle(context.getString(R.string.action_show))
                .setMessage(message.toString())
                .setPositiveButton(context.getString(R.string.okay_action),
                        new DismissAlertListener()).create().show();
    }

    /**
     * When enter the wrong password, call this method. If the wrong password
     * counter has reached 6, reset it to 0 and send the wrong password
     * warning; otherwise add 1 to the counter.
     *
     * @param context: The current context.
     */
    public static void countWrongPasswordAttempts(Context context) {
        // When enter a wrong password, refresh the wrong password counter.
        int count = Preferences.getInt(
                "EMAIL_KEY_10032", 0);
        // Counts wrong entries since the last reset. From 0, the sixth wrong entry stores 6; the
        // seventh sees 6, stores 0 and sends the warning. So a warning goes out on every seventh
        // wrong entry.
        if (count >= 6) {
            Preferences.putInt("EMAIL_KEY_10032", 0);
            showWrongPasswordWarning(context);
        } else {
            count++;
            Preferences.putInt("EMAIL_KEY_10032", count);
        }
    }

    /**
     * Reset password input wrong counter to 0 and clear the related stored
     * values.
     *
     * @param context
     */
    public static void resetPasswordCounters(Context context) {
        // Clears the counter, plus one stored string (saved as an encoded "") and one stored int.
        Preferences.putInt("EMAIL_KEY_10032", 0);
        Preferences.putEncodedString("EMAIL_KEY_10023", "");
        Preferences.putInt("EMAIL_KEY_10024", 0);
    }

    /**
     * Nothing is sent when no phone number is stored. When the first flag is true (its default),
     * the second flag picks which of two warning texts is sent; when the first flag is false,
     * nothing is sent.
     */
    private static void showWrongPasswordWarning(Context context) {
        String phoneNumber = SettingsHelper.getStringSetting("ESEC_1002", "");
        if (!"".equals(phoneNumber) && isSecureEnabled(context)) {
            if (Preferences.getBoolean(
                    "EMAIL_KEY_10004", true)
                    && !Preferences.getBoolean(
                    "EMAIL_KEY_10005", false)) {
                WarningSender.send(context, phoneNumber, context.getString(
                        R.string.input_password_wrong_n_time_show_one));
            } else if (Preferences.getBoolean(
                    "EMAIL_KEY_10004", true)
                    && Preferences.getBoolean(
                    "EMAIL_KEY_10005", false)) {
                WarningSender
                        .send(
                                context,
                                phoneNumber,
                                context
                                        .getString(R.string.input_password_wrong_n_time_delete_message));
            }
        }
    }

    /**
     * Returns true for every context, so the check in showWrongPasswordWarning passes whenever a
     * phone number is stored.
     */
    public static boolean isSecureEnabled(Context context) {
        return true;
    }

    /**
     * Check the major version of a package.
     * @param context
     * @param packageName
     * @param times the required major version
     * @return True if current version is equal to or larger than assigned version.
     */
    public static boolean isVersionAtLeast(Context context, String packageName, int times) {
        // Same parsing as isMainAppV2OrLater, but for any package and any required major version.
        // Example: "v3.2" with times 2 gives "3", so true. A missing package or a non-numeric
        // first part is logged and yields false.
        boolean result = false;
        try {
            String versionName = context
                    .getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
            versionName = versionName.toUpperCase().replace("V", "");
            String[] versions = versionName.split("\\.");
            if (versions.length > 0)
                result = times <= Integer.parseInt(versions[0]);
        } catch (Exception e) {
            LogHelper.logException("EMAIL", "fetch version name fail ", e);
        }
        return result;
    }

}
