/*
 * Edits one account's notification options: new-mail, self and sync notices, ringtone, vibration
 * pattern and count, LED, and keyguard privacy. start passes the account UUID in the account
 * extra, and onCreate loads that account and copies its values into the widgets. Changes stay in
 * the widgets until the window loses focus. saveSettings then writes every widget value back to
 * the account and saves it. The ringtone travels through the shared preference key
 * account_ringtone, which onCreate writes and onResume and saveSettings read.
 */
package ect.emessager.email.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.VibrationHelper;
import ect.emessager.email.activity.ComposeActivityHolder;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

public class NotificationSettings extends SuperPreferenceActivity {

    /**
     * The account is identified only by its UUID, which onCreate looks up through AccountManager.
     */
    public static void start(Context context, Account account) {
        Intent intent = new Intent(context, NotificationSettings.class);
        intent.putExtra("account", account.getUuid());
        context.startActivity(intent);
    }

    private CheckBoxPreference notifyPref;

    private CheckBoxPreference notifySelfPref;

    private CheckBoxPreference notifySyncPref;

    private CheckBoxPreference vibratePref;

    ListPreference vibratePatternPref;

    ListPreference vibrateTimesPref;

    private CheckBoxPreference ledPref;

    private CheckBoxPreference notifyUnreadPref;

    private Preference ledColorPref;

    RingtonePreference ringtonePref;

    private CheckBoxPreference privacyModePref;

    /**
     * An empty string means no ringtone, and any other string counts as a ringtone. A removed key
     * also reaches this method as an empty string, because the caller reads it with a default of
     * "".
     */
    private String getRingtoneSummary(String ringtoneUri) {
        if ("".equals(ringtoneUri)) {
            return getString(R.string.no_noice);
        } else {
            return getString(R.string.noice);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TitleBarManager.getInstance(this)
        .setTitleResource(R.string.notifications_title, true);
        // The summary is refreshed on each resume, so it reflects a ringtone picked while the
        // screen was away.
        final SharedPreferences sharedPreferences = ringtonePref.getPreferenceManager()
                .getSharedPreferences();
        ringtonePref.setSummary(getRingtoneSummary(sharedPreferences.getString("account_ringtone",
                "")));
    }

    @Override
    protected void onCreate(Bundle icicle) {
        ActivityRegistry.getInstance().add(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setTheme(R.style.pref_title_bar);
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.notifications_preferences_settings);
        final Intent i = getIntent();
        final String accountUuid = i.getStringExtra("account");
        // Every preference below reads from this account, so onCreate depends on the lookup
        // returning an account for the UUID.
        account = AccountManager.getInstance(this).getAccount(accountUuid);

        // Create all the preferences. Read the preferences from the
        // XML definition which sets the defaults
        // and then setup each pref so that the user changes will be
        // written back to the account
        //
        notifyPref = (CheckBoxPreference) findPreference("account_notify");
        notifyPref.setChecked(account.isNotifyNewMail());

        notifySelfPref = (CheckBoxPreference) findPreference("account_notify_self");
        notifySelfPref.setChecked(account.isNotifySelfNewMail());

        notifySyncPref = (CheckBoxPreference) findPreference("account_notify_sync");
        notifySyncPref.setChecked(account.isNotifySync());

        ringtonePref = (RingtonePreference) findPreference("account_ringtone");
        final SharedPreferences sharedPreferences = ringtonePref.getPreferenceManager()
                .getSharedPreferences();

        // When ringing is off, null is written, and putString with null removes the key. onResume
        // then reads "" and shows the no-ringtone summary. commit writes synchronously, before the
        // listener is attached.
        final String ringtoneUri = (!account.getNotificationSetting().shouldRing()) ? null
                : account.getNotificationSetting().getRingtone();
        sharedPreferences.edit().putString("account_ringtone", ringtoneUri).commit();

        ringtonePref.setOnPreferenceChangeListener(new NotificationSettingsRingtoneListener(this , sharedPreferences));

        vibratePref = (CheckBoxPreference) findPreference("account_vibrate");
        vibratePref.setChecked(this.account.getNotificationSetting().shouldVibrate());

        vibratePatternPref = (ListPreference) findPreference("account_vibrate_pattern");
        // ListPreference values are strings, so the integer is stored as text. saveSettings parses
        // it back with Integer.parseInt, which means every entry value must be an integer string.
        vibratePatternPref
                .setValue(String.valueOf(this.account.getNotificationSetting().getVibratePattern()));
        // The pattern summary shows the label of the selected entry, while the times summary below
        // shows the raw count.
        vibratePatternPref.setSummary(vibratePatternPref.getEntry());
        vibratePatternPref
                .setOnPreferenceChangeListener(new NotificationSettingsListPreferenceListener(this));
        vibrateTimesPref = (ListPreference) findPreference("account_vibrate_times");
        vibrateTimesPref
                .setValue(String.valueOf(this.account.getNotificationSetting().getVibrateTimes()));
        vibrateTimesPref.setSummary(String.valueOf(this.account
                .getNotificationSetting().getVibrateTimes()));
        vibrateTimesPref
                .setOnPreferenceChangeListener(new NotificationSummaryListener(this));

        ledPref = (CheckBoxPreference) findPreference("account_led");
        ledPref.setChecked(this.account.getNotificationSetting().isLed());

        notifyUnreadPref = (CheckBoxPreference) findPreference("notification_opens_unread");
        notifyUnreadPref.setChecked(this.account.isNotificationOpensUnread());
        // The entry is removed from the screen, but the object is still held. saveSettings
        // therefore writes back the value set here.
        getPreferenceScreen().removePreference(notifyUnreadPref);

        ledColorPref = (Preference) findPreference("led_color");
        ledColorPref
                .setOnPreferenceClickListener(new NotificationClickListener(this));
        getPreferenceScreen().removePreference(ledColorPref);
        // Privacy mode is app-wide, read from and written to MailApp rather than the account.
        privacyModePref = (CheckBoxPreference) findPreference("privacy_mode");
        privacyModePref.setChecked(MailApp.isKeyguardPrivacy());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            AnimationHelper.playTransition(this ,
                               AnimationHelper.setReturnAnimIds);
        }
        return super.onKeyDown(keyCode, event);
    }

