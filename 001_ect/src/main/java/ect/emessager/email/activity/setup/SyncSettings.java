/*
 * Preference screen for one account's synchronization options. onCreate loads the account named by
 * the UUID in the account extra and asks its remote store which features it has. It then fills
 * each preference from the account, attaches a change listener, and removes the options this
 * screen hides. Nothing is written back while the user edits: each time the window loses focus,
 * saveAccountSettings copies every value into the account, saves it, and restarts MailService
 * polling, push or both when needed.
 */
package ect.emessager.email.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.Account;
import ect.emessager.email.Account.FolderMode;
import ect.emessager.email.Account.ScrollButtons;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.activity.EMailCreateAccounts;
import ect.emessager.email.mail.RemoteStore;
import ect.emessager.email.service.MailService;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

public class SyncSettings extends SuperPreferenceActivity {

    /**
     * The account being edited, resolved in onCreate; every preference on the screen is read from
     * it and saved back into it.
     */
    private Account account;
    ListPreference accountCheckFrequency;
    ListPreference folderSyncMode;
    ListPreference deletePolicy;
    ListPreference accountDisplayCount;
    ListPreference messageAge;
    /**
     * This checkbox has no change listener; its checked state is read only when saving.
     */
    private CheckBoxPreference syncRemoteDeletions;
    ListPreference autodownloadSize;

    private CheckBoxPreference pushPollOnConnect;
    ListPreference idleRefreshPeriod;
    ListPreference maxPushFolders;

    /**
     * These flags stay false if the remote store lookup fails. In that case push options are
     * neither filled nor saved, and saving switches push off.
     */
    private boolean moveCapable = false;
    private boolean pushCapable = false;
    private boolean expungeCapable = false;
    /**
     * Read only during a save on a push-capable account whose push folder mode is not NONE; this
     * class never sets it.
     */
    boolean pendingNotify = false;

