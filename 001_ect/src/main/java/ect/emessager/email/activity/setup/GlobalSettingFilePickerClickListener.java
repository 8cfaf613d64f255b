/*
 * Opens the app's file selector when its preference is clicked. The selector starts at MailApp's
 * current default attachment path, and the chosen path comes back through the
 * GlobalSettingFileSelectCallback.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

import ect.emessager.email.MailApp;
import ect.emessager.email.helper.FileChooserCallback;
import ect.emessager.email.helper.FileSelector;

import java.io.File;

class GlobalSettingFilePickerClickListener implements Preference.OnPreferenceClickListener {
    final GlobalSetting setting;
    FileChooserCallback callback;

    GlobalSettingFilePickerClickListener(GlobalSetting setting) {
        this.setting = setting;
        // The callback is built once and reused for every click. It holds this listener so it can
        // reach the setting screen's attachmentPathPreference.
        this.callback = new GlobalSettingFileSelectCallback(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FileSelector.getInstance().open(
                this.setting,
                new File(MailApp.getAttachmentDefaultPath()),
                0x01,
                this.callback);
        // Returning true marks the click as handled.
        return true;
    }
}
