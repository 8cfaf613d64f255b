/*
 * Handles delete-progress messages for a list item: code 1 resets the progress dialog's text to
 * the deleting string and drops any further queued code 1 messages; other codes do nothing.
 */
package ect.emessager.email.view;

import android.os.Handler;
import android.os.Message;

import ect.emessager.email.R;

class ItemDeleteHandler extends Handler {

    final EMailContactListItem item;

    ItemDeleteHandler(EMailContactListItem item) {
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (item.progressDialog != null)
                    item.progressDialog.setMessage(item.context
                            .getString(R.string.deleting));
                removeMessages(1);
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }

}