    Account account;

    /**
     * Every widget is copied into the account and the account is saved once. Both parseInt calls
     * throw NumberFormatException if a list value is not an integer.
     */
    private void saveSettings() {
        account.setNotifyNewMail(notifyPref.isChecked());
        account.setNotifySelfNewMail(notifySelfPref.isChecked());
        account.setNotifySync(notifySyncPref.isChecked());

        account.getNotificationSetting().setVibrate(vibratePref.isChecked());
        account.getNotificationSetting().setVibratePattern(Integer.parseInt(vibratePatternPref.getValue()));
        account.getNotificationSetting().setVibrateTimes(Integer.parseInt(vibrateTimesPref.getValue()));
        account.getNotificationSetting().setLed(ledPref.isChecked());
        account.setNotificationOpensUnread(notifyUnreadPref.isChecked());
        MailApp.setKeyguardPrivacy(privacyModePref.isChecked());

        final SharedPreferences sharedPreferences = ringtonePref.getPreferenceManager()
                .getSharedPreferences();
        // A non-null URI turns ringing on with that tone. A missing key only clears the tone, and
        // only if ringing was on. Ringing itself is never switched off here.
        final String ringtoneUri = sharedPreferences.getString("account_ringtone", null);
        if (ringtoneUri != null) {
            account.getNotificationSetting().setRing(true);
            account.getNotificationSetting().setRingtone(ringtoneUri);
        } else if (account.getNotificationSetting().shouldRing()) {
            account.getNotificationSetting().setRingtone(null);
        }
        account.save(AccountManager.getInstance(this));
    }

    /**
     * Plays the currently selected pattern and count once as a preview. The repeat index -1 means
     * the pattern does not repeat.
     */
    void vibrate2(Preference pref) {
        final Vibrator vibrator = (Vibrator) pref.getContext().getSystemService("vibrator");
        vibrator.vibrate(VibrationHelper.buildPattern(Integer
                .parseInt(vibratePatternPref.getValue()), Integer
                .parseInt(vibrateTimesPref.getValue())), -1);
    }

    /**
     * Opens a ComposeActivityHolder seeded with the account's current LED colour, with a
     * NotificationIndexListener built on this activity.
     */
    public void showVibratePatternDialog() {
        new ComposeActivityHolder(this , new NotificationIndexListener(this),
                account.getNotificationSetting().getLedColor()).show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Save the changes to the preference store when window is
        // unfocused
        if (!hasFocus) {
            // Focus is also lost when a dialog or the ringtone picker covers the window. The
            // account can therefore be saved several times during one visit.
            saveSettings();
        }
    }
}
