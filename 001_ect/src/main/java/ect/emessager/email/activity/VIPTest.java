/*
 * A test screen with four VIP level check boxes loaded from vip_level_test, made to act as a
 * single choice: tapping one unchecks the other three. The tapped box itself is left as the
 * framework set it, so unchecking it leaves none selected.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import ect.emessager.email.R;
import ect.emessager.email.SuperPreferenceActivity;

/**
 * 测试Vip.
 */
public class VIPTest extends SuperPreferenceActivity {
    private CheckBoxPreference vip0Pref;
    private CheckBoxPreference vip1Pref;
    private CheckBoxPreference vip2Pref;
    private CheckBoxPreference vip3Pref;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.vip_level_test);
        
        // The keys must match vip_level_test, and the casts require those entries to be
        // CheckBoxPreference.
        vip0Pref = (CheckBoxPreference) findPreference("vip_0");
        vip1Pref = (CheckBoxPreference) findPreference("vip_1");
        vip2Pref = (CheckBoxPreference) findPreference("vip_2");
        vip3Pref = (CheckBoxPreference) findPreference("vip_3");
    }
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Matching is by identity with the stored fields; any other preference goes to the
        // superclass unchanged.
        if (preference == vip0Pref) {
            vip1Pref.setChecked(false);
            vip3Pref.setChecked(false);
            vip2Pref.setChecked(false);
        } else if (preference == vip1Pref) {
            vip0Pref.setChecked(false);
            vip3Pref.setChecked(false);
            vip2Pref.setChecked(false);
        } else if (preference == vip2Pref) {
            vip1Pref.setChecked(false);
            vip0Pref.setChecked(false);
            vip3Pref.setChecked(false);
        } else if (preference == vip3Pref) {
            vip2Pref.setChecked(false);
            vip1Pref.setChecked(false);
            vip0Pref.setChecked(false);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
