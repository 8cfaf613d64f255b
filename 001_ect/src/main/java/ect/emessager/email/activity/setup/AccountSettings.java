/*
 * Shows the settings screen for one account, chosen by the UUID that start puts in the intent.
 * onCreate looks the account up and, only if it is found, inflates the preference screen, shows
 * the description, wires the sub-screen listeners and starts FolderListTask. The edited
 * description is written back through saveAccount when the window loses focus or the back key is
 * pressed.
 */
package ect.emessager.email.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.Window;

import com.mobclick.android.MobclickAgent;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.EmailPreferenceActivity;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

public class AccountSettings extends  EmailPreferenceActivity {
	private static final String EXTRA_ACCOUNT = "account";
	private PreferenceScreen preferenceScreen;
	EditTextPreference descriptionPref;
	Account account;
	
	/** 打开账户设置界面 */
	public static void start(Context context, Account account) {
		Intent i = new Intent(context, AccountSettings.class);
		// Only the UUID travels in the intent, and onCreate looks the account up again through
		// AccountManager.
		i.putExtra(EXTRA_ACCOUNT, account.getUuid());
		context.startActivity(i);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
		ActivityRegistry.getInstance().addActivity(this);
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and addPreferencesFromResource.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		
		String accountUuid = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // If the extra is missing or no account matches, nothing is loaded, and account and
        // descriptionPref stay null, and saveAccount then does nothing.
        if (accountUuid != null)
        {
             account = AccountManager.getInstance(this).getAccount(accountUuid);
             if(account != null)
             {
            	
            	 addPreferencesFromResource(R.xml.account_settings_preferences);
		        
		         descriptionPref = (EditTextPreference)findPreference("account_description");
			     // The summary and the editable text both start from the stored description.
			     descriptionPref.setSummary(account.getDescription());
			     descriptionPref.setText(account.getDescription());
			     descriptionPref.setOnPreferenceChangeListener(new AccountSettingsTextListener(this));
			     findPreference("display_prefs").setOnPreferenceClickListener(new AccountSettingsClickListener(this));
			     findPreference("incoming_prefs").setOnPreferenceClickListener(new SyncSettingsOpenListener(this));
			     findPreference("composing").setOnPreferenceClickListener(new CompositionSettingsOpenListener(this));
			     preferenceScreen = (PreferenceScreen)findPreference("composing");
			     account.initialize();
				 new FolderListTask(this).execute(new Void[0]);
             	 init();
             }
        }
    }
	private void init()
	{
		
	}
	private void saveAccount()
    {
    	if (account == null || descriptionPref == null)
    	{
    		return;
    	}
    	// Only the description is copied back, and save then persists the account through the
    	// AccountManager.
    	account.setDescription(this.descriptionPref.getText());
    	account.save(AccountManager.getInstance(this));
    }
	
	@Override
    public void onResume() {
        TitleBarManager.getInstance(this).setTitleResource(R.string.account_settings_action, true) ;
        super.onResume();
		MobclickAgent.onResume(this);
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		// Saving before finish keeps the last edit, and the key event still goes on to
    		// super.onKeyDown afterwards.
    		saveAccount();
    		this.finish();
    		AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds) ;
    	}
    	return super.onKeyDown(keyCode, event);
    }
	@Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	super.onWindowFocusChanged(hasFocus);
    	// Focus is lost when another window, such as a dialog or the next activity, covers this
    	// one, so edits are saved without waiting for the back key.
    	if(!hasFocus)
    	{
    		saveAccount();
    	}
    }
	
	

}
