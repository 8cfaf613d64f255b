/*
 * Shows app-wide mail settings and writes them back when the screen loses focus or Back is
 * pressed. onCreate inflates the preference XML and loads each control from MailApp getters,
 * SharedPrefsUtil keys or DateFormats. It takes several controls off the screen but keeps their
 * objects, so saveSettings can still read them. saveSettings pushes the values into MailApp and
 * SharedPrefsUtil, then writes MailApp's settings and the date format through one
 * SharedPreferences editor. onPreferenceTreeClick opens other screens for particular preferences,
 * and onActivityResult takes a picked attachment path from request code 1.
 */
package ect.emessager.email.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.activity.AdvertiseSetting;
import ect.emessager.email.activity.CheckEMailMode;
import ect.emessager.email.activity.ChoiceStartMode;
import ect.emessager.email.activity.Settings;
import ect.emessager.email.activity.AdvertiseSettingStore;
import ect.emessager.email.ComposeHelper;
import ect.emessager.email.helper.DateFormats;
import ect.emessager.email.preferences.CheckBoxListPreference;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

public class GlobalSetting extends SuperPreferenceActivity {

	  private static final CharSequence[] EMPTY_ENTRIES = new CharSequence[0];
	  private Preference backgroundOpsPreference;
	  /**
	   * Its summary also serves as storage for the chosen attachment path: it is set in onCreate
	   * and onActivityResult and read back by saveSettings.
	   */
	  Preference attachmentPathPreference;
	  private ListPreference languagePreference;
	  private ListPreference dateFormatPreference;
	  private CheckBoxPreference animationsPreference;
	  private CheckBoxPreference messageListStarsPreference;
	  private CheckBoxPreference showContactNamePreference;
	  private CheckBoxPreference showCorrespondentNamesPreference;
	  private CheckBoxListPreference volumeNavigationPreference;
	  private CheckBoxPreference zoomControlsPreference;
	  private Preference networkSettingsPreference;
	  Account account;
	  private Preference startModePreference;
	  private Preference advertisePreference;
	  
	  private Preference checkEmailModePreference;
	  
