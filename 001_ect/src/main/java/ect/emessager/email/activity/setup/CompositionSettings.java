/*
 * Shows an account's composition settings and links to the composition, outgoing server and
 * identity screens. onCreate loads the account from its uuid extra, fills the quote prefix and
 * reply-after-quote preferences, then removes both from the screen. The activity keeps both
 * references, so saveSettings still writes their values back to the account. Settings are saved
 * when back is pressed and whenever the window loses focus, which includes opening a linked
 * screen.
 */
package ect.emessager.email.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.activity.ManageIdentities;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

public class CompositionSettings extends SuperPreferenceActivity {
   
    private Account mAccount;
    private final static String EXTRA_ACCOUNT = "account";
    
    EditTextPreference quotePrefixPref;
   
    private CheckBoxPreference replyAfterQuotePref;

    /**
     * Only the account uuid goes into the intent; onCreate looks the account up again with it.
     */
    public static void start(Context context, Account account) {
        Intent i = new Intent(context, CompositionSettings.class);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        context.startActivity(i);
    }
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {     
    	ActivityRegistry.getInstance().register(this);
        // The custom title is requested before super.onCreate and the preferences are added, as
        // the platform requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.composition_preferences_settings);
        mAccount = AccountManager.getInstance(CompositionSettings.this).getAccount(getIntent().getStringExtra(EXTRA_ACCOUNT));
        
       
        quotePrefixPref = (EditTextPreference)findPreference("account_quote_prefix");
        quotePrefixPref.setSummary(mAccount.getQuotePrefix());
        quotePrefixPref.setText(mAccount.getQuotePrefix());
        quotePrefixPref.setOnPreferenceChangeListener(new CompositionSettingsTextListener(this));
        // Removing the preference hides it, but the field still holds it, so its text keeps
        // feeding setQuotePrefix in saveSettings.
        getPreferenceScreen().removePreference(quotePrefixPref);
        
      
        replyAfterQuotePref = (CheckBoxPreference)findPreference("reply_after_quote");
        replyAfterQuotePref.setChecked(mAccount.isReplyAfterQuote());
        // Same as the quote prefix: hidden, but its checked state still reaches setReplyAfterQuote
        // on every save.
        getPreferenceScreen().removePreference(replyAfterQuotePref);

        // Hook up the various onClick listeners
        Preference preference = findPreference("composition");
        preference.setOnPreferenceClickListener(new CompositionSettingsClickListener(this));
   
      
        // The outgoing entry and the store URI go to SyncSettings.disableIfRestricted before the
        // entry's click listener is attached.
        SyncSettings.disableIfRestricted(findPreference("outgoing"),
                mAccount.getStoreUri());
        preference = findPreference("outgoing");        
        preference.setOnPreferenceClickListener(new CompositionSettingsAltClickListener(this));
        // The identities (name, address, signature each) are managed on their own screen.
        findPreference("manage_identities").setIntent(new Intent(this, ManageIdentities.class)
                .putExtra("ect.emessager.email.ChooseIdentity_account", mAccount.getUuid()));
        

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {            
            // Saving comes before finish and the return animation, and super.onKeyDown then still
            // handles the back key. The focus loss that follows may save a second time.
            saveSettings();
            finish();
            AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    /**
     * Saves the settings on this preference screen to the account.
     */
    private void saveSettings()
    {
        // Both values come from the preference objects, which hold the account's own values unless
        // they changed after onCreate.
        mAccount.setQuotePrefix(quotePrefixPref.getText());
        mAccount.setReplyAfterQuote(replyAfterQuotePref.isChecked());      
        mAccount.save(AccountManager.getInstance(CompositionSettings.this));

    }
    
    final void openCompositionSetup() {
        AccountSetupComposition.start(this, mAccount);
    }
    
    final void openOutgoingSetup() {
        // Opening in edit mode makes a successful server check in AccountSetupOutgoing save the
        // account instead of continuing to AccountSetupOptions.
        AccountSetupOutgoing.startEdit(this, mAccount);
    }
    
    @Override
    public void onResume() {
    	TitleBarManager.getInstance(this).setTitleResource(R.string.account_settings_composition,true);
        super.onResume();
    }
    
    
    /**
     * Save changes to the Account any time we leave the focus of this preference screen
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // Opening a linked screen takes focus away, so the current values are written to the
        // account when that screen opens.
        if (!hasFocus) {
            saveSettings();            
        }
    }
}
