/*
 * Handler that, on any message, hides the content view's download control and shows a toast saying
 * the attachments are fully downloaded; the message's contents are not read.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;

class DownloadHandler extends Handler {
    final MessageView owner;

    DownloadHandler(MessageView owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        owner.contentView.getDownloadView().setVisibility(View.GONE);
        Toast.makeText(
                owner,
                owner.getString(R.string.emali_attachments_download_full),
                2000).show();

        super.handleMessage(msg);
    }
}
