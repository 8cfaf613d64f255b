/*
 * Preference change listener that validates a new storage location before saving it. The first
 * entry of storagePaths is internal storage and needs at least providerId MB free there; any other
 * path needs mounted external storage with that much free. A passing choice is stored as an
 * encoded preference and shown as the value and summary.
 */
package ect.emessager.email.activity.setup;

import android.os.Environment;
import android.preference.Preference;
import android.widget.Toast;

import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.AppUpdater;

import java.util.Map;

class StorageLocationListener
  implements Preference.OnPreferenceChangeListener
{
  final SotrageSettings settings;
  private final String[] storagePaths;
  private final Map storageLabels;

  StorageLocationListener(SotrageSettings settings, String[] storagePaths, Map storageLabels)
  {
    this.settings = settings;
    this.storagePaths = storagePaths;
    this.storageLabels = storageLabels;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    if (newValue.toString().equals(this.storagePaths[0]))
    {
      // Example: providerId 50 with 30 MB free internally rejects the change with a toast.
      if (AppUpdater.getInstance(SotrageSettings.context).getInternalAvailableMB() < this.settings.providerId)
      {
        Toast.makeText(SotrageSettings.context, this.settings.getString(R.string.no_enough_memory), 2000).show();
        return false;
      }
    }
    else if ((!Environment.getExternalStorageState().equals("mounted")) || (AppUpdater.getInstance(SotrageSettings.context).getExternalAvailableMB() < this.settings.providerId))
    {
      // The unmounted case is checked first, so its message wins over the low-space one.
      if (!Environment.getExternalStorageState().equals("mounted"))
      {
        Toast.makeText(SotrageSettings.context, this.settings.getString(R.string.no_sdcard), 2000).show();
        return false;
      }
      Toast.makeText(SotrageSettings.context, this.settings.getString(R.string.no_sdcard_memory), 2000).show();
      return false;
    }
    Preferences.putEncodedString("EMAIL_KEY_10038", newValue.toString());
    this.settings.providerPref.setValue(newValue.toString());
    this.settings.providerPref.setSummary((CharSequence)this.storageLabels.get(newValue));
    // False because the value and summary were already set above.
    return false;
  }
}