	    @Override
	    public void onResume() {
	      super.onResume();
	      TitleBarManager.getInstance(this).setTitleResource(R.string.global_settings_action, true);
	      // tint the start mode title according to the preset state
	      if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[7]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
	    	  // The span covers the whole title. The gray 0xFF858686 is used when the preset's
	    	  // isEnable equals the MailApp value, and DARK_GRAY otherwise; the same test decides
	    	  // what a click does in onPreferenceTreeClick. The title is rebuilt from its
	    	  // toString, so any earlier span is dropped on each resume.
	    	  SpannableStringBuilder tSpan = new SpannableStringBuilder(startModePreference.getTitle().toString());
	    	  tSpan.setSpan(new ForegroundColorSpan(0xFF858686), 0, startModePreference.getTitle().toString().length(),
	    	      Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	    		  startModePreference.setTitle(tSpan);
	      } else {
	    	  SpannableStringBuilder tSpan = new SpannableStringBuilder(startModePreference.getTitle().toString());
	    	  tSpan.setSpan(new ForegroundColorSpan(ComposeHelper.DARK_GRAY), 0, startModePreference.getTitle().toString().length(),
	    	      Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	    		  startModePreference.setTitle(tSpan);     	  
	      }
	    }
	  
	  /**
	   * Launches the global settings screen for the given account.
	   * 
	   * @param context the Context of the application
	   * @param account {@link Account} whose UUID is passed to the screen
	   */
	  public static void launch(Context context, Account account) {
	    // Only the account's UUID travels in the intent, under the "account" key that onCreate
	    // reads to look the account up again.
	    Intent i = new Intent(context, GlobalSetting.class);
	    i.putExtra("account", account.getUuid());
	    context.startActivity(i);
	  }

	  @Override
	  public void onCreate(Bundle savedInstanceState) {

		ActivityRegistry.getInstance().register(this);
		// This must come before super.onCreate and addPreferencesFromResource create the content
		// view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setTheme(R.style.pref_title_bar);
	    super.onCreate(savedInstanceState);

	    addPreferencesFromResource(R.xml.globalsetting);

	    String accountUuid = getIntent().getStringExtra("account");
	    account = AccountManager.getInstance(this).getAccount(accountUuid);

	    findPreference("folders").setOnPreferenceClickListener(new GlobalSettingClickListener(this));
        
	    attachmentPathPreference = findPreference("attachment_default_path");
	    attachmentPathPreference.setSummary(MailApp.getAttachmentDefaultPath());
	    attachmentPathPreference.setOnPreferenceClickListener(new GlobalSettingFilePickerClickListener(this));
	    
	    languagePreference = (ListPreference) findPreference("language");
	    Vector<CharSequence> entries = new Vector<CharSequence>(Arrays.asList(languagePreference.getEntries()));
	    Vector<CharSequence> entryValues = new Vector<CharSequence>(Arrays.asList(languagePreference.getEntryValues()));
	    String supportedLanguages[] = getResources().getStringArray(R.array.supported_languages);
	    // The language list is disabled and later removed from the screen; saveSettings still
	    // passes its current value to MailApp.setLanguage.
	    languagePreference.setEnabled(false);
	    HashSet<String> supportedLanguagesSet = new HashSet<String>(Arrays.asList(supportedLanguages));

	    // The loop walks from the end, so removing index i leaves the indices still to visit
	    // (0..i-1) where they were. For example, with three entries where only the middle one is
	    // unsupported, i=2 is kept, i=1 is removed from both vectors, and i=0 is then checked at
	    // its original position.
	    for (int i = entries.size() - 1; i > -1; --i) {
	      if (!supportedLanguagesSet.contains(entryValues.get(i))) {
	        entries.remove(i);
	        entryValues.remove(i);
	      }
	    }
	    getPreferenceScreen().removePreference(languagePreference);
	    dateFormatPreference = (ListPreference) findPreference("dateFormat");
	    String[] formats = DateFormats.getFormats(this);
	    // The two arrays are parallel. Each label is what DateFormats.formatDate produces for a
	    // pattern, and each value is the pattern itself, so the current format only selects an
	    // entry if it equals one of these patterns.
	    CharSequence[] formattedDates = new CharSequence[formats.length];
	    CharSequence[] formatValues = new CharSequence[formats.length];
	    for (int i = 0; i < formats.length; i++) {
	      String format = formats[i];
	      formattedDates[i] = DateFormats.formatDate(this, format);
	      formatValues[i] = format;
	    }
	    setupListPreference(dateFormatPreference, DateFormats.getCurrentFormat(this), formattedDates, formatValues);
	    
	    backgroundOpsPreference = findPreference("background_ops_title_key");
            // Like the controls below, it is removed from the screen after being looked up. The
            // field stays set, so the identity checks in onPreferenceTreeClick and the reads in
            // saveSettings still have an object to use.
            getPreferenceScreen().removePreference(backgroundOpsPreference);
	    
	    animationsPreference = (CheckBoxPreference) findPreference("animations");
	    animationsPreference.setChecked(MailApp.isAnimations());
	    getPreferenceScreen().removePreference(animationsPreference);
            
	    messageListStarsPreference = (CheckBoxPreference) findPreference("messagelist_stars");
	    messageListStarsPreference.setChecked(MailApp.isMessageListStars());
	    getPreferenceScreen().removePreference(messageListStarsPreference);

	    showCorrespondentNamesPreference = (CheckBoxPreference) findPreference("messagelist_show_correspondent_names");
	    showCorrespondentNamesPreference.setChecked(MailApp.isShowSenderName());
	    getPreferenceScreen().removePreference(showCorrespondentNamesPreference);

	    showContactNamePreference = (CheckBoxPreference) findPreference("messagelist_show_contact_name");
	    showContactNamePreference.setChecked(MailApp.isShowContactName());
	    getPreferenceScreen().removePreference(showContactNamePreference);

	    getPreferenceScreen().removePreference(
	        findPreference("setting_landscape_portrait"));

	    startModePreference = (Preference) findPreference("key_start_mode_settings");
	    advertisePreference = (Preference) findPreference("key_start_advertise_setting");
	    checkEmailModePreference = (Preference) findPreference("key_start_check_email_mode");
	    getPreferenceScreen().removePreference(startModePreference);
	    getPreferenceScreen().removePreference(advertisePreference);
	    getPreferenceScreen().removePreference(checkEmailModePreference);
	    
	    volumeNavigationPreference = (CheckBoxListPreference) findPreference("volumeNavigation");
	    volumeNavigationPreference.setItems
	    (new CharSequence[] {
	        getString(R.string.volume_navigation_message),
	        getString(R.string.volume_navigation_list)
	    });
	    // Item 0 is the message option and item 1 the list option; they load from ECT_MAIL_0002
	    // and ECT_MAIL_0001 respectively. saveSettings writes them back with the same pairing, so
	    // reordering the items means changing both places.
	    volumeNavigationPreference.setCheckedItems(new boolean[] { 
	    		SharedPrefsUtil.getBoolean(this, "ECT_MAIL_0002", false),
	    		SharedPrefsUtil.getBoolean(this, "ECT_MAIL_0001", false)
	    });

	    zoomControlsPreference = (CheckBoxPreference) findPreference("messageview_zoom_controls");
	    // Zoom controls default to on when the key has never been stored.
	    zoomControlsPreference.setChecked(SharedPrefsUtil.getBoolean(
	    		this, "ECT_MAIL_0003", true));

	    networkSettingsPreference = (Preference)findPreference("pref_key_network_settings_email");
  }
	  
	  @Override
	  public void onWindowFocusChanged(boolean hasFocus) {
	     super.onWindowFocusChanged(hasFocus);  
	     // This also fires when another activity or a dialog takes focus, so choices are stored
	     // before the screens launched from onPreferenceTreeClick or the file picker take over.
	     if(!hasFocus){
		saveSettings();
	     }
	  }
	  
	  private void saveSettings() {
	      SharedPreferences prefs = AccountManager.getInstance(this).getPreferences();

	      MailApp.setAttachmentDefaultPath(attachmentPathPreference.getSummary().toString());
		  MailApp.setLanguage(languagePreference.getValue());
		  MailApp.setAnimations(animationsPreference.isChecked());
		  MailApp.setMessageListStars(messageListStarsPreference.isChecked());
		  MailApp.setShowContactName(showContactNamePreference.isChecked());
	      // Checked item 1 goes to ECT_MAIL_0001 and item 0 to ECT_MAIL_0002, the reverse of the
	      // array order, matching how onCreate loaded them.
	      SharedPrefsUtil.putBoolean(this, "ECT_MAIL_0001" , volumeNavigationPreference.getCheckedItems()[1]);
	      SharedPrefsUtil.putBoolean(this, "ECT_MAIL_0002" , volumeNavigationPreference.getCheckedItems()[0]);
	      SharedPrefsUtil.putBoolean(this, "ECT_MAIL_0003" , zoomControlsPreference.isChecked());
	      MailApp.setShowSenderName(showCorrespondentNamesPreference.isChecked());

	      // MailApp.saveSettings and DateFormats.setFormat both write into this one editor, and
	      // the single synchronous commit stores them together.
	      SharedPreferences.Editor editor = prefs.edit();
	      MailApp.saveSettings(editor);
	      DateFormats.setFormat(editor, dateFormatPreference.getValue());
	      editor.commit();
	  }
	  
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent evert) {
	      if(keyCode == KeyEvent.KEYCODE_BACK){
		// Back saves before finish, in addition to the focus-loss save; super.onKeyDown still
		// receives the Back event afterward.
		saveSettings();
		finish();
		AnimationHelper.playTransition(this,AnimationHelper.setReturnAnimIds);
	      }
	      return super.onKeyDown(keyCode, evert);
	  }

