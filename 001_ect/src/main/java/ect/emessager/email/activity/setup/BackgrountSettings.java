/*
 * Edits the app-wide background operations preference, starting from the value of
 * MailApp.getBackgroundOps(). When the back key is pressed or the window loses focus, the chosen
 * value is passed to MailApp by name. MailService is restarted only when MailApp reports that a
 * refresh is needed.
 */
package ect.emessager.email.activity.setup;

import android.os.Bundle;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.Account;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.AccountManager;
import ect.emessager.email.service.MailService;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.TitleBarManager;

public class BackgrountSettings extends SuperPreferenceActivity {
    
    private ListPreference backgroundPref = null;
    
    private Account account;
    
    @Override
    public void onResume() {
    	TitleBarManager.getInstance(this).setTitleResource(R.string.background_ops_title,true);
        super.onResume();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityRegistry.getInstance().register(this);     
        // The custom title is requested before super.onCreate and the preferences are loaded, as
        // the platform requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.background_setting);
        account = AccountManager.getInstance(this).getAccount(getIntent().getStringExtra("account"));
        backgroundPref = setupListPreference("background_ops", MailApp.getBackgroundOps().toString());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            updateMailService();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void updateMailService() {
    	// This can run twice in a row, on back and again on focus loss; whether the service
    	// restarts depends only on the returned flag.
    	boolean needsRefresh = MailApp.setBackgroundOpsByName(backgroundPref.getValue());
    	if (needsRefresh) {
    		MailService.start(this, null);
    	}
    }
  
    protected ListPreference setupListPreference(String name, String initialValue) {
        ListPreference lp = (ListPreference)findPreference(name);
        // The summary shows the entry label for the value just set, and the listener attached next
        // receives later changes.
        lp.setValue(initialValue);
        lp.setSummary(lp.getEntry());
        lp.setOnPreferenceChangeListener(new ListPreferenceSummaryListener(lp));
        return lp;
    }
    
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            updateMailService();
        }
    }
}
