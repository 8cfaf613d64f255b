/*
 * On any message it receives, closes the list item's progress dialog if that dialog exists and is
 * showing.
 */
package ect.emessager.email.view;

import android.os.Handler;
import android.os.Message;

class ItemDismissHandler extends Handler {

    final EMailContactListItem item;

    ItemDismissHandler(EMailContactListItem item) {
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        if (item.progressDialog != null && item.progressDialog.isShowing()) {
            item.progressDialog.dismiss();
        }
        super.handleMessage(msg);
    }

}
