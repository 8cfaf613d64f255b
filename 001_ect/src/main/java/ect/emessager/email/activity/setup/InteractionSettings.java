/*
 * Preference screen for interaction options: an entry password, the message-list display mode,
 * shake settings, account-list and VIP toggles, and an S Pen autostart switch. onCreate inflates
 * the XML preferences, keeps the entries it needs and removes the password and pre-programmer
 * entries from the screen. onResume then sets titles and summaries from stored values and
 * recolours entries whose preset is disabled. onPreferenceTreeClick either opens one of the
 * numbered dialogs 1 to 3, which onCreateDialog builds, or starts another screen. The dialogs'
 * password fields are shared fields, and they are emptied whenever the window loses focus.
 */
package ect.emessager.email.activity.setup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import ect.emessager.email.Account;
import ect.emessager.email.Emun.MessageListMode;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.activity.AdvertiseSettingStore;
import ect.emessager.email.activity.ChoicePregrammer;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.Preferences;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;

public class InteractionSettings extends SuperPreferenceActivity {

	private CheckBoxPreference showAccountsListPref;

	private CheckBoxPreference vipContactPref;

	/**
	 * The title text of this entry decides what a click does in onPreferenceTreeClick. The
	 * set-password title opens dialog 1, and the change-password title opens dialog 2.
	 */
	Preference passwordSettingsPref;

	Preference passwordCanelPref;

	private Preference messageListShowModePref;

	private Preference shakeSetPref;

	private Preference choicePregrammerPref;

	private CheckBoxPreference autoStartSPenPref;

	/**
	 * These hold the fields of the most recently inflated password layout. onCreateDialog
	 * reassigns both fields on every call, and clearPendingState empties them.
	 */
	EditText passwordFirsttInput;
    
	EditText passwordAgainInput;

	/**
	 * Each dialog field holds the last dialog built for its id. A new dialog replaces it each time
	 * onCreateDialog runs for that id.
	 */
	private CustomAlertDialog passwordDialog = null;

	private CustomAlertDialog changePasswordDialog = null;

	private CustomAlertDialog cannelPasswordDialog = null;
	
	/**
	 * Launches the Interaction preference activity
	 */
	public static void start(Context context, Account account) {
		Intent intent = new Intent(context, InteractionSettings.class);
		context.startActivity(intent);
	}

	/**
	 * Both helpers receive this activity so that their callbacks can reach its fields.
	 * onCreateDialog attaches the watcher to both password fields.
	 */
	Handler uiHandler = new InteractionSettingsHandler(this);

	TextWatcher passwordWatcher = new InteractionSettingsTextWatcher(this);

	@Override
	public void onResume() {
	    // The title is set before super.onResume, which is the same order the other settings
	    // screens here use.
	    TitleBarManager.getInstance(this)
	    .setTitleResource(R.string.interaction_preferences, true);
		super.onResume();
		// Entry 26 of the app's int array selects the preset for the shake setting. When that
		// preset's isEnable is 0, the title and summary are rebuilt as spans covering the full
		// text, from 0 to length.
		SettingsHolder sh = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[26]);
        if (sh.getSettings().isEnable == 0) {
            // grey out the disabled shake setting
            Spannable s = new SpannableString(shakeSetPref.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(-8026490), 0, s.length(), 0);
            shakeSetPref.setTitle(s);
            Spannable summary = new SpannableString(shakeSetPref.getSummary().toString());
            summary.setSpan(new ForegroundColorSpan(-8026490), 0, summary.length(), 0);
            shakeSetPref.setSummary(summary);
        }
	    // A non-empty stored entry_password means a password exists, so the entry is retitled for
	    // changing it. Otherwise the cancel entry is removed, because there is no password to
	    // cancel.
	    if (!"".equals(AppHelper.getEncryptedString(this, "entry_password", ""))) {
			passwordSettingsPref.setTitle(getResources().getString(
					R.string.change_key_password_settings));
		} else if ("".equals(AppHelper.getEncryptedString(this, "entry_password", ""))) {
			getPreferenceScreen().removePreference(passwordCanelPref);
		} 
       
		// Only the two exclusive combinations of the flags change the summary. If both flags are
		// on or both are off, the summary from the XML stays. With the defaults (main true, self
		// false), the summary gets text one.
		final SharedPreferences sharedPreferences = PreferenceManager
                            .getDefaultSharedPreferences(this);
        boolean isUseSelfPregrammer = sharedPreferences.getBoolean("use_self_pregrammer", false);
        boolean isUseMainPregrammer = sharedPreferences.getBoolean("use_with_main_pregrammer", true);
        