    /**
     * Only the UUID is passed, under the account extra that onCreate reads back.
     */
    public static void launch(Context context, Account account) {
        Intent intent = new Intent(context, SyncSettings.class);
        intent.putExtra("account", account.getUuid());
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityRegistry.getInstance().register(this);
        // The custom title feature and theme are requested before super.onCreate, because window
        // features must be set before PreferenceActivity adds its content view.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before any findPreference call below, and each cast
        // assumes the XML declares that key with the matching type.
        this.addPreferencesFromResource(R.xml.sync_preferences_settings);
        String accountUuid = getIntent().getStringExtra("account");

        // The UUID must name an existing account, since the result is used below without a check.
        account = AccountManager.getInstance(this).getAccount(accountUuid);

        // Any failure while getting or querying the store is only logged. The flags not yet set
        // stay false and the screen still opens.
        try {
            RemoteStore store = account.getRemoteStore();
            moveCapable = store.isMoveCapable();
            pushCapable = store.isPushCapable();
            expungeCapable = store.isExpungeCapable();
        } catch (Exception e) {
            Log.e("ECT_EMAIL", "Could not get remote store", e);
        }

        // accountCheckFrequency
        accountCheckFrequency = (ListPreference) findPreference("account_check_frequency");
        // Each list gets its value from the account before getEntry is called, because getEntry
        // looks up the label of the current value and returns null when nothing matches.
        accountCheckFrequency.setValue(String.valueOf(account.getCheckFrequency()));
        accountCheckFrequency.setSummary(accountCheckFrequency.getEntry());
        accountCheckFrequency.setOnPreferenceChangeListener(new SyncIntervalListener(this));

        // folderSyncMode
        folderSyncMode = (ListPreference) findPreference("folder_sync_mode");
        folderSyncMode.setValue(account.getFolderMode().name());
        folderSyncMode.setSummary(folderSyncMode.getEntry());
        folderSyncMode.setOnPreferenceChangeListener(new SyncListListener(this));
        PreferenceScreen prefScreen = getPreferenceScreen();
        // Removing the preference only hides it. Its value, the account's own FolderMode name, is
        // still parsed by FolderMode.valueOf when saving.
        prefScreen.removePreference(folderSyncMode);

        // deletePolicy
        deletePolicy = (ListPreference) findPreference("delete_policy");
        // The delete policy is turned into a string by concatenation; it is hidden below, but its
        // unchanged value is still parsed back and saved.
        deletePolicy.setValue("" + account.getDeletePolicy());
        deletePolicy.setSummary(deletePolicy.getEntry());
        deletePolicy.setOnPreferenceChangeListener(new SyncRingtoneListener(this));
        prefScreen.removePreference(deletePolicy);

        // accountDisplayCount
        accountDisplayCount = (ListPreference) findPreference("account_display_count");
        accountDisplayCount.setValue(String.valueOf(account.getAccountDisplayCount()));
        accountDisplayCount.setSummary(accountDisplayCount.getEntry());
        accountDisplayCount.setOnPreferenceChangeListener(new SyncMessageListener(this));

        // syncRemoteDeletions
        syncRemoteDeletions = (CheckBoxPreference) findPreference("account_sync_remote_deletetions");
        syncRemoteDeletions.setChecked(account.isSyncRemoteDeletions());

        // messageAge
        messageAge = (ListPreference) findPreference("account_message_age");
        messageAge.setValue(String.valueOf(account.getMessageAge()));
        messageAge.setSummary(messageAge.getEntry());
        messageAge.setOnPreferenceChangeListener(new SyncPeriodListener(this));
        // This is a plain substring test: any store URI containing "pop" anywhere hides message
        // age, though its value is still saved.
        if (account.getStoreUri().contains("pop")) {
            prefScreen.removePreference(messageAge);
        }

        // autodownloadSize
        autodownloadSize = (ListPreference) findPreference("account_autodownload_size");
        autodownloadSize.setValue(String.valueOf(account.getAutoDownloadSize()));
        autodownloadSize.setSummary(autodownloadSize.getEntry());
        autodownloadSize.setOnPreferenceChangeListener(new SyncRetryListener(this));

        // pushPollOnConnect
        pushPollOnConnect = (CheckBoxPreference) findPreference("push_poll_on_connect");

        // idleRefreshPeriod
        idleRefreshPeriod = (ListPreference) findPreference("idle_refresh_period");

        // maxPushFolders
        maxPushFolders = (ListPreference) findPreference("max_push_folders");

        // Push options are loaded from the account only for push-capable stores; otherwise they
        // keep whatever value the framework gave them and are never saved.
        if (pushCapable) {
            pushPollOnConnect.setChecked(account.isPushPollOnConnect());

            idleRefreshPeriod.setValue(String.valueOf(account.getIdleRefreshMinutes()));
            idleRefreshPeriod.setSummary(idleRefreshPeriod.getEntry());
            idleRefreshPeriod.setOnPreferenceChangeListener(new SyncFolderListener(this));

            maxPushFolders.setValue(String.valueOf(account.getMaxPushFolders()));
            maxPushFolders.setSummary(maxPushFolders.getEntry());
            maxPushFolders.setOnPreferenceChangeListener(new SyncNotifyListener(this));
        }

        Preference newIncomingSettings = findPreference("incoming");
        // The incoming settings entry is disabled when the store URI matches one of the restricted
        // account types.
        disableIfRestricted(newIncomingSettings, account.getStoreUri());
        newIncomingSettings.setOnPreferenceClickListener(new SyncNowClickListener(this));

        // The push_advanced entry is removed for every account.
        prefScreen.removePreference(findPreference("push_advanced"));
    }

