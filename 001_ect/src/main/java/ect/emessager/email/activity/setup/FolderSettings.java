package ect.emessager.email.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalStore.LocalFolder;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

/**
 * Settings of one folder of an account: its display, sync and push classes. The account UUID and
 * the folder name are passed in the "account" and "folder" extras.
 */
public class FolderSettings extends SuperPreferenceActivity {

    ListPreference firstListPreference;
    ListPreference secondListPreference;
    ListPreference thirdListPreference;
    private LocalFolder folder;

    public static void actionSettings(Context context, Account account, String folderName) {
        Intent intent = new Intent(context, FolderSettings.class);
        intent.putExtra("account", account.getUuid());
        intent.putExtra("folder", folderName);
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityRegistry.getInstance().register(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.folder_settings_preferences);

        Account account = AccountManager.getInstance(this).getAccount(getIntent().getStringExtra("account"));
        try {
            folder = account.getLocalStore().getFolder(getIntent().getStringExtra("folder"));
            folder.loadSettings();
        } catch (MessagingException e) {
            Log.e("ECT_EMAIL", "Unable to load folder settings", e);
            finish();
            return;
        }

        firstListPreference = (ListPreference) findPreference("folder_settings_display_class");
        firstListPreference.setValue(folder.getDisplayClass().name());
        firstListPreference.setSummary(firstListPreference.getEntry());
        firstListPreference.setOnPreferenceChangeListener(new FolderSettingsFirstListListener(this));

        secondListPreference = (ListPreference) findPreference("folder_settings_sync_class");
        secondListPreference.setValue(folder.getSyncClass().name());
        secondListPreference.setSummary(secondListPreference.getEntry());
        secondListPreference.setOnPreferenceChangeListener(new FolderSettingsSecondListListener(this));

        thirdListPreference = (ListPreference) findPreference("folder_settings_push_class");
        thirdListPreference.setValue(folder.getPushClass().name());
        thirdListPreference.setSummary(thirdListPreference.getEntry());
        thirdListPreference.setOnPreferenceChangeListener(new FolderSettingsThirdListListener(this));
    }

    private void saveSettings() {
        folder.setDisplayClass(Folder.FolderClass.valueOf(firstListPreference.getValue()));
        folder.setSyncClass(Folder.FolderClass.valueOf(secondListPreference.getValue()));
        folder.setPushClass(Folder.FolderClass.valueOf(thirdListPreference.getValue()));
        try {
            folder.saveSettings();
        } catch (MessagingException e) {
            Log.e("ECT_EMAIL", "Unable to save folder settings", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSettings();
            finish();
            AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        TitleBarManager.getInstance(this).setTitleText(getIntent().getStringExtra("folder"), true);
        super.onResume();
    }
}
