/*
 * Edits two per-account display options, the scroll-button mode and the show-pictures mode, for
 * the account whose UUID arrives in the "account" extra written by launch. onCreate loads the
 * account and fills both list preferences from its current values. saveSettings turns the chosen
 * strings back into the account's enum types and saves the account, and it runs both when the
 * window loses focus and when Back is pressed.
 */
package ect.emessager.email.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

/**
 * Display settings for a single account. The account UUID is passed in the "account" intent extra.
 */
public class DisplaySettings extends SuperPreferenceActivity
{

  ListPreference hideButtonsPreference;
  ListPreference showPicturesPreference;
  private Account account;

  public static void launch(Context context, Account account)
  {
    Intent intent = new Intent(context, DisplaySettings.class);
    intent.putExtra("account", account.getUuid());
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    ActivityRegistry.getInstance().register(this);
    // The window feature has to be requested before super.onCreate and addPreferencesFromResource
    // create the content view, because Android rejects it afterward.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setTheme(R.style.pref_title_bar);
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.display_preferences_settings);

    String accountUuid = getIntent().getStringExtra("account");
    account = AccountManager.getInstance(this).getAccount(accountUuid);
    hideButtonsPreference = (ListPreference) findPreference("hide_buttons_enum");
    // The list value is the string form of the account's enum, so saveSettings can convert it back
    // with valueOf; the summary then shows the label of the matching entry.
    hideButtonsPreference.setValue("" + account.getScrollButtons());
    hideButtonsPreference.setSummary(hideButtonsPreference.getEntry());
    hideButtonsPreference.setOnPreferenceChangeListener(new DisplaySettingsFirstListListener(this));
    // Taken off the screen, so the user never sees it, but the object keeps the value set above
    // and saveSettings still writes that value back to the account.
    getPreferenceScreen().removePreference(hideButtonsPreference);
    
    showPicturesPreference = (ListPreference) findPreference("show_pictures_enum");
    showPicturesPreference.setValue("" + account.getShowPictures());
    showPicturesPreference.setSummary(showPicturesPreference.getEntry());
    showPicturesPreference.setOnPreferenceChangeListener(new DisplaySettingsSecondListListener(this));
  }
      
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent evert) {
      if(keyCode == KeyEvent.KEYCODE_BACK){
        saveSettings();        
        finish();
        AnimationHelper.playTransition(this,AnimationHelper.setReturnAnimIds);
      }
      return super.onKeyDown(keyCode, evert);
  }
  
  private void saveSettings() {
      // valueOf needs each stored string to equal an enum constant name, otherwise it throws
      // IllegalArgumentException.
      account.setScrollButtons(Account.ScrollButtons.valueOf(hideButtonsPreference.getValue()));
      account.setShowPictures(Account.ShowPictures.valueOf(showPicturesPreference.getValue()));
      
      account.save(AccountManager.getInstance(this));
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
     super.onWindowFocusChanged(hasFocus);  
     // Saving on every focus loss, not only on Back, stores the choices when the screen is covered
     // or left in some other way.
     if(!hasFocus){
	saveSettings();
     }
  }
  
  @Override
  public void onResume()
  {
    TitleBarManager.getInstance(this).setTitleResource(R.string.account_settings_display_prefs_title, true);
    super.onResume();
  }
}
