/*
 * Confirm-button handler for deleting a contact: shows a progress dialog on the list item, then
 * queues DeleteContactTask with the same contact map.
 */
package ect.emessager.email.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import ect.emessager.email.R;

import java.util.Map;

class DeleteContactConfirmListener implements DialogInterface.OnClickListener {

    private final Map contact;
    final EMailContactListItem item;

    DeleteContactConfirmListener(EMailContactListItem item, Map map) {
        this.item = item;
        contact = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Stored on the item so the item's handlers can update and dismiss it; it is indeterminate
        // and cannot be cancelled with back.
        item.progressDialog = ProgressDialog.show(item.context,
                item.context.getString(R.string.delete_action),
                item.context.getString(R.string.deleting), true, false);
        // Handler() binds to the calling thread's looper, so the task runs on this same thread
        // after the click has returned and the dialog can show first.
        new Handler().postDelayed(new DeleteContactTask(this, contact), 1);
        dialog.dismiss();
        // Set after show, so a touch outside can close the progress dialog even though back
        // cannot.
        item.progressDialog.setCanceledOnTouchOutside(true);
    }

}