        if(isUseMainPregrammer && !isUseSelfPregrammer){
            choicePregrammerPref.setSummary(getString(R.string.choice_setting_pregrammer_summary)
                + getString(R.string.choice_setting_pregrammer_summary_one));
        }else if((!isUseMainPregrammer && isUseSelfPregrammer)){
            choicePregrammerPref.setSummary(getString(R.string.choice_setting_pregrammer_summary)
                + getString(R.string.choice_setting_pregrammer_summary_two));
        }
        
        // The display mode is stored encrypted under ECT_MAIL_0005, the same key
        // MessagelistShowMode writes, and it defaults to concise. Any stored value other than the
        // normal key shows as concise.
        String name = SharedPrefsUtil.getEncryptedString(this, "ECT_MAIL_0005",
                        MessageListMode.CONCISE.getKey_str());
        messageListShowModePref.setSummary(name.equals(MessageListMode.NORMAL.getKey_str()) ? 
                getString(R.string.messagelist_normal_mode)
                        : getString(R.string.messagelist_concise_mode));
        
        // Entry 7 of the int array selects the preset for the accounts list. When its isEnable
        // equals the first value of the email int array, the stored default_show_accounts_list is
        // forced to false and the checkbox is unchecked. Its title and both summaries are also
        // recoloured.
        SettingsHolder sh1 = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[7]);
        if (sh1.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]){
            Preferences.putBoolean("default_show_accounts_list",false);
            Spannable title = new SpannableString(showAccountsListPref.getTitle().toString());
            title.setSpan(new ForegroundColorSpan(-8026490), 0, title.length(), 0);
            showAccountsListPref.setTitle(title);
            Spannable summaryOff = new SpannableString(showAccountsListPref.getSummaryOff().toString());
            summaryOff.setSpan(new ForegroundColorSpan(-8026490), 0, summaryOff.length(), 0);
            showAccountsListPref.setSummaryOff(summaryOff);
            Spannable summaryOn = new SpannableString(showAccountsListPref.getSummaryOn().toString());
            summaryOn.setSpan(new ForegroundColorSpan(-8026490), 0, summaryOn.length(), 0);
            showAccountsListPref.setSummaryOn(summaryOn);
            showAccountsListPref.setChecked(false);
        }
        
		// The S Pen entry stays only on Samsung devices. The null check covers an XML file that
		// has no such key.
		if(!MailApp.isSamsung && autoStartSPenPref != null){
		    getPreferenceScreen().removePreference(autoStartSPenPref);
		}
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
	    // The window feature and theme must be set before super.onCreate, because Android rejects
	    // window features once content has been added.
	    ActivityRegistry.getInstance().add(this);
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    this.setTheme(R.style.pref_title_bar);
		super.onCreate(icicle);
		addPreferencesFromResource(R.xml.interaction_preferences_settings);
		messageListShowModePref = (Preference) findPreference("pref_messagelist_show_mode");
		passwordSettingsPref = (Preference) findPreference("pref_key_password_settings_email");
		// These entries are detached right after they are looked up. The fields still hold the
		// Preference objects, so onResume can retitle them.
		getPreferenceScreen().removePreference(passwordSettingsPref);
		passwordCanelPref = (Preference) findPreference("pref_key_password_cannel_email");
		getPreferenceScreen().removePreference(passwordCanelPref);
		choicePregrammerPref = (Preference) findPreference("key_setting_choice_pregrammer");
        showAccountsListPref = (CheckBoxPreference)findPreference("default_show_accounts_list");
		getPreferenceScreen().removePreference(choicePregrammerPref);
		vipContactPref = (CheckBoxPreference)findPreference("default_vip_contact_single");
		// VIP changes and shake clicks go to their own listener classes. Both listeners receive
		// this activity.
		vipContactPref.setOnPreferenceChangeListener(new InteractionSettingsToggleListener(this));
		shakeSetPref = (Preference) findPreference("shake_set");
		shakeSetPref.setOnPreferenceClickListener(new InteractionSettingsShakeClickListener(this));
		autoStartSPenPref = (CheckBoxPreference) findPreference("auto_start_s_pen_funcation");
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// result starts as true so that the early return for a blocked account-list toggle reports
		// the click as handled. That click is then never passed to the superclass.
		boolean result = true;
		if (preference == passwordSettingsPref) {
			// The title is compared with resource strings rather than with a flag. If neither
			// title matches, no dialog opens.
			if (passwordSettingsPref.getTitle().toString().equals(getResources().getString(R.string.pref_key_password_settings))) {
				showDialog(1);
			} else if (passwordSettingsPref.getTitle().toString().equals(getResources().getString(R.string.change_key_password_settings))) {
				showDialog(2);
			}
		} else if (preference == passwordCanelPref) {
			showDialog(3);
		} else if (preference == choicePregrammerPref){
			Intent _intent = new Intent(this,ChoicePregrammer.class);
			startActivity(_intent);
		} else if (preference == messageListShowModePref){
		    Intent _intent =new Intent(this,MessagelistShowMode.class);
            startActivity(_intent);
            AnimationHelper.playTransition(this , AnimationHelper.setAnimIds);
        } else if (preference == showAccountsListPref){
            // If the box has just been checked but the preset forbids the account list, a prompt
            // is shown and the box is unchecked again. This happens before the superclass sees the
            // click.
            SettingsHolder sh = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[7]);
            if (showAccountsListPref.isChecked()) {
                if (sh.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                    AdvertiseSettingStore.getInstance(this).showPrompt(null);
                    showAccountsListPref.setChecked(false);
                    return result;
                }
            }
        }
		result = super.onPreferenceTreeClick(preferenceScreen, preference);
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every call inflates a fresh input_password layout and rebinds the shared EditText fields
		// to it. The watcher and clearPendingState therefore always work on the newest fields,
		// even for id 3, whose dialog shows only a message.
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout  input = (LinearLayout) factory.inflate(
				R.layout.input_password, null);
		passwordFirsttInput = (EditText) input
				.findViewById(R.id.input_password_first);
		passwordAgainInput = (EditText) input
				.findViewById(R.id.input_password_again);
		passwordFirsttInput.addTextChangedListener(passwordWatcher);
		passwordAgainInput.addTextChangedListener(passwordWatcher);
		// Each dialog is shown here directly rather than handed back to the framework. The method
		// returns whatever the superclass gives for this id.
		switch (id) {
		case 1:
			// Dialog 1 shows both fields for setting a new password. The positive button goes to
			// InteractionSettingsPasswordSetListener.
			passwordDialog = new AlertDialogBuilder(this)
			.setTitle(getResources().getString(R.string.action_show))
			.setView(input)
			.setPositiveButton(getResources().getString(R.string.okay_action),
					new InteractionSettingsPasswordSetListener(this))
			.setNegativeButton(getResources().getString(R.string.cancel_action),
					new InteractionSettingsPasswordDialogDismissListener(this)).create();
			passwordDialog.show();
			break;
		case 2:
			// Changing the password asks only for the current one, in a single field.
			passwordAgainInput.setVisibility(View.GONE);
			passwordFirsttInput.setHint(getResources().getString(R.string.entry_password));
			changePasswordDialog= new AlertDialogBuilder(this)
			.setTitle(getResources().getString(R.string.action_show))
			.setView(input)
			.setPositiveButton(getResources().getString(R.string.okay_action),
					new InteractionSettingsPasswordCheckListener(this))
			.setNegativeButton(getResources().getString(R.string.cancel_action),
					new InteractionSettingsCheckDialogDismissListener(this)).create();
			// The check listener handles the entered current password, and the dismiss listener
			// handles cancel.
			changePasswordDialog.show();
			break;
		case 3 :
			// Dialog 3 only asks for confirmation. The positive button goes to
			// InteractionSettingsPasswordClearListener.
			cannelPasswordDialog = new AlertDialogBuilder(this)
			.setTitle(getResources().getString(R.string.action_show))
			.setMessage(R.string.mial_sure_cancel_password)
			.setPositiveButton(getResources().getString(R.string.okay_action),
					new InteractionSettingsPasswordClearListener(this))
			.setNegativeButton(getResources().getString(R.string.cancel_action),
					new InteractionSettingsDialogDismissListener(this)).create();
			cannelPasswordDialog.show();
			break;
		default:
			break;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Drops password text typed but not confirmed, so it is not kept while the screen is away.
	 */
	private void clearPendingState() {
		// Both fields are null until the first dialog is built. onCreateDialog assigns them
		// together, so checking one is enough.
		if (passwordFirsttInput != null) {
			passwordFirsttInput.setText("");
			passwordAgainInput.setText("");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs whenever focus leaves the window, including when a dialog or another activity
		// takes the focus.
		if (!hasFocus) {
			clearPendingState();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity first so that the return animation can be applied. The key
		// event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AnimationHelper.playTransition(this ,
	                   		AnimationHelper.setReturnAnimIds);
		}
		return super.onKeyDown(keyCode, event);
	}
}