    /**
     * Disables the preference when the store URI contains one of the
     * restricted account type names (without the "@").
     */
    public static void disableIfRestricted(Preference pref, String uri) {
        String[] restrictedNames = EMailCreateAccounts.accountTypeNames;
        for (int i = 0; i < restrictedNames.length; i++) {
            // For example, a name "@example.com" becomes "example.com", and any trimmed URI
            // containing that text disables the preference. The first match is enough, so the loop
            // stops there.
            if (uri.trim().indexOf(restrictedNames[i].replace("@", "")) > -1) {
                pref.setEnabled(false);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and plays the return animation, then the key is still passed on
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Commits the modified setting values to the account, saves it and
     * restarts the mail service as needed.
     */
    private void saveAccountSettings() {
        // accountDisplayCount
        account.setDisplayCount(Integer.parseInt(accountDisplayCount.getValue()));

        // autodownloadSize
        account.setAutoDownloadSize(Integer.parseInt(autodownloadSize.getValue()));

        // messageAge
        account.setMessageAge(Integer.parseInt(messageAge.getValue()));

        // deletePolicy
        account.setDeletePolicy(Integer.parseInt(deletePolicy.getValue()));

        // syncRemoteDeletions
        account.setSyncRemoteDeletions(syncRemoteDeletions.isChecked());

        // Push values are saved only for push-capable stores, matching onCreate, which fills them
        // only in that case.
        if (pushCapable) {
            // pushPollOnConnect
            account.setPushPollOnConnect(pushPollOnConnect.isChecked());

            // idleRefreshPeriod
            account.setIdleRefreshMinutes(Integer.parseInt(idleRefreshPeriod.getValue()));

            // maxPushFolders
            account.setMaxPushFolders(Integer.parseInt(maxPushFolders.getValue()));
        }

        // Without move support, every save turns push off and sets scroll buttons to NEVER.
        if (!moveCapable) {
            account.setPushEnabled(false);
            account.setScrollButtons(ScrollButtons.NEVER);
        }

        // The setter's boolean result seeds needRefresh; the non-short-circuit |= below makes
        // setFolderMode run even when this already returned true.
        boolean needRefresh = account.setCheckFrequency(Integer.parseInt(accountCheckFrequency
                .getValue()));
        needRefresh |= account.setFolderMode(FolderMode.valueOf(folderSyncMode.getValue()));
        // The account is saved before any MailService restart below is triggered.
        account.save(AccountManager.getInstance(this));

        if (pushCapable) {
            // The push folder mode is set to its own current value, round-tripped through its
            // name, and the setter's boolean starts needPushRefresh.
            boolean needPushRefresh = account.setPushFolderMode(FolderMode.valueOf(account
                    .getPushFolderMode().name()));
            if (account.getPushFolderMode() != FolderMode.NONE) {
                // A pending notify can force a push restart only while push folders are not NONE.
                needPushRefresh |= pendingNotify;
            }

            // If both flags are set, everything is restarted. needRefresh alone restarts polling, and
            // needPushRefresh alone restarts push.
            if (needRefresh && needPushRefresh) {
                // For example, a check frequency change with pendingNotify set and push folders
                // not NONE makes both flags true, so everything restarts.
                MailService.restartAll(this, null);
            } else if (needRefresh) {
                MailService.restartPolling(this, null);
            } else if (needPushRefresh) {
                MailService.restartPush(this, null);
            }
        } else if (needRefresh) {
            // Stores without push support can only trigger a polling restart.
            MailService.restartPolling(this, null);
        }
    }

    /**
     * Saving runs on every loss of window focus, including when a list dialog from this screen
     * opens, so each save repeats the restart checks.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            saveAccountSettings();
        }
    }

    final void openIncomingSettings() {
        // This opens incoming server setup for the same account the screen is editing.
        AccountSetupIncoming.start(this, account);
    }

    @Override
    public void onResume() {
        TitleBarManager btmgr = TitleBarManager.getInstance(this);
        // The title goes into the custom title bar requested in onCreate, and is set before
        // super.onResume.
        btmgr.setTitleResource(R.string.account_settings_sync, true);

        super.onResume();
    }
}
