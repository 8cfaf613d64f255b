/*
 * Background loop that sleeps one second and then sends a progress title to the owner's
 * progressHandler, repeating while AppUpdater.downloading is true. The title cycles through three
 * dotsFrames entries to animate the text.
 */
package ect.emessager.email.activity;

import android.os.Message;

import ect.emessager.email.R;
import ect.emessager.email.util.AppUpdater;

class DownloadProgressRunnable implements Runnable{

    final PreferenceActivity_CheckUpdate owner;

    int fileIndex;

    DownloadProgressRunnable(PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
        // The index is 1-based because frames are read at position fileIndex - 1.
        fileIndex = 1;
    }

    public void run() {
        while (AppUpdater.downloading) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String progressTitle = owner.getString(R.string.curdownloader)
                    + PreferenceActivity_CheckUpdate.dotsFrames[fileIndex - 1] + owner.updateName;
            // If the download ended during the sleep, the last message sent shows the plain
            // check-update title instead of an animated one.
            if (!AppUpdater.downloading) {
                progressTitle = owner.getString(R.string.pref_key_check_update);
            }
            Message msgProg = owner.progressHandler.obtainMessage();
            msgProg.obj = progressTitle;
            msgProg.sendToTarget();
            fileIndex++;
            // fileIndex goes 1, 2, 3, and reaching 4 resets it to 1. The frames used therefore
            // cycle 0, 1, 2, 0, and so on.
            if (fileIndex >= 4) {
                fileIndex = 1;
            }
        }
    }
}
