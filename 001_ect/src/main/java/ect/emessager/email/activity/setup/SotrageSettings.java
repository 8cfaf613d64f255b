/*
 * Chooses where local mail storage lives for all accounts. onCreate fills the provider list from
 * LocalStorageManager and selects the default account's current provider. Back shows a blocking
 * progress dialog and posts to cleanupHandler instead of closing. applyStorageProvider writes the
 * chosen provider key to every account, makes the dialog cancellable, and signals resultHandler
 * with what 1 when a preference was given. The progress dialog, context, provider key and result
 * handler are static, so all instances share them.
 */
package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.MailApp;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.mail.store.LocalStorageManager;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.TitleBarManager;

import java.util.Map;

public class SotrageSettings extends SuperPreferenceActivity  {

    ListPreference providerPref; 

    private Account account;

    long providerId;
    
    Handler cleanupHandler = new StorageSettingsHandler(this);
    
    /**
     * This is set in onCreate and read by onKeyDown when it shows the progress dialog.
     */
    static Context context;
    
	public static void start(Context context, Account account) {
		Intent i = new Intent(context, SotrageSettings.class);
		context.startActivity(i);
		
	}
	static ProgressDialog progressDialog = null;
    @Override
    protected void onCreate(Bundle icicle) {
    	ActivityRegistry.getInstance().add(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setTheme(R.style.pref_title_bar);
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.storage_preferences_settings);
        context=this;
        account=AccountManager.getInstance(this).getDefaultAccount();
        providerPref = (ListPreference) findPreference("local_storage_provider");

        // build the string arrays for the provider entries/values
        Map<String, String> _providers = LocalStorageManager.getInstance(MailApp.getApp()).getProviders();
        String[] entryValues = new String[_providers.size()];
        String[] entries = new String[_providers.size()];
        int i = 0;
        // i advances once per map entry, so entryValues and entries hold the same provider at the
        // same index. The list order follows the map's iteration order.
        for(Map.Entry<String, String> provider : _providers.entrySet()) {
            entryValues[i] = provider.getKey();
            entries[i] = provider.getValue();
            i++;
        }
        providerPref.setEntryValues(entryValues);
        providerPref.setEntries(entries);
        providerId = LocalStorageManager.getInstance(MailApp.getApp()).getProviderSize(
                account.getLocalStorageProviderId());

        providerPref.setValue(account.getLocalStorageProviderId());
        providerPref.setSummary(_providers.get(account.getLocalStorageProviderId()));
       
		providerPref
				.setOnPreferenceChangeListener(new StorageLocationListener(this,entryValues,
						_providers));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns true, so the default handling never finishes the activity from here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// show a progress dialog while the cleanup handler runs
			if (context != null && !((Activity) context).isFinishing()) {
				 progressDialog=ProgressDialog.show(context, context.getString(R.string.action_show),context.getString(R.string.please_wait_remove_data_file), true, false);
			}
			Message messages = cleanupHandler.obtainMessage();
			cleanupHandler.sendMessage(messages);
			return true;
		}
	 	return super.onKeyDown(keyCode, event);
	}
	
	static Handler resultHandler = new StorageDialogHandler();
	
	private static String currentProviderKey = "";
	
	public static void applyStorageProvider(Context cont, ListPreference pref) {
		// With a preference, its current value is used. Without one, the stored EMAIL_KEY_10038 is
		// used, or "" if it is absent.
		if (pref != null) {			
			currentProviderKey = pref.getValue();
		}
		else {
			currentProviderKey = Preferences.getEncodedString("EMAIL_KEY_10038", "");
		}
		
		Account accounts[] = AccountManager.getInstance(cont).getAccounts();

        // If the key is empty, it takes the first account's own provider and applies it to all
        // accounts. For example, accounts A(x) and B(y) with an empty key are both saved with x.
        // With no accounts, nothing is saved.
        for (int i = 0; i < accounts.length; i++) {
        	if ("".equals(currentProviderKey)) {
        		currentProviderKey = accounts[i].getLocalStorageProviderId();
        	}
        	accounts[i].setLocalStorageProviderId(currentProviderKey);
            accounts[i].save(AccountManager
                    .getInstance(cont));
        }
        // The dialog becomes cancellable only after every account has been saved.
        if (progressDialog != null) {
        	progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.setCancelable(true);
		}
        // Only a call given a preference sends message 1. A call without a preference only updates
        // the accounts.
        if (pref != null) {
        	Message message = resultHandler.obtainMessage();			
			message.what = 1;
			resultHandler.sendMessage(message);
		}		
        
	}
	@Override
	public void onResume() {
	    TitleBarManager.getInstance(this).setTitleResource(R.string.account_settings_storage_title, true);
	    // The title-bar back action goes through RemoveDataProgressCallback rather than closing
	    // the screen directly.
	    TitleBarManager.getInstance(this).setBackHandler(new RemoveDataProgressCallback(this));
        super.onResume();
    }

}
