/*
 * Receives the path picked in the file selector. It shows the path as the attachment path
 * preference's summary and stores it as MailApp's default attachment path; cancelling changes
 * nothing.
 */
package ect.emessager.email.activity.setup;

import ect.emessager.email.MailApp;
import ect.emessager.email.helper.FileChooserCallback;

class GlobalSettingFileSelectCallback implements FileChooserCallback {
    final GlobalSettingFilePickerClickListener owner;

    GlobalSettingFileSelectCallback(GlobalSettingFilePickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPathSelected(String path) {
        // The summary is updated before the default path is saved.
        this.owner
        .setting.attachmentPathPreference.setSummary(path);
        MailApp.setAttachmentDefaultPath(path);
    }

    @Override
    public void onCancel() {
    }
}
