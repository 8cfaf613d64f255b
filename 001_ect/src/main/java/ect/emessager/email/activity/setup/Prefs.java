/*
 * Global settings screen built from the global_preferences XML. On Back, the app-wide values held
 * by MailApp are written through an editor on the AccountManager preferences and committed. In
 * tablet layout the accounts list is then opened and Back is consumed; otherwise the superclass
 * handles Back.
 */
package ect.emessager.email.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.AccountManager;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.activity.Accounts;
import ect.emessager.email.activity.EmailPreferenceActivity;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.TitleBarManager;

public class Prefs extends EmailPreferenceActivity {

    /**
     * Launches the global preferences activity
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Prefs.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity registers itself, then requests the custom title, which must happen before
        // super.onCreate adds content.
        ActivityRegistry.getInstance().add(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.global_preferences);
        this.setTitle(R.string.global_settings_action);
    }

    /**
     * Writes the app-wide settings to the global store before the screen is left.
     */
    private void clearPendingState() {
        // commit writes synchronously, so the values are stored before the screen goes away or the
        // accounts list opens.
        SharedPreferences.Editor editor = AccountManager.getInstance(this).getPreferences().edit();
        MailApp.saveSettings(editor);
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearPendingState();
            // Returning true stops the superclass from also handling Back.
            if (MailApp.isTabletLayout()) {
                Accounts.listAccounts(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }    
    
    @Override
    protected void onResume() {
        TitleBarManager.getInstance(this).setTitleResource(R.string.global_settings_action,
                true);
        super.onResume();
    }
}
