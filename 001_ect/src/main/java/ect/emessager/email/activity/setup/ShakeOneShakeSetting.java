/*
 * Shake-to-send settings screen with a toggle for shake sending and a list for sensitivity. Each
 * preference has its own change listener built with this activity. The custom title is requested
 * and themed before super.onCreate, and its text is set on each resume.
 */
package ect.emessager.email.activity.setup;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.Window;

import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.util.TitleBarManager;

public class ShakeOneShakeSetting extends SuperPreferenceActivity {
    
	private CheckBoxPreference shakeSendPref;

	private ListPreference delicacyPref;
	
	Context context = this;
	
	@Override
    protected void onCreate(Bundle icicle) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setTheme(R.style.pref_title_bar);
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.prefrence_shake_settings);
        shakeSendPref = (CheckBoxPreference) findPreference("shake_send");
        delicacyPref = (ListPreference) findPreference("delicacy_set");
        shakeSendPref.setOnPreferenceChangeListener(new ShakeToggleListener(this));
        delicacyPref.setOnPreferenceChangeListener(new ShakeSensitivityListener(this));
	}
	
	@Override
	protected void onResume() {
	    TitleBarManager.getInstance(this).setTitleResource(R.string.shake_send_mail_set, true);
		super.onResume();
	}
}
