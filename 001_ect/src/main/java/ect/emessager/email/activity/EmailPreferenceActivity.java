/*
 * Base preference activity that applies the app's locale before creation. It provides a helper
 * that sets a ListPreference's value and keeps its summary showing the chosen entry through
 * ListPreferenceSummaryListener.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.preference.ListPreference;

import ect.emessager.email.MailApp;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.activity.setup.ListPreferenceSummaryListener;

public class EmailPreferenceActivity extends SuperPreferenceActivity
{
  public void onCreate(Bundle icicle)
  {
    EmailActivity.setLocale(this, MailApp.getLanguage());
    super.onCreate(icicle);
  }

  protected ListPreference bindListPreference(String preferenceKey, String val)
  {
	// The key must name a ListPreference in the loaded hierarchy; the summary shows the entry
	// label for val, not the raw value.
	ListPreference lp = (ListPreference)findPreference(preferenceKey);

    lp.setValue(val);
    lp.setSummary(lp.getEntry());

    lp.setOnPreferenceChangeListener(new ListPreferenceSummaryListener(lp));

    return lp;
  }
}