	  @Override
	  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
	    // Preferences are matched by identity against the fields set in onCreate; whichever branch
	    // runs, the method returns the superclass result.
	    if (preference == networkSettingsPreference) {
	      Settings.openSystemSettings(this);
	    } else if (backgroundOpsPreference == preference) {
	      Intent intent = new Intent(this, BackgrountSettings.class);
	      startActivity(intent);
	    } else if (preference == startModePreference) {
	      // Same test as in onResume: when it holds, AdvertiseSettingStore shows its dialog with a
	      // null argument instead of opening ChoiceStartMode.
	      if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[7]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
	    	  AdvertiseSettingStore.getInstance(GlobalSetting.this)
				.show((String) null);
	    	  
	      } else {
	    	  Intent intent = new Intent(this, ChoiceStartMode.class);
	    	  startActivity(intent);
	      }
	    } else if (preference == advertisePreference) {
	      Intent intent = new Intent(this, AdvertiseSetting.class);
	      startActivity(intent);
	    } else if (preference == checkEmailModePreference) {
	    	Intent intent = new Intent(this, CheckEMailMode.class);
	    	startActivity(intent);
	    }
	    return super.onPreferenceTreeClick(preferenceScreen, preference);
	  }
	  
	  @Override
	  protected void onActivityResult(int reqCode, int resultCode, Intent result) {
	      switch (reqCode) {
	      // Only request code 1 is handled. With RESULT_OK, a non-null intent, a data URI and a
	      // non-null path, that path becomes both the summary and MailApp's default path. A
	      // cancelled result or any missing piece leaves both unchanged.
	      case 1:
	    	  if (resultCode == RESULT_OK && result != null) {
	    		  Uri uri = (Uri)result.getData();
	    		  if(uri != null){
	    			  String fileName = uri.getPath();
	    			  if(fileName != null){
	    				  attachmentPathPreference.setSummary(fileName.toString());
	    				  MailApp.setAttachmentDefaultPath(fileName.toString());
	    			  }
	    		  }
	    	  }
	    	  break;
	      default:
	    	  break;
	      }	      
	      super.onActivityResult(reqCode, resultCode, result);
	  }
	  
	  protected void setupListPreference(ListPreference listPreference, String currentValue,
	      CharSequence[] entries, CharSequence[] entryValues) {
	    // entries and entryValues must be the same length and index-aligned. setValue selects by
	    // value, so if currentValue matches none of entryValues, getEntry returns null and no
	    // summary is shown.
	    listPreference.setEntries(entries);
	    listPreference.setEntryValues(entryValues);
	    listPreference.setValue(currentValue);
	    listPreference.setSummary(listPreference.getEntry());
	    listPreference.setOnPreferenceChangeListener(new ListPreferenceValueListener(listPreference));
	  }
	}
